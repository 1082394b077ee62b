package p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.pc2c30812;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One programme of a channel's guide, from start to stop (milliseconds since the epoch).
 */
public class EpgEntry implements Parcelable {

    private final String title;
    private final String description;
    private final long start;
    private final long stop;

    public EpgEntry(String title, String description, long start, long stop) {
        this.title = title;
        this.description = description;
        this.start = start;
        this.stop = stop;
    }

    protected EpgEntry(Parcel in) {
        this(in.readString(), in.readString(), in.readLong(), in.readLong());
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public long getStart() {
        return start;
    }

    /**
     * The start as shown in the guide, e.g. 20:15.
     */
    public String getStartTime() {
        return format("HH:mm", start);
    }

    public String getEndTime() {
        return format("HH:mm", stop);
    }

    /**
     * The programme's length in whole minutes, the duration a catch-up request asks for.
     */
    public long getTimeElapsed() {
        return (stop - start) / 60000;
    }

    /**
     * The start in the form a catch-up request takes, e.g. 2026-12-17:20-15.
     */
    public String getStartDateAndTime() {
        return format("yyyy-MM-dd:HH-mm", start);
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeLong(start);
        dest.writeLong(stop);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EpgEntry> CREATOR = new Creator<EpgEntry>() {
        @Override
        public EpgEntry createFromParcel(Parcel in) {
            return new EpgEntry(in);
        }

        @Override
        public EpgEntry[] newArray(int size) {
            return new EpgEntry[size];
        }
    };
}
