/*
 * Receives the task and web lists as Objects and counts the entries dated currentDate. It packs
 * both counts, whole-number percentages and the isFirst and signedIn flags into a
 * WidgetProgressState.
 */
package widget;

import io.reactivex.functions.BiFunction;

import java.util.List;

import top.valdevo.sign_forgot.bean.TaskBean;
import top.valdevo.sign_forgot.bean.WebBean;
import top.valdevo.sign_forgot.provider.MyWidgetProvider4x3;

/**
 * Joins the task list and the web list into today's progress for the 4x3 widgets.
 */
public final class WidgetDataCombiner implements BiFunction<Object, Object, MyWidgetProvider4x3.WidgetProgressState> {

    public final String currentDate;
    public final boolean isFirst;
    public final boolean signedIn;

    public WidgetDataCombiner(String currentDate, boolean isFirst, boolean signedIn) {
        this.currentDate = currentDate;
        this.isFirst = isFirst;
        this.signedIn = signedIn;
    }

    @Override
    public MyWidgetProvider4x3.WidgetProgressState apply(Object tasks, Object webs) {
        int taskTotal = 0;
        int taskDone = 0;
        // Only enabled tasks that have an app count toward the total; such a task is done when its
        // date equals currentDate.
        for (TaskBean task : (List<TaskBean>) tasks) {
            if (task.getAppBean() != null && task.isEnabled()) {
                if (currentDate.equals(task.getDate())) {
                    taskDone++;
                }
                taskTotal++;
            }
        }
        List<WebBean> webBeans = (List<WebBean>) webs;
        // Every web entry counts toward the web total, and one is done when its date equals
        // currentDate.
        int webTotal = webBeans.size();
        int webDone = 0;
        for (WebBean web : webBeans) {
            if (currentDate.equals(web.getDate())) {
                webDone++;
            }
        }
        // Percentages are rounded down: 2 done of 3 gives 200 / 3 = 66. A total of zero gives 0
        // instead of dividing by zero.
        int taskPercent = taskTotal > 0 ? (taskDone * 100) / taskTotal : 0;
        int webPercent = webTotal > 0 ? (webDone * 100) / webTotal : 0;
        return new MyWidgetProvider4x3.WidgetProgressState(isFirst, signedIn, taskDone, taskTotal, taskPercent,
                webDone, webTotal, webPercent);
    }
}
