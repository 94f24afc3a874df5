/*
 * Static helper that records surrounding sub-text on an EditorInfo, treating it as starting at
 * offset zero of the editor's text.
 */
package app.compat;

import android.view.inputmethod.EditorInfo;

public final class EditorInfoHelper {

    public static void setInitialSurroundingSubText(
            EditorInfo editorInfo, CharSequence subText) {
        editorInfo.setInitialSurroundingSubText(subText, 0);
    }
}
