/*
 * Runs one of several actions chosen by kind, casting target to the type that action needs, so a
 * mismatched pair fails with ClassCastException. Kind 0 recreates an Activity that is not
 * finishing. On API 28 and up it calls recreate directly. Below that it first tries
 * ActivityRecreator's reflection path and falls back to a plain recreate. Kind 2 copies a p_2
 * target's popup state, and any other remaining kind moves from WelcomeActivity to
 * NewMainActivity.
 */
package app.activity

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Handler
import androidx.core.app.ActivityRecreator
import androidx.room.AutoCloser
import com.google.android.material.textfield.p_2
import top.valdevo.sign_forgot.system.NewMainActivity
import top.valdevo.sign_forgot.system.WelcomeActivity
import top.valdevo.sign_forgot.utils.CommonUtil

internal class ActivityRecreateRunnable(@JvmField val kind: Int, @JvmField val target: Any?) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                target as Activity
                // A finishing activity is left alone, so no recreate is started for it.
                if (!target.isFinishing) {
                    val sdkInt = Build.VERSION.SDK_INT
                    if (sdkInt >= Build.VERSION_CODES.P) { // API level 28 was Android 9.0
                        target.recreate()
                    } else {
                        // On API 26 and 27 the relaunch is requested through reflection
                        val needsRelaunchCall = sdkInt == Build.VERSION_CODES.O || sdkInt == Build.VERSION_CODES.O_MR1
                        val relaunchMethod = ActivityRecreator.requestRelaunchActivityMethod
                        var recreated = false
                        // The reflection path is tried only if the relaunch method resolved
                        // (needed on API 26 and 27 only) and at least one of the two stop methods
                        // resolved. Otherwise recreated stays false and the plain recreate at the
                        // end runs.
                        if ((!needsRelaunchCall || relaunchMethod != null) &&
                            (ActivityRecreator.performStopActivity3ParamsMethod != null || ActivityRecreator.performStopActivity2ParamsMethod != null)
                        ) {
                            try {
                                val token = ActivityRecreator.tokenField.get(target)
                                val mainThread = ActivityRecreator.mainThreadField.get(target)
                                // If either reflected field is null, nothing is registered and the
                                // plain recreate below runs.
                                if (token != null && mainThread != null) {
                                    val application: Application = target.application
                                    val callbacks = ActivityRecreator.LifecycleCheckCallbacks(target)
                                    application.registerActivityLifecycleCallbacks(callbacks)
                                    val handler: Handler = ActivityRecreator.mainHandler
                                    // This runnable is posted to the main handler before the
                                    // relaunch or recreate is requested.
                                    handler.post(TokenCallbacksRunnable(callbacks, token))
                                    try {
                                        if (needsRelaunchCall) {
                                            relaunchMethod.invoke(mainThread, token, null, null, 0, false, null, null, false, false)
                                        } else {
                                            target.recreate()
                                        }
                                    } finally {
                                        // Posting in finally queues this runnable even if the
                                        // relaunch call throws. That throw then reaches the outer
                                        // catch, recreated stays false, and the plain recreate
                                        // runs.
                                        handler.post(ApplicationCallbacksRunnable(application, callbacks))
                                    }
                                    recreated = true
                                }
                            } catch (e: Throwable) {
                                // falls back to a plain recreate below
                            }
                        }
                        if (!recreated) {
                            target.recreate()
                        }
                    }
                }
            }
            1 -> {
                target as AutoCloser
                throw NullPointerException()
            }
            2 -> {
                target as p_2
                // The popup state is read once, so t and m receive the same value.
                val isShowing: Boolean = target.h.isPopupShowing
                target.t(isShowing)
                target.m = isShowing
            }
            else -> {
                target as WelcomeActivity
                CommonUtil.INSTANCE.startActivity(target, NewMainActivity::class.java)
                target.finish()
            }
        }
    }

}
