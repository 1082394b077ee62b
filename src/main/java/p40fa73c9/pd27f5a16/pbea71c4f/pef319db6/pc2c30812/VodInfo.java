package p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.pc2c30812;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A film of the VOD catalogue, as the VOD screens hand it to VLCPlay.
 */
public class VodInfo implements Parcelable {

    private final String stream_id;
    private final String container_extension;

    public VodInfo(String stream_id, String container_extension) {
        this.stream_id = stream_id;
        this.container_extension = container_extension;
    }

    protected VodInfo(Parcel in) {
        this(in.readString(), in.readString());
    }

    public String getStream_id() {
        return stream_id;
    }

    /**
     * The container of the film's file, e.g. mkv; it ends the stream URL.
     */
    public String getContainer_extension() {
        return container_extension;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stream_id);
        dest.writeString(container_extension);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VodInfo> CREATOR = new Creator<VodInfo>() {
        @Override
        public VodInfo createFromParcel(Parcel in) {
            return new VodInfo(in);
        }

        @Override
        public VodInfo[] newArray(int size) {
            return new VodInfo[size];
        }
    };
}
