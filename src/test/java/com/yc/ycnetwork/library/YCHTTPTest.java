/*
 * Runs the YCHTTP client against a JDK HttpServer on loopback that echoes each request, so the
 * assertions see exactly what the client sent. call() installs a listener that turns either
 * callback into one line, "code result" or "code fail message". It then starts the request and
 * pumps the main looper until that line arrives. The request code 7 must come back in every
 * answer.
 */
package com.yc.ycnetwork.library;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YCHTTPTest {
	private final Context ctx = RuntimeEnvironment.getApplication();
	private final List<String> got = new ArrayList<String>();
	private HttpServer server;
	private String url;

	@Before
	public void start() throws Exception {
		// Echoes "METHOD query body"; /404 gives 404, /empty an empty 200.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			String path = ex.getRequestURI().getPath();
			byte[] out = path.equals("/empty") ? new byte[0] : (ex.getRequestMethod() + " "
					+ ex.getRequestURI().getRawQuery() + " "
					+ new String(ex.getRequestBody().readAllBytes(), UTF_8)).getBytes(UTF_8);
			// A length of -1 tells HttpServer there is no body, which is how /empty answers;
			// writing the empty array afterwards adds nothing.
			ex.sendResponseHeaders(path.equals("/404") ? 404 : 200, out.length == 0 ? -1 : out.length);
			ex.getResponseBody().write(out);
			ex.close();
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	private String call(YCHTTP http, boolean get) throws InterruptedException {
		got.clear();
		http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
			public void onSuccess(int code, String result) {
				got.add(code + " " + result);
			}

			public void onFail(int code, String msg) {
				got.add(code + " fail " + msg);
			}
		});
		if (get)
			http.executeGet(7);
		else
			http.execute(7);
		// The result only arrives through the main looper, never inside execute().
		assertTrue(got.isEmpty());
		// Allows at most 1000 rounds of 10 ms, about 10 s, for the worker thread to answer.
		for (int i = 0; i < 1000 && got.isEmpty(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// Exactly one callback per request: no second success, and no fail after a success.
		assertEquals(1, got.size());
		return got.get(0);
	}

	@Test
	public void postAndGetSendTheirParams() throws Exception {
		// The echo "POST null a=1&b=" shows a POST with no query. The long is sent as 1, the null
		// value as an empty b=, and the pair with a null key is left out.
		assertEquals("7 POST null a=1&b=", call(new YCHTTP(ctx, url + "/p", "t")
				.addParams("a", 1L).addParams("b", (String) null).addParams(null, "x"), false));
		// No scheme: http:// is put in front; the params go into the query.
		assertEquals("7 GET a=1&b= ", call(new YCHTTP(ctx, url.substring(7) + "/g", "t")
				.addParams("a", "1").addParams("b", (String) null), true));
		// Query values are percent-encoded.
		assertEquals("7 GET q=1%202%263 ", call(new YCHTTP(ctx, url + "/g", "t").addParams("q", "1 2&3"), true));
		// A map whose only key is null gives no query at all.
		Map<String, Object> onlyNull = Collections.singletonMap(null, "x");
		assertEquals("7 GET null ", call(new YCHTTP(ctx, url + "/", "t").params(onlyNull), true));
	}

	@Test
	public void failuresReachOnFail() throws Exception {
		assertEquals("7 fail 请求异常: 404", call(new YCHTTP(ctx, url + "/404", "t"), false));
		// An empty 200 reply is reported as a failure, not as an empty success.
		assertEquals("7 fail 未查询到相关数据", call(new YCHTTP(ctx, url + "/empty", "t"), true));
		assertEquals("7 fail 请求地址为空", call(new YCHTTP(ctx, "", "t"), false));
		shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		// The server's URL is valid here, so only the missing network can cause this failure.
		assertEquals("7 fail 请检查网络", call(new YCHTTP(ctx, url, "t"), true));
	}
}
