/*
 * Receives payment results from the WeChat SDK. onCreate and onNewIntent both hand the delivering
 * intent to the API, which calls back into onResp. Only responses of type 5 are acted on. Success
 * shows a toast and finishes, while common error, cancel and any other code all finish through
 * payFail; the error case also shows resp.errStr.
 */
package com.com.valrerex.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valrerex.util.LogUtils;
import com.valrerex.util.ToastUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private IWXAPI WXApi;
        
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	
    	//通过WXAPIFactory工厂，获取IWXAPI的实例
		WXApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        WXApi.handleIntent(getIntent(), this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newer intent when the activity instance is reused.
        setIntent(intent);
        WXApi.handleIntent(intent, this);
     
    }

	@Override
	public void onReq(BaseReq req) {
		LogUtils.e("WXPAY", "微信支付调用回调: "+req);
		switch (req.getType()) {
			default:
				break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		LogUtils.e("WXPAY", "resp "+resp.errCode);
		// Responses of any other type are only logged and leave the activity open.
		if (resp.getType()==5) {
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				LogUtils.e("WXPAY", "支付成功"); 
				ToastUtils.showToast(this, "支付成功");
				finish();
				break;
			case BaseResp.ErrCode.ERR_COMM:
				LogUtils.e("WXPAY", "支付失败"); 
				ToastUtils.showToast(this, "支付失败:"+resp.errStr);
				payFail();
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				LogUtils.e("WXPAY", "用户取消 "); 
				payFail();
				break;

			default:
				payFail();
				break;
			}
		}
	}
	
	private void payFail() {
		finish();
	}
}
