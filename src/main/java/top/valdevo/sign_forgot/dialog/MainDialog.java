package top.valdevo.sign_forgot.dialog;

/**
 * Base of the app's dialogs: holds the CustomDialog that a caller builds on first use.
 */
public class MainDialog {
    /**
     * Null until a caller builds it, as WebActionDeleteListener does for DeleteWebDialog.
     */
    public CustomDialog dialog;
}
