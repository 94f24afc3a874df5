/*
 * Two unrelated static helpers: one reads the top-right rounded corner from window insets, the
 * other sets flags on a ContentInfo builder.
 */
package app.compat;

import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;

public final class WindowInsetsHelper {

    public static RoundedCorner getTopRightCorner(WindowInsets windowInsetsObject) {
        return windowInsetsObject.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT);
    }

    public static void setFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }
}
