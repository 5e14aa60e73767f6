/*
 * Holds the two R.menu ids as constants; nothing creates the class.
 */
package res;

import com.garlaren.farawaymia.R;

/**
 * Menu resources (R.menu values).
 */
public final class MenuIds {

    private MenuIds() {
    }

    public static final int audioMenu = R.menu.audio_menu;
    public static final int searchMenu = R.menu.search_menu;
}
