/*
 * Holds five R.string ids as constants under their resource names; a string renamed or removed
 * fails the build here. Nothing creates the class.
 */
package res;

import com.garlaren.farawaymia.R;

/**
 * String resources (R.string values).
 */
public final class StringRes {

    private StringRes() {
    }

    public static final int scanDialogTitle = R.string.scanDialogTitle;
    public static final int searchHint = R.string.searchHint;
    public static final int str_statement_content = R.string.str_statement_content;
    public static final int str_protocol_one = R.string.str_protocol_one;
    public static final int str_protocol_two = R.string.str_protocol_two;
}
