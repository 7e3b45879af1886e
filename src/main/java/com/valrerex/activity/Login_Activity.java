/*
 * Hosts the shop's login page in a WebView and links it to WeChat. The WebViewClient checks every
 * navigation. An address ending in "wxlogin" starts a WeChat auth request. An address starting
 * with "wxpay" is parsed into a PaySo and handed to WXPay.genPayReq. Any other address is loaded
 * in the same view. Back presses first step through web history, and only when there is none does
 * exit() require a second press within two seconds. A popup menu shares the current page to a chat
 * or timeline, or opens Set_Activity.
 */
package com.valrerex.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.com.valrerex.R;
import com.valrerex.base.BaseActivity;
import com.valrerex.base.WXPay;
import com.valrerex.model.PaySo;
import com.valrerex.util.MyUtil;
import com.valrerex.util.ToastUtils;
import com.valrerex.view.PopupMenu;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class Login_Activity extends BaseActivity {
    private IWXAPI WXApi;
    private WebView wv;
    private PopupMenu popupMenu;
    /**
     * Static, so it outlives this activity and can be read from other classes. sendAuth sets it
     * and refuses to send another request while it stays true.
     */
    public static boolean isSendingAuth = false;
    /**
     * Time of the last back press that only showed the exit toast. It starts at 0, so the first
     * press always shows the toast.
     */
    long exitTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        context = this;

        // This instance is used only by share; sendAuth creates its own IWXAPI for each auth
        // request.
        WXApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");

        initView();
        initEvent();
        initListener();
    }

    private void initView() {
        popupMenu = new PopupMenu(this, new PopupMenu.ViewItemListener() {
            @Override
            public void onViewItemClick(PopupMenu.VIEW_ITEMS vItem) {
                if (vItem == PopupMenu.VIEW_ITEMS.V_ITEM1) {
                    share(true);
                } else if (vItem == PopupMenu.VIEW_ITEMS.V_ITEM2) {
                    share(false);
                } else if (vItem == PopupMenu.VIEW_ITEMS.V_ITEM3) {
                    Intent intent = new Intent(context, Set_Activity.class);
                    startActivity(intent);
                }
                // Runs after any item, including ones matched by no branch, so the menu always
                // closes.
                popupMenu.dismiss();
            }

        });

        wv = (WebView) findViewById(R.id.wb_login);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initEvent() {
        SetTitle("食享会");

        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setDatabaseEnabled(true);
        wv.getSettings().setUseWideViewPort(true);
        wv.getSettings().setDomStorageEnabled(true);
        // The app cache is capped at 8 * 1024 * 1024 = 8388608 bytes and stored in the app cache
        // directory, which is the same directory that Set_Activity measures and clears.
        wv.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        wv.getSettings().setAppCachePath(appCachePath);
        wv.getSettings().setAppCacheEnabled(true);
        wv.getSettings().setAllowFileAccess(false);
        wv.loadUrl("https://shop.example/userinfo/login.html");

    }

    private void initListener() {
        showReturn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title-bar back button walks back through the page history first and only
                // reaches exit() from the first page.
                if (wv.canGoBack()) {
                    wv.goBack();
                } else {
                    exit();
                }
            }
        });

        showOther("设置2", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupMenu.showLocation(R.id.layout_other);
            }
        });

        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The checks run in order: network, then whether WeChat is installed, then
                // sendAuth. Because the method ends by returning true, the WebView never loads the
                // wxlogin address itself.
                if (url.endsWith("wxlogin")) {//调用微信登录
                    if (!MyUtil.isNetworkConnected(context)) {
                        ToastUtils.showToast(context, "网络异常，请稍后重试");
                    } else if (!MyUtil.isWXAppInstalledAndSupported(context)) {
                        ToastUtils.showToast(context, "请安装微信后再登录");
                    } else {
                        sendAuth();
                    }
                } else if (url.startsWith("wxpay")) {//调用微信支付
                    // Segments are split on ';' and each is split on ':' into a key and strs[1].
                    // For example, "wxpay;appId:a1;timeStamp:99" gives "wxpay", "appId:a1" and
                    // "timeStamp:99". The first segment has no colon, so its value is "" and its
                    // key matches no setter. Unknown keys are skipped, and fields left unset stay
                    // at their PaySo defaults.
                    String[] datas = url.split(";");
                    if (datas != null) {
                        PaySo paySo = new PaySo();
                        for (int i = 0; i < datas.length; i++) {
                            String[] strs = datas[i].split(":");
                            String key = strs[0];
                            String value = strs.length > 1 ? strs[1] : "";
                            if ("appId".equals(key)) {
                                paySo.setAppId(value);
                            } else if ("timeStamp".equals(key)) {
                                paySo.setTimeStamp(value);
                            } else if ("nonceStr".equals(key)) {
                                paySo.setNonceStr(value);
                            } else if ("prepayId".equals(key)) {
                                paySo.setPrepayId(value);
                            } else if ("partnerId".equals(key)) {
                                paySo.setPartnerId(value);
                            } else if ("packageValue".equals(key)) {
                                paySo.setPackageValue(value);
                            } else if ("sign".equals(key)) {
                                paySo.setSign(value);
                            }
                        }
                        WXPay.genPayReq(context, paySo);
                        return true;
                    }
                } else {
                    // The address is reloaded inside the same WebView rather than handed to
                    // another app. Returning true cancels the original navigation, so the page is
                    // not loaded twice.
                    wv.loadUrl(url);
                }
                return true;
            }
        });

        wv.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean result = false;
                // Only ACTION_DOWN acts, so one press goes back one page. When there is no history
                // it returns false, which lets the key reach onKeyDown and the exit check.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {// 回退键 且可用
                    if (keyCode == KeyEvent.KEYCODE_BACK && wv.canGoBack()) {
                        wv.goBack();
                        result = true;
                    }
                }
                return result;
            }
        });

    }

    private void sendAuth() {
        if (Login_Activity.isSendingAuth) {
            ToastUtils.showToast(this, "微信启动中,请稍后");
        } else {
            isSendingAuth = true;
            final SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo asks for profile access. The state string is returned with the auth
            // response so the reply can be matched to this request.
            req.scope = "snsapi_userinfo";
            req.state = "login_state";
            IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false);
            api.sendReq(req);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back never takes the default finish path; it always goes to exit's double-press check,
        // while other keys fall through to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    public void share(boolean isWXSceneSession) {
        WXWebpageObject webpage = new WXWebpageObject();
        // Shares whatever page the WebView is showing right now, using its current title.
        webpage.webpageUrl = wv.getUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = wv.getTitle();
        msg.description = "食享会是全球优质食品寻找与分享平台";
        Bitmap thumb = BitmapFactory.decodeResource(this.getResources(), R.drawable.app_share);
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        msg.thumbData = Bitmap2Bytes(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp makes each transaction string distinct between shares.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = isWXSceneSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        // The message is built before this check, so it is discarded when WeChat is missing.
        if (!MyUtil.isWXAppInstalledAndSupported(context)) {
            ToastUtils.showToast(context, "请安装微信后再分享");
        } else {
            WXApi.sendReq(req);
        }
    }

    public byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    public void exit() {
        // Exit needs two presses at most 2000 ms apart. A first press at t=10000 stores 10000 and
        // shows the toast. A second press at 11500 differs by 1500, so the app exits. A second
        // press at 12500 differs by 2500, so the toast shows again and exitTime resets.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            exitTime = System.currentTimeMillis();
            ToastUtils.showToast(context, "再按一次退出程序");
        } else {
            // Moves to the home screen before System.exit ends the process, so the user lands on
            // the launcher.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            System.exit(0);
        }
    }

}
