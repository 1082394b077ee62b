package p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.LinkedList;

import net.mivitia.smv.SmvApplication;

import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.pc2c30812.EpgChannel;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.pc2c30812.EpgEntry;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.pc2c30812.TvStream;

/**
 * Reads the app's database: the live channels by category, each channel's guide and the
 * configuration items. The rest of the app fills it; it is created empty with this schema.
 */
public class DataManager extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "smv.db";

    private static final String[] SCHEMA = {
            "CREATE TABLE live_streams (stream_id TEXT NOT NULL, num INTEGER, name TEXT, category_id TEXT, epg_channel_id TEXT)",
            "CREATE TABLE epg (channel_id TEXT NOT NULL, start INTEGER NOT NULL, stop INTEGER NOT NULL, title TEXT, description TEXT)",
            "CREATE TABLE config (name TEXT PRIMARY KEY, value TEXT)"
    };

    private User user;

    public DataManager() {
        super(SmvApplication.getContext(), DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String statement : SCHEMA) {
            db.execSQL(statement);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The account whose streams are played.
     */
    public void setUser(User user) {
        this.user = user;
    }

    /**
     * The channels of one category, in channel-number order.
     */
    public LinkedList<TvStream> getTVLiveStreamFromDB(String categoryId) {
        LinkedList<TvStream> streams = new LinkedList<>();
        try (Cursor c = getReadableDatabase().rawQuery(
                "SELECT stream_id, name, epg_channel_id FROM live_streams WHERE category_id = ? ORDER BY num",
                new String[]{categoryId})) {
            while (c.moveToNext()) {
                streams.add(new TvStream(c.getString(0), c.getString(1), c.getString(2)));
            }
        } finally {
            close();
        }
        return streams;
    }

    /**
     * The guide of the channel stored under the alias, in start order; with currentOnly, only the
     * entries that have not ended yet, so the first is the programme on now. The list always
     * holds the one channel, with no entries when nothing is stored under the alias (or it is
     * null, for a channel without a guide).
     */
    public LinkedList<EpgChannel> loadEPGFromDB(String channelId, boolean currentOnly) {
        long from = currentOnly ? System.currentTimeMillis() : Long.MIN_VALUE;
        LinkedList<EpgEntry> entries = new LinkedList<>();
        try (Cursor c = getReadableDatabase().rawQuery(
                "SELECT title, description, start, stop FROM epg WHERE channel_id = ? AND stop > ? ORDER BY start",
                new String[]{String.valueOf(channelId), String.valueOf(from)})) {
            while (c.moveToNext()) {
                entries.add(new EpgEntry(c.getString(0), c.getString(1), c.getLong(2), c.getLong(3)));
            }
        } finally {
            close();
        }
        LinkedList<EpgChannel> channels = new LinkedList<>();
        channels.add(new EpgChannel(entries));
        return channels;
    }

    /**
     * The value of a configuration item, or null when it is not set.
     */
    public String retrieveConfigItem(String name) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT value FROM config WHERE name = ?", new String[]{name})) {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            close();
        }
    }
}
