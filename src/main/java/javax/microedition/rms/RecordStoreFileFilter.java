/*
 * Accepts names ending in the store suffix, so header files match and numbered record files do
 * not.
 */
package javax.microedition.rms;

import java.io.File;
import java.io.FilenameFilter;

final class RecordStoreFileFilter implements FilenameFilter {

    public boolean accept(File dir, String name) {
        return ((name != null) && name.endsWith(RecordStore.fileSuffix));
    }
}
