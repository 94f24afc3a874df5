/*
 * Builds the settings list from pref_settings and handles taps by preference key. Taps open the
 * privacy, about, tutorial and notification screens, share a download link, or start a manual
 * update check. The privacy entry is shown only when the loaded config has its store-check flag
 * set. An update check posts a timeout task and starts the config request, and onDestroy clears
 * whatever is still queued on updateHandler.
 */
package top.valdevo.sign_forgot.system;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.kepler.jd.sdk.bean.KeplerAttachParameter;

import app.ui.listener.UpdateCheckListener;

import tasks.UpdateCheckTimeoutTask;

import top.valdevo.sign_forgot.R;
import top.valdevo.sign_forgot.base.DataDeal;
import top.valdevo.sign_forgot.bean.AppConfig;
import top.valdevo.sign_forgot.http.HttpUtils;
import top.valdevo.sign_forgot.utils.CommonUtil;

/**
 * Settings screen built from pref_settings; preference taps are handled by key in onPreferenceTreeClick().
 */
public class NewSettingPreferenceFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener
        , Preference.OnPreferenceChangeListener {

    public static final int defaultCode = 0;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.pref_settings, rootKey);

        // A missing config leaves privacy hidden, the same as a false flag.
        Preference privacy = findPreference("privacy");
        if (DataDeal.getInstance(getActivity()).appConfig != null && DataDeal.getInstance(getActivity()).appConfig.isAppStoreCheck()) {
            privacy.setVisible(true);
        } else {
            privacy.setVisible(false);
        }
    }

    @Override
    public boolean onPreferenceTreeClick(@NonNull Preference preference) {
        switch (preference.getKey()) {
            case "privacy":
                CommonUtil.INSTANCE.startActivity(getActivity(), PrivacyActivity.class);
                break;
            case "about":
                CommonUtil.INSTANCE.startActivity(getActivity(), AboutActivity.class);
                break;
            case "sp_teach":
                CommonUtil.INSTANCE.startActivity(getActivity(), TeachActivity.class);
                break;
            case "red_package":
                CommonUtil.INSTANCE.toast("拉倒吧，留着给自己买鸡腿去~~");
                break;
            case "share": {
                AppConfig appConfig = DataDeal.getInstance(getActivity()).appConfig;
                // Uses the fixed link when the config is missing or its download URL is empty. The
                // link is appended to the share_note text.
                CommonUtil.INSTANCE.share(getActivity(), getString(R.string.share_note) + (appConfig == null || TextUtils.isEmpty(appConfig.getDownloadUrl()) ? "https://img.download.example/app/2024/11/ee8a30d28000864163bfd9096f4ae7d7.apk" : appConfig.getDownloadUrl()));
                break;
            }
            case "update":
                // 手动检测更新
                CommonUtil.INSTANCE.toast("检查更新中...");
                // Cleared before every manual check. The timeout task and UpdateCheckListener are
                // both given this fragment.
                updateCheckDone = false;
                // 设置超时任务
                updateHandler.postDelayed(new UpdateCheckTimeoutTask(3,this), 5000); // 5秒超时
                HttpUtils.getInstance().getAppConfig(new UpdateCheckListener(this));
                break;
            case "notification_reliability":
                CommonUtil.INSTANCE.startActivity(getActivity(), NotificationReliabilityActivity.class);
                break;
            default:
                break;
        }
        // Every key path reaches this line, so handled keys still get the base class processing.
        return super.onPreferenceTreeClick(preference);
    }

    /**
     * Bound to the main looper, so posted tasks run on the UI thread.
     */
    public final Handler updateHandler = new Handler(Looper.getMainLooper());

    private KeplerAttachParameter keplerAttachParameter = new KeplerAttachParameter();
    public boolean updateCheckDone = false;

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
    }

    @Override
    public boolean onPreferenceChange(@NonNull Preference preference, Object newValue) {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        
        // 清理Handler消息，防止内存泄漏
        if (updateHandler != null) {
            updateHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed and removed in onPause, so a paused fragment receives no
        // change callbacks.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }
}
