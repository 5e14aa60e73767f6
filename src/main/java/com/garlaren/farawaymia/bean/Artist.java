/*
 * Groups a list of albums as one artist, taking the id and display name from the first album and
 * the song totals from all of them. Most derived getters read the albums list directly and throw
 * when it is null, while getAlbumCount returns null instead. The class moves between components as
 * a Parcelable: writeToParcel and Creator.createFromParcel share one layout of a presence flag, a
 * count and then each album, so they must be changed together.
 */
package com.garlaren.farawaymia.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Artist implements Parcelable {
    public static final Parcelable.Creator<Artist> CREATOR = new Creator();
    public static final Companion Companion = new Companion(null);
    public static final String UNKNOWN_ARTIST_DISPLAY_NAME = "Unknown Artist";
    /**
     * May be null when built through Artist(null) or read from a parcel whose flag is 0; the
     * no-argument constructor gives an empty list instead.
     */
    private final ArrayList<Album> albums;

    public Artist() {
        this(null, 1, null);
    }

    public Artist(ArrayList<Album> albums) {
        this.albums = albums;
    }

    /**
     * Returns false for null or empty names and true for the exact display constant. Otherwise it
     * trims characters up to U+0020 from both ends, lowercases with Locale.ROOT, and matches
     * "unknown" or "<unknown>"; for example " <UNKNOWN>\t" becomes "<unknown>" and matches.
     */
    private final boolean isArtistNameUnknown(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        if (Intrinsics.areEqual(name, UNKNOWN_ARTIST_DISPLAY_NAME)) {
            return true;
        }
        Intrinsics.checkNotNull(name);
        // Trim leading and trailing whitespace
        int end = name.length() - 1;
        int start = 0;
        boolean startFound = false;
        // The loop first moves start past blanks, then moves end back; an all-blank name such as
        // three spaces ends with start 3 and end 2, which gives an empty substring that matches
        // neither word.
        while (start <= end) {
            boolean isBlankChar = Intrinsics.compare(name.charAt(!startFound ? start : end), 32) <= 0;
            if (!startFound) {
                if (!isBlankChar) {
                    startFound = true;
                } else {
                    start++;
                }
            } else if (!isBlankChar) {
                break;
            } else {
                end--;
            }
        }
        String trimmed = name.subSequence(start, end + 1).toString();
        Locale locale = Locale.ROOT;
        Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
        // Locale.ROOT keeps the lowercasing the same whatever the device language.
        String lowerCase = trimmed.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");
        return Intrinsics.areEqual(lowerCase, "unknown") || Intrinsics.areEqual(lowerCase, "<unknown>");
    }

    /**
     * Throws when albums is null; for an empty list it returns a freshly built default Album, so
     * getId and getName then depend on that album's default fields.
     */
    private final Album safeGetFirstAlbum() {
        Intrinsics.checkNotNull(this.albums);

        if (!this.albums.isEmpty()) {
            return this.albums.get(0);
        }
        return new Album(null, 1, null);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public final Integer getAlbumCount() {
        ArrayList<Album> albumList = this.albums;
        if (albumList != null) {
            return Integer.valueOf(albumList.size());
        }
        return null;
    }

    public final ArrayList<Album> getAlbums() {
        return this.albums;
    }

    /**
     * Throws if the first album's artistId is null.
     */
    public final long getId() {
        Long artistId = safeGetFirstAlbum().getArtistId();
        Intrinsics.checkNotNull(artistId);
        return artistId.longValue();
    }

    public final String getName() {
        String artistName = safeGetFirstAlbum().getArtistName();
        // A null or empty name is returned as it is, because isArtistNameUnknown is false for it.
        return isArtistNameUnknown(artistName) ? UNKNOWN_ARTIST_DISPLAY_NAME : artistName;
    }

    /**
     * Sums every album's song count and gives 0 for an empty list; a null count on any album
     * throws.
     */
    public final int getSongCount() {
        Intrinsics.checkNotNull(this.albums);
        Iterator<Album> it = this.albums.iterator();

        int count = 0;
        while (it.hasNext()) {
            Integer songCount = it.next().getSongCount();
            Intrinsics.checkNotNull(songCount);
            count += songCount.intValue();
        }
        return count;
    }

    /**
     * Builds a new list on each call, appending the albums' songs in list order and skipping
     * albums whose song list is null.
     */
    public final ArrayList<AudioBean> getSongs() {
        ArrayList<AudioBean> songList = new ArrayList<>();
        Intrinsics.checkNotNull(this.albums);
        for (Album album : this.albums) {
            ArrayList<AudioBean> songs = album.getSongs();
            if (songs != null) {
                songList.addAll(songs);
            }
        }
        return songList;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        ArrayList<Album> albumList = this.albums;
        if (albumList == null) {
            parcel.writeInt(0);
            return;
        }
        // Flag 1 marks a present list, and the size written next tells the reader how many albums
        // follow.
        parcel.writeInt(1);
        parcel.writeInt(albumList.size());
        Iterator<Album> it = albumList.iterator();

        while (it.hasNext()) {
            it.next().writeToParcel(parcel, flags);
        }
    }

    /**
     * Bit 1 of mask selects the default empty list, which is how Artist() gets a non-null list.
     */
    public Artist(ArrayList albumList, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? new ArrayList() : albumList);
    }

    public static final class Creator implements Parcelable.Creator<Artist> {
        public final Artist createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads fields in the order writeToParcel wrote them: flag 0 restores a null list,
            // otherwise the count is read and then that many albums.
            if (parcel.readInt() == 0) {
                return new Artist(null);
            }
            int count = parcel.readInt();
            ArrayList list = new ArrayList(count);
            for (int i = 0; i != count; i++) {
                list.add(Album.CREATOR.createFromParcel(parcel));
            }
            return new Artist(list);
        }

        public final Artist[] newArray(int size) {
            return new Artist[size];
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
