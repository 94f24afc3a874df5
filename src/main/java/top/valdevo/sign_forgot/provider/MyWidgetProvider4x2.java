/*
 * Shows today's task progress as a message, a bar and a status line. updateWidgets first does the
 * daily reset on the calling thread. It then loads tasks with TaskListLoader on an IO thread and
 * delivers the result on the main thread to WidgetUpdateSuccessHandler, or to
 * WidgetErrorFallback4x2Handler on failure. updateViews takes already computed counts and only
 * renders. In-flight loads live in the static disposables, so onDisabled can cancel them.
 */
package top.valdevo.sign_forgot.provider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import widget.WidgetErrorFallback4x2Handler;
import widget.WidgetUpdateSuccessHandler;

import top.valdevo.sign_forgot.R;
import top.valdevo.sign_forgot.system.WelcomeActivity;
import top.valdevo.sign_forgot.utils.SPUtils;
import top.valdevo.sign_forgot.utils.TaskListLoader;

/**
 * 4x2 任务进度小部件
 */
public class MyWidgetProvider4x2 extends AppWidgetProvider {

    /**
     * Shared by every call and instance. Each running load is added after subscribing and removed
     * in doFinally when it ends or is cancelled.
     */
    public static final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        updateWidgets(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if ("top.valdevo.sign_forgot.ACTION_WIDGET_UPDATE_4X2".equals(intent.getAction())) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName componentName = new ComponentName(context, MyWidgetProvider4x2.class);
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
            updateWidgets(context, appWidgetManager, appWidgetIds);
        }
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        // clear() cancels pending loads but keeps the composite reusable, so updates still work if
        // a widget is added again later.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.clear();
        }
    }

    public static void updateWidgets(final Context context,
                                     final AppWidgetManager appWidgetManager,
                                     final int[] appWidgetIds) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String currentDate = sdf.format(new Date());
        String lastUpdatedDate = (String) SPUtils.get("LastUpdatedDate", "");
        // The stored flag is passed on unchanged unless a new day forces it to false below.
        boolean signedIn = (boolean) SPUtils.get("SignedIn", false);
        boolean isFirst = false;
        
        // On the first refresh of a new day isFirst becomes true and signedIn false, so the
        // welcome message shows. The stored keys are reset so later refreshes that day see isFirst
        // false.
        if (!currentDate.equals(lastUpdatedDate)) {
            isFirst = true;
            signedIn = false;
            SPUtils.put("SignedIn", false);
            SPUtils.put("LastUpdatedDate", currentDate);
        }
        
        // A one-element array lets the doFinally lambda, built before subscribe returns, reach the
        // subscription assigned afterwards. While it is still null, doFinally removes nothing.
        final Disposable[] load = new Disposable[1];
        // Both handlers get the date, ids and flags captured here. Their callbacks run on the main
        // thread after the load finishes on an IO thread.
        Disposable disposable = Single.fromCallable(new TaskListLoader())
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> { if (load[0] != null) disposables.delete(load[0]); })
                .subscribe(
                        new WidgetUpdateSuccessHandler(currentDate, context, appWidgetManager, appWidgetIds, isFirst, signedIn),
                        new WidgetErrorFallback4x2Handler(context, appWidgetManager, appWidgetIds, isFirst, signedIn)
                );
        // Kept so onDisabled can cancel it, until the load finishes and doFinally drops it.
        if (!disposable.isDisposed()) {
            // The subscription is tracked only while still running. One already finished needs no
            // cancelling.
            disposables.add(load[0] = disposable);
        }
    }

    public static void updateViews(Context context, AppWidgetManager appWidgetManager, int[] widgetIds,
                                   boolean isFirst, boolean signedIn, int taskDone, int taskTotal, int taskPercent) {
        for (int appWidgetId : widgetIds) {
            // 初始化RemoteViews
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout_4x2);
            // Message priority is welcome, then 100% done, then signed-in. Otherwise no text is
            // set and the layout default stays.
            if (isFirst) {
                remoteViews.setTextViewText(R.id.widget_text, context.getString(R.string.str_welcome_sign));
            } else if (taskPercent == 100) {
                remoteViews.setTextViewText(R.id.widget_text, context.getString(R.string.str_all_completed));
            } else if (signedIn) {
                remoteViews.setTextViewText(R.id.widget_text, context.getString(R.string.str_done_sign));
            }
            
            // 更新进度条
            remoteViews.setProgressBar(R.id.progress_bar, 100, taskPercent, false);
            
            // 更新进度文本
            String status = taskPercent == 0 ? context.getString(R.string.str_status_not_signed) : 
                           taskPercent < 100 ? context.getString(R.string.str_status_in_progress) : 
                           context.getString(R.string.str_status_completed);
            
            // The status word depends on the percent: 0 is not signed, 1 to 99 is in progress, and
            // 100 is completed. For example, taskDone 3 and taskTotal 4 at 75 give "3/4 " followed
            // by the in-progress string.
            String progressText = taskDone + "/" + taskTotal + " " + status;
            remoteViews.setTextViewText(R.id.tv_progress_text, progressText);
            
            // The widget id as request code gives each widget its own PendingIntent opening
            // WelcomeActivity.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(
                    context, appWidgetId, new Intent(context, WelcomeActivity.class),
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
            );
            
            // 整个布局可点击
            remoteViews.setOnClickPendingIntent(R.id.widget_layout_4x2, resultPendingIntent);
            
            // 按钮也可点击
            remoteViews.setOnClickPendingIntent(R.id.widget_button, resultPendingIntent);
            
            // A full RemoteViews replaces the widget's previous views.
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }
    }
}
