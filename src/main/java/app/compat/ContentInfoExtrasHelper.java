/*
 * Static helper that attaches a Bundle of extras to a platform ContentInfo builder.
 */
package app.compat;

import android.os.Bundle;
import android.view.ContentInfo;

public final class ContentInfoExtrasHelper {

    public static void setExtras(ContentInfo.Builder builder, Bundle bundle) {
        builder.setExtras(bundle);
    }
}
