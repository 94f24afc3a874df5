/*
 * Mutable entry of the web sign-in list: id, name, URL and the day it was last signed.
 */
package top.valdevo.sign_forgot.bean;

/**
 * 网页实体
 */
public class WebBean {

    private String id;

    /**
     * 网页名称
     */
    private String name;

    /**
     * 网页地址
     */
    private String url;

    /**
     * 签到日期
     */
    private String date;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDate() {
        return date;
    }

    /**
     * WebItemListener writes CommonUtil.INSTANCE.getCurrentDay() here before storing the list, so
     * the format is whatever that method returns.
     */
    public void setDate(String date) {
        this.date = date;
    }
}
