package res;

import com.garlaren.farawaymia.R;

/**
 * The notification's small icon (R.drawable value).
 */
public final class NotificationIcons {

    private NotificationIcons() {
    }

    public static final int smallIcon = R.drawable.notification_small_icon;
}
