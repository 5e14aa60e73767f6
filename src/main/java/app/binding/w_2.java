/*
 * Holds four public, non-final static int values, a to d, that any code can read or reassign.
 */
package app.binding;

public abstract class w_2 {

    public static int a = 2131230804;
    public static int b = 2131231021;
    public static int c = 2131231022;
    public static int d = 2131231023;
}
