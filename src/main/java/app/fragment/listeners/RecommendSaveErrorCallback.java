/*
 * Logs a failed save of recommend data with its stack trace; nothing is shown to the user.
 */
package app.fragment.listeners;

import android.util.Log;

import io.reactivex.functions.Consumer;

public final class RecommendSaveErrorCallback implements Consumer<Throwable> {
    @Override
    public final void accept(Throwable e) {
        Log.e("RecommendFragment", "\u4fdd\u5b58\u63a8\u8350\u6570\u636e\u5931\u8d25", e);
    }
}
