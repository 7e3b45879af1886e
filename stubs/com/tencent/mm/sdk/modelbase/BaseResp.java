// Stand-in for the WeChat SDK's response base class: WeChat's answer, carried in the extras of the Intent that starts the entry activity.
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {
    /** 响应类型的键，与请求的键分开，请求Intent不会被当作响应 */
    public static final String KEY_TYPE = "_wx_resp_type";
    /**
     * The real SDK uses "_wxapi_baseresp_" keys and shares "_wxapi_command_type" with requests;
     * these keys belong only to this stub.
     */
    static final String KEY_ERR_CODE = "_wx_resp_errcode";
    static final String KEY_ERR_STR = "_wx_resp_errstr";
    static final String KEY_TRANSACTION = "_wx_resp_transaction";

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
        int ERR_SENT_FAILED = -3;
        int ERR_AUTH_DENIED = -4;
        int ERR_UNSUPPORT = -5;
    }

    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();

    public void toBundle(Bundle b) {
        b.putInt(KEY_TYPE, getType());
        b.putInt(KEY_ERR_CODE, errCode);
        b.putString(KEY_ERR_STR, errStr);
        b.putString(KEY_TRANSACTION, transaction);
    }

    public void fromBundle(Bundle b) {
        errCode = b.getInt(KEY_ERR_CODE);
        errStr = b.getString(KEY_ERR_STR);
        transaction = b.getString(KEY_TRANSACTION);
    }
}
