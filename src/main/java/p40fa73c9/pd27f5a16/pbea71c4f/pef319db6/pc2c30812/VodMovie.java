/*
 * Carries a film's stream id and file extension between components as a Parcelable. writeToParcel
 * writes the two strings in field order, and the Parcel constructor reads them back in that same
 * order.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.pc2c30812;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A film played on one screen of the multi-screen view.
 */
public class VodMovie implements Parcelable {

    private final String stream_id;
    private final String extension;

    public VodMovie(String stream_id, String extension) {
        this.stream_id = stream_id;
        this.extension = extension;
    }

    /**
     * Reads the stream id first, then the extension. Changing the order here or in writeToParcel
     * alone would swap the two values after a round trip.
     */
    protected VodMovie(Parcel in) {
        this(in.readString(), in.readString());
    }

    public String getStream_id() {
        return stream_id;
    }

    /**
     * The container of the film's file, e.g. mkv; it ends the stream URL.
     */
    public String getExtension() {
        return extension;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stream_id);
        dest.writeString(extension);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static CREATOR field to rebuild a VodMovie from a Parcel, and
     * to size arrays of them.
     */
    public static final Creator<VodMovie> CREATOR = new Creator<VodMovie>() {
        @Override
        public VodMovie createFromParcel(Parcel in) {
            return new VodMovie(in);
        }

        @Override
        public VodMovie[] newArray(int size) {
            return new VodMovie[size];
        }
    };
}
