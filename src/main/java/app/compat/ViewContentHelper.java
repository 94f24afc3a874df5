/*
 * Static helpers: one registers accepted MIME types on a view with no receive-content listener,
 * the other reads the top-left rounded corner from window insets.
 */
package app.compat;

import android.view.RoundedCorner;
import android.view.View;
import android.view.WindowInsets;

public final class ViewContentHelper {

    public static void setReceiveContentMimeTypes(View view, String[] mimeTypes) {
        view.setOnReceiveContentListener(mimeTypes, null);
    }

    public static RoundedCorner getTopLeftCorner(WindowInsets windowInsetsObject) {
        // Null when the display has no rounded corner at that position.
        return windowInsetsObject.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
    }
}
