/*
 * Exposes the ProgressDigitalSeekBar styleable so that the view can read its XML attributes: the
 * array goes to obtainStyledAttributes, and each index picks one value from the TypedArray it
 * returns.
 */
package res;

import com.garlaren.farawaymia.R;

/**
 * ProgressDigitalSeekBar's attributes: the styleable array and the index of each attribute in it.
 */
public final class SeekBarAttrs {

    private SeekBarAttrs() {
    }

    public static final int[] seekBarStyleable = R.styleable.ProgressDigitalSeekBar;
    /**
     * Each index is a position in seekBarStyleable, not an attribute id, so use it only with a
     * TypedArray obtained from that array.
     */
    public static final int inactiveColorIndex = R.styleable.ProgressDigitalSeekBar_seekInactiveColor;
    public static final int activeColorIndex = R.styleable.ProgressDigitalSeekBar_seekActiveColor;
    public static final int trackStrokeWidthIndex = R.styleable.ProgressDigitalSeekBar_seekTrackStrokeWidth;
    public static final int thumbColorIndex = R.styleable.ProgressDigitalSeekBar_seekThumbColor;
    public static final int thumbCornerRadiusIndex = R.styleable.ProgressDigitalSeekBar_seekThumbCornerRadius;
    public static final int textSizeIndex = R.styleable.ProgressDigitalSeekBar_seekTextSize;
    public static final int textColorIndex = R.styleable.ProgressDigitalSeekBar_seekTextColor;
    public static final int textPaddingIndex = R.styleable.ProgressDigitalSeekBar_seekTextPadding;
    public static final int touchEnabledIndex = R.styleable.ProgressDigitalSeekBar_seekTouchEnabled;
}
