/*
 * Holds one process-wide SettingsStore over the default SharedPreferences and reads the stored
 * sort orders for songs, albums and artists, each with a default. The repositories get it through
 * Companion.getInstance and use the returned strings directly as MediaStore ORDER BY clauses.
 */
package app.media;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsStore {
    public static final Companion Companion = new Companion(null);
    /**
     * Created on the first Companion.getInstance call and kept for the life of the process.
     */
    private static SettingsStore instance;
    private final SharedPreferences preferences;

    public SettingsStore(Context context, DefaultConstructorMarker defaultConstructorMarker) {
        this(context);
    }

    public static final SettingsStore getInstance() {
        return instance;
    }

    public static final void setInstance(SettingsStore settingsStore) {
        instance = settingsStore;
    }

    public final String getAlbumSongSortOrder() {
        // The stored text is used verbatim as SQL ordering, so it must name columns of the audio
        // media table; the default sorts by track number, then title.
        return this.preferences.getString("album_song_sort_order", "track, title_key");
    }

    public final String getAlbumSortOrder() {
        return this.preferences.getString("album_sort_order", "album_key");
    }

    public final String getArtistAlbumSortOrder() {
        return this.preferences.getString("artist_album_sort_order", "year DESC");
    }

    public final String getArtistSortOrder() {
        return this.preferences.getString("artist_sort_order", "artist_key");
    }

    public final String getSongSortOrder() {
        return this.preferences.getString("song_sort_order", "title_key");
    }

    private SettingsStore(Context context) {
        // Built only from the application context, which getInstance passes in so that the
        // singleton holds no Activity.
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Intrinsics.checkNotNullExpressionValue(defaultSharedPreferences, "getDefaultSharedPreferences(context)");
        this.preferences = defaultSharedPreferences;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final SettingsStore getInstance(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Whatever context comes first only supplies its application context, so later callers
            // get the same store.
            if (SettingsStore.getInstance() == null) {
                Context applicationContext = context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
                SettingsStore.setInstance(new SettingsStore(applicationContext, null));
            }
            return SettingsStore.getInstance();
        }
    }
}
