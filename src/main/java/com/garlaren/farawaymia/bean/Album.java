/*
 * Holds an album as its list of songs and passes it between components as a Parcelable. The
 * getters derive album fields from the first song. writeToParcel writes a presence flag, a count
 * and the songs in order, and Creator reads them back in the same order.
 */
package com.garlaren.farawaymia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Album holds only its songs. Id, title, artist name and artist id are read from the first song,
 * so an album without songs reports null for each of them.
 */
public final class Album implements Parcelable {
    public static final Parcelable.Creator<Album> CREATOR = new Creator();
    private final ArrayList<AudioBean> songs;

    public Album() {
        this(null, 1, null);
    }

    public Album(ArrayList<AudioBean> songs) {
        this.songs = songs;
    }

    /**
     * Bit 1 of the mask replaces the given list with a new empty one, so Album() ends up with an
     * empty list, not null: getSongCount then returns 0 while getId returns null.
     */
    public Album(ArrayList songList, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? new ArrayList() : songList);
    }

    /**
     * Null for a null or empty song list.
     */
    private AudioBean firstSong() {
        if (this.songs == null || this.songs.isEmpty()) {
            return null;
        }
        return this.songs.get(0);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public final ArrayList<AudioBean> getSongs() {
        return this.songs;
    }

    public final Long getId() {
        AudioBean first = firstSong();
        return first != null ? Long.valueOf(first.getAlbumId()) : null;
    }

    public final String getTitle() {
        AudioBean first = firstSong();
        return first != null ? first.getAlbum() : null;
    }

    public final String getArtistName() {
        AudioBean first = firstSong();
        return first != null ? first.getArtist() : null;
    }

    public final Long getArtistId() {
        AudioBean first = firstSong();
        return first != null ? Long.valueOf(first.getArtistId()) : null;
    }

    /**
     * Unlike the first-song getters, an empty list gives 0 here; null comes back only when the
     * list itself is null.
     */
    public final Integer getSongCount() {
        ArrayList<AudioBean> songList = this.songs;
        if (songList != null) {
            return Integer.valueOf(songList.size());
        }
        return null;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        ArrayList<AudioBean> songList = this.songs;
        // Parcel layout: 0 for a null list, otherwise 1, the song count, then each song.
        // createFromParcel must read the same order.
        if (songList == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        parcel.writeInt(songList.size());
        Iterator<AudioBean> it = songList.iterator();

        while (it.hasNext()) {
            // Each song writes its own fields in turn, with no per-song marker, so the reader must
            // call AudioBean.CREATOR exactly count times.
            it.next().writeToParcel(parcel, flags);
        }
    }

    public static final class Creator implements Parcelable.Creator<Album> {
        public final Album createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            if (parcel.readInt() == 0) {
                // A written 0 restores a null list, not an empty one, so getSongCount stays null
                // after the round trip.
                return new Album(null);
            }
            int count = parcel.readInt();
            // Reading one song too many or too few would misalign everything written after this
            // album in the same parcel.
            ArrayList<AudioBean> list = new ArrayList<>(count);
            for (int i = 0; i != count; i++) {
                list.add(AudioBean.CREATOR.createFromParcel(parcel));
            }
            return new Album(list);
        }

        public final Album[] newArray(int size) {
            return new Album[size];
        }
    }
}
