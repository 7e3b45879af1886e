/*
 * Activity that handles the WeChat SDK's login-authorization and share callbacks and hosts the
 * WebView that shows the H5 login page. Login runs in a chain: onResp passes the auth code to
 * GetRequestData.getResult. The shared handler then receives a WeiXinOauth2 (case 1), which
 * triggers getUID. A WeiXinUserInfo arrives next (case 2), and its unionid is saved to
 * SharedPreferences and the page is loaded. A stored unionid lets onCreate load the page directly.
 * The WebViewClient turns "wxpay" links into a PaySo for WXPay, and a popup menu offers sharing
 * the current page or opening settings.
 */
package com.com.valrerex.wxapi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.com.valrerex.R;
import com.valrerex.activity.Login_Activity;
import com.valrerex.activity.Set_Activity;
import com.valrerex.app.GetRequestData;
import com.valrerex.base.BaseActivity;
import com.valrerex.base.WXPay;
import com.valrerex.model.PaySo;
import com.valrerex.model.WeiXinOauth2;
import com.valrerex.model.WeiXinUserInfo;
import com.valrerex.util.MyUtil;
import com.valrerex.util.SPUtil;
import com.valrerex.util.ToastUtils;
import com.valrerex.view.PopupMenu;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 微信登录
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Created in onCreate. Used both to hand the incoming intent to the SDK and to send share
     * requests.
     */
    private IWXAPI WXApi; // 微信Api
    private WebView wv;
    /**
     * Time of the last back press that showed the exit prompt. exit() compares against it, and the
     * initial 0 makes the first press always prompt.
     */
    long exitTime = 0; // 退出时间
    private PopupMenu popupMenu;// 底部弹出菜单栏
    WeiXinUserInfo userInfo;
    private String unionid; // unionid
    /**
     * Holds the last login URL loaded into wv, built from the current unionid.
     */
    private String wvUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        context = this;
        this.WXApi = WXAPIFactory.createWXAPI(context, "WX_APP_ID_PLACEHOLDER");
        WXApi.handleIntent(getIntent(), this);
        // initView must run before initEvent and initListener, because it assigns wv and both of
        // those dereference it.
        initView();
        initEvent();
        initListener();

        // 从本地获取unionid
        unionid = SPUtil.getSharedString(context, "unionid", "");
        // An empty stored unionid means no earlier login, so the page stays blank until handler
        // case 2 supplies one.
        if (!TextUtils.isEmpty(unionid)) {
            // 加载h5登录页面
            wvUrl = "https://h5.shop.example/userinfo/applogin.html?unionid=" + unionid;
            wv.loadUrl(wvUrl);
        }
    }

    /**
     * 异步加载数据对象
     */
    private Handler handler = new Handler() {
        // Created during field initialisation on the UI thread, so network results posted here are
        // applied on the UI thread.
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: // 微信授权成功回调
                    // 发起WebView的登录请求
                    WeiXinOauth2 baseInfo = (WeiXinOauth2) msg.obj;
                    // Chains the second request and passes this same handler to it, so its result
                    // comes back as case 2 or 3.
                    new GetRequestData(context).getUID(baseInfo.getOpenid(),baseInfo.getAccess_token(), handler);
                    break;
                case 2: // 回调认证是否成功
                    // 保存unionid，并加载h5登录页面
                    userInfo = (WeiXinUserInfo) msg.obj;
                    unionid = userInfo.getUnionid();
                    // Persisting the unionid lets the next onCreate skip authorization and load
                    // the page straight away.
                    SPUtil.setSharedString(context, "unionid", unionid);
                    wvUrl = "https://h5.shop.example/userinfo/applogin.html?unionid=" + unionid;
                    wv.loadUrl(wvUrl);
                    break;
                case 3: // 认证失败
                    ToastUtils.showToast(WXEntryActivity.this.context, msg.obj);
                    finish(); // 关闭本次Activity
                    break;
            }
        }
    };

    @Override
    public void onReq(BaseReq resp) {
    }

    /**
     * 微信回调授权
     */
    @Override
    public void onResp(BaseResp resp) {
        // Cleared on every response, whatever its kind or outcome, so Login_Activity is free to
        // start another auth request.
        Login_Activity.isSendingAuth = false;
        // Only SendAuth responses are treated as login; any other response is taken to be a share
        // result.
        if (resp instanceof SendAuth.Resp) {// 授权
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:// 用户拒绝授权登录
                    finish(); // 关闭页面
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:// 用户取消授权操作
                    finish(); // 关闭页面
                    break;
                // The one-time code is exchanged for a token asynchronously, and the outcome
                // returns through handler case 1.
                case BaseResp.ErrCode.ERR_OK:
                    // 授权结果回调
                    String code = ((SendAuth.Resp) resp).code;
                    // 执行异步网络请求Token，登录服务器
                    new GetRequestData(context).getResult(code, handler);
                    break;
                default:
                    finish(); // 关闭页面
                    break;
            }
        } else { // 微信分享回调
            // Only success gets a toast; failure or cancel closes silently, and the activity
            // finishes after every share callback.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) { // 分享成功
                ToastUtils.showToast(this, "分享成功", true);
            }
            finish();
        }
    }

    /**
     * 初始化控件
     */
    @SuppressLint("InflateParams")
    private void initView() {
        // 设置底部弹出栏
        popupMenu = new PopupMenu(this, new PopupMenu.ViewItemListener() {
            @Override
            public void onViewItemClick(PopupMenu.VIEW_ITEMS vItem) {
                // ITEM1 shares into a chat (session scene), ITEM2 to the timeline, and ITEM3 opens
                // Set_Activity.
                if (vItem == PopupMenu.VIEW_ITEMS.V_ITEM1) { // 微信链接分享到朋友
                    share(true);
                } else if (vItem == PopupMenu.VIEW_ITEMS.V_ITEM2) { // 微信链接分享到朋友圈
                    share(false);
                } else if (vItem == PopupMenu.VIEW_ITEMS.V_ITEM3) { // 跳转设置界面
                    Intent intent = new Intent(WXEntryActivity.this.context, Set_Activity.class);
                    startActivity(intent);
                }
                // Runs after every item, including ones matching no branch.
                popupMenu.dismiss(); // 关闭弹出栏
            }
        });
        // 找到控件
        wv = (WebView) findViewById(R.id.wb_login);
    }

    /**
     * 基础数据初始化
     */
    @SuppressWarnings("deprecation")
    @SuppressLint({ "SetJavaScriptEnabled"})
    private void initEvent() {
        // 设置标题栏
        SetTitle("食享会");
        // 配置WebView
        wv.getSettings().setJavaScriptEnabled(true);// 允许JS
        wv.getSettings().setDatabaseEnabled(true);
        wv.getSettings().setUseWideViewPort(true);
        wv.getSettings().setDomStorageEnabled(true);
        // Caps the WebView application cache at 8 × 1024 × 1024 = 8,388,608 bytes.
        wv.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        wv.getSettings().setAppCachePath(appCachePath);
        wv.getSettings().setAppCacheEnabled(true);
        wv.getSettings().setAllowFileAccess(false);
    }

    /**
     * 监听事件初始化
     */
    private void initListener() {
        // 标题栏返回键监听
        showReturn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title-bar back button walks the WebView history first and uses the
                // double-press exit only when there is no page to return to.
                if (wv.canGoBack()) {
                    wv.goBack();
                } else {
                    exit();
                }
            }
        });

        // 标题栏菜单键监听
        showOther("设置2", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupMenu.showLocation(R.id.layout_other); // 显示弹出框
            }
        });

        //设置WebViewClient拦截所有网页链接跳转
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading (WebView view, String url) {
                // A payment link looks like "wxpay;appId:A;timeStamp:T;…". The split on ";" yields
                // the "wxpay" prefix itself, whose key matches nothing and is ignored.
                if(url.startsWith("wxpay")) {
                    String[] datas = url.split(";");
                    if(datas!=null) {
                        PaySo paySo = new PaySo();
                        for(int i=0;i<datas.length;i++) {
                            String[] strs = datas[i].split(":");
                            // Only the text between the first and second colon is kept as the
                            // value, and a segment with no colon gets an empty value.
                            String key = strs[0];
                            String value = strs.length > 1 ? strs[1] : "";
                            if("appId".equals(key)){
                                paySo.setAppId(value);
                            }else  if("timeStamp".equals(key)){
                                paySo.setTimeStamp(value);
                            }else  if("nonceStr".equals(key)){
                                paySo.setNonceStr(value);
                            }else  if("prepayId".equals(key)){
                                paySo.setPrepayId(value);
                            }else  if("partnerId".equals(key)){
                                paySo.setPartnerId(value);
                            }else  if("packageValue".equals(key)){
                                paySo.setPackageValue(value);
                            }else  if("sign".equals(key)){
                                paySo.setSign(value);
                            }
                        }
                        // Keys absent from the link leave the matching PaySo fields unset.
                        // Returning true stops the WebView from trying to load the wxpay link.
                        WXPay.genPayReq(WXEntryActivity.this.context,paySo);
                        return true;
                    }
                } else {
                    // Other links open in this same WebView rather than an external browser.
                    wv.loadUrl(url);
                }
                return true;
            }
        });
        // 监听WebView返回键
        wv.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consumes back only when the WebView has history; otherwise false lets the key
                // reach the activity's onKeyDown and the exit prompt.
                boolean flag = false;
                if (event.getAction() == KeyEvent.ACTION_DOWN){
                    if (keyCode == KeyEvent.KEYCODE_BACK){
                        if (wv.canGoBack()){
                            wv.goBack();
                            flag = true;
                        }
                    }
                }
                return flag;
            }
        });
    }

    /**
     * 按键事件处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // Back always goes to exit() and skips super, so the default back handling does not start
        // from here.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 返回键
            exit();
            flag = false;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * 分享信息
     */
    public void share(boolean isWXSceneSession) {
        WXWebpageObject webpage = new WXWebpageObject();
        // Shares whatever page the WebView is showing, using its URL and title.
        webpage.webpageUrl = wv.getUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = wv.getTitle();
        msg.description = "食享会是全球优质食品寻找与分享平台";
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.app_share);
        msg.thumbData = Bitmap2Bytes(bitmap);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp suffix gives each share request a distinct transaction id.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = isWXSceneSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        // Checked before sending, so a missing or unsupported WeChat gets a toast instead of a
        // request.
        boolean isTrue = MyUtil.isWXAppInstalledAndSupported(context);
        if (!isTrue) {
            ToastUtils.showToast(context, "请安装微信后再分享");
        } else {
            WXApi.sendReq(req);
        }
    }

    /**
     * 将bitmap转化为byte数组
     */
    public byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * 双击退出程序
     */
    public void exit() {
        // With presses at 10,000 ms and 11,500 ms, the gap is 1,500 ≤ 2,000, so the second press
        // exits. A press at 12,500 ms instead gives 2,500 > 2,000, which resets exitTime and
        // prompts again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            exitTime = System.currentTimeMillis();
            ToastUtils.showToast(context, "再按一次退出程序");
        } else {
            // Brings the home screen forward before ending the process.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            System.exit(0);// 结束进程
        }
    }
}
