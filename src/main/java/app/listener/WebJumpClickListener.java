/*
 * Click listener for a recommendation item that sends the item's jump URL to CommonUtil's
 * recommendation URL handler, using the activity of the adapter's fragment.
 */
package app.listener;

import android.view.View;

import top.valdevo.sign_forgot.adapter.RecommendListAdapter;
import top.valdevo.sign_forgot.bean.RecommendBean;
import top.valdevo.sign_forgot.utils.CommonUtil;

/** 链接点击监听器 */
public final class WebJumpClickListener implements View.OnClickListener {
    public final RecommendListAdapter adapter;
    public final RecommendBean bean;

    public WebJumpClickListener(RecommendListAdapter adapter, RecommendBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // Both the activity and the URL are read at tap time, so later changes to the bean's jump
        // URL take effect.
        CommonUtil.INSTANCE.handleRecommendItemUrl(adapter.fragment.getActivity(), bean.getJumpUrl());
    }
}
