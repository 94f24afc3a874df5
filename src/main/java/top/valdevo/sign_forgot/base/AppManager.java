package top.valdevo.sign_forgot.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, in the order they were created.
 */
public class AppManager {
    public static AppManager instance;
    /**
     * BaseActivity adds each activity in onCreate and removes it in onDestroy.
     */
    public static List<Activity> activityStack = new ArrayList<>();
}
