/*
 * Holds one style id as a constant; nothing creates the class.
 */
package res;

import com.garlaren.farawaymia.R;

/**
 * BaseDialog's theme (R.style value).
 */
public final class DialogIds {

    private DialogIds() {
    }

    public static final int DEFAULT_THEME = R.style.DialogTheme;
}
