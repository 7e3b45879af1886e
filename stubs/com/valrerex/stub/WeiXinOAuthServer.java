// Stand-in for WeChat's OAuth sign-in service: exchanges a code for a token and openid, and a token for the user's unionid.
package com.valrerex.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class WeiXinOAuthServer {
    private final HttpServer server;
    private final Map<String, String> tokens = new ConcurrentHashMap<>(); // access_token -> openid

    private WeiXinOAuthServer(HttpServer server) {
        this.server = server;
    }

    public static WeiXinOAuthServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        WeiXinOAuthServer s = new WeiXinOAuthServer(http);
        http.createContext("/sns/oauth2/access_token", ex -> s.answer(ex, s.accessToken(query(ex))));
        http.createContext("/sns/userinfo", ex -> s.answer(ex, s.userInfo(query(ex))));
        http.start();
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private JSONObject accessToken(Map<String, String> q) {
        String code = q.get("code");
        // Any non-empty code is accepted, as often as asked, and appid, secret and grant_type are
        // ignored; the real service rejects an invalid code with errcode 40029.
        if (code == null || code.isEmpty()) {
            return json("errcode", 41008, "errmsg", "missing code");
        }
        String openid = "openid_" + code;
        String token = "token_" + UUID.nameUUIDFromBytes(code.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        tokens.put(token, openid);
        return json("access_token", token, "expires_in", 7200, "openid", openid, "scope", "snsapi_userinfo");
    }

    private JSONObject userInfo(Map<String, String> q) {
        String openid = q.get("access_token") == null ? null : tokens.get(q.get("access_token"));
        if (openid == null) {
            return json("errcode", 40001, "errmsg", "invalid access_token");
        }
        // The openid parameter is ignored and only openid and unionid come back, while the real
        // userinfo endpoint requires openid and also returns nickname and headimgurl.
        return json("openid", openid, "unionid", "unionid_" + openid);
    }

    private static JSONObject json(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return new JSONObject(m);
    }

    private void answer(HttpExchange ex, JSONObject json) throws IOException {
        byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(HttpExchange ex) throws UnsupportedEncodingException {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                String key = i < 0 ? pair : pair.substring(0, i);
                String value = i < 0 ? "" : pair.substring(i + 1);
                q.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return q;
    }
}
