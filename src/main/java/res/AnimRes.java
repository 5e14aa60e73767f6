/*
 * Holds two animation ids as constants; the private constructor keeps the class from being
 * created.
 */
package res;

import com.garlaren.farawaymia.R;

/**
 * Activity transition animations (R.anim values).
 */
public final class AnimRes {

    private AnimRes() {
    }

    public static final int enterAnim = R.anim.enter_anim;
    public static final int exitAnim = R.anim.exit_anim;
}
