/*
 * Shows the saved task list in a RecyclerView and keeps the list's bottom padding clear of the
 * host activity's bottom tab bar. Each onResume reloads the tasks from SPUtils.db into the shared
 * tasks list and hands it to the adapter, while updateTask replaces one entry, writes the whole
 * list back and asks for a widget refresh. The host activity must implement
 * BottomTabLayoutController, which onAttach checks. Padding is first applied in a posted step
 * after layout and is re-applied on later resumes.
 */
package top.valdevo.sign_forgot.system.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import app.fragment.listeners.AppItemClickListener;
import app.fragment.listeners.AppScrollListener;

import top.valdevo.sign_forgot.R;
import top.valdevo.sign_forgot.adapter.TaskAdapter;
import top.valdevo.sign_forgot.base.BaseFragment;
import top.valdevo.sign_forgot.bean.TaskBean;
import top.valdevo.sign_forgot.databinding.FgHomeAppBinding;
import top.valdevo.sign_forgot.service.WidgetUpdateService;
import top.valdevo.sign_forgot.utils.SPUtils;
import top.valdevo.sign_forgot.view.WrapContentLinearLayoutManager;

public class APPFragment extends BaseFragment {
    public FgHomeAppBinding binding;
    public TaskAdapter adapter;
    /**
     * The adapter and updateTask share this one list by index, so it is refilled in place on
     * resume rather than replaced.
     */
    public final ArrayList<TaskBean> tasks = new ArrayList<>();
    
    /**
     * The host activity implements this, and onAttach stores it in tabController.
     */
    public interface BottomTabLayoutController {
        void showBottomTab();
        void hideBottomTab();
    }
    
    public BottomTabLayoutController tabController;
    /**
     * onResume reads this to choose between tab-bar padding and the small bottom padding.
     */
    public boolean tabBarVisible = true;
    public final int scrollThreshold = 20;
    public int scrollOffset = 0;
    /**
     * A value of 0 means the tab bar has not been measured yet, so the height is looked up again.
     */
    public int tabBarHeight = 0;
    /**
     * This stays false until tl_2 has been found, and onResume retries the measurement until then.
     */
    public boolean paddingApplied = false;
    public static final int INITIAL_TAB = 0;
    
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
        binding = FgHomeAppBinding.inflate(inflater, container, false);
        WrapContentLinearLayoutManager manager=new WrapContentLinearLayoutManager();
        binding.rvTask.setLayoutManager(manager);
        binding.rvTask.setEmptyView(binding.emptyView.getRoot());
        adapter = new TaskAdapter(this, new AppItemClickListener(this));
        binding.rvTask.setAdapter(adapter);
        // One-element array so the scroll listener can keep the previous scroll delta across
        // callbacks.
        int[] lastDy = {0};

        binding.rvTask.addOnScrollListener(new AppScrollListener(this, lastDy));
        // Posting waits until after the layout pass, because before it tl_2 reports a height of 0
        // and only the fallback would be used.
        binding.getRoot().post(() -> {
            applyTabBarPadding();
        });
        return binding.getRoot();
    }

    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
    
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // If the host does not implement the interface, the error is rethrown with a message
            // that names the context.
            tabController = (BottomTabLayoutController) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement BottomTabLayoutController");
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        tasks.clear();
        // Reloading on every resume picks up tasks that were added or edited while this page was
        // not shown.
        tasks.addAll(SPUtils.db.getDataList(TaskBean.class));
        adapter.setTasks(tasks);
        if (!paddingApplied) {
            applyTabBarPadding();
        } else {
            setListPadding(tabBarVisible);
        }
    }
    
    
    public void updateTask(TaskBean bean, int position) {
        // position must be a valid index into tasks, or set throws, and the full list is saved and
        // not only the changed item.
        tasks.set(position, bean);
        SPUtils.db.setDataList(tasks);
        
        // getActivity is null once the fragment is detached, and in that case the widget refresh
        // is skipped.
        if (getActivity() != null) {
            WidgetUpdateService.requestWidgetUpdate(getActivity());
        }
    }
    
    
    
    // Keeps the list's last items clear of the bottom tab bar
    public void setListPadding(boolean includeTabBar) {
        if (binding == null || binding.rvTask == null) {
            return;
        }
        int left = binding.rvTask.getPaddingLeft();
        int top = binding.rvTask.getPaddingTop();
        int right = binding.rvTask.getPaddingRight();
        
        if (tabBarHeight <= 0 && getActivity() != null) {
            View tabLayout = getActivity().findViewById(R.id.tl_2);
            if (tabLayout != null) {
                tabBarHeight = tabLayout.getHeight();
            }
            if (tabBarHeight <= 0) {
                // For example, with a density of 2.75 and a measured height of 0, the bar is taken
                // as (int) 192.5, which is 192 px.
                tabBarHeight = (int) (70 * getResources().getDisplayMetrics().density);
            }
        }
        
        int bottom;
        if (includeTabBar) {
            // With tabBarHeight 192 and density 2.75, the extra padding is 66, so bottom is 258
            // px, and without the tab bar it is (int) 33.0, which is 33 px.
            int extraPadding = (int) (24 * getResources().getDisplayMetrics().density);
            bottom = tabBarHeight + extraPadding;
        } else {
            bottom = (int) (12 * getResources().getDisplayMetrics().density);
        }
        
        binding.rvTask.setPadding(left, top, right, bottom);
    }
    
    
    public void applyTabBarPadding() {
        if (getActivity() == null) return;
        View tabLayout = getActivity().findViewById(R.id.tl_2);
        // When tl_2 is not found, paddingApplied stays false and nothing changes.
        if (tabLayout != null) {
            tabBarHeight = tabLayout.getHeight();
            if (tabBarHeight <= 0) {
                tabBarHeight = (int) (70 * getResources().getDisplayMetrics().density);
            }
            setListPadding(true);
            paddingApplied = true;
        }
    }
    
    
}
