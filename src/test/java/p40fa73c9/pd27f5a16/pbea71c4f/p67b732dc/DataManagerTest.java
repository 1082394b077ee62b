/*
 * Tests the SQLite tables of DataManager under Robolectric: store writes rows with raw SQL through
 * a writable database and closes it, and each test reads the rows back through DataManager. The
 * tests cover live streams by category, the guide with and without ended programmes and with its
 * day headers, the empty channel returned for an unknown or null guide id, and config items.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import java.util.LinkedList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.pc2c30812.EpgChannel;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.pc2c30812.EpgEntry;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.pc2c30812.TvStream;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

    /**
     * 86,400,000 ms in a day.
     */
    private static final long DAY = 24 * 3600000L;

    private final DataManager data = new DataManager();

    private void store(String sql, Object... args) {
        SQLiteDatabase db = data.getWritableDatabase();
        db.execSQL(sql, args);
        db.close();
    }

    @Test
    public void channelsComeByCategoryInNumberOrder() {
        // The rows go in out of order; the columns are stream id, number, name, category and guide
        // id, as the checks read them.
        store("INSERT INTO live_streams VALUES ('b', 2, 'Two', 'sport', 'e2'), ('a', 1, 'One', 'sport', 'e1'), ('c', 3, 'Other', 'news', 'e3')");
        // Only the two sport rows come back, number 1 ('a') before number 2 ('Two'); the news row
        // is left out.
        LinkedList<TvStream> sport = data.getTVLiveStreamFromDB("sport");
        assertEquals(2, sport.size());
        assertEquals("a", sport.get(0).getStreamId());
        assertEquals("Two", sport.get(1).getName());
    }

    @Test
    public void theCurrentGuideDropsEndedProgrammesAndGetsADayHeaderPerDay() {
        long now = System.currentTimeMillis();
        // Three programmes for e1: one that ended a day ago, one running from a minute ago to a
        // minute ahead, and one a day ahead.
        store("INSERT INTO epg VALUES ('e1', ?, ?, 'Ended', 'd'), ('e1', ?, ?, 'Now', 'd'), ('e1', ?, ?, 'Tomorrow', 'd')",
                now - DAY, now - DAY + 60000, now - 60000, now + 60000, now + DAY, now + DAY + 60000);
        // With false, every programme is kept, the ended one too.
        assertEquals(3, data.loadEPGFromDB("e1", false).getFirst().getEntries().size());

        // With true, the ended programme is dropped, and addHeaders puts a header row, marked by
        // EpgParser.HEADER as its description, before the first programme of each day.
        LinkedList<EpgEntry> shown = new EpgParser().addHeaders(data.loadEPGFromDB("e1", true).getFirst().getEntries());
        String[] rows = new String[shown.size()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = shown.get(i).getDescription().equals(EpgParser.HEADER) ? "header" : shown.get(i).getTitle();
        }
        assertEquals("header Now header Tomorrow", String.join(" ", rows));
    }

    @Test
    public void aChannelWithoutAGuideGetsOneEmptyChannel() {
        // An unknown guide id and a null one both give one channel with no entries, not an empty
        // list.
        for (String alias : new String[]{"unknown", null}) {
            LinkedList<EpgChannel> channels = data.loadEPGFromDB(alias, true);
            assertEquals(1, channels.size());
            assertTrue(channels.getFirst().getEntries().isEmpty());
        }
    }

    @Test
    public void aConfigItemIsNullUntilStored() {
        // A key not yet stored reads as null; after the insert, the stored text comes back.
        assertNull(data.retrieveConfigItem("size"));
        store("INSERT INTO config VALUES ('size', '24')");
        assertEquals("24", data.retrieveConfigItem("size"));
    }
}
