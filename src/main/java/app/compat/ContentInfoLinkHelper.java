/*
 * Static helper that sets the link Uri on a platform ContentInfo builder.
 */
package app.compat;

import android.net.Uri;
import android.view.ContentInfo;

public final class ContentInfoLinkHelper {

    public static void setLinkUri(ContentInfo.Builder builder, Uri linkUri) {
        builder.setLinkUri(linkUri);
    }
}
