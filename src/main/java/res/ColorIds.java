/*
 * Copies colour resource ids into constants so that code can use them without naming R; nothing
 * creates the class.
 */
package res;

import com.garlaren.farawaymia.R;

/**
 * Colour resources (R.color values), one holder for res.ColorIds and app.theme.ColorIds.
 */
public final class ColorIds {

    private ColorIds() {
    }

    /**
     * Each constant has the same name as its R.color resource, so renaming a resource means
     * renaming it here too.
     */
    public static final int selected = R.color.selected;
    public static final int qualityLabelText = R.color.qualityLabelText;
    public static final int sqLabelBackground = R.color.sqLabelBackground;
    public static final int hrLabelBackground = R.color.hrLabelBackground;
    public static final int hqLabelText = R.color.hqLabelText;
    public static final int hqLabelBackground = R.color.hqLabelBackground;
    public static final int emptyLabelBackground = R.color.emptyLabelBackground;
    public static final int fab_tint_default = R.color.fab_tint_default;
}
