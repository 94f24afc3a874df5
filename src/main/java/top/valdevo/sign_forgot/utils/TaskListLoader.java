/*
 * Callable that loads the stored TaskBean list from the shared DBManager through SPUtils, so the
 * read can be submitted to an executor.
 */
package top.valdevo.sign_forgot.utils;

import java.util.concurrent.Callable;

import top.valdevo.sign_forgot.bean.TaskBean;

public final class TaskListLoader implements Callable<Object> {

    public final Class taskBeanClass;

    public TaskListLoader() {
        this.taskBeanClass = TaskBean.class;
    }

    @Override
    public final Object call() {
        return SPUtils.db.getDataList(taskBeanClass);
    }

}
