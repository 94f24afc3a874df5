/*
 * Error consumer for loading the 4x3 widgets. It logs the throwable and draws the given widget ids
 * from a WidgetProgressState that keeps isFirst and signedIn but sets every count and percent to
 * zero.
 */
package widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.util.Log;

import io.reactivex.functions.Consumer;

import top.valdevo.sign_forgot.provider.MyWidgetProvider4x3;

/**
 * When either list fails to load, the 4x3 widgets are drawn with empty progress.
 */
public final class WidgetErrorFallback4x3Handler implements Consumer<Throwable> {

    public final Context context;
    public final AppWidgetManager appWidgetManager;
    public final int[] appWidgetIds;
    public final boolean isFirst;
    public final boolean signedIn;

    public WidgetErrorFallback4x3Handler(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds,
                                         boolean isFirst, boolean signedIn) {
        this.context = context;
        this.appWidgetManager = appWidgetManager;
        this.appWidgetIds = appWidgetIds;
        this.isFirst = isFirst;
        this.signedIn = signedIn;
    }

    @Override
    public void accept(Throwable throwable) {
        // The tag names the 4x3 provider, so a failure can be told apart from the 4x2 one in the
        // log.
        Log.e("MyWidgetProvider4x3", "加载任务数据失败", throwable);
        // The six zeros follow WidgetDataCombiner's order: task done, total and percent, then web
        // done, total and percent.
        MyWidgetProvider4x3.updateViews(context, appWidgetManager, appWidgetIds,
                new MyWidgetProvider4x3.WidgetProgressState(isFirst, signedIn, 0, 0, 0, 0, 0, 0));
    }
}
