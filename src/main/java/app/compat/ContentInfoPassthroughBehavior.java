/*
 * Content-receive behavior that consumes nothing.
 */
package app.compat;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentViewBehavior;

/**
 * Returns the received content unchanged.
 */
public final class ContentInfoPassthroughBehavior implements OnReceiveContentViewBehavior {
  @Override
  public ContentInfoCompat onReceiveContent(ContentInfoCompat payload) {
    // Returning the payload instead of null means none of it counts as consumed here.
    return payload;
  }
}
