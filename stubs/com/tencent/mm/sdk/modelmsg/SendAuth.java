// Stand-in for the WeChat SDK's sign-in messages: the app's authorization request and WeChat's answer with a code.
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {
    public static final int TYPE = 1;

    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;

        @Override
        public int getType() {
            return TYPE;
        }

        @Override
        public void toBundle(Bundle b) {
            super.toBundle(b);
            // These bundle keys are this stub's own; the WeChat SDK stores scope and state under
            // different keys.
            b.putString("_wx_auth_scope", scope);
            b.putString("_wx_auth_state", state);
        }

        @Override
        public void fromBundle(Bundle b) {
            super.fromBundle(b);
            scope = b.getString("_wx_auth_scope");
            state = b.getString("_wx_auth_state");
        }
    }

    public static class Resp extends BaseResp {
        public String code;
        public String state;

        @Override
        public int getType() {
            return TYPE;
        }

        @Override
        public void toBundle(Bundle b) {
            super.toBundle(b);
            b.putString("_wx_auth_code", code);
            b.putString("_wx_auth_state", state);
        }

        @Override
        public void fromBundle(Bundle b) {
            super.fromBundle(b);
            code = b.getString("_wx_auth_code");
            state = b.getString("_wx_auth_state");
        }
    }
}
