/*
 * Runs one of two callbacks chosen by kind: kind 0 tags or untags the views of a ViewTransition,
 * and any other kind hands a WindowLayoutInfo to a wrapped callback.
 */
package app.transition

import android.view.View
import androidx.constraintlayout.motion.widget.ViewTransition
import androidx.window.layout.SidecarWindowBackend
import androidx.window.layout.WindowLayoutInfo

class TransitionCallbackRunnable(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val payload: Any?) :
    Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                target as ViewTransition
                payload as Array<out View>
                if (target.mSetsTag != -1) {
                    for (view in payload) {
                        // System.nanoTime is read once per view, so views in the same call can get
                        // slightly different tag values.
                        view.setTag(target.mSetsTag, System.nanoTime())
                    }
                }
                // Clearing runs after setting, so when both ids are equal the tag ends up null.
                if (target.mClearsTag != -1) {
                    for (view in payload) {
                        view.setTag(target.mClearsTag, null)
                    }
                }
            }
            else -> {
                target as SidecarWindowBackend.WindowLayoutChangeCallbackWrapper
                payload as WindowLayoutInfo
                target.callback.accept(payload)
            }
        }
    }

}
