/*
 * Robolectric tests for start-up. WelcomeActivity reads "SP_FIRST_START": with "1" it shows a
 * consent dialog, with "0" it goes straight on to NewMainActivity. The tests also open the privacy
 * and about pages the dialog links to, and check that a newer server version is offered on the
 * main screen rather than on the finishing welcome screen. The last test covers NewMainActivity's
 * daily sign-in reset and its exit after two presses of back. StartAppTest.cleanStore runs before
 * each test so stored flags do not carry over.
 */
package top.valdevo.sign_forgot.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

import apiserver.ApiServer;
import top.valdevo.sign_forgot.R;
import top.valdevo.sign_forgot.StartAppTest;
import top.valdevo.sign_forgot.base.DataDeal;
import top.valdevo.sign_forgot.utils.CommonUtil;
import top.valdevo.sign_forgot.utils.SPUtils;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Before
    public void setUp() throws Exception {
        StartAppTest.cleanStore();
    }

    /**
     * Sets the first-start flag before the activity is built, since the welcome screen reads it
     * during setup.
     */
    private WelcomeActivity start(String firstStart) {
        // The welcome views float in an endless loop; Robolectric's own stepper would spin forever.
        ShadowView.setUseRealViewAnimations(true);
        SPUtils.put("SP_FIRST_START", firstStart);
        return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    @Test
    public void exitFinishesWithoutConsent() {
        WelcomeActivity welcome = start("1");
        // Cancelling the consent dialog must finish the activity, leave the flag at "1" and start
        // nothing.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(welcome.isFinishing());
        assertEquals("1", SPUtils.get("SP_FIRST_START", "1"));
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void dialogLinksOpenPrivacyAndAboutPages() {
        WelcomeActivity welcome = start("1");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_info_1).performClick();
        Intent privacy = shadowOf(welcome).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());
        dialog.findViewById(R.id.tv_info_2).performClick();
        Intent about = shadowOf(welcome).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        // Opening either link leaves the consent dialog showing.
        assertTrue(dialog.isShowing());
        PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class, privacy).setup().get();
        assertEquals("隐私政策", ((TextView) page.findViewById(R.id.text_title)).getText().toString());
        // The privacy page's WebView never allows mixed content and has file access turned off.
        WebSettings web = ((WebView) page.findViewById(R.id.web)).getSettings();
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getMixedContentMode());
        assertFalse(web.getAllowFileAccess());
        AboutActivity aboutPage = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("版本 1.0", aboutPage.binding.tvVersion.getText().toString());
    }

    @Test
    public void secondStartSkipsDialog() throws Exception {
        WelcomeActivity welcome = start("0");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog may either not exist or exist but not be showing.
        assertTrue(dialog == null || !dialog.isShowing());
        // waitForNext waits until the welcome screen has started its next activity.
        assertEquals(NewMainActivity.class.getName(), StartAppTest.waitForNext(welcome).getComponent().getClassName());
    }

    @Test
    public void newerVersionOnStartIsOfferedOnMainScreen() throws Exception {
        // A listener on the API port offers one version above the app's. finally stops it so the
        // port is free.
        ApiServer server = SettingFragmentTest.serveVersion(CommonUtil.getVersion() + 1);
        try {
            WelcomeActivity welcome = start("0");
            Intent next = StartAppTest.waitForNext(welcome);
            // The dialog as it stands on the welcome screen, kept to compare with the one the main
            // screen shows.
            AlertDialog onWelcome = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(welcome.isFinishing());
            Robolectric.buildActivity(NewMainActivity.class, next).setup();
            // The offer moves on to the main screen, as the library's own dialog screen outlives the welcome screen.
            AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
            // The main screen shows a different dialog instance, and the welcome one has been
            // closed.
            assertNotSame(onWelcome, offer);
            assertFalse(onWelcome.isShowing());
            assertTrue(offer.isShowing());
        } finally {
            server.stop();
        }
    }

    @Test
    public void newDayResetsSignInAndBackTwiceExits() {
        // Without a config, the main screen shows only two tabs.
        DataDeal.getInstance(RuntimeEnvironment.getApplication()).appConfig = null;
        // A new day resets yesterday's sign-in flag.
        SPUtils.put("SignedIn", true);
        // A stored date in the past makes NewMainActivity treat the start as a new day.
        SPUtils.put("LastUpdatedDate", "2000-01-01");
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // Without a configuration only 首页 and 设置 are shown.
        assertEquals(2, main.binding.tl2.getTabCount());
        assertEquals(false, SPUtils.get("SignedIn", true));
        // The reset writes SignedIn false and stores today's date in the same yyyy-MM-dd form.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()), SPUtils.get("LastUpdatedDate", ""));
        // The first back press must not finish the activity, and the second must.
        main.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(main.isFinishing());
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(main.isFinishing());
    }
}
