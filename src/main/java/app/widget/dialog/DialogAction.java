package app.widget.dialog;

/**
 * The ActionDialog button that was pressed.
 */
public enum DialogAction {
   NEGATIVE
}
