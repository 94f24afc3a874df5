/*
 * Two distinct int constants, 0 and 1, that separate app-bean cases from task-bean cases.
 */
package top.valdevo.sign_forgot.bean;

/**
 * 事件编码
 */
public class EventCode {

   public static final int APP_BEAN = 0;

   public static final int TASK_BEAN = 1;
}
