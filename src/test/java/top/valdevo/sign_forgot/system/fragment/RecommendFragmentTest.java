/*
 * Robolectric tests of the recommendation list. One ApiServer with default data runs on the app's
 * API port for the whole class. Tests that stop or replace it restore a default server in finally,
 * so later tests still get 50 items on page 1 and 2 on page 2. open() shows a RecommendFragment in
 * FakeApps.Host and waits until its loading flag drops. Tests then page by scrolling, filter by
 * clicking radio buttons and chips, refresh through the SwipeRefreshLayout listener, and test
 * offline fallback against the pages RecommendDatabaseHelper has saved.
 */
package top.valdevo.sign_forgot.system.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static top.valdevo.sign_forgot.StartAppTest.waitFor;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonArray;
import com.sun.net.httpserver.HttpServer;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import app.listener.FullContentClickableSpan;
import top.valdevo.sign_forgot.ApiPortListener;
import top.valdevo.sign_forgot.R;
import top.valdevo.sign_forgot.apptask.FakeApps;
import top.valdevo.sign_forgot.bean.RecommendBean;
import top.valdevo.sign_forgot.db.RecommendDatabaseHelper;
import top.valdevo.sign_forgot.dialog.FullContentDialog;
import top.valdevo.sign_forgot.http.ResultCode;
import top.valdevo.sign_forgot.system.ImageViewerActivity;

@RunWith(RobolectricTestRunner.class)
public class RecommendFragmentTest {
    static ApiServer server;
    static int port;

    @BeforeClass
    public static void startServer() throws Exception {
        // ApiPortListener.port() is the same port the app and serve() use, so every server in this
        // class answers the app's requests.
        port = ApiPortListener.port(); // the app's one API URL for the whole test JVM
        server = new ApiServer(port, ApiServer.DEFAULT_DATA);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * commitNow attaches the fragment at once, and its first page request starts during that
     * setup.
     */
    static RecommendFragment show() {
        RecommendFragment f = new RecommendFragment();
        Robolectric.buildActivity(FakeApps.Host.class).setup().get().getSupportFragmentManager()
                .beginTransaction().add(android.R.id.content, f).commitNow();
        return f;
    }

    /**
     * A drop of the loading flag means the first page's answer, or its fallback, has been applied.
     */
    static RecommendFragment open() throws InterruptedException {
        RecommendFragment f = show();
        waitFor(() -> !f.loading);
        return f;
    }

    /** Runs the main looper for a second, for answers that leave nothing to wait on. */
    static void settle() throws InterruptedException {
        // Waits one wall-clock second through waitFor, used when the expected result is that
        // nothing changes.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void loadsTwoPagesThenRefreshes() throws Exception {
        RecommendFragment f = open();
        // The first page holds 50 items. hasMore stays true because a page that full implies there
        // may be more.
        assertEquals(50, f.allBeans.size());
        assertTrue(f.hasMore);
        assertEquals(50, f.adapter.getItemCount());

        // Scrolling past the end asks for the next page. currentPage is 2 right away, before the
        // answer arrives.
        f.binding.recyclerView.scrollBy(0, 100000);
        assertEquals(2, f.currentPage);
        waitFor(() -> !f.loading);
        // The second page adds 2 items, making 52. A short page clears hasMore, and the adapter
        // adds one footer row for 53.
        assertEquals(52, f.allBeans.size());
        assertFalse(f.hasMore);
        assertEquals(53, f.adapter.getItemCount()); // "没有更多了" footer

        // The server's list changes; a refresh asks for page 1 again and gets the new list, not a cached one
        server.stop();
        // The new server keeps only items[1] and drops its frequency, so the refreshed list
        // differs from anything cached.
        server = ApiPortListener.serve(data -> {
            JsonArray items = new JsonArray();
            items.add(data.getAsJsonArray("items").get(1));
            items.get(0).getAsJsonObject().remove("frequency");
            data.add("items", items);
        });
        try {
            // The listener is read by reflection because setRefreshing(true) does not call it.
            // Calling onRefresh directly runs the fragment's refresh as a swipe would.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(f.binding.refreshLayout)).onRefresh();
            waitFor(() -> !f.loading);
            // A refresh resets paging to page 1, replaces the list with the new single item and
            // turns the spinner off.
            assertEquals(1, f.currentPage);
            assertEquals(1, f.allBeans.size());
            assertFalse(f.binding.refreshLayout.isRefreshing());
            shadowOf(Looper.getMainLooper()).idle();
            // no frequency: the row shows none
            TextView frequency = f.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_frequency);
            assertEquals("", frequency.getText().toString());
        } finally {
            // The default server is put back whatever happened, keeping the 50-plus-2 data the
            // other tests rely on.
            server.stop();
            server = new ApiServer(port, ApiServer.DEFAULT_DATA);
        }
    }

    @Test
    public void filtersByTypeAndFrequency() throws Exception {
        RecommendFragment f = open();
        // The app radio button keeps 25 of the 50 items. Adding the daily chip narrows them to 8,
        // each checked below.
        f.binding.coordinatorLayout.findViewById(R.id.radio_app).performClick();
        assertEquals(25, f.filteredBeans.size());
        f.binding.coordinatorLayout.findViewById(R.id.chip_container_daily).performClick();
        assertEquals(8, f.filteredBeans.size());
        for (RecommendBean b : f.filteredBeans) {
            assertEquals("APP", b.getType());
            assertEquals("DAILY", b.getFrequency());
        }
        // Choosing "all" for both type and frequency restores all 50.
        f.binding.coordinatorLayout.findViewById(R.id.radio_all).performClick();
        f.binding.coordinatorLayout.findViewById(R.id.chip_container_all).performClick();
        assertEquals(50, f.filteredBeans.size());
    }

    @Test
    public void offlineFallsBackToCache() throws Exception {
        RecommendFragment online = open();
        // Loads page 2, then waits until the database holds both pages, 50 and 2 items, before the
        // server goes away.
        online.binding.recyclerView.scrollBy(0, 100000);
        waitFor(() -> online.databaseHelper.getRecommendListAsync(1).blockingGet().size() == 50);
        waitFor(() -> online.databaseHelper.getRecommendListAsync(2).blockingGet().size() == 2);
        server.stop();
        HttpServer down = null;
        try {
            // A fresh fragment with no server should show the saved page 1, with the list visible
            // and the empty view hidden.
            RecommendFragment f = open();
            waitFor(() -> f.allBeans.size() == 50);
            assertEquals(View.VISIBLE, f.binding.recyclerView.getVisibility());
            assertEquals(View.GONE, f.binding.coordinatorLayout.findViewById(R.id.tv_empty).getVisibility());
            // paging on shows saved page 2 once; the next scroll asks for page 3, which has no copy
            f.binding.recyclerView.scrollBy(0, 100000);
            waitFor(() -> f.allBeans.size() == 52);
            f.binding.recyclerView.scrollBy(0, 100000);
            // Page 3 has no saved copy, so after the settle second the count must still be 52.
            settle();
            assertEquals(52, f.allBeans.size());
            // An HTTP error whose body is not JSON falls back the same way
            down = ApiPortListener.answerStatus(500);
            RecommendFragment g = open();
            waitFor(() -> g.allBeans.size() == 50);
        } finally {
            if (down != null) down.stop(0);
            // Restores the class-wide server after it was stopped above.
            server = new ApiServer(port, ApiServer.DEFAULT_DATA);
        }
    }

    @Test
    public void failingResultCodeWithoutCacheShowsEmptyView() throws Exception {
        try {
            // Both failing result codes must lead to the same empty view.
            for (int code : new int[]{ResultCode.STATUS_FAILED_ERROR, ResultCode.STATUS_FAILED_ERROR_PERMISSION}) {
                server.failWith(code, "服务维护中");
                // no saved page from earlier tests: the fragment's request starts during setup
                RecommendDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase().delete("recommend_page", null, null);
                RecommendFragment f = show();
                waitFor(() -> f.binding.coordinatorLayout.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
                assertTrue(f.allBeans.isEmpty());
                // With no data the list is hidden and the empty view shown.
                assertEquals(View.GONE, f.binding.recyclerView.getVisibility());
            }
        } finally {
            // failWith(0, null) sets the server back to normal answers for later tests.
            server.failWith(0, null);
        }
    }

    @Test
    public void leavingWhileLoadingIsQuiet() throws Exception {
        RecommendFragment f = open();
        RecyclerView list = f.binding.recyclerView;
        // Scrolling to position 2, then measuring and laying out at the current size, binds item
        // #3. Binding posts its "查看更多" pass.
        list.scrollToPosition(2);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom()); // #3 binds and posts its "查看更多" pass
        List<Throwable> errors = new ArrayList<>();
        // Routes Rx errors into this list, so any exception after the fragment is gone shows up in
        // the assertion.
        RxJavaPlugins.setErrorHandler(errors::add); // where an exception in the page answer ends up
        try {
            // A page load is started and the fragment removed at once. The pass and the answer
            // then arrive after its view is destroyed.
            f.loadRecommendList();
            f.getParentFragmentManager().beginTransaction().remove(f).commitNow();
            settle(); // the pass and the page answer come after the view is gone
            // binding is null after the view is destroyed, and no error may have been raised.
            assertNull(f.binding);
            assertEquals(List.of(), errors);
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void viewMoreOpensFullContentDialog() throws Exception {
        RecommendFragment f = open();
        // The bean is read before scrolling so it can be compared with the dialog's contents.
        RecommendBean bean = f.filteredBeans.get(2); // #3: long text, no pictures
        f.binding.recyclerView.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = f.binding.recyclerView.findViewHolderForAdapterPosition(2);
        TextView content = holder.itemView.findViewById(R.id.tv_task_content);
        // The "查看更多" suffix is added after binding, so the test waits for it before looking for
        // the span.
        waitFor(() -> content.getText().toString().contains("查看更多"));
        FullContentClickableSpan[] spans = ((Spanned) content.getText()).getSpans(0, content.length(), FullContentClickableSpan.class);
        // Calls the span's onClick directly, as a tap on that text would.
        spans[0].onClick(content);

        FullContentDialog dialog = (FullContentDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(bean.getTaskName(), dialog.titleView.getText().toString());
        assertEquals(bean.getTaskContent(), dialog.contentView.getText().toString());
        // Copy puts the full content on the clipboard, and close dismisses the dialog.
        dialog.copyButton.performClick();
        ClipboardManager clip = (ClipboardManager) f.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(bean.getTaskContent(), clip.getPrimaryClip().getItemAt(0).getText().toString());
        dialog.closeButton.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void pictureOpensViewerThatPages() throws Exception {
        RecommendFragment f = open();
        RecyclerView pics = f.binding.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rv_images);
        // The second of the three pictures in item #2 is clicked, so the viewer opens at index 1.
        pics.getChildAt(1).performClick(); // item #2 has three pictures
        Intent intent = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), intent.getComponent().getClassName());

        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();
        TextView count = viewer.findViewById(R.id.tv_image_count);
        // The counter shows index plus one over the total, so index 1 of 3 reads "2/3".
        assertEquals("2/3", count.getText().toString());
        ((ViewPager2) viewer.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3/3", count.getText().toString());
        View photo = viewer.findViewById(R.id.iv_image);
        // A down and an up 50 ms apart at the same point form a tap. After a simulated second the
        // tap has hidden the controls.
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, viewer.controlsView.getVisibility());
        // The back button finishes the viewer.
        viewer.findViewById(R.id.iv_back).performClick();
        assertTrue(viewer.isFinishing());
    }
}
