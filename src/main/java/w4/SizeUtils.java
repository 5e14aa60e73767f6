package w4;

/**
 * Size helper for views measured without an EXACTLY spec.
 */
public final class SizeUtils {

    private SizeUtils() {
    }

    /**
     * The measured size offered by the parent, capped at max (200 px for the seek bar's width).
     */
    public static int coerce(int size, int max) {
        return Math.min(size, max);
    }
}
