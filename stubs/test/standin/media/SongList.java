// Part of the media store stand-in (tests and the start only): reads the song list file whose rows
// the stand-in serves.
package standin.media;

import android.content.ContentValues;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A song list: UTF-8 text, one song a line, fields separated by tabs, in this order:
 * <pre>
 * id  title  artist  artistId  album  albumId  duration  path  size  year  [track]
 * </pre>
 * id, artistId and albumId are whole numbers (the media store's _id, artist_id, album_id);
 * duration is in milliseconds; path is the file's absolute path (its folder is the song's folder);
 * size is in bytes; year is a number or empty; track (optional) is the track number. Blank lines
 * and lines starting with '#' are skipped. Lines later in the file count as added later
 * (date_added grows by a minute a line).
 */
public final class SongList {

    /** date_added of the first line, in seconds. */
    private static final long FIRST_ADDED = 1_700_000_000L;

    private SongList() {
    }

    /** Reads every song of the list; a malformed line throws with its line number. */
    public static List<Song> read(Reader reader) throws IOException {
        List<Song> songs = new ArrayList<>();
        BufferedReader lines = new BufferedReader(reader);
        String line;
        int number = 0;
        while ((line = lines.readLine()) != null) {
            number++;
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            try {
                songs.add(parse(line, FIRST_ADDED + 60L * songs.size()));
            } catch (RuntimeException e) {
                throw new IOException("Song list line " + number + ": " + e.getMessage(), e);
            }
        }
        return songs;
    }

    private static Song parse(String line, long added) {
        String[] fields = line.split("\t", -1);
        if (fields.length < 10) {
            throw new IllegalArgumentException("expected at least 10 tab-separated fields, found " + fields.length);
        }
        Song song = new Song();
        song.id = Long.parseLong(fields[0].trim());
        song.title = fields[1];
        song.artist = fields[2];
        song.artistId = Long.parseLong(fields[3].trim());
        song.album = fields[4];
        song.albumId = Long.parseLong(fields[5].trim());
        song.duration = Long.parseLong(fields[6].trim());
        song.path = fields[7];
        song.size = Long.parseLong(fields[8].trim());
        song.year = fields[9].trim().isEmpty() ? null : Integer.valueOf(fields[9].trim());
        song.track = fields.length > 10 && !fields[10].trim().isEmpty() ? Integer.parseInt(fields[10].trim()) : 0;
        song.added = added;
        return song;
    }

    /** One line of the list. */
    public static final class Song {
        public long id;
        public String title;
        public String artist;
        public long artistId;
        public String album;
        public long albumId;
        public long duration;
        public String path;
        public long size;
        public Integer year;
        public int track;
        public long added;

        /** The media store row of this song (MediaStore.Audio.Media column names). */
        ContentValues toRow() {
            ContentValues row = new ContentValues();
            row.put("_id", id);
            row.put("_data", path);
            row.put("_display_name", path.substring(path.lastIndexOf('/') + 1));
            row.put("_size", size);
            row.put("mime_type", mimeType(path));
            row.put("title", title);
            row.put("title_key", key(title));
            row.put("artist", artist);
            row.put("artist_id", artistId);
            row.put("artist_key", key(artist));
            row.put("album", album);
            row.put("album_id", albumId);
            row.put("album_key", key(album));
            row.put("duration", duration);
            row.put("year", year);
            row.put("track", track);
            row.put("is_music", 1);
            row.put("date_added", added);
            row.put("date_modified", added);
            return row;
        }

        /** Sort key as the media store keeps one: case folded, so sorting ignores case. */
        private static String key(String name) {
            return name == null ? null : name.trim().toLowerCase(Locale.ROOT);
        }

        private static String mimeType(String path) {
            String name = path.toLowerCase(Locale.ROOT);
            if (name.endsWith(".mp3")) {
                return "audio/mpeg";
            } else if (name.endsWith(".ogg")) {
                return "audio/ogg";
            } else if (name.endsWith(".flac")) {
                return "audio/flac";
            } else if (name.endsWith(".wav")) {
                return "audio/x-wav";
            } else if (name.endsWith(".m4a") || name.endsWith(".aac")) {
                return "audio/mp4";
            }
            return "audio/*";
        }
    }
}
