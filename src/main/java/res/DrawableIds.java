/*
 * Copies drawable ids into camelCase constants, each named like its snake_case resource; nothing
 * creates the class.
 */
package res;

import com.garlaren.farawaymia.R;

/**
 * Drawable resources (R.drawable values), one holder for app.res.DrawableIds and app.ids.DrawableIds.
 */
public final class DrawableIds {

    private DrawableIds() {
    }

    /**
     * A drawable renamed or removed breaks the build on its line here.
     */
    public static final int defaultCover = R.drawable.default_cover;
    public static final int defaultAlbumCover = R.drawable.default_album_cover;
    public static final int defaultArtistCover = R.drawable.default_artist_cover;
    public static final int defaultSongCover = R.drawable.default_song_cover;
    public static final int pauseButton = R.drawable.pause_button;
    public static final int playButton = R.drawable.play_button;
}
