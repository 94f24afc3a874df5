package app.fragment.listeners;

import io.reactivex.functions.Consumer;

import java.util.List;

import top.valdevo.sign_forgot.bean.RecommendBean;
import top.valdevo.sign_forgot.system.fragment.RecommendFragment;
import top.valdevo.sign_forgot.system.fragment.RecommendFragment.RecommendDataListener;
import top.valdevo.sign_forgot.utils.CommonUtil;

/**
 * Handles cached data used after a load-more request fails.
 */
public final class RecommendMoreCallback implements Consumer<List<RecommendBean>> {
    public final RecommendDataListener owner;

    public RecommendMoreCallback(RecommendDataListener recommendDataListener) {
        this.owner = recommendDataListener;
    }

    @Override
    public final void accept(List<RecommendBean> list) {
        String message;
        if (list != null && !list.isEmpty()) {
            RecommendFragment fragment = owner.fragment;
            // Appends to allBeans and adds only the items matching the current filter to
            // filteredBeans, then redraws. The saved page now counts as loaded, so the next load
            // asks for the page after it instead of adding this one again.
            fragment.currentPage++;
            fragment.allBeans.addAll(list);
            RecommendFragment.filterRecommendList(fragment, list);
            fragment.adapter.notifyDataSetChanged();
            message = "\u52a0\u8f7d\u66f4\u591a\u5931\u8d25\uff0c\u663e\u793a\u7f13\u5b58\u6570\u636e";
        } else {
            // An empty or null cache leaves both lists unchanged and only shows a toast.
            message = "\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5";
        }
        CommonUtil.INSTANCE.toast(message);
    }
}
