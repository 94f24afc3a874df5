/*
 * Renders a 1x1 circular progress widget for today's web entries. Each refresh resets the stored
 * SignedIn flag when the day has changed. It then counts web entries whose date matches today and
 * applies the same views to every widget id. It is triggered by onUpdate or by the
 * ACTION_WIDGET_UPDATE_1X1_WEB broadcast.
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
import top.valdevo.sign_forgot.bean.WebBean;
import top.valdevo.sign_forgot.system.WelcomeActivity;
import top.valdevo.sign_forgot.utils.SPUtils;

/**
 * 1x1 WEB任务进度小部件
 */
public class MyWidgetProvider1x1Web extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        updateWidgets(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if ("top.valdevo.sign_forgot.ACTION_WIDGET_UPDATE_1X1_WEB".equals(intent.getAction())) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName componentName = new ComponentName(context, MyWidgetProvider1x1Web.class);
            // The broadcast carries no ids, so all instances of this provider are looked up.
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
            updateWidgets(context, appWidgetManager, appWidgetIds);
        }
    }

    public static void updateWidgets(Context context,
                                     AppWidgetManager appWidgetManager,
                                     int[] appWidgetIds) {
        // 1. 统一获取数据和计算
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // yyyy-MM-dd in the default time zone. A web entry counts as done only when its date
        // string matches this exactly.
        String currentDate = sdf.format(new Date());
        String lastUpdatedDate = (String) SPUtils.get("LastUpdatedDate", "");
        boolean signedIn = (boolean) SPUtils.get("SignedIn", false);

        // When the stored date is empty or from another day, SignedIn is reset and today's date
        // stored. This is the same reset the other providers perform on the shared keys.
        if (!currentDate.equals(lastUpdatedDate)) {
            SPUtils.put("SignedIn", false);
            SPUtils.put("LastUpdatedDate", currentDate);
        }

        List<WebBean> webBeans = SPUtils.db.getWebList(WebBean.class);
        // Every web entry counts toward the total. There is no enabled filter here, unlike the
        // app-task widget.
        int webTotal = webBeans.size();
        int webDone = 0;
        for (WebBean web : webBeans) {
            if (currentDate.equals(web.getDate())) {
                webDone++;
            }
        }
        // Truncating integer percent: 1 of 4 gives 25, and 1 of 3 gives 33. An empty list gives 0,
        // which avoids division by zero.
        int webPercent = webTotal > 0 ? (webDone * 100) / webTotal : 0;

        // 2. 更新视图
        for (int appWidgetId : appWidgetIds) {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout_1x1_web);
            
            // The progress bar max is 100 to match the percent scale.
            remoteViews.setProgressBar(R.id.circular_progress_web, 100, webPercent, false);
            // 只显示进度文本
            remoteViews.setTextViewText(R.id.tv_progress_value_web, webDone + "/" + webTotal);

            // The widget id as request code keeps one PendingIntent per widget, all opening
            // WelcomeActivity.
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    context,
                    appWidgetId,
                    new Intent(context, WelcomeActivity.class),
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
            );
            remoteViews.setOnClickPendingIntent(R.id.widget_layout_1x1_web, pendingIntent);
            
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }
    }
}
