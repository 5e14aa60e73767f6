package res;

import com.garlaren.farawaymia.R;

/**
 * MusicWaveView's attributes: the styleable array and the index of each attribute in it.
 */
public final class StyleableIds {

    private StyleableIds() {
    }

    public static final int[] MusicWaveView = R.styleable.MusicWaveView;
    public static final int color = R.styleable.MusicWaveView_color;
    public static final int barCount = R.styleable.MusicWaveView_barCount;
    public static final int barWidth = R.styleable.MusicWaveView_barWidth;
    public static final int frameDelay = R.styleable.MusicWaveView_frameDelay;
}
