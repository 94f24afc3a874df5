/*
 * Shows a paged list of recommendations with local filtering by frequency and type, and hides or
 * shows the host activity's bottom tab bar as the list scrolls. Each page is requested from the
 * network 50 items at a time, saved to a local database, and appended to allBeans. filteredBeans
 * holds the subset that passes the current filters and is the list the adapter displays. On a
 * network failure the same page is read from the database through callback objects that reach back
 * into this fragment. The view is shown in one of three states: loading, list or empty. The list's
 * bottom padding follows whether the tab bar is visible.
 */
package top.valdevo.sign_forgot.system.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.fragment.listeners.BooleanConsumer;
import app.fragment.listeners.RecommendCacheErrorCallback;
import app.fragment.listeners.RecommendErrorCallback;
import app.fragment.listeners.RecommendImageClickListener;
import app.fragment.listeners.RecommendLoadCallback;
import app.fragment.listeners.RecommendMoreCallback;
import app.fragment.listeners.RecommendOffsetListener;
import app.fragment.listeners.RecommendSaveErrorCallback;

import top.valdevo.sign_forgot.R;
import top.valdevo.sign_forgot.adapter.RecommendListAdapter;
import top.valdevo.sign_forgot.base.BaseFragment;
import top.valdevo.sign_forgot.bean.RecommendBean;
import top.valdevo.sign_forgot.databinding.FgRecommendBinding;
import top.valdevo.sign_forgot.db.RecommendDatabaseHelper;
import top.valdevo.sign_forgot.http.HttpListener;
import top.valdevo.sign_forgot.http.HttpUtils;

/**
 * The host context must implement BottomTabLayoutController. onAttach enforces this by throwing,
 * and the scroll listener uses it to move the tab bar.
 */
public class RecommendFragment extends BaseFragment {
    public RecommendDatabaseHelper databaseHelper;
    /**
     * The adapter is built on this exact list, so every change to it is shown only after
     * notifyDataSetChanged.
     */
    public final ArrayList<RecommendBean> filteredBeans = new ArrayList<>();
    /**
     * Every item loaded so far, unfiltered, so a filter change can rebuild filteredBeans without a
     * new request.
     */
    public final ArrayList<RecommendBean> allBeans = new ArrayList<>();
    /**
     * The page number is 1-based. Page 1 means a fresh load that replaces both lists rather than
     * appending to them.
     */
    public int currentPage = 1;
    public boolean loading = false;
    /**
     * Set from the last page's size: true only when a full page of 50 came back.
     */
    public boolean hasMore = true;
    /**
     * Holds one of "all", "daily", "weekly" or "monthly", as set by the chip click handlers.
     */
    public String frequencyFilter = "all";
    /**
     * Holds one of "all", "app" or "web", as set by the radio group handler.
     */
    public String typeFilter = "all";
    public static final int DEFAULT_VALUE = 0;

    public RecommendListAdapter adapter;
    public FgRecommendBinding binding;
    public LinearLayoutManager layoutManager;
    public AppBarLayout appBarLayout;

    public MaterialCardView allChipCard, dailyChipCard, weeklyChipCard, monthlyChipCard;
    public TextView chipAllText, chipDailyText, chipWeeklyText, chipMonthlyText;
    public CardView searchButton, addButton;

    /**
     * Mirrors whether the tab bar was last shown or hidden, so the scroll handlers call the
     * controller only on a real change.
     */
    public boolean bottomTabVisible = true;
    /**
     * The distance in pixels that the running scroll total must exceed before a downward scroll
     * can hide the tab bar.
     */
    public final int scrollThreshold = 10;
    public int pendingOffset = 0;
    public enum ScrollDirection { UP, DOWN }

    public BottomTabLayoutController tabLayoutController;
    public int tabBarHeight; // 底部导航栏高度
    public boolean paddingApplied; // 用于跟踪是否已应用padding

    /** The feed's answer handler; the cache callbacks reach the fragment through it. */
    public abstract class RecommendDataListener implements HttpListener {
        /**
         * The anonymous page listener in loadRecommendList extends this class, so a callback given
         * that listener can reach the fragment's lists and views through this field.
         */
        public final RecommendFragment fragment = RecommendFragment.this;
    }

    // 底部导航栏控制接口
    public interface BottomTabLayoutController {
        void showBottomTab();
        void hideBottomTab();
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // The cast fails for a host that does not implement the interface. The rethrown
            // exception names the host in its message.
            tabLayoutController = (BottomTabLayoutController) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement BottomTabLayoutController");
        }
    }

    @Override
    public final void updateStatusBar() {
        if (getActivity() != null) {
            // Dark status bar icons are requested only while the fragment is attached to an
            // activity.
            ImmersionBar bar = ImmersionBar.with(this);
            bar.statusBarDarkFont(true);
            bar.init();
        }
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FgRecommendBinding.inflate(inflater, container, false);
        // The database helper is a shared instance. It serves as the page cache for both saving
        // and reading back.
        databaseHelper = RecommendDatabaseHelper.getInstance(getContext());

        // 初始化UI组件
        appBarLayout = binding.coordinatorLayout.findViewById(R.id.app_bar_layout);
        allChipCard = binding.coordinatorLayout.findViewById(R.id.chip_container_all);
        dailyChipCard = binding.coordinatorLayout.findViewById(R.id.chip_container_daily);
        weeklyChipCard = binding.coordinatorLayout.findViewById(R.id.chip_container_weekly);
        monthlyChipCard = binding.coordinatorLayout.findViewById(R.id.chip_container_monthly);

        chipAllText = binding.coordinatorLayout.findViewById(R.id.chip_all);
        chipDailyText = binding.coordinatorLayout.findViewById(R.id.chip_daily);
        chipWeeklyText = binding.coordinatorLayout.findViewById(R.id.chip_weekly);
        chipMonthlyText = binding.coordinatorLayout.findViewById(R.id.chip_monthly);

        // 初始化按钮
        searchButton = binding.coordinatorLayout.findViewById(R.id.btn_search);
        addButton = binding.coordinatorLayout.findViewById(R.id.btn_add);

        if (searchButton != null) {
            searchButton.setOnClickListener(v -> {

            });
        }

        if (addButton != null) {
            addButton.setOnClickListener(v -> {

            });
        }

        // 设置标题和日期文本
        TextView titleText = binding.coordinatorLayout.findViewById(R.id.text_title);
        TextView dateText = binding.coordinatorLayout.findViewById(R.id.text_date);

        if (titleText != null) {
            // The header always shows the same fixed title text.
            titleText.setText("今日推荐");
        }

        if (dateText != null) {
            // 设置日期为当前日期（星期+月日）
            Date currentDate = Calendar.getInstance().getTime();
            // The date reads as the full weekday name in Chinese, then the month and day without
            // leading zeros, joined by a comma.
            String dayOfWeek = new SimpleDateFormat("EEEE", Locale.CHINESE).format(currentDate);
            String monthDay = new SimpleDateFormat("M月d日", Locale.CHINESE).format(currentDate);
            dateText.setText(dayOfWeek + ", " + monthDay);
        }

        // 设置筛选芯片的点击事件
        if (allChipCard != null) {
            allChipCard.setOnClickListener(v -> setFrequency("all"));
        }
        if (dailyChipCard != null) {
            dailyChipCard.setOnClickListener(v -> setFrequency("daily"));
        }
        if (weeklyChipCard != null) {
            weeklyChipCard.setOnClickListener(v -> setFrequency("weekly"));
        }
        if (monthlyChipCard != null) {
            monthlyChipCard.setOnClickListener(v -> setFrequency("monthly"));
        }

        // 设置类型单选按钮的事件监听
        if (binding.radioGroup != null) {
            // An unknown checked id falls back to "all". The list is refiltered only when the type
            // actually changes, so re-checking the same button does nothing.
            binding.radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                String newFilter = "all";
                if (checkedId == R.id.radio_app) {
                    newFilter = "app";
                } else if (checkedId == R.id.radio_web) {
                    newFilter = "web";
                }

                if (!newFilter.equals(typeFilter)) {
                    typeFilter = newFilter;
                    refreshFilteredList();
                }
            });
        }

        // 设置RecyclerView
        layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        // The adapter shares filteredBeans with the fragment; it is not given a copy.
        adapter = new RecommendListAdapter(this, filteredBeans);
        binding.recyclerView.setAdapter(adapter);

        // 设置适配器的事件监听
        adapter.actionListener = new RecommendImageClickListener(this);

        handleAppBarOffset();
        // Resetting to page 1 makes the next success clear both lists. Turning the spinner on
        // first makes loadRecommendList skip the full-screen loading state, so the list stays on
        // screen during a pull-to-refresh.
        binding.refreshLayout.setOnRefreshListener(() -> {
            currentPage = 1;
            binding.refreshLayout.setRefreshing(true);
            loadRecommendList();
        });

        // 实现滚动监听来控制底部导航栏显示/隐藏
        final int[] totalScrolled = {DEFAULT_VALUE};
        final ScrollDirection[] scrollDirection = {ScrollDirection.DOWN};

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // These three values feed the near-the-end check. For example, first visible item
                // 40 with 6 visible out of 50 gives 46, which is at least 45, so the bar is shown.
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();

                // The running total grows with downward scroll and shrinks with upward scroll. The
                // bar can only be hidden once it passes scrollThreshold pixels, so small moves near
                // the top keep it visible.
                totalScrolled[0] += dy;

                // 判断滚动方向
                if (dy > 0) {
                    // A downward scroll acts only when the direction has just changed from up. The
                    // direction starts as DOWN, so the first downward scroll after creation leaves
                    // the bar alone until some upward scroll has happened.
                    if (scrollDirection[0] != ScrollDirection.DOWN) {
                        scrollDirection[0] = ScrollDirection.DOWN;
                        // 当位置距离显示5个以内时，立即显示底部导航栏
                        if (!bottomTabVisible && firstVisibleItem + visibleItemCount >= totalItemCount - 5) {
                            if (tabLayoutController != null) {
                                tabLayoutController.showBottomTab();
                                bottomTabVisible = true;
                            }
                        } else if (bottomTabVisible && totalScrolled[0] > scrollThreshold && tabLayoutController != null) {
                            tabLayoutController.hideBottomTab();
                            bottomTabVisible = false;
                        }
                    }
                } else if (dy < 0) {
                    // Any upward movement brings the bar back at once, whatever the scroll total.
                    scrollDirection[0] = ScrollDirection.UP;
                    // 当从底部向上滚动时，立即显示底部导航栏
                    if (!bottomTabVisible && tabLayoutController != null) {
                        tabLayoutController.showBottomTab();
                        bottomTabVisible = true;
                    }
                }
            }
        });

        // The second listener gets the same direction array, so it sees the direction the first
        // listener records, along with a counter of its own that starts at 0.
        binding.recyclerView.addOnScrollListener(new RecommendScrollListener(this, scrollDirection, new int[]{DEFAULT_VALUE}));

        // 加载数据
        loadRecommendList();

        // 初始化适当的padding
        binding.coordinatorLayout.post(this::applyDefaultPadding);

        return binding.coordinatorLayout;
    }

    /**
     * A null card or text view is skipped. A selected chip gets the theme background with white
     * text; any other chip gets the light background with dark grey text.
     */
    public final void updateChipStyle(MaterialCardView cardView, TextView textView, boolean isSelected) {
        if (cardView != null && textView != null) {
            if (isSelected) {
                cardView.setCardBackgroundColor(getResources().getColor(R.color.theme_color));
                textView.setTextColor(getResources().getColor(R.color.white));
            } else {
                cardView.setCardBackgroundColor(getResources().getColor(R.color.light_white));
                textView.setTextColor(getResources().getColor(R.color.grey_dark));
            }
        }
    }

    public final void setFrequency(String freq) {
        // Choosing the chip that is already active returns early, so the list is neither restyled
        // nor refiltered.
        if (freq.equals(frequencyFilter)) return;
        frequencyFilter = freq;

        // 更新芯片样式
        updateChipStyle(allChipCard, chipAllText, freq.equals("all"));
        // All four chips are restyled so that only the one matching freq is highlighted. A value
        // outside the four names leaves none highlighted.
        updateChipStyle(dailyChipCard, chipDailyText, freq.equals("daily"));
        updateChipStyle(weeklyChipCard, chipWeeklyText, freq.equals("weekly"));
        updateChipStyle(monthlyChipCard, chipMonthlyText, freq.equals("monthly"));

        // 显示加载状态并刷新列表
        showLoading();
        refreshFilteredList();
    }

    /**
     * Rebuilds filteredBeans from allBeans under both filters without any network call. It ends in
     * the list or empty state and stops any refresh spinner.
     */
    public final void refreshFilteredList() {
        showLoading();
        filteredBeans.clear();

        // With nothing loaded at all, the empty view is shown right away and the adapter is not
        // notified.
        if (allBeans.isEmpty()) {
            hideProgress();
            showEmpty();
            return;
        }

        for (RecommendBean bean : allBeans) {
            // Matching ignores case. A bean whose frequency is "weekly" passes the "weekly"
            // filter, while one with a null frequency passes only "all".
            boolean freqMatch = (frequencyFilter.equals("all") ||
                    (frequencyFilter.equals("daily") && "DAILY".equalsIgnoreCase(bean.getFrequency())) ||
                    (frequencyFilter.equals("weekly") && "WEEKLY".equalsIgnoreCase(bean.getFrequency())) ||
                    (frequencyFilter.equals("monthly") && "MONTHLY".equalsIgnoreCase(bean.getFrequency())));

            // 类型匹配
            boolean typeMatch = typeFilter.equals("all") ||
                    (typeFilter.equals("app") && "APP".equalsIgnoreCase(bean.getType())) ||
                    (typeFilter.equals("web") && "WEB".equalsIgnoreCase(bean.getType()));

            if (freqMatch && typeMatch) {
                filteredBeans.add(bean);
            }
        }

        if (filteredBeans.isEmpty()) {
            showEmpty();
        } else {
            showList();
        }

        adapter.notifyDataSetChanged();
        hideProgress();

        if (binding.refreshLayout.isRefreshing()) {
            binding.refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Requests the current page with a size of 50. The anonymous listener then either merges the
     * result or falls back to the database copy of that page.
     */
    public final void loadRecommendList() {
        // 只在非刷新操作时显示加载动态
        if (!binding.refreshLayout.isRefreshing() && currentPage == 1) {
            showLoading();
        }
        // Both callbacks set this back to false, so it is true only while a request is
        // outstanding.
        loading = true;

        HttpUtils.getInstance().getTaskList(currentPage, 50, new RecommendDataListener() {
            @Override
            public void failed() {
                // The view is gone (onDestroyView); a new view loads again from onCreateView.
                if (binding == null) return;
                hideProgress();
                loading = false;
                adapter.loadingVisible = false;
                adapter.notifyDataSetChanged();

                // A failed first page is replaced by the cached first page. RecommendLoadCallback
                // and RecommendCacheErrorCallback receive this listener and reach the fragment
                // through it.
                if (currentPage == 1) {
                    databaseHelper.getRecommendListAsync(1)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    new RecommendLoadCallback(this),
                                    new RecommendCacheErrorCallback(this)
                            );
                } else {
                    currentPage--;
                    // Cache pages are read with the same page number that was just requested, so
                    // the page is looked up again after the counter is stepped back. A later load
                    // retries that page, unless its saved copy is shown (RecommendMoreCallback).
                    databaseHelper.getRecommendListAsync(currentPage + 1)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    new RecommendMoreCallback(this),
                                    new RecommendErrorCallback()
                            );
                }

                if (binding.refreshLayout.isRefreshing()) {
                    binding.refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void success(Object object) {
                // The cast comes before the binding check, but the result is used only after it. A
                // null list is handled further down.
                List<RecommendBean> list = (List<RecommendBean>) object;
                if (binding == null) return;
                hideProgress();
                loading = false;
                adapter.loadingVisible = false;
                adapter.notifyDataSetChanged();

                // Page 1 replaces rather than appends, so a refresh does not leave the items from
                // the earlier session in place.
                if (currentPage == 1) {
                    filteredBeans.clear();
                    allBeans.clear();
                    binding.recyclerView.setVisibility(View.VISIBLE);
                }

                if (list != null && !list.isEmpty()) {
                    // Each non-empty page is stored under its own page number, which is the number
                    // the failure path later reads back. The save runs alongside the display
                    // updates that follow.
                    databaseHelper.saveRecommendListAsync(list, currentPage)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    new BooleanConsumer(),
                                    new RecommendSaveErrorCallback()
                            );

                    // New items go into allBeans unfiltered. Only the ones passing the current
                    // filters are appended to filteredBeans.
                    allBeans.addAll(list);
                    filterRecommendList(RecommendFragment.this, list);
                    adapter.notifyDataSetChanged();
                    showList();

                    // A page as large as the request size suggests there may be more. For example,
                    // 50 items keeps paging on, while 37 ends it. The footer flag is set the
                    // opposite way to hasMore.
                    if (list.size() >= 50) {
                        hasMore = true;
                        adapter.footerHidden = true;
                    } else {
                        hasMore = false;
                        adapter.footerHidden = false;
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty page after the first ends paging. An empty first page shows the
                    // empty view only if nothing passed the filter.
                    if (currentPage > 1) {
                        hasMore = false;
                        adapter.footerHidden = false;
                        adapter.notifyDataSetChanged();
                    } else {
                        if (filteredBeans.isEmpty()) {
                            showEmpty();
                        }
                    }
                }

                if (binding.refreshLayout.isRefreshing()) {
                    binding.refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Appends matching beans to the fragment's filteredBeans without clearing it first, so callers
     * replacing the list must clear it beforehand. It uses the same matching rules as
     * refreshFilteredList, and a null or empty input does nothing.
     */
    public static void filterRecommendList(RecommendFragment fragment, List<RecommendBean> beans) {
        if (beans == null || beans.isEmpty()) return;

        for (RecommendBean bean : beans) {
            boolean freqMatch = fragment.frequencyFilter.equals("all") ||
                    (fragment.frequencyFilter.equals("daily") && "DAILY".equalsIgnoreCase(bean.getFrequency())) ||
                    (fragment.frequencyFilter.equals("weekly") && "WEEKLY".equalsIgnoreCase(bean.getFrequency())) ||
                    (fragment.frequencyFilter.equals("monthly") && "MONTHLY".equalsIgnoreCase(bean.getFrequency()));

            boolean typeMatch = fragment.typeFilter.equals("all") ||
                    (fragment.typeFilter.equals("app") && "APP".equalsIgnoreCase(bean.getType())) ||
                    (fragment.typeFilter.equals("web") && "WEB".equalsIgnoreCase(bean.getType()));

            if (freqMatch && typeMatch) {
                fragment.filteredBeans.add(bean);
            }
        }
    }

    private void handleAppBarOffset() {
        if (appBarLayout != null) {
            // The listener is given the fragment itself. Nothing is registered when the layout has
            // no app bar.
            appBarLayout.addOnOffsetChangedListener(new RecommendOffsetListener(this));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Until the default padding has been applied once, onResume keeps trying it. After that it
        // restores the padding that matches the bar's current visibility.
        if (!paddingApplied) {
            applyDefaultPadding();
        } else {
            updateListPadding(bottomTabVisible);
        }
    }

    // 更新列表内边距
    public final void updateListPadding(boolean tabVisible) {
        // This does nothing when called after onDestroyView has cleared the binding. Only the
        // bottom padding changes; the other three sides are kept.
        if (binding != null && binding.recyclerView != null) {
            int left = binding.recyclerView.getPaddingLeft();
            int top = binding.recyclerView.getPaddingTop();
            int right = binding.recyclerView.getPaddingRight();

            // 获取底部导航栏高度
            if (tabBarHeight <= 0 && getActivity() != null) {
                View tabLayout = getActivity().findViewById(R.id.tl_2);
                if (tabLayout != null) {
                    tabBarHeight = tabLayout.getHeight();
                }
                if (tabBarHeight <= 0) {
                    tabBarHeight = (int) (70 * getResources().getDisplayMetrics().density); // 默认高度为70dp
                }
            }

            // With density 2.0 and the fallback height of 140px, a visible bar gives 140 + 32 =
            // 172px and a hidden bar gives 16px.
            int bottomPadding;
            if (tabVisible) {
                // 设置底部内边距为导航栏高度
                bottomPadding = tabBarHeight + (int)(16 * getResources().getDisplayMetrics().density); // 额外添加16dp的间距
            } else {
                // 设置小内边距
                bottomPadding = (int)(8 * getResources().getDisplayMetrics().density); // 8dp
            }

            binding.recyclerView.setPadding(left, top, right, bottomPadding);
        }
    }

    // 应用默认的底部内边距
    public final void applyDefaultPadding() {
        // Padding is marked as applied only when the tab view was found. Otherwise onResume() tries again
        // later.
        if (getActivity() != null) {
            View tabLayout = getActivity().findViewById(R.id.tl_2);
            if (tabLayout != null) {
                tabBarHeight = tabLayout.getHeight();
                // A tab view that was found but not yet laid out reports 0, so the 70dp default is
                // used. The step still counts as applied.
                if (tabBarHeight <= 0) {
                    tabBarHeight = (int) (70 * getResources().getDisplayMetrics().density);
                }
                updateListPadding(true); // 默认应用bottom tab padding
                paddingApplied = true;
            }
        }
    }

    /**
     * Besides hiding the progress bar, this also stops the pull-to-refresh spinner. It requires a
     * live binding.
     */
    public final void hideProgress() {
        View progressBar = binding.coordinatorLayout.findViewById(R.id.progress_bar);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        binding.refreshLayout.setRefreshing(false);
    }

    /**
     * Shows the list and hides the empty message. The message view is optional in the layout, so
     * it is null-checked.
     */
    public final void showList() {
        binding.recyclerView.setVisibility(View.VISIBLE);
        View tvEmpty = binding.coordinatorLayout.findViewById(R.id.tv_empty);
        if (tvEmpty != null) {
            tvEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the list and shows the empty message in its place.
     */
    public final void showEmpty() {
        binding.recyclerView.setVisibility(View.GONE);
        View tvEmpty = binding.coordinatorLayout.findViewById(R.id.tv_empty);
        if (tvEmpty != null) {
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the progress bar and hides both the list and the empty message. showList or showEmpty
     * must follow to leave this state.
     */
    public final void showLoading() {
        View progressBar = binding.coordinatorLayout.findViewById(R.id.progress_bar);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        binding.recyclerView.setVisibility(View.GONE);
        View tvEmpty = binding.coordinatorLayout.findViewById(R.id.tv_empty);
        if (tvEmpty != null) {
            tvEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The binding is dropped here; the page and cache callbacks check it and then do nothing.
        binding = null;
    }
}
