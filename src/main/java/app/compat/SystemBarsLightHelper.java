/*
 * Static helper that turns on the light-status-bar appearance, so status-bar icons are drawn dark.
 */
package app.compat;

import android.view.WindowInsetsController;

public final class SystemBarsLightHelper {

    public static void setLightStatusBars(WindowInsetsController insetsController) {
        // Passing the flag as both value and mask sets only that bit and leaves the others
        // untouched.
        insetsController.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }
}
