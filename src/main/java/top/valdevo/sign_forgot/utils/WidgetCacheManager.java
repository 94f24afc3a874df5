/*
 * Computes the widget state: whether today is a new day, whether every enabled task and every
 * website is done today, and whether the user has signed in. getWidgetData first compares today's
 * date with lastDate, which is seeded from the stored LastUpdatedDate. A new day clears the cache
 * and resets SignedIn. It then reuses the cached entry if that entry is from today and under five
 * minutes old. Otherwise it reloads tasks and websites from DBManager and caches a fresh
 * WidgetCacheEntry.
 */
package top.valdevo.sign_forgot.utils;

import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import top.valdevo.sign_forgot.bean.TaskBean;
import top.valdevo.sign_forgot.bean.WebBean;

/**
 * 小部件缓存管理器
 * 负责缓存和管理小部件的数据状态
 */
public class WidgetCacheManager {

    /**
     * Only the key main_widget is written here, so the map holds at most one entry.
     */
    public static final ConcurrentHashMap<String, WidgetCacheEntry> cache = new ConcurrentHashMap<>();
    /**
     * Empty at start; the first call then takes the stored LastUpdatedDate, so a restart on the
     * same day keeps the sign-in flag.
     */
    public static String lastDate = "";

    /**
     * 缓存条目类
     */
    public static final class WidgetCacheEntry {
        public final List<TaskBean> tasks;
        public final List<WebBean> webs;
        public final String date;
        public final long createdAt;
        public final boolean allCompleted;
        
        public WidgetCacheEntry(String today, List<TaskBean> tasks, List<WebBean> webs) {
            this.tasks = tasks;
            this.webs = webs;
            this.date = today;
            // createdAt drives the five-minute expiry that getWidgetData checks.
            this.createdAt = System.currentTimeMillis();
            
            int enabledCount = 0;
            int completedCount = 0;
            
            // 先统计任务
            for (TaskBean task : tasks) {
                if (task.isEnabled()) {
                    enabledCount++;
                    if (today.equals(task.getDate())) {
                        completedCount++;
                    }
                }
            }
            
            // 再统计网站
            for (WebBean web : webs) {
                enabledCount++;
                if (today.equals(web.getDate())) {
                    completedCount++;
                }
            }
            
            // With nothing to count the result is false; 2 enabled tasks done plus 1 website not
            // done gives 2 of 3, which is also false.
            this.allCompleted = enabledCount > 0 && completedCount == enabledCount;
        }
    }

    /**
     * 小部件数据结果类
     */
    public static class WidgetData {
        public final boolean isFirst;
        public final boolean isDoneTask;
        public final boolean isSignIn;
        
        /**
         * isFirst is true only on the call that first sees the new date in this process.
         */
        public WidgetData(WidgetCacheEntry entry, boolean dateChanged, boolean signedIn) {
            this.isFirst = dateChanged;
            this.isDoneTask = entry.allCompleted;
            this.isSignIn = signedIn;
        }
        
        // 用于数据加载失败时的构造函数
        public WidgetData(boolean dateChanged, boolean signedIn) {
            this.isFirst = dateChanged;
            this.isDoneTask = false;
            this.isSignIn = signedIn;
        }
    }

    /**
     * 获取小部件数据
     * @return 小部件数据结果
     */
    public static WidgetData getWidgetData() {
        // 获取当前日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String today = sdf.format(new Date());
        if (lastDate.isEmpty()) {
            lastDate = (String) SPUtils.get("LastUpdatedDate", "");
        }
        boolean dateChanged = !today.equals(lastDate);

        // 日期变更时清除缓存和更新签到状态
        if (dateChanged) {
            Log.d("WidgetCacheManager", "检测到日期变更，清理缓存: " + lastDate + " -> " + today);
            // 清除所有缓存
            cache.clear();
            Log.d("WidgetCacheManager", "已清理所有小部件缓存");
            // 更新日期和签到状态
            lastDate = today;
            // Both values are written to storage so the reset survives a restart; the next call
            // then sees lastDate equal to today and reports no change.
            SPUtils.put("SignedIn", false);
            SPUtils.put("LastUpdatedDate", today);
        }

        // 检查缓存 - 使用固定的缓存键
        String cacheKey = "main_widget";
        WidgetCacheEntry cached = cache.get(cacheKey);
        // 300000 ms is five minutes, so an entry created at 12:00:00 is reused until just before
        // 12:05:00.
        boolean useCache = cached != null && 
                         today.equals(cached.date) && 
                         (System.currentTimeMillis() - cached.createdAt < 300000); // 5分钟有效期
        
        if (useCache) {
            Log.d("WidgetCacheManager", "使用缓存数据: " + cacheKey);
            // 读取签到状态
            boolean signedIn = (boolean) SPUtils.get("SignedIn", false);
            return new WidgetData(cached, dateChanged, signedIn);
        }
        
        Log.d("WidgetCacheManager", "重新加载数据: " + cacheKey);

        WidgetCacheEntry widgetCache = null;

        try {
            // 获取数据
            List<TaskBean> tasks = SPUtils.db.getDataList(TaskBean.class);
            List<WebBean> webs = SPUtils.db.getWebList(WebBean.class);

            // 计算是否所有事项都已完成
            widgetCache = new WidgetCacheEntry(today, tasks, webs);

        } catch (Exception e) {
            Log.e("WidgetCacheManager", "加载存储数据失败", e);
            // A failed load leaves widgetCache null, so nothing is cached and the next call tries
            // the load again.
            ExceptionHandler.handleGenericException(null, e, "加载小部件数据");
        }
        
        // 缓存结果
        if (widgetCache != null) {
            cache.put(cacheKey, widgetCache);
        }

        if (widgetCache != null) {
            boolean signedIn = (boolean) SPUtils.get("SignedIn", false);
            return new WidgetData(widgetCache, dateChanged, signedIn);
        } else {
            boolean signedIn = (boolean) SPUtils.get("SignedIn", false);
            // Without data the widget is reported as not done, but the date-change and sign-in
            // flags still come through.
            return new WidgetData(dateChanged, signedIn);
        }
    }
}
