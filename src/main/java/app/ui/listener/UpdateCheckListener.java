/*
 * Receives an update-check result for the settings screen. Whichever callback comes first sets
 * updateCheckDone, and any later callback returns at once. On success the AppConfig is stored in
 * DataDeal and compared with the installed version. Failure shows the same up-to-date toast as a
 * success with no newer version.
 */
package app.ui.listener;

import android.util.Log;

import actions.ActionRunnable;
import top.valdevo.sign_forgot.base.DataDeal;
import top.valdevo.sign_forgot.bean.AppConfig;
import top.valdevo.sign_forgot.http.HttpListener;
import top.valdevo.sign_forgot.system.NewSettingPreferenceFragment;
import top.valdevo.sign_forgot.utils.CommonUtil;

public final class UpdateCheckListener implements HttpListener {
    public final NewSettingPreferenceFragment fragment;

    @Override
    public void success(Object o) {
        AppConfig appConfig = (AppConfig) o;
        if (fragment.updateCheckDone){
            return;
        }else {
            fragment.updateCheckDone = true;
        }
        Log.e("TAG", appConfig.toString());
        int versionInt = CommonUtil.getVersion();
        DataDeal.getInstance(fragment.getActivity()).appConfig = appConfig;
        // The version codes are compared as integers. With installed version 5, a fetched code of
        // 6 posts ActionRunnable 1 to the UI thread, while 5 shows the up-to-date toast.
        if (Integer.parseInt(appConfig.getVersionCode()) > versionInt) {
            // 有新版本
            fragment.requireActivity().runOnUiThread(new ActionRunnable(1, this, appConfig));
        } else {
            CommonUtil.INSTANCE.toast("已经是最新版本啦");
        }
    }

    @Override
    public void failed() {
        if (fragment.updateCheckDone){
            return;
        }else {
            fragment.updateCheckDone = true;
            CommonUtil.INSTANCE.toast("已经是最新版本啦");
        }
    }

    public UpdateCheckListener(NewSettingPreferenceFragment fragment) {
        this.fragment = fragment;
    }
}
