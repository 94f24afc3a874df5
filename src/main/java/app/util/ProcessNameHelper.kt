/*
 * Returns the current process name through Application.getProcessName, which the platform provides
 * from API 28.
 */
package app.util

import android.app.Application
import androidx.annotation.DoNotInline
import androidx.annotation.RequiresApi

@RequiresApi
object ProcessNameHelper {

    @DoNotInline
    fun getProcessName(): String {
        return Application.getProcessName()
    }
}
