/*
 * Runs when the user confirms a time in a TimePreference's picker. It saves the time, updates the
 * shown text, then schedules the reminder, in that order.
 */
package app.preference;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TextView;
import android.widget.TimePicker;

import top.valdevo.sign_forgot.utils.NotificationReliabilityManager;
import top.valdevo.sign_forgot.view.TimePreference;

/**
 * Stores the picked time under the keys TimePreference reads and schedules the reminder for it.
 */
public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final TimePreference preference;
    public final TextView textView;

    public TimeSetListener(TimePreference preference, TextView textView) {
        this.preference = preference;
        this.textView = textView;
    }

    /**
     * The values are written with apply(), which updates memory at once and writes to disk in the
     * background, so scheduling does not wait for the write.
     */
    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        /*保存时间*/
        preference.getContext().getSharedPreferences("TimePreference", Context.MODE_PRIVATE).edit()
                .putInt(preference.prefKey + "_hour", hourOfDay)
                .putInt(preference.prefKey + "_minute", minute)
                .apply();
        // hourOfDay is 0–23 and %02d pads to two digits: 9 and 5 give "09:05", and 21 and 30 give
        // "21:30".
        preference.formattedTime = String.format("%02d:%02d", hourOfDay, minute);
        textView.setText(preference.formattedTime);
        /*设置提醒*/
        NotificationReliabilityManager.INSTANCE.scheduleReminder(preference.getContext(), preference.prefKey, hourOfDay, minute, false);
    }
}
