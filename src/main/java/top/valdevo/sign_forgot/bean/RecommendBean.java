/*
 * Item that Gson fills from the feed answer, and that RecommendDatabaseHelper writes back to JSON
 * for its cache. There are no setters: Gson sets the private fields by reflection, so field names
 * must match the JSON keys.
 */
package top.valdevo.sign_forgot.bean;

/**
 * One item of the recommend feed, as /task/common/list returns it.
 */
public class RecommendBean {
    private String taskName;
    private String taskContent;
    private String type;
    private String frequency;
    /**
     * Deserialised as a nested PicUrlsList object.
     */
    private PicUrlsList picUrls;
    private String jumpUrl;
    /**
     * The update time is kept as the server's string and is not parsed here.
     */
    private String updateTime;

    public String getTaskName() {
        return taskName;
    }

    public String getTaskContent() {
        return taskContent;
    }

    public String getType() {
        return type;
    }

    public String getFrequency() {
        return frequency;
    }

    public PicUrlsList getPicUrls() {
        return picUrls;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
