/*
 * Describes one task: an id and a date as strings, the SaveAppBean it targets, an int frequency,
 * one TaskDetailsBean and a list of them, and an enabled flag. The single detail and the list are
 * separate fields with no link kept between them. Nothing here checks the frequency or formats the
 * date.
 */
package top.valdevo.sign_forgot.bean;

import java.util.List;

/**
 * 任务实体
 */
public class TaskBean {

    /**
     * id
     */
    private String id;
    /**
     * 时间
     */
    private String date;

    /**
     * app
     */
    private SaveAppBean appBean;

    /**
     * 频率
     */
    private int frequency;

    /**
     * 任务细节
     */
    private TaskDetailsBean taskDetailsBean;

    /**
     * 任务列表
     */
    private List<TaskDetailsBean> taskDetailsBeans;

    /**
     * 是否启用
     */
    private boolean enabled = true;


    /**
     * Nests the toString of the app, the detail and the list, and a null in any of them prints as
     * null.
     */
    @Override
    public String toString() {
        return "TaskBean{" +
                "id='" + id + '\'' +
                ", date='" + date + '\'' +
                ", appBean=" + appBean +
                ", frequency=" + frequency +
                ", taskDetailsBean=" + taskDetailsBean +
                ", taskDetailsBeans=" + taskDetailsBeans +
                ", enabled=" + enabled +
                '}';
    }

    /**
     * A new task starts enabled, with frequency 0 and the id, date, app and both detail fields
     * null.
     */
    public TaskBean() {

    }

	public SaveAppBean getAppBean() {
		return appBean;
	}

	public String getDate() {
		return date;
	}

	public int getFrequency() {
		return frequency;
	}

	public String getId() {
		return id;
	}

	public TaskDetailsBean getTaskDetailsBean() {
		return taskDetailsBean;
	}

	public List<TaskDetailsBean> getTaskDetailsBeans() {
		return taskDetailsBeans;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setAppBean(SaveAppBean appBean) {
		this.appBean = appBean;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTaskDetailsBean(TaskDetailsBean taskDetailsBean) {
		this.taskDetailsBean = taskDetailsBean;
	}

	/**
	 * Stores the list reference as given, so the caller and this task share one list.
	 */
	public void setTaskDetailsBeans(List<TaskDetailsBean> taskDetailsBeans) {
		this.taskDetailsBeans = taskDetailsBeans;
	}
}
