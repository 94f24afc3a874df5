/*
 * Handles a failed cache read for the recommend list. If the fragment's view still exists, it
 * switches to the empty state, shows a toast and logs the throwable with its stack trace under the
 * RecommendFragment tag.
 */
package app.fragment.listeners;

import android.util.Log;

import io.reactivex.functions.Consumer;

import top.valdevo.sign_forgot.system.fragment.RecommendFragment.RecommendDataListener;
import top.valdevo.sign_forgot.utils.CommonUtil;

public final class RecommendCacheErrorCallback implements Consumer<Throwable> {
    public final RecommendDataListener owner;

    public RecommendCacheErrorCallback(RecommendDataListener recommendDataListener) {
        this.owner = recommendDataListener;
    }

    @Override
    public final void accept(Throwable e) {
        if (owner.fragment.binding == null) return; // the view is gone
        owner.fragment.showEmpty();
        CommonUtil.INSTANCE.toast("\u6570\u636e\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5");
        Log.e("RecommendFragment", "\u52a0\u8f7d\u7f13\u5b58\u6570\u636e\u5931\u8d25", e);
    }
}
