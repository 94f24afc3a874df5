/*
 * Opens the app tied to a tapped task item by passing the item's package name, with the fragment's
 * context, to the shared launch helper.
 */
package app.fragment.listeners;

import top.valdevo.sign_forgot.adapter.TaskAdapter;
import top.valdevo.sign_forgot.bean.TaskBean;
import top.valdevo.sign_forgot.system.fragment.APPFragment;
import top.valdevo.sign_forgot.utils.CommonUtil;

public final class AppItemClickListener implements TaskAdapter.onClickListener {
    /**
     * Supplies the context that each launch uses.
     */
    public final APPFragment fragment;

    public AppItemClickListener(APPFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(TaskBean taskBean) {
        CommonUtil.INSTANCE.openAppByPackageName(fragment.context, taskBean.getAppBean().getPackageName());
    }
}
