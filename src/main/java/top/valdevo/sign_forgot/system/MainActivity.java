/*
 * Home screen that lists saved app tasks and exits on a second back press within two seconds.
 * onCreate wires the title bar, a button that opens AppsActivity, an optional web button
 * controlled by AppConfig, and the task list adapter. onResume reloads the task list from SPUtils
 * into tasks and pushes it to the adapter. Both restoreTask overloads edit tasks in place and then
 * write the whole list back, so their indexes must match what onResume last loaded.
 */
package top.valdevo.sign_forgot.system;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import top.valdevo.sign_forgot.R;
import top.valdevo.sign_forgot.adapter.TaskAdapter;
import top.valdevo.sign_forgot.base.BaseActivity;
import top.valdevo.sign_forgot.base.DataDeal;
import top.valdevo.sign_forgot.bean.AppConfig;
import top.valdevo.sign_forgot.bean.TaskBean;
import top.valdevo.sign_forgot.databinding.ActivityMainBinding;
import top.valdevo.sign_forgot.utils.CommonUtil;
import top.valdevo.sign_forgot.utils.SPUtils;
import top.valdevo.sign_forgot.view.WrapContentLinearLayoutManager;

/**
 * 首页面页面跳转
 */
public class MainActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0x0000;

    public ActivityMainBinding binding;

    //显示任务列表适配器
    public TaskAdapter taskAdapter;

    //显示任务列表集合
    public final ArrayList tasks = new ArrayList();

    /**
     * Volatile because the Timer thread clears it while the main thread reads it on back presses.
     */
    public volatile Boolean exitPending = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // A second press while the flag is set finishes the activity and then ends the
                // process with System.exit(0).
                if (exitPending) {
                    finish();
                    System.exit(0);
                } else {
                    // Example: a press at 0 s shows the toast, a press at 1.5 s exits, and a press
                    // at 2.5 s shows the toast again because the timer has cleared the flag.
                    exitPending = true;
                    CommonUtil.INSTANCE.toast(getString(R.string.exit_app));
                    // Each first press creates its own Timer, and its task resets the flag after
                    // 2000 ms on that Timer's thread.
                    Timer timer = new Timer();
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            exitPending = false;
                        }
                    };
                    timer.schedule(task, 2000);
                }
            }
        });
        // Content must be set before btn_back and btn_right are looked up with findViewById.
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(getString(R.string.app_name));
        TextView backBtn = findViewById(R.id.btn_back);
        backBtn.setVisibility(View.INVISIBLE);
        TextView rightBtn = findViewById(R.id.btn_right);
        Drawable rightDrawable = getResources().getDrawable(R.drawable.set_selector);
        rightBtn.setCompoundDrawablesWithIntrinsicBounds(rightDrawable, null, null, null);
        // The second argument tells this settings button apart from the web button, which passes
        // 1.
        rightBtn.setOnClickListener(new MainButtonClickListener(this,0));
        binding.fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(AppsActivity.class);
            }
        });
        AppConfig appConfig =DataDeal.getInstance(this).getAppConfig();
        // The web button appears only when a config exists, its ad URL is non-empty and showAd is
        // true; otherwise GONE removes it from the layout.
        if (appConfig!=null && !TextUtils.isEmpty(appConfig.getAdUrl()) && appConfig.isShowAd()) {
            binding.fabWeb.setVisibility(View.VISIBLE);
            binding.fabWeb.setOnClickListener(new MainButtonClickListener(this, 1));
        } else {
            binding.fabWeb.setVisibility(View.GONE);
        }
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this);
        // 设置布局管理器
        binding.rvTask.setLayoutManager(layoutManager);
        //给recyclerview设置空的view
        binding.rvTask.setEmptyView(binding.emptyView.getRoot());
        // 设置适配器
        taskAdapter = new TaskAdapter(this, new androidx.constraintlayout.core.state.a_2(8,this));
        binding.rvTask.setAdapter(taskAdapter);
        //读取传入的preference_key，结果未使用
        getIntent().getStringExtra("preference_key");
    }


    @Override
    public final void onResume() {
        super.onResume();
        // Clearing first keeps entries from doubling, since this runs on every return to the
        // screen and picks up lists saved while away.
        tasks.clear();
        tasks.addAll(SPUtils.getDataList(TaskBean.class));
        taskAdapter.setData(tasks);
    }

    public void restoreTask(int index) {
        // Throws IndexOutOfBoundsException if index is outside the loaded list; otherwise the
        // remaining list replaces the stored one.
        tasks.remove(index);
        SPUtils.setDataList(tasks);
    }

    public void restoreTask(int appIndex, int index) {
        // Removes the entry from the app's own detail list in place, then stores the whole task
        // list again.
        TaskBean bean = (TaskBean) tasks.get(appIndex);
        bean.getTaskDetailsBeans().remove(index);
        SPUtils.setDataList(tasks);
    }
}
