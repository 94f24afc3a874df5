/*
 * Drives the basic text widget. onUpdate and the custom ACTION_WIDGET_UPDATE broadcast both go
 * through updateWidgets, which reads cached flags from WidgetCacheManager and builds one
 * RemoteViews per widget id. The custom broadcast also fans out to the 4x2 and 4x3 providers, so
 * every widget size refreshes together. The static disposables map is shared state that onDisabled
 * drains while holding the map's own lock.
 */
package top.valdevo.sign_forgot.provider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import io.reactivex.disposables.CompositeDisposable;

import java.util.WeakHashMap;

import top.valdevo.sign_forgot.R;
import top.valdevo.sign_forgot.system.WelcomeActivity;
import top.valdevo.sign_forgot.utils.WidgetCacheManager;

/**
 * The widget's AppWidgetProvider.
 */
public class MyWidgetProvider extends AppWidgetProvider {

    private static final String TAG = "MyWidgetProvider";
    /**
     * Keys are held weakly, so an entry can disappear once its key is no longer strongly
     * referenced elsewhere. Code that reads or changes the map should synchronize on the map
     * itself, as onDisabled does.
     */
    public static final WeakHashMap<Object, CompositeDisposable> disposables = new WeakHashMap<>();

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        updateWidgets(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super runs first so the standard AppWidget broadcasts still reach onUpdate and
        // onDisabled. Only the custom action is handled below.
        super.onReceive(context, intent);
        if ("top.valdevo.sign_forgot.ACTION_WIDGET_UPDATE".equals(intent.getAction())) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName componentName = new ComponentName(context, MyWidgetProvider.class);
            // The custom broadcast carries no widget ids, so every placed instance of this
            // provider is looked up and refreshed.
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
            updateWidgets(context, appWidgetManager, appWidgetIds);
            // 发送广播更新其他尺寸的小部件
            Intent update4x2Intent = new Intent(context, MyWidgetProvider4x2.class);
            // Explicit intents reach the other provider classes directly. Each provider checks for
            // its own action string, so these strings must match the ones tested in
            // MyWidgetProvider4x2 and MyWidgetProvider4x3 onReceive.
            update4x2Intent.setAction("top.valdevo.sign_forgot.ACTION_WIDGET_UPDATE_4X2");
            context.sendBroadcast(update4x2Intent);
            Intent update4x3Intent = new Intent(context, MyWidgetProvider4x3.class);
            update4x3Intent.setAction("top.valdevo.sign_forgot.ACTION_WIDGET_UPDATE_4X3");
            context.sendBroadcast(update4x3Intent);
        }
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        // 清理资源
        synchronized (disposables) {
            for (CompositeDisposable disposable : disposables.values()) {
                if (disposable != null && !disposable.isDisposed()) {
                    // clear() disposes the contained subscriptions but leaves each container
                    // usable, unlike dispose().
                    disposable.clear();
                }
            }
            // Entries are dropped after their subscriptions are cancelled, all under the same
            // lock.
            disposables.clear();
        }
    }

    public static void updateWidgets(final Context context,
                                     final AppWidgetManager appWidgetManager,
                                     final int[] appWidgetIds) {
        try {
            WidgetCacheManager.WidgetData widgetData = WidgetCacheManager.getWidgetData();
            // The cache flags map in order onto WidgetState(firstRun, tasksCompleted, signedIn).
            updateViews(context, appWidgetManager, appWidgetIds, new WidgetState(widgetData.isFirst, widgetData.isDoneTask, widgetData.isSignIn));
            Log.d(TAG, "小部件更新完成 - 使用缓存: " + !widgetData.isFirst +
                    ", 任务完成: " + widgetData.isDoneTask +
                    ", 已签到: " + widgetData.isSignIn);
        } catch (Exception e) {
            Log.e(TAG, "小部件更新失败，使用默认状态", e);
            // Any exception from the cache read or the first render falls back to all-false state.
            // That matches no branch in updateViews, so the text keeps the layout's default.
            updateViews(context, appWidgetManager, appWidgetIds, new WidgetState(false, false, false));
        }
    }

    public static void updateViews(Context context, AppWidgetManager appWidgetManager, int[] widgetIds, WidgetState state) {
        for (int appWidgetId : widgetIds) {
            // 初始化RemoteViews
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
            // Priority is first-run, then completed, then signed-in. For example,
            // WidgetState(false, true, true) shows the all-completed string, and all-false sets no
            // text.
            if (state.firstRun) {
                remoteViews.setTextViewText(R.id.widget_text, context.getString(R.string.str_welcome_sign));
            } else if (state.tasksCompleted) {
                remoteViews.setTextViewText(R.id.widget_text, context.getString(R.string.str_all_completed));
            } else if (state.signedIn) {
                remoteViews.setTextViewText(R.id.widget_text, context.getString(R.string.str_done_sign));
            }
            // Using the widget id as the request code keeps a separate PendingIntent for each
            // widget. FLAG_UPDATE_CURRENT reuses a matching one, and FLAG_IMMUTABLE stops the
            // intent from being filled in by others.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(
                    context,
                    appWidgetId,
                    new Intent(context, WelcomeActivity.class),
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
            );
            remoteViews.setOnClickPendingIntent(R.id.widget_layout, resultPendingIntent);
            // Both the whole layout and the button open WelcomeActivity.
            remoteViews.setOnClickPendingIntent(R.id.widget_button, resultPendingIntent);
            // The RemoteViews is built fresh each time, so it fully replaces the widget's previous
            // views.
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }
    }

    /**
     * Immutable snapshot of the three flags that updateViews reads to choose the message.
     */
    public static final class WidgetState {
        public final boolean firstRun;
        public final boolean tasksCompleted;
        public final boolean signedIn;

        public WidgetState(boolean firstRun, boolean tasksCompleted, boolean signedIn) {
            this.firstRun = firstRun;
            this.tasksCompleted = tasksCompleted;
            this.signedIn = signedIn;
        }
    }
}
