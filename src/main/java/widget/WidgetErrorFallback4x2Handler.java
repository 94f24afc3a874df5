/*
 * Error consumer for loading the 4x2 widgets. It logs the throwable, then draws the given widget
 * ids with the stored isFirst and signedIn flags and zero progress, so the widgets still show a
 * state after a failure.
 */
package widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.util.Log;

import io.reactivex.functions.Consumer;

import top.valdevo.sign_forgot.provider.MyWidgetProvider4x2;

/**
 * When the task list fails to load, the 4x2 widgets are drawn with empty progress.
 */
public final class WidgetErrorFallback4x2Handler implements Consumer<Throwable> {

    public final Context context;
    public final AppWidgetManager appWidgetManager;
    public final int[] appWidgetIds;
    public final boolean isFirst;
    public final boolean signedIn;

    public WidgetErrorFallback4x2Handler(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds,
                                         boolean isFirst, boolean signedIn) {
        this.context = context;
        this.appWidgetManager = appWidgetManager;
        this.appWidgetIds = appWidgetIds;
        this.isFirst = isFirst;
        this.signedIn = signedIn;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.e("MyWidgetProvider4x2", "加载任务数据失败", throwable);
        // The three zeros are done, total and percent, in the order WidgetUpdateSuccessHandler
        // passes the real counts.
        MyWidgetProvider4x2.updateViews(context, appWidgetManager, appWidgetIds, isFirst, signedIn, 0, 0, 0);
    }
}
