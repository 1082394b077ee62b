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
 * by user, kind and stream id, and reports the stored position to its delegate.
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
        this.key = user.getUsername() + "/" + kind + "/" + vodInfo.getStream_id();
    }

    @Override
    protected String doInBackground(Void... voids) {
        Properties positions = new Properties();
        try {
            if (file.exists()) {
                try (InputStream in = new FileInputStream(file)) {
                    positions.load(in);
                }
            }
            positions.setProperty(key, String.valueOf(position));
            try (OutputStream out = new FileOutputStream(file)) {
                positions.store(out, null);
            }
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
