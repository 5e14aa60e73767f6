package app.res;

/**
 * The value is not read from R, so it only holds while the build assigns the layout this same id.
 */
public abstract class ItemLayout {

    // 直接用 int 常量
    public static int layoutId = 2130903369;
}
