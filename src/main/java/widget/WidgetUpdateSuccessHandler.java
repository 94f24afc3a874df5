package widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import io.reactivex.functions.Consumer;

import java.util.List;

import top.valdevo.sign_forgot.bean.TaskBean;
import top.valdevo.sign_forgot.provider.MyWidgetProvider4x2;

/**
 * Counts today's signed app tasks from the loaded list and draws the 4x2 widgets.
 */
public final class WidgetUpdateSuccessHandler implements Consumer<Object> {

    public final String currentDate;
    public final Context context;
    public final AppWidgetManager appWidgetManager;
    public final int[] appWidgetIds;
    public final boolean isFirst;
    public final boolean signedIn;

    public WidgetUpdateSuccessHandler(String currentDate, Context context, AppWidgetManager appWidgetManager,
                                      int[] appWidgetIds, boolean isFirst, boolean signedIn) {
        this.currentDate = currentDate;
        this.context = context;
        this.appWidgetManager = appWidgetManager;
        this.appWidgetIds = appWidgetIds;
        this.isFirst = isFirst;
        this.signedIn = signedIn;
    }

    @Override
    public void accept(Object result) {
        int taskTotal = 0;
        int taskDone = 0;
        for (TaskBean task : (List<TaskBean>) result) {
            if (task.getAppBean() != null && task.isEnabled()) {
                if (currentDate.equals(task.getDate())) {
                    taskDone++;
                }
                taskTotal++;
            }
        }
        int taskPercent = taskTotal > 0 ? (taskDone * 100) / taskTotal : 0;
        MyWidgetProvider4x2.updateViews(context, appWidgetManager, appWidgetIds, isFirst, signedIn, taskDone, taskTotal, taskPercent);
    }
}
