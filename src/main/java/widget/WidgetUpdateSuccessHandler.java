/*
 * Success consumer for loading the 4x2 widgets. It passes the loaded list to WidgetDataCombiner
 * with an empty web list, then draws the given widget ids with the task done count, total and
 * percent.
 */
package widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import io.reactivex.functions.Consumer;

import java.util.Collections;

import top.valdevo.sign_forgot.provider.MyWidgetProvider4x2;
import top.valdevo.sign_forgot.provider.MyWidgetProvider4x3;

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
        // Counted as for the 4x3 widgets, with no web entries.
        MyWidgetProvider4x3.WidgetProgressState state = new WidgetDataCombiner(currentDate, isFirst, signedIn)
                .apply(result, Collections.emptyList());
        // Only the task fields are read; the web fields are zero because the web list is empty.
        // For example, 3 enabled tasks with 1 dated today draws 1, 3 and 33.
        MyWidgetProvider4x2.updateViews(context, appWidgetManager, appWidgetIds, isFirst, signedIn,
                state.taskDone, state.taskTotal, state.taskPercent);
    }
}
