/*
 * Builds the app list screen. The loading dialog appears first; then a worker thread reads the
 * launcher entries and sends the list to AppsHandler on the main looper as message 101. Search
 * actions, touches on the search field and the search button each get their own listener holding
 * this activity. loadApps and filterApps are static and use only their arguments.
 */
package top.valdevo.sign_forgot.system;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import app.dialog.handlers.AboutAppsClickListener;
import app.ui.listener.AppClickListener;
import app.ui.listener.AppsHandler;
import app.ui.listener.ClearTextTouchListener;
import app.ui.listener.SearchEditorActionListener;
import top.valdevo.sign_forgot.R;
import top.valdevo.sign_forgot.adapter.AppAdapter;
import top.valdevo.sign_forgot.base.BaseActivity;
import top.valdevo.sign_forgot.bean.AppBean;
import top.valdevo.sign_forgot.databinding.ActivityAppsBinding;
import top.valdevo.sign_forgot.view.WrapContentLinearLayoutManager;

/**
 * Lists the installed launchable apps; a search filters them by name and a tap opens
 * CreateTaskActivity for the app.
 */
public class AppsActivity extends BaseActivity {
    public ActivityAppsBinding binding;
    public AppAdapter adapter;
    /**
     * Starts empty; it is not filled in onCreate itself.
     */
    public List<AppBean> apps = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAppsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        adapter = new AppAdapter(new AppClickListener(this));
        binding.recyclerView.setLayoutManager(new WrapContentLinearLayoutManager());
        binding.recyclerView.setEmptyView(binding.emptyView.getRoot());
        binding.recyclerView.setAdapter(adapter);
        binding.searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        binding.searchEdit.setOnTouchListener(new ClearTextTouchListener(this));
        binding.tvSearch.setOnClickListener(new AboutAppsClickListener(1, this));
        showLoadingDialog(getString(R.string.str_loading_app));
        AppsHandler handler = new AppsHandler(this, Looper.getMainLooper());
        // PackageManager is fetched on the main thread and only handed to the worker thread.
        PackageManager pm = getPackageManager();
        // Loading every label and icon can take a while, so it runs off the main thread;
        // obtainMessage(101, list) carries the list in msg.obj.
        new Thread(() -> handler.obtainMessage(101, loadApps(pm)).sendToTarget()).start();
    }

    /** The apps that have a launcher entry, with their label and icon. */
    public static List<AppBean> loadApps(PackageManager pm) {
        // This matches home-screen entries, so an app with two launcher activities appears twice.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<AppBean> list = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
            list.add(new AppBean(info.loadLabel(pm).toString(), info.loadIcon(pm), info.activityInfo.packageName));
        }
        return list;
    }

    /** The apps whose name contains the text, ignoring case. */
    public static List<AppBean> filterApps(String text, List<AppBean> apps) {
        List<AppBean> result = new ArrayList<>();
        // Matching ignores case: "CALC" finds "Calculator". An empty text keeps every app that has
        // a name, since contains("") is true.
        String key = text.toLowerCase();
        for (AppBean app : apps) {
            // Apps with a null name never match.
            if (app.getAppName() != null && app.getAppName().toLowerCase().contains(key)) {
                result.add(app);
            }
        }
        return result;
    }
}
