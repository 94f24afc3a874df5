/*
 * Preference row that shows a time read from the private "TimePreference" shared preferences,
 * stored under this preference's key with "_hour" and "_minute" suffixes, and hands clicks to an
 * ActionClickListener. Each bind reads storage again, so a newly saved time appears the next time
 * the row is bound.
 */
package top.valdevo.sign_forgot.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import app.listener.ActionClickListener;

import top.valdevo.sign_forgot.R;

public class TimePreference extends Preference {

    public String prefKey;
    /**
     * Last HH:mm text read; keeps its earlier value when storage has no complete time.
     */
    public String formattedTime;

    public TimePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must contain time_text_view, otherwise binding stops before setting text or
        // click handling.
        setLayoutResource(R.layout.preference_time_widget);
    }


    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        /*初始化存储key*/
        prefKey = getKey();
        /*初始化控件*/
        TextView timeTextView = (TextView) holder.findViewById(R.id.time_text_view);
        if (timeTextView == null) {
            return;
        }
        /*获取数据*/
        SharedPreferences settings = getContext().getSharedPreferences("TimePreference", Context.MODE_PRIVATE);
        // -1 marks an unset value; hour and minute must both be present to show a time.
        int hour = settings.getInt(prefKey + "_hour", -1);
        int minute = settings.getInt(prefKey + "_minute", -1);
        // Example: hour 7 and minute 5 give "07:05"; if either part is missing, the "选择时间"
        // placeholder is shown.
        String timeText = (hour == -1 || minute == -1) ?
                "选择时间" : String.format("%02d:%02d", hour, minute);
        if (hour != -1 && minute != -1) {
            formattedTime = timeText;
        }
        timeTextView.setText(timeText);
        /*设置点击监听事情*/
        holder.itemView.setOnClickListener(new ActionClickListener(1, this, timeTextView));
    }

}
