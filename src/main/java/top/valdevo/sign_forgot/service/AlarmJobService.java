/*
 * Hands an alarm from JobScheduler to AlarmService. scheduleAlarm stores the preference key and a
 * device flag in a persisted job that is due within about a second. onStartJob later reads them
 * back and starts AlarmService with the same extras. Both methods depend on the extra names
 * "preference_key" and "xiaomi_device" staying the same on each side. The job does its work
 * synchronously and is marked finished before onStartJob returns.
 */
package top.valdevo.sign_forgot.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PersistableBundle;
import android.util.Log;

import top.valdevo.sign_forgot.receiver.AlarmService;

/**
 * 基于JobScheduler的闹钟任务
 */
public class AlarmJobService extends JobService {
    
    /**
     * 调度闹钟任务
     * @param context 上下文
     * @param preferenceKey 触发闹钟的键值
     * @param isXiaomiDevice 是否是小米设备
     */
    public static void scheduleAlarm(Context context, String preferenceKey, boolean isXiaomiDevice) {
        // With no JobScheduler nothing is queued and no other path is tried, so only the log
        // records the failure.
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler == null) {
            Log.e("AlarmJobService", "JobScheduler不可用");
            return;
        }
        
        ComponentName componentName = new ComponentName(context, AlarmJobService.class);
        
        // 创建包含信息的Bundle
        PersistableBundle extras = new PersistableBundle();
        extras.putString("preference_key", preferenceKey);
        extras.putBoolean("xiaomi_device", isXiaomiDevice);
        
        // 使用任务ID作为唯一标识
        int jobId = 1000 + preferenceKey.hashCode();
        
        // The id depends only on the key, so scheduling the same key again replaces its pending
        // job instead of adding a second one; sums past Integer.MAX_VALUE wrap to negative ids.
        JobInfo jobInfo = new JobInfo.Builder(jobId, componentName)
                .setExtras(extras)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_NONE)
                .setRequiresDeviceIdle(false)
                .setRequiresCharging(false)
                .setPersisted(true)
                .setOverrideDeadline(1000) // 最迟1秒内触发
                .build();
        
        int result = jobScheduler.schedule(jobInfo);
        if (result == JobScheduler.RESULT_SUCCESS) {
            Log.d("AlarmJobService", "闹钟任务调度成功: " + preferenceKey);
        } else {
            Log.e("AlarmJobService", "闹钟任务调度失败: " + result);
        }
    }
    
    @Override
    public final boolean onStartJob(JobParameters params) {
        Log.d("AlarmJobService", "AlarmJobService onStartJob");
        
        // 从额外的数据中获取信息
        PersistableBundle extras = params.getExtras();
        if (extras != null) {
            String preferenceKey = extras.getString("preference_key", "");
            boolean isXiaomiDevice = extras.getBoolean("xiaomi_device", false);
            
            // An absent or empty key ends the job without starting any service.
            if (!preferenceKey.isEmpty()) {
                // 启动闹钟服务
                Intent serviceIntent = new Intent(this, AlarmService.class);
                serviceIntent.putExtra("preference_key", preferenceKey);
                
                if (isXiaomiDevice) {
                    serviceIntent.putExtra("xiaomi_device", true);
                }
                
                // From Android O a service launched from the background must be started as a
                // foreground service, so AlarmService has to call startForeground soon after it
                // starts.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Log.d("AlarmJobService", "通过JobService启动前台服务");
                    startForegroundService(serviceIntent);
                } else {
                    Log.d("AlarmJobService", "通过JobService启动普通服务");
                    startService(serviceIntent);
                }
            }
        }
        
        // 任务已完成
        jobFinished(params, false);
        return false;
    }
    
    /**
     * Returning true asks JobScheduler to reschedule the job if the system stops it before it
     * finishes.
     */
    @Override
    public final boolean onStopJob(JobParameters params) {
        // 任务被停止时请求重新调度
        return true;
    }
}
