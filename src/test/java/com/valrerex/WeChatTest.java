/*
 * Drives the app's WeChat paths under Robolectric: login and share from the login screen, the
 * entry activity that receives WeChat's login and share answers, and the pay entry activity. Each
 * test starts its own local OAuth server and writes its URL into the static GetRequestData.apiUrl.
 * It also resets the static Login_Activity.isSendingAuth flag, since both would otherwise carry
 * state between tests. WeChat is simulated from both sides: installing a package named
 * com.tencent.mm makes it present, and answer() builds the Intent it would send back.
 */
package com.valrerex;

import static com.valrerex.AppScreensTest.nextStarted;
import static com.valrerex.AppScreensTest.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.com.valrerex.R;
import com.com.valrerex.wxapi.WXEntryActivity;
import com.com.valrerex.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.valrerex.activity.Login_Activity;
import com.valrerex.app.GetRequestData;
import com.valrerex.stub.WeiXinOAuthServer;
import com.valrerex.util.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeChatTest {
    /**
     * This is the prefix of the page the entry activity loads once a user is known; the saved
     * unionid follows it.
     */
    static final String APP_LOGIN = "https://h5.shop.example/userinfo/applogin.html?unionid=";
    Application app;
    WeiXinOAuthServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A pending login request makes further login links show only the starting toast, as
        // loginLinkAsksWeChat shows, so the flag must start false.
        Login_Activity.isSendingAuth = false;
        server = WeiXinOAuthServer.start();
        // Login requests from the entry activity go to the local server, which tearDown stops
        // after each test.
        GetRequestData.apiUrl = server.url();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Without this package, the login link and the share menu only show their install-WeChat
     * toasts.
     */
    void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    /** WeChat's answer: the Intent that opens an entry activity. */
    static Intent answer(BaseResp resp, int errCode) {
        // Set before toBundle, which copies the field into the extras at that moment.
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // No component is set; the caller picks the activity that receives it.
        return new Intent().putExtras(extras);
    }

    static WebView webView(Activity activity) {
        return (WebView) activity.findViewById(R.id.wb_login);
    }

    static boolean openLink(Activity activity, String url) {
        // Calls the activity's own WebViewClient the way the web view would when a link is
        // followed. A result of true means the app handled the URL itself, as it does with wxpay
        // links.
        return shadowOf(webView(activity)).getWebViewClient().shouldOverrideUrlLoading(webView(activity), url);
    }

    /** Runs the main thread's messages until the web view has loaded the logged-in page. */
    static String loggedInPage(WebView wv) throws InterruptedException {
        // Runs at most 200 rounds of 20 ms, about 4 s. The sleep gives the background request time
        // to answer, and idle runs what it posted to the main thread. String.valueOf turns a
        // not-yet-loaded null URL into "null", so startsWith can't throw.
        for (int i = 0; i < 200 && !String.valueOf(wv.getUrl()).startsWith(APP_LOGIN); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return wv.getUrl();
    }

    @Test
    public void loginLinkAsksWeChat() {
        Login_Activity login = start(Login_Activity.class, null);
        openLink(login, "http://shop.example/wxlogin");
        assertEquals("请安装微信后再登录", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        installWeChat();
        openLink(login, "http://shop.example/wxlogin");
        Intent toWeChat = nextStarted();
        assertEquals("com.tencent.mm", toWeChat.getPackage());
        SendAuth.Req req = new SendAuth.Req();
        req.fromBundle(toWeChat.getExtras());
        assertEquals("snsapi_userinfo", req.scope);
        assertEquals("login_state", req.state);
        // The flag set by the request above is still set, so this third tap shows the starting
        // toast and starts nothing.
        openLink(login, "http://shop.example/wxlogin");
        assertEquals("微信启动中,请稍后", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network toast appears although a request is still pending, so the network check
        // comes before the pending check.
        shadowOf(network).setActiveNetworkInfo(null);
        openLink(login, "http://shop.example/wxlogin");
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void grantedLoginLoadsTheShopAsTheUser() throws Exception {
        SendAuth.Resp granted = new SendAuth.Resp();
        // This code is sent on to the local server. The test checks only that some unionid was
        // saved under "unionid" and used in the page, not its value.
        granted.code = "code1";
        WXEntryActivity entry = start(WXEntryActivity.class, answer(granted, BaseResp.ErrCode.ERR_OK));
        String page = loggedInPage(webView(entry));
        String unionid = SPUtil.getSharedString(app, "unionid", "");
        assertEquals(APP_LOGIN + unionid, page);
        assertTrue(unionid.length() > 0);
        assertFalse(entry.isFinishing());

        // Opened again with the unionid saved, it loads the page at once.
        assertEquals(APP_LOGIN + unionid, webView(start(WXEntryActivity.class, new Intent())).getUrl());
    }

    @Test
    public void failedLoginClosesTheScreen() throws Exception {
        // Denied and cancelled logins close the screen right away, with no waiting on the server.
        assertTrue(start(WXEntryActivity.class, answer(new SendAuth.Resp(), BaseResp.ErrCode.ERR_AUTH_DENIED)).isFinishing());
        assertTrue(start(WXEntryActivity.class, answer(new SendAuth.Resp(), BaseResp.ErrCode.ERR_USER_CANCEL)).isFinishing());

        // The server refuses an answer without a code: its message is shown.
        WXEntryActivity entry = start(WXEntryActivity.class, answer(new SendAuth.Resp(), BaseResp.ErrCode.ERR_OK));
        // The screen closes only after the server's refusal has come back and been handled on the
        // main thread, so the test polls as loggedInPage does.
        for (int i = 0; i < 200 && !entry.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(entry.isFinishing());
        assertEquals("missing code", ShadowToast.getTextOfLatestToast());
        assertEquals("", SPUtil.getSharedString(app, "unionid", ""));
    }

    @Test
    public void payLinkSendsOnePayment() {
        installWeChat();
        Login_Activity login = start(Login_Activity.class, null);
        // A pay link is split on ';', with each field written as name:value. The true result shows
        // the web view is kept from loading it.
        assertTrue(openLink(login, "wxpay;appId:A;partnerId:P;prepayId:R;nonceStr:N;timeStamp:T;packageValue:Sign=WXPay;sign:S"));
        Bundle pay = nextStarted().getExtras();
        assertEquals(PayResp.TYPE, pay.getInt("_wx_req_type"));
        assertEquals("A P R N T Sign=WXPay S", pay.getString("_wx_pay_appid") + " " + pay.getString("_wx_pay_partnerid")
                + " " + pay.getString("_wx_pay_prepayid") + " " + pay.getString("_wx_pay_noncestr") + " "
                + pay.getString("_wx_pay_timestamp") + " " + pay.getString("_wx_pay_packagevalue") + " " + pay.getString("_wx_pay_sign"));
        assertNull(nextStarted());
        // The logged-in page's pay links go the same way.
        WXEntryActivity entry = start(WXEntryActivity.class, new Intent());
        // A link with only appId still starts a pay request.
        assertTrue(openLink(entry, "wxpay;appId:B"));
        assertEquals("B", nextStarted().getExtras().getString("_wx_pay_appid"));
    }

    @Test
    public void payAnswers() {
        // Error code 0 closes with the success toast, and -1 with the failure toast carrying
        // errStr. Code -2, the user's cancel, still closes the screen.
        assertTrue(start(WXPayEntryActivity.class, answer(new PayResp(), 0)).isFinishing());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        PayResp failed = new PayResp();
        failed.errStr = "余额不足";
        assertTrue(start(WXPayEntryActivity.class, answer(failed, -1)).isFinishing());
        assertEquals("支付失败:余额不足", ShadowToast.getTextOfLatestToast());
        assertTrue(start(WXPayEntryActivity.class, answer(new PayResp(), -2)).isFinishing());
    }

    @Test
    public void menuSharesThePage() {
        Login_Activity login = start(Login_Activity.class, null);
        // Opens the popup menu. Its first item is tried with WeChat missing; the second, with
        // WeChat present, shares the page to the Timeline scene.
        login.findViewById(R.id.layout_other).performClick();
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.ly_item1).performClick();
        assertEquals("请安装微信后再分享", ShadowToast.getTextOfLatestToast());

        installWeChat();
        login.findViewById(R.id.layout_other).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ly_item2).performClick();
        Bundle share = nextStarted().getExtras();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, share.getInt("_wx_msg_scene"));
        assertEquals("https://shop.example/userinfo/login.html", share.getString("_wx_msg_webpage_url"));
        assertEquals("食享会是全球优质食品寻找与分享平台", share.getString("_wx_msg_description"));
        // A thumbnail image goes with the share as bytes.
        assertTrue(share.getByteArray("_wx_msg_thumbdata").length > 0);
    }

    @Test
    public void shareAnswersCloseTheScreen() {
        assertTrue(start(WXEntryActivity.class, answer(new SendMessageToWX.Resp(), 0)).isFinishing());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // Cleared so that the null below proves the cancelled share showed no toast, rather than
        // reading the earlier success toast.
        ShadowToast.reset();
        assertTrue(start(WXEntryActivity.class, answer(new SendMessageToWX.Resp(), -2)).isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
