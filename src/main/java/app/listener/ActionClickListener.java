/*
 * Handles clicks for two unrelated actions, chosen by the kind code fixed at construction. Kind 0
 * treats target as a TaskDetailsAdapter and payload as the text to copy to the clipboard, and
 * reports the outcome in a toast. Every other kind treats target as a TimePreference and payload
 * as a TextView, and opens a time picker whose result goes to a TimeSetListener built from both.
 */
package app.listener;

import android.app.TimePickerDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.preference.TimeSetListener;

import java.util.Calendar;

import top.valdevo.sign_forgot.adapter.TaskDetailsAdapter;
import top.valdevo.sign_forgot.utils.CommonUtil;
import top.valdevo.sign_forgot.view.TimePreference;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * 0 selects the clipboard copy; any other value, negatives included, selects the time picker.
     */
    public final int kind;
    /**
     * Cast in onClick to the type its kind expects, so a mismatched target or payload fails there
     * with ClassCastException.
     */
    public final Object target;
    public final Object payload;

    public ActionClickListener(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // Copy the detail text to the clipboard
                TaskDetailsAdapter adapter = (TaskDetailsAdapter) target;
                String text = (String) payload;
                Fragment fragment = adapter.fragment;
                // With no fragment, no activity or a finishing activity, the click does nothing,
                // not even a toast.
                if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                    // Any exception from the clipboard work is caught and shown in a toast with
                    // its message, so it does not escape the click.
                    try {
                        ClipboardManager clipboard = (ClipboardManager) fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData data = ClipData.newPlainText("AndroidExpertInfo", text);
                        String message;
                        if (clipboard != null) {
                            clipboard.setPrimaryClip(data);
                            message = "\u8be6\u60c5\u63cf\u8ff0 \u5df2\u590d\u5236\u5230\u526a\u5207\u677f";
                        } else {
                            message = "\u65e0\u6cd5\u8bbf\u95ee\u526a\u5207\u677f\u670d\u52a1";
                        }
                        CommonUtil.INSTANCE.toast(message);
                    } catch (Exception e) {
                        CommonUtil.INSTANCE.toast("\u590d\u5236\u5931\u8d25: " + e.getMessage());
                    }
                }
                break;
            }
            default: {
                // Open a time picker preset to the current time
                TimePreference preference = (TimePreference) target;
                TextView textView = (TextView) payload;
                Calendar calendar = Calendar.getInstance();
                // The picker opens at the current 24-hour time.
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                // The final true asks for a 24-hour picker.
                new TimePickerDialog(preference.getContext(), new TimeSetListener(preference, textView), hour, minute, true).show();
            }
        }
    }
}
