/*
 * Shows task progress and web progress side by side. updateWidgets resets the daily flags, then
 * runs TaskListLoader and WebListLoader on IO threads. It zips their results through
 * WidgetDataCombiner into a WidgetProgressState, which updateViews renders on the main thread. If
 * either load fails, WidgetErrorFallback4x3Handler handles it instead. Running subscriptions are
 * kept in the static disposables so onDisabled can cancel them. MyWidgetProvider's broadcast
 * reaches this provider through ACTION_WIDGET_UPDATE_4X3.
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

import widget.WidgetDataCombiner;
import widget.WidgetErrorFallback4x3Handler;

import top.valdevo.sign_forgot.R;
import top.valdevo.sign_forgot.system.WelcomeActivity;
import top.valdevo.sign_forgot.utils.SPUtils;
import top.valdevo.sign_forgot.utils.TaskListLoader;
import top.valdevo.sign_forgot.utils.WebListLoader;

/**
 * 4x3 任务“和”网页进度小部件
 */
public class MyWidgetProvider4x3 extends AppWidgetProvider {

    /**
     * Shared by all calls. Each running zip subscription is added after subscribe and removed by
     * doFinally when it completes, fails or is cancelled.
     */
    public static final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        updateWidgets(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if ("top.valdevo.sign_forgot.ACTION_WIDGET_UPDATE_4X3".equals(intent.getAction())) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName componentName = new ComponentName(context, MyWidgetProvider4x3.class);
            // The broadcast carries no widget ids, so every instance of this provider is
            // refreshed.
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
            updateWidgets(context, appWidgetManager, appWidgetIds);
        }
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        // clear() cancels running loads without disposing the composite, so it can track updates
        // again later.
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
        boolean signedIn = (boolean) SPUtils.get("SignedIn", false);
        boolean isFirst = false;
        
        // On the first refresh of a new day isFirst is true and signedIn is forced false. The
        // stored keys are reset so later refreshes that day see isFirst false.
        if (!currentDate.equals(lastUpdatedDate)) {
            isFirst = true;
            signedIn = false;
            SPUtils.put("SignedIn", false);
            SPUtils.put("LastUpdatedDate", currentDate);
        }
        
        // A one-element array lets doFinally reach the subscription that is only assigned after
        // subscribe returns. If it is still null, nothing is removed.
        final Disposable[] load = new Disposable[1];
        // Each loader has its own subscribeOn, so both load on IO threads at the same time. zip
        // emits only after both succeed, and a failure in either one routes to the error handler.
        Disposable disposable = Single.zip(
                Single.fromCallable(new TaskListLoader()).subscribeOn(Schedulers.io()),
                Single.fromCallable(new WebListLoader()).subscribeOn(Schedulers.io()),
                new WidgetDataCombiner(currentDate, isFirst, signedIn)
        )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doFinally(() -> { if (load[0] != null) disposables.delete(load[0]); })
        .subscribe(
                state -> {
                    // 直接使用计算结果更新视图
                    updateViews(context, appWidgetManager, appWidgetIds, state);
                },
                new WidgetErrorFallback4x3Handler(context, appWidgetManager, appWidgetIds, isFirst, signedIn)
        );
        // Kept so onDisabled can cancel it, until the load finishes and doFinally drops it.
        if (!disposable.isDisposed()) {
            // Only a subscription that is still running is tracked for cancellation.
            disposables.add(load[0] = disposable);
        }
    }

    public static void updateViews(Context context, AppWidgetManager appWidgetManager, int[] widgetIds, WidgetProgressState state) {
        for (int appWidgetId : widgetIds) {
            // 初始化RemoteViews
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout_4x3);
            // Welcome wins over everything else. Otherwise all-completed needs both sections at
            // 100% with at least one item each.
            if (state.firstRun) {
                remoteViews.setTextViewText(R.id.widget_text, context.getString(R.string.str_welcome_sign));
            } else if (state.taskPercent == 100 && state.webPercent == 100 && state.taskTotal > 0 && state.webTotal > 0) {
                 remoteViews.setTextViewText(R.id.widget_text, context.getString(R.string.str_all_completed));
            } else if (state.signedIn) {
                remoteViews.setTextViewText(R.id.widget_text, context.getString(R.string.str_done_sign));
            }
            
            // 更新任务进度条
            remoteViews.setProgressBar(R.id.progress_bar, 100, state.taskPercent, false);
            // The status word depends on the percent: 0 is not signed, 1 to 99 is in progress, and
            // 100 is completed.
            String taskStatus = state.taskPercent == 0 ? context.getString(R.string.str_status_not_signed) : 
                           state.taskPercent < 100 ? context.getString(R.string.str_status_in_progress) : 
                           context.getString(R.string.str_status_completed);
            // For example, taskDone 2 and taskTotal 5 at 40 give "2/5 " followed by the
            // in-progress string.
            String taskProgressText = state.taskDone + "/" + state.taskTotal + " " + taskStatus;
            remoteViews.setTextViewText(R.id.tv_progress_text, taskProgressText);
            
            // 更新WEB进度条
            remoteViews.setProgressBar(R.id.web_progress_bar, 100, state.webPercent, false);
            // Same mapping as for tasks, applied to the web percent on its own.
            String webStatus = state.webPercent == 0 ? context.getString(R.string.str_status_not_signed) : 
                      state.webPercent < 100 ? context.getString(R.string.str_status_in_progress) : 
                      context.getString(R.string.str_status_completed);
            // For example, webDone 4 and webTotal 4 at 100 give "4/4 " followed by the completed
            // string.
            String webProgressText = state.webDone + "/" + state.webTotal + " " + webStatus;
            remoteViews.setTextViewText(R.id.tv_web_progress_text, webProgressText);
            
            // The widget id is the request code, so each widget keeps a separate PendingIntent
            // opening WelcomeActivity.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(
                    context, appWidgetId, new Intent(context, WelcomeActivity.class),
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
            );
            
            // 整个布局可点击
            remoteViews.setOnClickPendingIntent(R.id.widget_layout_4x3, resultPendingIntent);
            
            // 按钮也可点击
            remoteViews.setOnClickPendingIntent(R.id.widget_button, resultPendingIntent);

            // The freshly built views fully replace whatever the widget showed before.
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }
    }
    
    // 一个辅助类，用于传递计算好的小部件状态
    public static final class WidgetProgressState {
        /**
         * True only when updateWidgets saw the first refresh of a new day, passed through
         * WidgetDataCombiner.
         */
        public final boolean firstRun;
        public final boolean signedIn;
        public final int taskDone;
        public final int taskTotal;
        /**
         * The bars use max 100, so this is read as a value from 0 to 100. Its value comes from
         * WidgetDataCombiner.
         */
        public final int taskPercent;
        public final int webDone;
        public final int webTotal;
        /**
         * Read the same way as taskPercent, for the web bar and the web status line.
         */
        public final int webPercent;

        /**
         * Argument order matters: task counts come before web counts, each as done, total,
         * percent.
         */
        public WidgetProgressState(boolean firstRun, boolean signedIn, int taskDone, int taskTotal, int taskPercent, int webDone, int webTotal, int webPercent) {
            this.firstRun = firstRun;
            this.signedIn = signedIn;
            this.taskDone = taskDone;
            this.taskTotal = taskTotal;
            this.taskPercent = taskPercent;
            this.webDone = webDone;
            this.webTotal = webTotal;
            this.webPercent = webPercent;
        }
    }
}
