/*
 * Applies a cached recommend list to the fragment. A non-empty list replaces the fragment's data
 * and shows it. A null or empty list shows the empty state only when nothing is already listed.
 * Both of those cases end with a toast.
 */
package app.fragment.listeners;

import io.reactivex.functions.Consumer;

import java.util.List;

import top.valdevo.sign_forgot.bean.RecommendBean;
import top.valdevo.sign_forgot.system.fragment.RecommendFragment;
import top.valdevo.sign_forgot.system.fragment.RecommendFragment.RecommendDataListener;
import top.valdevo.sign_forgot.utils.CommonUtil;

public final class RecommendLoadCallback implements Consumer<List<RecommendBean>> {
    public final RecommendDataListener owner;

    public RecommendLoadCallback(RecommendDataListener recommendDataListener) {
        this.owner = recommendDataListener;
    }

    @Override
    public final void accept(List<RecommendBean> list) {
        RecommendFragment fragment = owner.fragment;
        if (fragment.binding == null) return; // the view is gone
        String message;
        // A non-empty cache replaces both lists, rebuilding filteredBeans from allBeans through
        // refreshFilteredList.
        if (list != null && !list.isEmpty()) {
            // Both lists are emptied before the refill, so no earlier entries remain alongside the
            // cached ones.
            fragment.filteredBeans.clear();
            fragment.allBeans.clear();
            fragment.allBeans.addAll(list);
            fragment.refreshFilteredList();
            fragment.showList();
            message = "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u663e\u793a\u7f13\u5b58\u6570\u636e";
        } else {
            // When nothing is cached but items are already listed, it returns early with no empty
            // state and no toast, and the current list stays on screen.
            if (!fragment.filteredBeans.isEmpty()) {
                return;
            }
            fragment.showEmpty();
            message = "\u6570\u636e\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5";
        }
        CommonUtil.INSTANCE.toast(message);
    }
}
