package p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import p40fa73c9.pd27f5a16.pbea71c4f.AsyncResponse;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.pc2c30812.VodInfo;

/**
 * Stores where a film was left off, in a properties file in the files folder it is given, keyed
 * by user, kind and stream id, and reports the stored position to its delegate. The film's screen
 * reads and clears it through the static methods.
 */
public class PositionTask extends AsyncTask<Void, Void, String> {

    public static final String POSITIONS_FILE = "positions.properties";

    private final File file;
    private final User user;
    private final AsyncResponse delegate;
    private final TaskType.Request request;
    private String key;
    private long position;

    public PositionTask(Context context, String filesDir, User user, AsyncResponse delegate, TaskType.Request request, int id) {
        this.file = new File(filesDir, POSITIONS_FILE);
        this.user = user;
        this.delegate = delegate;
        this.request = request;
    }

    /**
     * @param position milliseconds into the film
     * @param kind     the kind of stream, part of the key
     * @param vodInfo  the film; without one nothing can be stored and this throws
     */
    public void setPositionInformation(long position, String kind, VodInfo vodInfo) {
        this.position = position;
        this.key = key(user, kind, vodInfo);
    }

    /**
     * The position stored for the film in the files folder, 0 when none is.
     */
    public static long storedPosition(String filesDir, User user, String kind, VodInfo vodInfo) throws IOException {
        return Long.parseLong(load(new File(filesDir, POSITIONS_FILE)).getProperty(key(user, kind, vodInfo), "0"));
    }

    /**
     * Forgets the position stored for the film, so it next starts from the beginning.
     */
    public static void clearPosition(String filesDir, User user, String kind, VodInfo vodInfo) throws IOException {
        File file = new File(filesDir, POSITIONS_FILE);
        Properties positions = load(file);
        positions.remove(key(user, kind, vodInfo));
        store(file, positions);
    }

    private static String key(User user, String kind, VodInfo vodInfo) {
        return user.getUsername() + "/" + kind + "/" + vodInfo.getStream_id();
    }

    private static Properties load(File file) throws IOException {
        Properties positions = new Properties();
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                positions.load(in);
            }
        }
        return positions;
    }

    private static void store(File file, Properties positions) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            positions.store(out, null);
        }
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            Properties positions = load(file);
            positions.setProperty(key, String.valueOf(position));
            store(file, positions);
            return String.valueOf(position);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        delegate.processFinish(result, request.name());
    }
}
