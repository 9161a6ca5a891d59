/*
 * Keeps each named store as Android app-private files: a header file (name plus suffix) holding
 * the record counter, version and last-modified time, and one file per record named with the
 * suffix, an underscore and the id. openRecordStore hands out one shared instance per name through
 * openStores and counts opens, so every data method first checks openCount. Writes run under the
 * openStores lock, rewrite the header and then notify listeners. Ids come from the counter and
 * deleted ids leave gaps, which exists, getNumRecords and the enumerator skip. RecordEnumerator
 * copies matching ids into an array, optionally sorted, and can rebuild it on each call.
 */
package javax.microedition.rms;

import android.content.Context;
import android.util.Log;

import com.herocraft.sdk.Utils;
import com.herocraft.sdk.android.AppCtrl;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class RecordStore {
    /**
     * Maps a store name to its shared open instance; its monitor also serializes the file work of
     * all stores, not just one.
     */
    private static final Hashtable openStores = new Hashtable();
    /**
     * Package-visible so RecordStoreFileFilter can match header names; record file names append
     * "_" and the id to name plus this suffix.
     */
    static String fileSuffix = ".datrms";
    private static String logTag = "RS";
    public static final int AUTHMODE_ANY = 1;
    public static final int AUTHMODE_PRIVATE = 0;
    private String name = null;
    /**
     * The highest id ever issued, not the live count: deletions leave it unchanged, and
     * getNumRecords counts existing files instead.
     */
    private int numRecords = 0;
    private int version = 0;
    private long lastModified = 0;
    /**
     * Number of open calls not yet matched by a close; at zero or below the data methods throw
     * RecordStoreNotOpenException.
     */
    private int openCount = 0;
    private final Vector listeners = new Vector();

    /**
     * index is the position of the element last returned, -1 before the first, so next
     * pre-increments and previous pre-decrements.
     */
    private static final class RecordEnumerator implements RecordEnumeration {
        private RecordStore store = null;
        private RecordFilter filter = null;
        private RecordComparator comparator = null;
        private boolean keptUpdated = false;
        private boolean destroyed = false;
        /**
         * Ids in enumeration order, rebuilt from the store; destroy sets it to null.
         */
        private int[] ids = new int[0];
        private int index = 0;

        /**
         * reset sets index to -1 before rebuild, and rebuild only lowers an index that runs past
         * the end, so a fresh enumeration starts before the first element.
         */
        public RecordEnumerator(RecordStore record, RecordFilter filter, RecordComparator comparator, boolean keepUpdated) {
            this.store = null;
            this.filter = null;
            this.comparator = null;
            this.keptUpdated = false;
            this.destroyed = false;
            this.ids = new int[0];
            this.index = 0;
            this.store = record;
            this.filter = filter;
            this.comparator = comparator;
            this.keptUpdated = keepUpdated;
            this.destroyed = false;
            reset();
            rebuild();
        }

        /**
         * Each navigating method calls this first; with keptUpdated set the id array is rebuilt on
         * every call, so nextRecord rebuilds twice, once here and once through hasNextElement.
         */
        private final void checkState() {
            if (this.destroyed) {
                throw new IllegalStateException("destroyed");
            } else if (this.keptUpdated) {
                rebuild();
            }
        }

        public void destroy() {
            this.destroyed = true;
            this.ids = null;
        }

        public boolean hasNextElement() {
            checkState();
            // With three ids and index -1 this gives 3 > 0, true; once index reaches 2 it gives 3
            // > 3, false.
            return this.ids.length > this.index + 1;
        }

        public boolean hasPreviousElement() {
            checkState();
            // Index 0 is the first element, so stepping back from it is refused; only reset
            // returns to the position before the first.
            return this.index > 0;
        }

        public boolean isKeptUpdated() {
            return this.keptUpdated;
        }

        public void keepUpdated(boolean keepUpdated) {
            this.keptUpdated = keepUpdated;
        }

        public byte[] nextRecord() throws InvalidRecordIDException, RecordStoreNotOpenException, RecordStoreException {
            checkState();
            if (!hasNextElement()) {
                throw new InvalidRecordIDException();
            } else {
                this.index++;
                // The bytes are read now through the store, so a record deleted or a store closed
                // since the last rebuild raises an exception here.
                return this.store.getRecord(this.ids[this.index]);
            }
        }

        public int nextRecordId() throws InvalidRecordIDException {
            checkState();
            if (!hasNextElement()) {
                throw new InvalidRecordIDException();
            } else {
                return this.ids[++this.index];
            }
        }

        public int numRecords() {
            checkState();
            return this.ids.length;
        }

        public byte[] previousRecord() throws InvalidRecordIDException, RecordStoreNotOpenException, RecordStoreException {
            checkState();
            if (!hasPreviousElement()) {
                throw new InvalidRecordIDException();
            } else {
                this.index--;
                return this.store.getRecord(this.ids[this.index]);
            }
        }

        public int previousRecordId() throws InvalidRecordIDException {
            checkState();
            if (!hasPreviousElement()) {
                throw new InvalidRecordIDException();
            } else {
                return this.ids[--this.index];
            }
        }

        /**
         * Walks ids 1 to the store counter, skips those without a file, drops those the filter
         * rejects and insertion-sorts the rest with the comparator, reading each kept record once
         * more per comparison.
         */
        public void rebuild() {
            if (this.destroyed) {
                throw new IllegalStateException("destroyed");
            } else {
                try {
                    // Ids run from 1 to numRecords; deleted ids are skipped.
                    int i = this.store.numRecords;
                    if (i < 1) {
                        this.ids = new int[0];
                    } else {
                        Vector vector = new Vector();
                        byte[] recordData = null;
                        for (int j = 1; j <= i; j++) {
                            if (!store.exists(j)) {
                                continue;
                            }
                            if (filter != null) {
                                RecordFilter recordFilter = filter;
                                recordData = store.getRecord(j);
                                boolean matches = recordFilter.matches(recordData);
                                if (!matches) {
                                    continue;
                                }
                            }
                            // With a filter set the record was already read for it; this read only
                            // supplies the bytes the comparator needs.
                            if (filter == null && comparator != null) {
                                recordData = store.getRecord(j);
                            }
                            // insertion sort: move left past every entry the comparator puts after this record
                            int k = vector.size();
                            // Only a result of exactly -1 moves the slot left, so equal records
                            // keep id order; for stored A, C and a new B, compare(B, C) is -1 and
                            // k drops from 2 to 1, compare(B, A) is not -1, and B lands at 1.
                            for (int l = vector.size() - 1; comparator != null && l >= 0 && comparator.compare(recordData, store.getRecord(((Integer) vector.elementAt(l)).intValue())) == -1; l--) {
                                k--;
                            }

                            vector.insertElementAt(new Integer(j), k);
                        }

                        ids = new int[vector.size()];
                        for (int i1 = 0; i1 < ids.length; i1++) {
                            ids[i1] = ((Integer) vector.elementAt(i1)).intValue();
                        }
                    }
                } catch (Exception ex) {
                    // Any failure, such as a closed store, leaves the whole enumeration empty.
                    ids = new int[0];
                }
                // Keeps a kept-updated enumeration in bounds after records vanish; an empty array
                // sets index to -1.
                if (index >= ids.length) {
                    index = ids.length - 1;
                }
            }
        }

        public void reset() {
            this.index = -1;
        }

    }

    /**
     * Loads the header if its file exists; a missing file either raises
     * RecordStoreNotFoundException or, when creation is allowed, writes a new header with counter
     * 0, version 0 and the current time.
     */
    private RecordStore(String recordStoreName, boolean createIfNotExist) throws RecordStoreException, RecordStoreNotFoundException {
        name = null;
        numRecords = 0;
        version = 0;
        lastModified = 0;
        openCount = 0;
        name = recordStoreName;
        numRecords = 0;
        version = 0;
        // This time is what a newly created header records as its last modification.
        lastModified = System.currentTimeMillis();
        try {
            readHeader();
        } catch (FileNotFoundException ex) {
            if (!createIfNotExist) {
                throw new RecordStoreNotFoundException();
            } else {
                writeHeader();
                return;
            }
        } catch (Exception ex) {
            // Prints the fields as far as the failed read got before deciding whether to rebuild
            // the header.
            System.out.println("!!! TUT !!! strRecordStoreName = " + name + "  iRecordsCounter = " + numRecords + " iRecordStoreVersion =  " +
                    version + "  lRecordStoreLastModified = " + lastModified);
            if (!createIfNotExist) {
                throw new RecordStoreException("constr " + ex);
            } else {
                // The header is rewritten with whatever fields were read before the failure, and
                // the count is raised to the highest record file still present.
                numRecords = Math.max(numRecords, highestRecordId());
                writeHeader();
            }
        }
    }

    /**
     * Action 0 is added, 1 changed, 2 deleted; other codes and null entries are passed over.
     * Callers hold the openStores lock, so listener callbacks run inside it.
     */
    private void notifyListeners(int action, int recordId) {
        synchronized (listeners) {
            for (int i = 0; i < listeners.size(); i++) {
                RecordListener listener = (RecordListener) listeners.elementAt(i);
                if (listener != null) {
                    switch (action) {
                        case 0:
                            listener.recordAdded(this, recordId);
                            break;

                        case 1:
                            listener.recordChanged(this, recordId);
                            break;

                        case 2:
                            listener.recordDeleted(this, recordId);
                            break;

                        default:
                            break;
                    }
                }
            }

        }
    }

    /**
     * Scans the app file list for names of the form name, suffix, "_" and a number and returns the
     * largest number; for files ending "_3" and "_7" it gives 7, and with none it gives 0. Names
     * whose tail is not a number are ignored.
     */
    private int highestRecordId() {
        int highest = 0;
        String prefix = name + fileSuffix + "_";
        String[] files = AppCtrl.context.fileList();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].startsWith(prefix)) {
                    try {
                        highest = Math.max(highest, Integer.parseInt(files[i].substring(prefix.length())));
                    } catch (NumberFormatException ex) {
                    }
                }
            }
        }
        return highest;
    }

    // header file holds the record counter, the version and the last modification time
    private void writeHeader() throws RecordStoreException {
        // DataOutputStream writes big-endian, so the header is 16 bytes: int counter, int version,
        // long time; MODE_PRIVATE replaces the previous header.
        DataOutputStream stream_out = null;
        try {
            stream_out = new DataOutputStream(AppCtrl.context.openFileOutput(name + fileSuffix, Context.MODE_PRIVATE));
            stream_out.writeInt(numRecords);
            stream_out.writeInt(version);
            stream_out.writeLong(lastModified);
            stream_out.flush();
        } catch (IOException ex) {
            Log.e(logTag, "sRSI '" + name + "' w error!");
            throw new RecordStoreException("" + ex.getMessage());
        } finally {
            // закрываем поток в любом случае
            Utils.closeOutputStream(stream_out);
        }
    }

    /**
     * A missing file is rethrown as FileNotFoundException so the constructor can tell an absent
     * store from a damaged one; a short file ends in another IOException, leaving the fields read
     * before it set.
     */
    private void readHeader() throws RecordStoreException, FileNotFoundException {
        DataInputStream in = null;
        try {
            in = new DataInputStream(AppCtrl.context.openFileInput(name + fileSuffix));
            numRecords = in.readInt();
            version = in.readInt();
            lastModified = in.readLong();
        } catch (FileNotFoundException ex) {
            throw ex;
        } catch (IOException ex) {
            throw new RecordStoreException("" + ex);
        } finally {
            // закрываем поток в любом случае
            Utils.closeInputStream(in);
        }
    }

    /**
     * Refuses a store that is still open, opens it without creating it, so an unknown name gives
     * RecordStoreNotFoundException, then deletes every record file and finally the header.
     */
    public static void deleteRecordStore(String recordStoreName) throws RecordStoreException, RecordStoreNotFoundException {
        synchronized (openStores) {
            if (openStores.get(recordStoreName) != null) {
                throw new RecordStoreException("dRS open");
            }
            RecordStore rs = openRecordStore(recordStoreName, false);
            for (int i = 1; i <= rs.numRecords; i++) {
                // Each delete bumps the version, rewrites the header and notifies every listener;
                // an id whose file is already gone is passed over.
                if (rs.exists(i))
                    rs.deleteRecord(i);
            }

            // Forcing the count to 1 lets this single close drop the store from openStores and
            // clear its listeners.
            rs.openCount = 1;
            rs.closeRecordStore();
            // The header goes last, after the record files and the close.
            AppCtrl.context.deleteFile(recordStoreName + fileSuffix);
        }
    }

    /**
     * Returns the names of header files in the app files directory, which the filter separates
     * from record files by their "_id" ending; with no stores or on error the result is null
     * rather than an empty array.
     */
    public static String[] listRecordStores() {
        String[] names = null;
        synchronized (openStores) {
            try {
                File[] files = AppCtrl.context.getFilesDir().listFiles(new RecordStoreFileFilter());
                if (files != null) {
                    if (files.length > 0) {
                        names = new String[files.length];
                        for (int i = 0; i < names.length; i++) {
                            // replace removes every occurrence of the suffix, not just the
                            // trailing one.
                            names[i] = files[i].getName().replace(fileSuffix, "");
                        }
                    }
                }
            } catch (Exception ex) {
                Log.e(logTag, "lRS " + ex.getMessage());
            }
        }
        return names;
    }

    /**
     * The vendor and suite names are not used; the store is opened without being created.
     */
    public static RecordStore openRecordStore(String recordStoreName, String vendorName, String suiteName) throws RecordStoreException, RecordStoreNotFoundException {
        return openRecordStore(recordStoreName, false);
    }

    /**
     * Defaults to auth mode 0 (AUTHMODE_PRIVATE) and writable.
     */
    public static RecordStore openRecordStore(String recordStoreName, boolean createIfNecessary) throws RecordStoreException, RecordStoreFullException, RecordStoreNotFoundException {
        return openRecordStore(recordStoreName, createIfNecessary, 0, true);
    }

    public static RecordStore openRecordStore(String strRecordStoreName, boolean bCreate, int nAuthMode, boolean bWritable) throws RecordStoreException, RecordStoreFullException, RecordStoreNotFoundException {
        // Names must be 1 to 32 characters and the mode 0 or 1; other input raises
        // IllegalArgumentException before any lock is taken.
        if (strRecordStoreName == null || strRecordStoreName.length() < 1 || strRecordStoreName.length() > 32 || (nAuthMode != 0 && nAuthMode != 1))
            throw new IllegalArgumentException();
        synchronized (openStores) {
            RecordStore recordStore = (RecordStore) openStores.get(strRecordStoreName);
            if (recordStore == null) {
                // If the constructor throws, nothing is registered and the open count stays
                // unchanged.
                recordStore = new RecordStore(strRecordStoreName, bCreate);
            }
            // Opening a name that is already open returns the same instance, and each open needs
            // its own closeRecordStore.
            recordStore.openCount++;
            openStores.put(strRecordStoreName, recordStore);
            return recordStore;
        }
    }

    /**
     * Copies numBytes from data at offset into a new file whose id is the counter plus one, then
     * raises the counter; with counter 4 it writes "_5" and returns 5. A bad offset or a negative
     * length fails in the copy and surfaces as RecordStoreException.
     */
    public int addRecord(byte[] data, int offset, int numBytes) throws RecordStoreNotOpenException, RecordStoreException, RecordStoreFullException {
        FileOutputStream stream_out = null;
        if (openCount <= 0)
            throw new RecordStoreNotOpenException();
        synchronized (openStores) {
            byte[] arrayBytes;
            try {
                arrayBytes = new byte[numBytes];
                System.arraycopy(data, offset, arrayBytes, 0, numBytes);
                stream_out = AppCtrl.context.openFileOutput(name + fileSuffix + "_" + (numRecords + 1), Context.MODE_PRIVATE);
                stream_out.write(arrayBytes);
                stream_out.flush();
            } catch (Exception ex) {
                throw new RecordStoreException("aR " + ex.getMessage());
            } finally {
                // закрываем поток в любом случае
                Utils.closeOutputStream(stream_out);
            }

            try {
                // Counter, version and time change only after the record file has been written.
                numRecords++;
                version++;
                lastModified = System.currentTimeMillis();
                writeHeader();
                notifyListeners(0, numRecords);
            } catch (Exception ex) {
                throw new RecordStoreException("aR " + ex.getMessage());
            }
            return numRecords;
        }
    }

    /**
     * The Vector accepts the same listener twice, and each entry is then notified separately.
     */
    public void addRecordListener(RecordListener recordListener) {
        synchronized (listeners) {
            listeners.add(recordListener);
        }
    }

    /**
     * The last close removes the instance from openStores and drops its listeners, so a later open
     * builds a new instance from the header file.
     */
    public void closeRecordStore() throws RecordStoreNotOpenException, RecordStoreException {
        synchronized (openStores) {
            if (openCount <= 0)
                throw new RecordStoreNotOpenException();
            openCount--;
            if (openCount <= 0) {
                openStores.remove(name);
                listeners.removeAllElements();
            }
        }
    }

    public void deleteRecord(int recordId) throws RecordStoreNotOpenException, InvalidRecordIDException, RecordStoreException {
        if (openCount <= 0)
            throw new RecordStoreNotOpenException();
        // The count is not changed, so the id is never reused, and reading or deleting it later
        // throws InvalidRecordIDException.
        if (!exists(recordId))
            throw new InvalidRecordIDException();
        synchronized (openStores) {
            // Only the record file is deleted; the counter and the header layout stay as they are.
            AppCtrl.context.deleteFile(name + fileSuffix + "_" + recordId);
            version++;
            lastModified = System.currentTimeMillis();
            writeHeader();
            notifyListeners(2, recordId);
        }
    }

    /**
     * The third argument becomes keptUpdated, making the enumeration rebuild its id array on each
     * call.
     */
    public RecordEnumeration enumerateRecords(RecordFilter recordFilter, RecordComparator recordComparator, boolean needsRebuilded) throws RecordStoreNotOpenException {
        if (openCount <= 0) {
            throw new RecordStoreNotOpenException();
        } else {
            return new RecordEnumerator(this, recordFilter, recordComparator, needsRebuilded);
        }
    }

    public long getLastModified() throws RecordStoreNotOpenException {
        if (openCount <= 0)
            throw new RecordStoreNotOpenException();
        else
            return lastModified;
    }

    public String getName() throws RecordStoreNotOpenException {
        if (openCount <= 0)
            throw new RecordStoreNotOpenException();
        else
            return name;
    }

    /**
     * Matches the id addRecord will assign next, since it writes to counter plus one.
     */
    public int getNextRecordID() throws RecordStoreNotOpenException, RecordStoreException {
        if (openCount <= 0) {
            throw new RecordStoreNotOpenException();
        } else {
            return numRecords + 1;
        }
    }

    /**
     * Checks one file per id ever issued, so the cost grows with the counter; a counter of 5 with
     * ids 2 and 4 deleted gives 3.
     */
    public int getNumRecords() throws RecordStoreNotOpenException {
        if (openCount <= 0)
            throw new RecordStoreNotOpenException();
        int count = 0;
        for (int i = 1; i <= numRecords; i++) {
            if (exists(i))
                count++;
        }
        return count;
    }

    /**
     * A deleted record keeps its id, but its file is gone.
     */
    private boolean exists(int recordId) {
        // The range test comes first, so ids of 0, negatives or past the counter skip the file
        // lookup.
        return recordId >= 1 && recordId <= numRecords
                && AppCtrl.context.getFileStreamPath(name + fileSuffix + "_" + recordId).exists();
    }

    /**
     * An empty record returns 0 without touching buffer; otherwise the remaining space must fit,
     * so buffer length 10, offset 4 and a 7-byte record give 6 < 7 and an
     * ArrayIndexOutOfBoundsException.
     */
    public int getRecord(int recordId, byte[] buffer, int offset) throws RecordStoreNotOpenException, InvalidRecordIDException, RecordStoreException {
        byte[] record = getRecord(recordId);
        if (record == null || record.length == 0) {
            return 0;
        }
        if (buffer.length - offset < record.length) {
            throw new ArrayIndexOutOfBoundsException();
        } else {
            System.arraycopy(record, 0, buffer, offset, record.length);
            return record.length;
        }
    }

    public byte[] getRecord(int recordId) throws RecordStoreNotOpenException, InvalidRecordIDException, RecordStoreException {
        DataInputStream dataInput = null;
        if (openCount <= 0)
            throw new RecordStoreNotOpenException();
        // Only the range is checked here; a deleted id is detected when its file fails to open.
        if (recordId < 1 || recordId > numRecords)
            throw new InvalidRecordIDException();

        byte[] data = null;
        synchronized (openStores) {
            try {
                dataInput = new DataInputStream(AppCtrl.context.openFileInput(name + fileSuffix + "_" + recordId));
                data = new byte[dataInput.available()];
                dataInput.readFully(data);
            } catch (FileNotFoundException ex) {
                // A missing file means the record was deleted, so it maps to
                // InvalidRecordIDException instead of the general exception.
                throw new InvalidRecordIDException("gR FNF " + ex.getMessage());
            } catch (Exception ex) {
                throw new RecordStoreException("gR " + ex.getMessage());
            } finally {
                // закрываем поток в любом случае
                Utils.closeInputStream(dataInput);
            }
            return data;
        }
    }

    /**
     * Returns the record file's length cast to int; a failure while reading it leaves the result
     * at 0.
     */
    public int getRecordSize(int recordId) throws RecordStoreNotOpenException, InvalidRecordIDException, RecordStoreException {
        if (openCount <= 0)
            throw new RecordStoreNotOpenException();
        if (!exists(recordId))
            throw new InvalidRecordIDException();
        int returnSize = 0;
        synchronized (openStores) {
            try {
                File file = AppCtrl.context.getFileStreamPath(name + fileSuffix + "_" + recordId);
                returnSize = (int) file.length();
            } catch (Exception ex) {
            }

        }
        return returnSize;
    }

    /**
     * Starts at 2 and adds each record file's size; deleted ids throw inside getRecordSize and add
     * nothing, so records of 10 and 5 bytes give 17. The header file is not counted.
     */
    public int getSize() throws RecordStoreNotOpenException {
        if (openCount <= 0)
            throw new RecordStoreNotOpenException();

        int headerSize = 2;
        for (int i = 1; i <= numRecords; i++) {
            try {
                headerSize += getRecordSize(i);
            } catch (Exception ex) {
            }
        }

        return headerSize;
    }

    public int getSizeAvailable() throws RecordStoreNotOpenException {
        if (openCount <= 0) {
            throw new RecordStoreNotOpenException();
        } else {
            // A fixed 10 MiB, 10485760 bytes, whatever the device has free.
            return (10 * 1024 * 1024);
        }
    }

    public int getVersion() throws RecordStoreNotOpenException {
        if (openCount <= 0)
            throw new RecordStoreNotOpenException();
        else
            return version;
    }

    /**
     * Vector.remove takes out only the first equal entry, so a listener added twice stays
     * registered once.
     */
    public void removeRecordListener(RecordListener recordListener) {
        synchronized (listeners) {
            listeners.remove(recordListener);
        }
    }

    /**
     * Only the mode value is checked; no state of the store changes.
     */
    public void setMode(int nAuthMode, boolean bWritable) throws RecordStoreException {
        if (nAuthMode != 0 && nAuthMode != 1) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Overwrites an existing record's file with numBytes from data at offset; the id must still
     * have a file, and the counter is not changed.
     */
    public void setRecord(int recordId, byte[] data, int offset, int numBytes) throws RecordStoreNotOpenException, InvalidRecordIDException, RecordStoreException, RecordStoreFullException {
        FileOutputStream stream_out = null;
        if (openCount <= 0)
            throw new RecordStoreNotOpenException();

        if (!exists(recordId))
            throw new InvalidRecordIDException();
        synchronized (openStores) {
            try {
                // Replaces the whole file.
                stream_out = AppCtrl.context.openFileOutput(name + fileSuffix + "_" + recordId, Context.MODE_PRIVATE);
                // An offset or length outside data fails here and is rethrown as
                // RecordStoreException, after the file has already been opened and emptied.
                stream_out.write(data, offset, numBytes);
                stream_out.flush();
            } catch (Exception ex) {
                throw new RecordStoreException("sR " + ex);
            } finally {
                // закрываем поток в любом случае
                Utils.closeOutputStream(stream_out);
            }

            try {
                version++;
                lastModified = System.currentTimeMillis();
                writeHeader();
                notifyListeners(1, recordId);
            } catch (Exception ex) {
                throw new RecordStoreException("sR " + ex);
            }

        }
    }

}
