/*
 * Holds a server address with its port and a username and password, which are set only at
 * construction. It carries them between screens as a Parcelable.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The account a stream is played for: the server address with its port, and the credentials
 * that go into every stream URL.
 */
public class User implements Parcelable {

    private String urlAndPort;
    private String username;
    private String password;

    public User() {
    }

    public User(String urlAndPort, String username, String password) {
        this.urlAndPort = urlAndPort;
        this.username = username;
        this.password = password;
    }

    /**
     * Reads the values in the order writeToParcel writes them: address, username, password.
     * Changing the order on either side swaps the values.
     */
    protected User(Parcel in) {
        urlAndPort = in.readString();
        username = in.readString();
        password = in.readString();
    }

    public String getURLAndPort() {
        return urlAndPort;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(urlAndPort);
        dest.writeString(username);
        dest.writeString(password);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this field by name to rebuild a User from a parcel, for example when
     * getParcelableExtra reads one from an intent.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
