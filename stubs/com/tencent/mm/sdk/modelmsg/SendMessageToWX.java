// Stand-in for the WeChat SDK's share messages: a web page shared to a chat or the timeline, and WeChat's answer.
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendMessageToWX {
    public static final int TYPE = 2;

    private SendMessageToWX() {
    }

    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0; // 好友
        public static final int WXSceneTimeline = 1; // 朋友圈

        public WXMediaMessage message;
        public int scene;

        @Override
        public int getType() {
            return TYPE;
        }

        @Override
        public void toBundle(Bundle b) {
            super.toBundle(b);
            b.putInt("_wx_msg_scene", scene);
            // Only the title, description, thumbnail and page url are written, and nothing reads
            // them back; the WeChat SDK serializes the whole message both ways.
            if (message != null) {
                b.putString("_wx_msg_title", message.title);
                b.putString("_wx_msg_description", message.description);
                b.putByteArray("_wx_msg_thumbdata", message.thumbData);
                if (message.mediaObject != null) {
                    b.putString("_wx_msg_webpage_url", message.mediaObject.webpageUrl);
                }
            }
        }
    }

    public static class Resp extends BaseResp {
        @Override
        public int getType() {
            return TYPE;
        }
    }
}
