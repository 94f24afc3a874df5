/*
 * Renders a 1x1 circular progress widget showing how many enabled app tasks were done today. Each
 * refresh starts from SPUtils storage. It first resets the stored SignedIn flag when the day has
 * changed, then counts tasks and pushes the same views to every widget id. Refreshes come either
 * from the system's onUpdate or from the ACTION_WIDGET_UPDATE_1X1_APP broadcast.
 */
package top.valdevo.sign_forgot.provider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import top.valdevo.sign_forgot.R;
import top.valdevo.sign_forgot.bean.TaskBean;
import top.valdevo.sign_forgot.system.WelcomeActivity;
import top.valdevo.sign_forgot.utils.SPUtils;

/**
 * 1x1 应用任务进度小部件
 */
public class MyWidgetProvider1x1App extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        updateWidgets(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if ("top.valdevo.sign_forgot.ACTION_WIDGET_UPDATE_1X1_APP".equals(intent.getAction())) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName componentName = new ComponentName(context, MyWidgetProvider1x1App.class);
            // The broadcast carries no ids, so every placed instance of this provider is
            // refreshed.
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
            updateWidgets(context, appWidgetManager, appWidgetIds);
        }
    }

    public static void updateWidgets(Context context,
                                     AppWidgetManager appWidgetManager,
                                     int[] appWidgetIds) {
        // 1. 统一获取数据和计算
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Dates are compared as yyyy-MM-dd strings in the device's default time zone. A task
        // counts as done today only when its stored date string equals this exactly.
        String currentDate = sdf.format(new Date());
        String lastUpdatedDate = (String) SPUtils.get("LastUpdatedDate", "");
        boolean signedIn = (boolean) SPUtils.get("SignedIn", false);
        
        // An empty or older stored date marks the first refresh of a new day. That resets SignedIn
        // to false and stamps today, so this runs at most once per day.
        if (!currentDate.equals(lastUpdatedDate)) {
            SPUtils.put("SignedIn", false);
            SPUtils.put("LastUpdatedDate", currentDate);
        }

        int taskTotal = 0;
        int taskDone = 0;
        List<TaskBean> taskBeans = SPUtils.db.getDataList(TaskBean.class);
        for (TaskBean task : taskBeans) {
            // Only tasks that have an app bean and are enabled count, both toward the total and
            // toward done. Every other task is ignored.
            if (task.getAppBean() != null && task.isEnabled()) {
                if (currentDate.equals(task.getDate())) {
                    taskDone++;
                }
                taskTotal++;
            }
        }
        // Integer division truncates, so 2 of 3 gives 200/3 = 66. A total of zero yields 0 instead
        // of dividing by zero.
        int taskPercent = taskTotal > 0 ? (taskDone * 100) / taskTotal : 0;

        // 2. 更新视图
        for (int appWidgetId : appWidgetIds) {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout_1x1_app);
            
            // The max is 100, so the percent is used directly. false selects a determinate bar.
            remoteViews.setProgressBar(R.id.circular_progress_app, 100, taskPercent, false);
            // 只显示进度文本
            remoteViews.setTextViewText(R.id.tv_progress_value_app, taskDone + "/" + taskTotal);

            // The request code is the widget id, giving each widget its own PendingIntent that
            // opens WelcomeActivity.
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    context,
                    appWidgetId,
                    new Intent(context, WelcomeActivity.class),
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
            );
            remoteViews.setOnClickPendingIntent(R.id.widget_layout_1x1_app, pendingIntent);
            
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }
    }
}
