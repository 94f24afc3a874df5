package tasks;

import com.hjq.toast.Toaster;

import top.valdevo.sign_forgot.system.NewSettingPreferenceFragment;
import top.valdevo.sign_forgot.utils.CommonUtil;

/**
 * Kind 3: the 5 s timeout of the manual update check. Kind 4: shows a toast on the main thread.
 */
public final class UpdateCheckTimeoutTask implements Runnable {
    /**
     * Kind 3 needs a NewSettingPreferenceFragment as target; any other kind needs a String. A
     * mismatch throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public UpdateCheckTimeoutTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 3) {
            NewSettingPreferenceFragment fragment = (NewSettingPreferenceFragment) target;
            // Only when no answer came in time; a late answer is then ignored by UpdateCheckListener.
            if (!fragment.updateCheckDone) {
                // The flag is set before the toast, so the check counts as finished.
                fragment.updateCheckDone = true;
                CommonUtil.INSTANCE.toast("检查更新超时，请稍后再试");
            }
        } else {
            Toaster.show((String) target);
        }
    }
}
