/*
 * Robolectric tests for web entries. Each test stores one entry whose URL has no scheme in
 * SPUtils.db and hosts a WebFragment in a FakeApps.Host activity. It then drives the first row and
 * its dialogs. Checks cover the adapter count, the stored list, the clipboard and the services and
 * activities started. The entry's id, name and URL are the values later assertions compare
 * against.
 */
package top.valdevo.sign_forgot;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import top.valdevo.sign_forgot.apptask.FakeApps;
import top.valdevo.sign_forgot.bean.WebBean;
import top.valdevo.sign_forgot.service.WidgetUpdateService;
import top.valdevo.sign_forgot.system.WebActivity;
import top.valdevo.sign_forgot.system.fragment.HomeFragment;
import top.valdevo.sign_forgot.system.fragment.WebFragment;
import top.valdevo.sign_forgot.utils.CommonUtil;
import top.valdevo.sign_forgot.utils.SPUtils;

@RunWith(RobolectricTestRunner.class)
public class WebEntriesTest {
    private FakeApps.Host host;
    private WebFragment web;

    @Before
    public void setUp() {
        WebBean bean = new WebBean();
        bean.setId("1");
        bean.setName("签到站");
        bean.setUrl("example.org/sign");
        List<WebBean> list = new ArrayList<>();
        list.add(bean);
        // The entry is stored before the fragment is added, so the fragment shows it as row 0 from
        // its first load.
        SPUtils.db.setWebList(list);
        host = Robolectric.buildActivity(FakeApps.Host.class).setup().get();
        web = new WebFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, web).commitNow();
        // Idling the main looper runs work posted while the fragment was created, before any test
        // touches its rows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(int id) {
        RecyclerView rv = web.binding.rvTask;
        // A manual measure and layout at 1080x1920 binds the visible rows, so position 0 has a
        // view holder to look up.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    private WebBean stored() {
        // Reads storage each time, so assertions check what was written rather than what the
        // adapter holds.
        return SPUtils.db.getWebList(WebBean.class).get(0);
    }

    @Test
    public void addRefusesEmptyNameThenStoresEntry() {
        HomeFragment home = new HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // Page 1 of the home pager is treated as the web page: after switching, btnRight opens the
        // add dialog and home.webFragment holds the count.
        home.binding.viewPager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        home.binding.btnRight.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_details)).setText("https://new.example");
        dialog.findViewById(R.id.btn_submit).performClick();
        // A URL without a name shows the toast and adds nothing; the adapter keeps the one entry
        // stored in setUp.
        assertEquals("请输入任务名称", ShadowToast.getTextOfLatestToast());
        assertEquals(1, home.webFragment.adapter.getItemCount());
        ((EditText) dialog.findViewById(R.id.ed_name)).setText("新站");
        dialog.findViewById(R.id.btn_submit).performClick();
        // The second submit adds the entry to both adapter and storage, 1 + 1 = 2, and closes the
        // dialog.
        assertEquals(2, home.webFragment.adapter.getItemCount());
        assertEquals(2, SPUtils.db.getWebList(WebBean.class).size());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void tapMarksSignedAndOpensWebActivity() {
        row(R.id.tv_go).performClick();
        // Tapping go stamps today's date on the stored entry.
        assertEquals(CommonUtil.INSTANCE.getCurrentDay(), stored().getDate());
        assertEquals(WidgetUpdateService.class.getName(), shadowOf(host).getNextStartedService().getComponent().getClassName());
        // Exactly one service start is queued, the widget update; the null check shows there is no
        // second.
        assertNull(shadowOf(host).getNextStartedService());
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.web_view);
        // The stored URL has no scheme, so WebActivity loads it with https prepended.
        assertEquals("https://example.org/sign", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void urlTapCopiesIt() {
        row(R.id.tv_url).performClick();
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard gets the URL exactly as stored, without the https that WebActivity adds.
        assertEquals("example.org/sign", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void longPressEditRefusesEmptyThenSaves() {
        row(R.id.cl_app).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_edit).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        EditText name = edit.findViewById(R.id.ed_name);
        assertEquals("签到站", name.getText().toString());
        // A single space counts as empty here: the error goes onto the TextInputLayout, not into a
        // toast as in the add dialog.
        name.setText(" ");
        edit.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入网页名称", ((TextInputLayout) edit.findViewById(R.id.til_name)).getError());
        name.setText("改名");
        edit.findViewById(R.id.btn_submit).performClick();
        assertEquals("改名", stored().getName());
        assertFalse(edit.isShowing());
    }

    @Test
    public void longPressDeleteRemovesEntry() {
        row(R.id.cl_app).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        // Delete asks for confirmation in a second dialog; only its submit removes the entry from
        // the adapter and storage.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
        assertEquals(0, web.adapter.getItemCount());
        assertTrue(SPUtils.db.getWebList(WebBean.class).isEmpty());
    }

    @Test
    public void resetClearsTodaysSignOnlyOnConfirm() {
        // Signing first gives the entry a date for the reset to clear.
        row(R.id.tv_go).performClick();
        row(R.id.cl_go).performLongClick();
        // Closing the confirmation dialog leaves the date in place.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();
        assertNotNull(stored().getDate());
        row(R.id.cl_go).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
        assertNull(stored().getDate());
        // After the reset, the go button shows again, as for an entry not signed today.
        assertEquals(View.VISIBLE, row(R.id.tv_go).getVisibility());
    }
}
