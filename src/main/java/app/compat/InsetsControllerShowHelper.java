/*
 * Static helper that asks a WindowInsetsController to show the input-method (soft keyboard) inset.
 */
package app.compat;

import android.view.WindowInsets;
import android.view.WindowInsetsController;

public final class InsetsControllerShowHelper {

    public static void showIme(WindowInsetsController insetsController) {
        insetsController.show(WindowInsets.Type.ime());
    }
}
