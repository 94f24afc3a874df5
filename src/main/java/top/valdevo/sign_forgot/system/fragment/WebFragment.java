/*
 * Shows the stored web list in a RecyclerView and keeps the list's bottom padding in step with the
 * host activity's bottom tab bar. Items are reloaded from SPUtils.db on every resume. The tab
 * height is read from the activity's tl_2 view after layout, with a fallback of about 70dp, and
 * applyBottomPadding turns it into bottom padding for the shown or hidden tab. The host activity
 * must implement BottomTabLayoutController, which onAttach enforces. Scroll handling goes to
 * WebScrollListener with a shared lastDy cell.
 */
package top.valdevo.sign_forgot.system.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import listener.WebItemListener;

import app.fragment.listeners.WebScrollListener;

import top.valdevo.sign_forgot.R;
import top.valdevo.sign_forgot.adapter.WebAdapter;
import top.valdevo.sign_forgot.base.BaseFragment;
import top.valdevo.sign_forgot.bean.WebBean;
import top.valdevo.sign_forgot.databinding.FgHomeWebBinding;
import top.valdevo.sign_forgot.utils.SPUtils;
import top.valdevo.sign_forgot.view.WrapContentLinearLayoutManager;

public class WebFragment extends BaseFragment {

    /**
     * Non-null only while the view exists; onDestroyView clears it, and applyBottomPadding checks
     * for null before use.
     */
    public FgHomeWebBinding binding;

    public WebAdapter adapter;

    /**
     * One list instance is reused: cleared and refilled in onResume, then handed to the adapter.
     */
    public final ArrayList<WebBean> webList = new ArrayList<>();


    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FgHomeWebBinding.inflate(inflater, container, false);
        //设置RecycleView布局
        binding.rvTask.setLayoutManager(new WrapContentLinearLayoutManager());
        //设置空数据时的占位布局
        binding.rvTask.setEmptyView(binding.emptyView.getRoot());
        adapter = new WebAdapter(this, new WebItemListener(this));
        binding.rvTask.setAdapter(adapter);
        
        // 添加滚动监听器
        final int[] lastDy = {0};
        binding.rvTask.addOnScrollListener(new WebScrollListener(this, lastDy));
        
        // 待视图树完成测量后，动态测量 tab 高度并应用 padding 与偏移
        binding.getRoot().post(
            () -> {
                measureTabHeight();
            });
        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        webList.clear();
        // Reloaded on each resume so the list matches the stored data every time the fragment
        // becomes visible.
        webList.addAll(SPUtils.db.getWebList(WebBean.class));
        adapter.setItems(webList);

        // If the posted measurement in onCreateView did not find tl_2, paddingApplied is still
        // false and measurement is retried. Otherwise padding is reapplied for the last recorded
        // tab state.
        if (!paddingApplied) {
            measureTabHeight();
        } else {
            applyBottomPadding(tabBarVisible);
        }
    }

    public boolean tabBarVisible = true; // 记录tab栏的显示状态
    public BottomTabLayoutController tabController; // Tab栏控制器接口
    public int scrollTotal = 0; // 累积的滚动总量
    public final int scrollThreshold = 20;
    public int tabHeight = 0; // tab 高度
    /**
     * Set only by measureTabHeight, and only after tl_2 is found.
     */
    public boolean paddingApplied = false; // 已应用底部内边距标志

    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // 尝试获取Activity实现的Tab控制接口
        try {
            // A host that does not implement BottomTabLayoutController fails here, and the cast
            // error is rethrown with a message naming the required interface.
            tabController = (BottomTabLayoutController) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement BottomTabLayoutController");
        }
    }

    /**
     * Keeps left, top and right padding. The bottom is tabHeight plus 24dp with the tab shown,
     * otherwise 12dp. Example at density 2.0 with a 140 px tab: 140 + 48 = 188 px shown, 24 px
     * hidden.
     */
    public final void applyBottomPadding(boolean showTab) {
        if (binding != null && binding.rvTask != null) {
            int left = binding.rvTask.getPaddingLeft();
            int top = binding.rvTask.getPaddingTop();
            int right = binding.rvTask.getPaddingRight();
            // Fills tabHeight lazily if it is still 0 or less. Because of the 70dp fallback, it is
            // positive afterwards whenever an activity is present.
            if (tabHeight <= 0 && getActivity() != null) {
                View tl = getActivity().findViewById(R.id.tl_2);
                if (tl != null) {
                    tabHeight = tl.getHeight();
                }
                if (tabHeight <= 0) {
                    tabHeight = (int) (70 * getResources().getDisplayMetrics().density); // fallback ~70dp
                }
            }
            int bottom = showTab ? (tabHeight + (int) (24 * getResources().getDisplayMetrics().density)) : (int) (12 * getResources().getDisplayMetrics().density);
            binding.rvTask.setPadding(left, top, right, bottom);
        }
    }

    /**
     * Only when tl_2 exists does it apply shown-tab padding and set paddingApplied. A missing
     * activity or view leaves both untouched, so onResume tries again.
     */
    public final void measureTabHeight() {
        if (getActivity() != null) {
            View tl = getActivity().findViewById(R.id.tl_2);
            if (tl != null) {
                tabHeight = tl.getHeight();
                // A height of 0 or less is replaced by a 70dp estimate, for example 140 px at
                // density 2.0.
                if (tabHeight <= 0) {
                    tabHeight = (int) (70 * getResources().getDisplayMetrics().density);
                }
                applyBottomPadding(true);
                paddingApplied = true;
            }
        }
    }

    /**
     * Tab栏控制接口，用于与Activity通信以隐藏/展示底部tab栏
     */
    public interface BottomTabLayoutController {
        /**
         * 显示底部tab栏
         */
        void showBottomTab();
        
        /**
         * 隐藏底部tab栏
         */
        void hideBottomTab();
    }
}
