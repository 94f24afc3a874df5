/*
 * Orders tasks for display by enabled state, then by numeric id.
 */
package app.task.order;

import java.util.Comparator;

import top.valdevo.sign_forgot.bean.TaskBean;

/**
 * 任务比较器
 * 第一优先级--已启用
 * 第二优先级--id 小
 */
public final class TaskComparator implements Comparator<TaskBean> {
    @Override
    public int compare(TaskBean o1, TaskBean o2) {
        // Example: enabled against disabled gives -1, so the enabled task sorts first whatever the
        // ids.
        if (o1.isEnabled() != o2.isEnabled()) {
            return o1.isEnabled() ? -1 : 1;
        }

        // Ids must be decimal numeric strings; anything else makes parseLong throw
        // NumberFormatException.
        long addTime1 = Long.parseLong(o1.getId());
        long addTime2 = Long.parseLong(o2.getId());

        return Long.compare(addTime1, addTime2);
    }
}
