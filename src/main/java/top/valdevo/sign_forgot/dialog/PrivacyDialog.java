/*
 * MainDialog subclass that only keeps the WelcomeActivity it belongs to, fixed at construction.
 */
package top.valdevo.sign_forgot.dialog;

import top.valdevo.sign_forgot.system.WelcomeActivity;

public class PrivacyDialog extends MainDialog {
    public final WelcomeActivity activity;

    public PrivacyDialog(WelcomeActivity activity) {
        this.activity = activity;
    }

}
