// Part of the media store stand-in (tests and the start only): registers it in Robolectric.
package standin.media;

import android.media.MediaMetadataRetriever;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * Registers a MediaStoreProvider for authority "media" in the running Robolectric test, filled from
 * a song list (see SongList), and tells Robolectric's MediaPlayer each song's duration and its metadata retriever the bit rate, so that the
 * app's queries find the songs and a player handed a song's path can prepare it. It also gives the
 * device its shared (external) storage, which the media store indexes and which Robolectric leaves
 * unset: a fresh temporary folder. Call it in each test (Robolectric resets providers between
 * tests), before the app reads the media store.
 */
public final class MediaStoreStandIn {

    /** System property naming the song list file of a run (e.g. -Dsongs=songs.tsv). */
    public static final String SONGS_PROPERTY = "songs";

    /** The sample list on the test class path (src/test/resources/songs.tsv). */
    public static final String SAMPLE = "/songs.tsv";

    /** The stand-in of the previous install (an earlier test), whose database is closed on the next one. */
    private static MediaStoreProvider installed;

    private MediaStoreStandIn() {
    }

    /** Installs the list named by -Dsongs, or the sample list when the property is not set. */
    public static MediaStoreProvider install() throws IOException {
        String songs = System.getProperty(SONGS_PROPERTY);
        if (songs != null && !songs.trim().isEmpty()) {
            return install(new File(songs.trim()));
        }
        InputStream sample = MediaStoreStandIn.class.getResourceAsStream(SAMPLE);
        if (sample == null) {
            throw new IOException("No -D" + SONGS_PROPERTY + " given and no " + SAMPLE + " on the class path");
        }
        try (Reader reader = new InputStreamReader(sample, StandardCharsets.UTF_8)) {
            return install(reader);
        }
    }

    /** Installs the songs of the list file. */
    public static MediaStoreProvider install(File songList) throws IOException {
        try (Reader reader = Files.newBufferedReader(songList.toPath(), StandardCharsets.UTF_8)) {
            return install(reader);
        }
    }

    /** Installs the given lines (same format as the file). */
    public static MediaStoreProvider installLines(String... lines) throws IOException {
        return install(new StringReader(String.join("\n", lines)));
    }

    private static MediaStoreProvider install(Reader reader) throws IOException {
        List<SongList.Song> songs = SongList.read(reader);
        File storage = ShadowEnvironment.addExternalDir("external-storage");
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        MediaStoreProvider provider = Robolectric.setupContentProvider(MediaStoreProvider.class,
                MediaStoreProvider.AUTHORITY);
        provider.load(songs);
        if (installed != null) {
            installed.shutdown();
        }
        installed = provider;
        for (SongList.Song song : songs) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.path),
                    new ShadowMediaPlayer.MediaInfo((int) song.duration, 0));
            if (song.duration > 0) {
                // The bit rate a song file's header gives: its size over its length.
                ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(song.path),
                        MediaMetadataRetriever.METADATA_KEY_BITRATE,
                        String.valueOf(song.size * 8000 / song.duration));
            }
        }
        return provider;
    }
}
