/*
 * Drives the app's screens under Robolectric: each test builds an activity through its full
 * start-up, clicks views, and checks shown text, dialogs, toasts, started intents and files. The
 * helpers start, text, nextStarted and answerDialog keep the tests short; answerDialog clicks a
 * settings row, reads the title of the dialog it opens, presses a button, and checks that the
 * dialog closed. KApplication.activitys is static and survives between tests, so setUp clears it
 * before each one.
 */
package com.valrerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.com.valrerex.R;
import com.valrerex.activity.AboutUs_Activity;
import com.valrerex.activity.HelpCenter_Activity;
import com.valrerex.activity.Login_Activity;
import com.valrerex.activity.Set_Activity;
import com.valrerex.activity.WebView_Activity;
import com.valrerex.app.KApplication;
import com.valrerex.util.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AppScreensTest {
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        KApplication.activitys.clear();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start, post-create, resume and visible, so the layout and listeners
        // exist before any click.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Intent nextStarted() {
        // Each call takes the next recorded intent off the queue and returns null when none was
        // started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens a settings row's dialog and presses one of its buttons. */
    static String answerDialog(Set_Activity set, int row, int button) {
        set.findViewById(row).performClick();
        // The latest dialog is the one the row click just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        String title = ((TextView) dialog.findViewById(R.id.txt_alertdialog_title)).getText().toString();
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
        return title;
    }

    @Test
    public void titleBarMenuOpensSettings() {
        Login_Activity login = start(Login_Activity.class, null);
        // The login screen shows both title-bar controls: return, and the text button that opens
        // the menu.
        assertEquals("设置2", text(login, R.id.txt_other));
        assertEquals(View.VISIBLE, login.findViewById(R.id.layout_return).getVisibility());
        login.findViewById(R.id.layout_other).performClick();
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        // The third menu item closes the popup and starts the settings screen.
        menu.getContentView().findViewById(R.id.ly_item3).performClick();
        assertFalse(menu.isShowing());
        assertEquals(Set_Activity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void loginPageLinksAndBackKey() {
        Login_Activity login = start(Login_Activity.class, null);
        WebView wv = (WebView) login.findViewById(R.id.wb_login);
        // File access is off in the login page's web view, and a clicked link is loaded in the
        // same view.
        assertFalse(wv.getSettings().getAllowFileAccess());
        assertTrue(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "http://shop.example/goods.html"));
        assertEquals("http://shop.example/goods.html", shadowOf(wv).getLastLoadedUrl());
        // With page history (which Robolectric's web view leaves to the test) the title bar's
        // return control goes back a page.
        shadowOf(wv).pushEntryToHistory("http://shop.example/userinfo/login.html");
        shadowOf(wv).pushEntryToHistory("http://shop.example/goods.html");
        login.findViewById(R.id.layout_return).performClick();
        assertEquals(1, shadowOf(wv).getGoBackInvocations());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // Without it, back asks for a second press (which would end the process).
        login.findViewById(R.id.layout_return).performClick();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsRowsAndDialogs() {
        Set_Activity set = start(Set_Activity.class, null);
        // With no unionid stored, the logout row stays hidden.
        assertEquals(View.GONE, set.findViewById(R.id.lay_exit_login).getVisibility());
        set.findViewById(R.id.lay_help).performClick();
        assertEquals(HelpCenter_Activity.class.getName(), nextStarted().getComponent().getClassName());
        set.findViewById(R.id.lay_about_us).performClick();
        assertEquals(AboutUs_Activity.class.getName(), nextStarted().getComponent().getClassName());

        assertEquals("确定拨打电话?", answerDialog(set, R.id.lay_contact_service, R.id.txt_alertdialog_cancel));
        // Cancel starts nothing; only the confirm button places the call.
        assertEquals(null, nextStarted());
        answerDialog(set, R.id.lay_contact_service, R.id.txt_alertdialog_sure);
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }

    @Test
    public void clearCacheEmptiesOnlyTheCache() throws Exception {
        File cache = app.getCacheDir();
        FileOutputStream out = new FileOutputStream(new File(cache, "page.cache"));
        // A 1 MiB file in the cache directory, which shows as 1.0MB, and a file in the files
        // directory that clearing must leave alone.
        out.write(new byte[1024 * 1024]);
        out.close();
        File kept = new File(app.getFilesDir(), "kept");
        kept.createNewFile();
        Set_Activity set = start(Set_Activity.class, null);
        assertEquals("1.0MB ", text(set, R.id.tv_clear_cache));

        assertEquals("确定清除缓存?", answerDialog(set, R.id.lay_clear_cache, R.id.txt_alertdialog_sure));
        assertEquals("清除缓存完成", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(cache, "page.cache").exists());
        assertTrue(kept.exists());
        // The size is read again after clearing, so the row shows the emptied cache.
        assertEquals("0.0MB ", text(set, R.id.tv_clear_cache));
    }

    @Test
    public void logoutClosesEveryScreen() {
        // A stored unionid marks the user as signed in, which makes the logout row visible.
        SPUtil.setSharedString(app, "unionid", "u1");
        Login_Activity login = start(Login_Activity.class, null);
        Set_Activity set = start(Set_Activity.class, null);
        assertEquals(View.VISIBLE, set.findViewById(R.id.lay_exit_login).getVisibility());
        // Both screens added themselves to the list in onCreate through BaseActivity.
        assertEquals(2, KApplication.activitys.size());

        assertEquals("确定退出登录?", answerDialog(set, R.id.lay_exit_login, R.id.txt_alertdialog_sure));
        // Logout stores an empty unionid rather than removing the key, so the default null is not
        // returned.
        assertEquals("", SPUtil.getSharedString(app, "unionid", null));
        assertTrue(KApplication.activitys.isEmpty());
        // Every screen in the list finished and the login screen was started again.
        assertTrue(login.isFinishing() && set.isFinishing());
        assertEquals(Login_Activity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void helpRowsOpenWebPages() {
        HelpCenter_Activity help = start(HelpCenter_Activity.class, null);
        assertEquals("帮助中心", text(help, R.id.txt_include_Title));
        help.findViewById(R.id.lay_after_sale_service).performClick();
        Intent page = nextStarted();

        // The intent that the help row started is fed to WebView_Activity, so its title and URL
        // come from that intent's extras.
        WebView_Activity web = start(WebView_Activity.class, page);
        assertEquals("售后服务", text(web, R.id.txt_include_Title));
        assertEquals("http://shop.example/article/customer.html",
                shadowOf((WebView) web.findViewById(R.id.wv)).getLastLoadedUrl());
        web.findViewById(R.id.layout_return).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void aboutShowsVersionName() {
        // The about screen shows the version number with its label.
        assertEquals("版本 V1.0", text(start(AboutUs_Activity.class, null), R.id.text_version_name));
    }
}
