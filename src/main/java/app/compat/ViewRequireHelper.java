/*
 * Static helper that finds a view by id, throwing when none matches.
 */
package app.compat;

import android.view.View;

public final class ViewRequireHelper {

    public static View requireViewById(int id, View view) {
        return view.requireViewById(id);
    }
}
