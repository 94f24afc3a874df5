/*
 * Static helper that clears the light-status-bar appearance, so status-bar icons are drawn light.
 */
package app.compat;

import android.view.WindowInsetsController;

public final class SystemBarsDarkHelper {

    public static void clearLightStatusBars(WindowInsetsController insetsController) {
        // The mask limits the change to that one bit; other appearance flags stay as they were.
        insetsController.setSystemBarsAppearance(
                0, // Clear this specific appearance
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }
}
