/*
 * Saves the player's URL, loaded and playing flags and an int duration into a Parcel, and rebuilds
 * the object from one. writeToParcel and the Parcel constructor must handle the fields in the same
 * order: string, two flag bytes, then the int. CREATOR is how the platform finds the Parcel
 * constructor when it restores a saved instance.
 */
package dk.lannerex.youtube;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Keeps the state of the player so that playback can be resumed.
 */
public class YouTubePlaybackState implements Parcelable {
    private String url;
    private boolean wasLoaded;
    private boolean wasPlaying;
    private int duration;

    public YouTubePlaybackState(String url, boolean wasLoaded, boolean wasPlaying, int duration) {
        this.url = url;
        this.wasLoaded = wasLoaded;
        this.wasPlaying = wasPlaying;
        this.duration = duration;
    }

    public String getUrl() {
        return url;
    }

    public boolean wasPlaying() {
        return wasPlaying;
    }

    public boolean wasLoaded() {
        return wasLoaded;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public int describeContents() {
        // Zero, since no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(url);
        // Parcel has no boolean writer here, so each flag is one byte, 1 for true and 0 for false.
        parcel.writeByte((byte) (wasLoaded ? 1 : 0));
        parcel.writeByte((byte) (wasPlaying ? 1 : 0));
        parcel.writeInt(duration);
    }

    protected YouTubePlaybackState(Parcel in) {
        url = in.readString();
        // Any non-zero byte reads back as true, and the read order matches the write order above.
        wasLoaded = in.readByte() != 0;
        wasPlaying = in.readByte() != 0;
        duration = in.readInt();
    }

    /**
     * Parcelable requires this static field to rebuild objects and to make typed arrays.
     */
    public static final Parcelable.Creator<YouTubePlaybackState> CREATOR = new Parcelable.Creator<YouTubePlaybackState>() {
        @Override
        public YouTubePlaybackState createFromParcel(Parcel source) {
            return new YouTubePlaybackState(source);
        }

        @Override
        public YouTubePlaybackState[] newArray(int size) {
            return new YouTubePlaybackState[size];
        }
    };
}
