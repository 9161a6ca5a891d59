package javax.microedition.rms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import com.herocraft.sdk.android.AppCtrl;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import javax.microedition.J2meRunner;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** RecordStore: records added, read, changed, deleted and enumerated; listeners; stores kept, listed and deleted. */
@RunWith(J2meRunner.class)
@Config(sdk = 35, qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordStoreTest {

    /** The store's files are the host Activity's (AppCtrl.context); a plain one does. */
    @Before
    public void host() {
        AppCtrl.context = Robolectric.buildActivity(android.app.Activity.class).setup().get();
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static int add(RecordStore rs, String s) throws RecordStoreException {
        return rs.addRecord(bytes("x" + s + "x"), 1, s.length());
    }

    private static String text(byte[] b) {
        return new String(b, StandardCharsets.UTF_8);
    }

    /** "name score": the score. */
    private static int score(byte[] b) {
        return Integer.parseInt(text(b).split(" ")[1]);
    }

    @Test
    public void recordsAreAddedReadChangedDeletedAndEnumerated() throws RecordStoreException {
        RecordStore rs = RecordStore.openRecordStore("scores", true);
        ArrayList<String> told = new ArrayList<>();
        rs.addRecordListener(new RecordListener() {
            public void recordAdded(RecordStore store, int id) {
                told.add("added " + id);
            }

            public void recordChanged(RecordStore store, int id) {
                told.add("changed " + id);
            }

            public void recordDeleted(RecordStore store, int id) {
                told.add("deleted " + id);
            }
        });
        assertEquals(1, add(rs, "carol 30"));
        assertEquals(2, add(rs, "alice 10"));
        assertEquals(3, add(rs, "bob 20"));
        assertEquals(4, add(rs, "dave 5"));
        assertEquals("alice 10", text(rs.getRecord(2)));
        rs.setRecord(3, bytes("bob 40"), 0, 6);
        assertEquals("bob 40", text(rs.getRecord(3)));
        rs.deleteRecord(4);
        assertEquals(3, rs.getNumRecords());
        assertEquals(Arrays.asList("added 1", "added 2", "added 3", "added 4", "changed 3", "deleted 4"), told);

        // Without alice, by score.
        RecordEnumeration e = rs.enumerateRecords(r -> !text(r).startsWith("alice"),
                (a, b) -> score(a) < score(b) ? RecordComparator.PRECEDES
                        : score(a) > score(b) ? RecordComparator.FOLLOWS : RecordComparator.EQUIVALENT, false);
        assertEquals(2, e.numRecords());
        assertEquals("carol 30", text(e.nextRecord()));
        assertEquals("bob 40", text(e.nextRecord()));
        assertFalse(e.hasNextElement());

        // A deleted record's id is an error, and is not used again.
        assertThrows(InvalidRecordIDException.class, () -> rs.getRecord(4));
        assertThrows(InvalidRecordIDException.class, () -> rs.setRecord(4, bytes("z"), 0, 1));
        assertThrows(InvalidRecordIDException.class, () -> rs.deleteRecord(4));
        assertEquals(5, add(rs, "erin 50"));
        rs.closeRecordStore();
    }

    /**
     * MIDP: nextRecordId and previousRecordId move through the enumeration like nextRecord and previousRecord; a
     * kept-updated enumeration sees later changes.
     */
    @Test
    public void enumerationMovesByIdsAndKeepsUpdated() throws RecordStoreException {
        RecordStore rs = RecordStore.openRecordStore("ids", true);
        for (String s : new String[] { "a", "b", "c" }) {
            add(rs, s);
        }
        rs.deleteRecord(2);
        RecordEnumeration e = rs.enumerateRecords(null, null, true);
        ArrayList<Integer> ids = new ArrayList<>();
        while (e.hasNextElement() && ids.size() < 5) {
            ids.add(e.nextRecordId());
        }
        assertEquals(Arrays.asList(1, 3), ids);
        assertEquals(1, e.previousRecordId());
        assertFalse(e.hasPreviousElement());
        assertEquals("c", text(e.nextRecord()));

        add(rs, "d");
        assertEquals(3, e.numRecords());
        assertEquals("d", text(e.nextRecord()));
        rs.closeRecordStore();
    }

    /** Records outlive closing the store; stores are listed and deleted; a closed or deleted store refuses. */
    @Test
    public void storesAreKeptListedAndDeleted() throws RecordStoreException {
        RecordStore rs = RecordStore.openRecordStore("profiles", true);
        add(rs, "one");
        add(rs, "two");
        rs.deleteRecord(1);
        int version = rs.getVersion();
        rs.closeRecordStore();
        assertThrows(RecordStoreNotOpenException.class, () -> rs.getRecord(2));

        RecordStore again = RecordStore.openRecordStore("profiles", false);
        assertEquals(1, again.getNumRecords());
        assertEquals("two", text(again.getRecord(2)));
        assertEquals(3, again.getNextRecordID());
        assertEquals(version, again.getVersion());
        RecordStore.openRecordStore("other", true).closeRecordStore();
        String[] names = RecordStore.listRecordStores();
        Arrays.sort(names);
        assertArrayEquals(new String[] { "other", "profiles" }, names);
        again.closeRecordStore();

        RecordStore.deleteRecordStore("profiles");
        assertArrayEquals(new String[] { "other" }, RecordStore.listRecordStores());
        assertThrows(RecordStoreNotFoundException.class, () -> RecordStore.openRecordStore("profiles", false));
        RecordStore fresh = RecordStore.openRecordStore("profiles", true);
        assertEquals(0, fresh.getNumRecords());
        assertEquals(1, fresh.getNextRecordID());
        fresh.closeRecordStore();
    }

    @Test
    public void recordsOutliveADamagedHeaderAndAnOpenStoreIsNotDeleted() throws Exception {
        RecordStore rs = RecordStore.openRecordStore("profiles", true);
        add(rs, "one");
        add(rs, "two");
        rs.closeRecordStore();
        // A crash while the header was written leaves it cut short.
        AppCtrl.context.openFileOutput("profiles.datrms", 0).close();

        RecordStore again = RecordStore.openRecordStore("profiles", true);
        assertEquals(2, again.getNumRecords());
        assertEquals(3, add(again, "three"));
        assertEquals("one", text(again.getRecord(1)));

        assertThrows(RecordStoreException.class, () -> RecordStore.deleteRecordStore("profiles"));
        assertEquals("two", text(again.getRecord(2)));
        again.closeRecordStore();
    }
}
