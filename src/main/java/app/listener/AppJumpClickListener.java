/*
 * Click listener for a recommendation item: on a tap it takes the item's jump URL as a package
 * name and asks CommonUtil to open that app, using the activity that hosts the adapter's fragment.
 */
package app.listener;

import android.view.View;

import top.valdevo.sign_forgot.adapter.RecommendListAdapter;
import top.valdevo.sign_forgot.bean.RecommendBean;
import top.valdevo.sign_forgot.utils.CommonUtil;

/** 应用链接点击监听器（按包名打开应用） */
public final class AppJumpClickListener implements View.OnClickListener {
    public final RecommendListAdapter adapter;
    public final RecommendBean bean;

    public AppJumpClickListener(RecommendListAdapter adapter, RecommendBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // The activity is fetched at tap time, so a fragment that is no longer attached hands over
        // whatever getActivity returns then.
        CommonUtil.INSTANCE.openAppByPackageName(adapter.fragment.getActivity(), bean.getJumpUrl());
    }
}
