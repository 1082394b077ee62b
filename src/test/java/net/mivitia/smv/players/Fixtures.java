/*
 * Sets up the shared test state that player tests start from. It provides the extra key constants,
 * a fixed user and channel and guide rows written through DataManager. liveIntent puts these
 * extras on a live-player intent, using the same "news" category as the stored rows. get and set
 * reach a named field anywhere in an object's class chain by reflection.
 */
package net.mivitia.smv.players;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.DataManager;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.User;

/**
 * What the rest of the app hands the players: a user, the database rows and the intents, with
 * the extra keys as the players read them (their hidden-string tokens).
 */
final class Fixtures {

    /**
     * The extras liveIntent puts on the intent are USER, STREAM_ID, CHANNEL_NAME, CATEGORY and
     * EPG_ALIAS; the remaining keys are for tests that build intents themselves.
     */
    static final String USER = "ScKit-125d018f4b78932bbc1f4efa1d27df83";
    static final String STREAM_ID = "ScKit-38dc85fd756a6aebabc21917ab2a3c85";
    static final String CHANNEL_NAME = "ScKit-d7bc26eaf13756accbf1d2fde2130f85";
    static final String CATEGORY = "ScKit-5275f8eb3a3a86951e672c40f38edddb";
    static final String EPG_ALIAS = "ScKit-ca1f4b625d79976f0b8cb2775509590e";
    static final String POSITION = "ScKit-8ab1cca350879f434bef8a695e580a2c";
    static final String VOD_INFO = "ScKit-84838bc687f405e241d3f4dc532ee6af";
    static final String VOD_STREAM_ID = "ScKit-afda8812888ba1e7910ce93baae17c92";
    static final String VOD_EXTENSION = "ScKit-5924ce575d093d904531f531fb4509ed";
    static final String VOD_TYPE = "ScKit-e50009ec5cc94b09a77a4cfe8a313304";
    static final String USE_HW = "ScKit-f15510280cb23fa20c9089539b6cd25b";
    static final String LAST_POSITION = "ScKit-3d46a26b791da042ccc27aa988ac3ddff4d75cb4ec62945b5b72ef42f357ad9e";
    /** The config value that switches VLC's hardware decoding on. */
    static final String HW_ON = "ScKit-168fec9a3505bff014799c8339580f6b";

    /**
     * One hour in milliseconds, used to place guide entries around the current time.
     */
    static final long HOUR = 3600000L;

    private Fixtures() {
    }

    static User user() {
        return new User("localhost:8080", "viewer", "secret");
    }

    /**
     * Three channels in category "news", each with a guide of the programme on now and the next.
     */
    static void storeChannels() {
        // Channel i+1 gets id "s"+(i+1), number i+1 and alias "e"+(i+1). Its "on now" entry runs
        // from now minus one hour to now plus one hour, and its "next" entry runs from then on for
        // one more hour. For example, Two gets "Two news" and then "Two late". Times come from the
        // clock, so the first entry covers the moment the test runs.
        SQLiteDatabase db = new DataManager().getWritableDatabase();
        long now = System.currentTimeMillis();
        String[] names = {"One", "Two", "Three"};
        for (int i = 0; i < names.length; i++) {
            db.execSQL("INSERT INTO live_streams VALUES (?, ?, ?, 'news', ?)",
                    new Object[]{"s" + (i + 1), i + 1, names[i], "e" + (i + 1)});
            db.execSQL("INSERT INTO epg VALUES (?, ?, ?, ?, 'on now')",
                    new Object[]{"e" + (i + 1), now - HOUR, now + HOUR, names[i] + " news"});
            db.execSQL("INSERT INTO epg VALUES (?, ?, ?, ?, 'next')",
                    new Object[]{"e" + (i + 1), now + HOUR, now + 2 * HOUR, names[i] + " late"});
        }
        db.close();
    }

    static void storeConfig(String name, String value) {
        SQLiteDatabase db = new DataManager().getWritableDatabase();
        db.execSQL("INSERT OR REPLACE INTO config VALUES (?, ?)", new Object[]{name, value});
        db.close();
    }

    /**
     * The intent the channel list starts a live player with, on the channel with the given id.
     */
    static Intent liveIntent(Class<?> player, String streamId, String name, String alias) {
        // The category is fixed to "news", the category storeChannels gives every channel.
        return new Intent(RuntimeEnvironment.getApplication(), player)
                .putExtra(USER, user())
                .putExtra(STREAM_ID, streamId)
                .putExtra(CHANNEL_NAME, name)
                .putExtra(CATEGORY, "news")
                .putExtra(EPG_ALIAS, alias);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    static <T> T get(Object owner, String name) {
        try {
            // The cast is unchecked, so a field of another type fails only where the caller
            // assigns the result, with ClassCastException.
            return (T) field(owner.getClass(), name).get(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    static void set(Object owner, String name, Object value) {
        try {
            field(owner.getClass(), name).set(owner, value);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Searches the class first, then each superclass, so inherited private fields are found and
     * the nearest declaration of a name wins. A name found nowhere fails the test with
     * AssertionError.
     */
    private static Field field(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new AssertionError("no field " + name);
    }
}
