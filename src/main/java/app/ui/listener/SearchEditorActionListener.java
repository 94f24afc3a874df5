/*
 * Filters the app list when the search field's action fires. The typed text goes through
 * AppsActivity.filterApps against the full apps list, and the result replaces the adapter's data.
 */
package app.ui.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import java.util.List;

import top.valdevo.sign_forgot.bean.AppBean;
import top.valdevo.sign_forgot.system.AppsActivity;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final AppsActivity activity;

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 判断是否是“ENTER”键
        // Search runs on the IME send or done action, or on a hardware Enter key-down; event is
        // null for IME actions.
        if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || ((event != null) && (KeyEvent.KEYCODE_ENTER == event.getKeyCode()) && (event.getAction() == KeyEvent.ACTION_DOWN))) {
            Editable editable = activity.binding.searchEdit.getText();
            String s = editable.toString();
            // Empty text leaves the shown list unchanged. Restoring the full list is done by the
            // field's clear icon instead.
            if (!TextUtils.isEmpty(s)) {
                List<AppBean> search = AppsActivity.filterApps(s, activity.apps);
                activity.adapter.setApps(search);
            }
        }
        // The action is never consumed, so the editor's default handling also runs.
        return false;
    }


    public SearchEditorActionListener(AppsActivity activity) {
        this.activity = activity;
    }
}
