/*
 * Handles a failed recommend load by showing a toast and logging the throwable under the
 * RecommendFragment tag; the list and view state stay as they are.
 */
package app.fragment.listeners;

import android.util.Log;

import io.reactivex.functions.Consumer;

import top.valdevo.sign_forgot.utils.CommonUtil;

public final class RecommendErrorCallback implements Consumer<Throwable> {
    @Override
    public final void accept(Throwable e) {
        CommonUtil.INSTANCE.toast("\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
        Log.e("RecommendFragment", "\u52a0\u8f7d\u7f13\u5b58\u6570\u636e\u5931\u8d25", e);
    }
}
