/*
 * Detail entry of a task whose fields match the task_id, task_name and task_content columns of
 * DBHelper's task_details table.
 */
package top.valdevo.sign_forgot.bean;

/**
 * 任务细节实体
 */
public class TaskDetailsBean {

    private String task_id;

    /**
     * 任务名称
     */
    private String task_name;

    /**
     * 任务内容
     */
    private String task_content;

    /**
     * task_id has only a setter here, so it is written through this class but not read.
     */
    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getTask_name() {
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public String getTask_content() {
        return task_content;
    }

    public void setTask_content(String task_content) {
        this.task_content = task_content;
    }
}
