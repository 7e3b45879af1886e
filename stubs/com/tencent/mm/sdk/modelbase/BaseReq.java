// Stand-in for the WeChat SDK's request base class: a request the app sends to WeChat, written into an Intent's extras.
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq {
    /**
     * The real SDK's key here is "_wxapi_command_type", not this one.
     */
    public static final String KEY_TYPE = "_wx_req_type";
    static final String KEY_TRANSACTION = "_wx_req_transaction";

    public String transaction;

    public abstract int getType();

    public void toBundle(Bundle b) {
        b.putInt(KEY_TYPE, getType());
        b.putString(KEY_TRANSACTION, transaction);
    }

    public void fromBundle(Bundle b) {
        transaction = b.getString(KEY_TRANSACTION);
    }
}
