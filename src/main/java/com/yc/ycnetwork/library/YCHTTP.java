/*
 * Sends one HTTP request per call on a new background thread and passes the text result back
 * through a Handler. Callers build an instance with a URL and a label used in logs, add
 * parameters, set a YCHTTPListener and call execute (POST form body) or executeGet (query string).
 * Every path, including the offline check, posts a NETSUCCESS or NETFAIL message to mHandler.
 * mHandler calls onSuccess or onFail with the requestCode field. The url, params and requestCode
 * fields are shared between the caller and the worker thread.
 */
package com.yc.ycnetwork.library;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class YCHTTP {
	/**
	 * Starts as an empty map; the two-argument constructor replaces it only with a non-empty map,
	 * while params(...) replaces it with anything, including null, which both builders treat as no
	 * parameters.
	 */
	private Map<String, Object> params = new HashMap<String, Object>();
	/**
	 * Gates both stack-trace printing and the request and result logs.
	 */
	private boolean isShowLog = true;// 是否显示日志
	/**
	 * These two codes are the only message kinds mHandler acts on.
	 */
	private final static int NETSUCCESS = 0x101;
	private final static int NETFAIL = 0x110;
	private String TAG_R = "YCHTTP_R";
	private String TAG_P = "YCHTTP_P";
	private String url = null;// 接口地址
	private Context context = null;
	private YCHTTPListener listener;
	/**
	 * Stays at its last value from execute(int)/executeGet(int) and is 0 if never set.
	 */
	private int requestCode;
	private String interfaceName;

	public YCHTTP(Context c, String url, String interfaceName) {
		this.url = url;
		this.context = c;
		this.interfaceName = interfaceName;
	}

	/**
	 * A null or empty map keeps the internal HashMap; a non-empty map is used directly, so later
	 * addParams calls write into the caller's map.
	 */
	public YCHTTP(Context c, String url, String interfaceName,
			Map<String, Object> params) {
		this.url = url;
		this.context = c;
		this.interfaceName = interfaceName;
		if (params != null && params.size() > 0) {
			this.params = params;
		}
	}

	public YCHTTP setOnYCHTTPListener(YCHTTPListener listener) {
		this.listener = listener;
		return this;
	}

	/**
	 * A null key is silently ignored; the value is boxed and sent through toString.
	 */
	public YCHTTP addParams(String key, long value) {
		if (null != key)
			params.put(key, value);
		return this;
	}

	public YCHTTP params(Map<String, Object> params) {
		this.params = params;
		return this;
	}

	public YCHTTP addParams(String key, double value) {
		if (null != key)
			params.put(key, value);
		return this;
	}

	/**
	 * A null value is stored as "", so the request carries "key=" rather than dropping the key.
	 */
	public YCHTTP addParams(String key, String value) {
		if (null != key) {
			if (value == null) {
				value = "";
			}
			params.put(key, value);
		}
		return this;
	}

	public YCHTTP addParams(String key, boolean value) {
		if (null != key) {
			params.put(key, value);
		}
		return this;
	}

	/**
	 * Leaves requestCode unchanged from any earlier call.
	 */
	public void execute(){
		doHttpClientPost();
	}
	
	public void execute(int requestCode) {
		this.requestCode = requestCode;
		doHttpClientPost();
	}

	/**
	 * 通过apache提供的HttpClient的API来执行POST请求的Http请求
	 */
	private void doHttpClientPost() {
		// Builds the pairs on the caller thread before the offline check, so the request log
		// appears even when nothing is sent.
		final List<NameValuePair> params = createNameParams();
		// 检查网络是否连接
		if (!isNetConnected(context)) {
			// Even this synchronous failure goes through mHandler, so onFail is called later, on
			// the handler's thread, not before this method returns.
			Message msg = Message.obtain();
			msg.what = NETFAIL;
			msg.obj = "请检查网络";
			mHandler.sendMessage(msg);
			return;
		}
		new Thread() {
			public void run() {

				if (url == null || url.length() == 0) {
					Message msg = Message.obtain();
					msg.what = NETFAIL;
					msg.obj = "请求地址为空";
					mHandler.sendMessage(msg);
					return;
				}

				if (!url.startsWith("http")) {
					url = "http://" + url;
				}

				HttpClient client = new DefaultHttpClient();
				// Connecting and each read are limited to 20 000 ms.
				client.getParams().setParameter(
						CoreConnectionPNames.CONNECTION_TIMEOUT, 20000); // 连接超时毫秒数
				client.getParams().setParameter(
						CoreConnectionPNames.SO_TIMEOUT, 20000); // 读数据超时毫秒数
				// The parameters travel in the form body here, not in the URL.
				HttpPost httpPost = new HttpPost(url); // 请求的路径
				try {
					httpPost.setEntity(new UrlEncodedFormEntity(params,
							HTTP.UTF_8)); // 设置Post请求中的参数
					httpPost.setHeader("Content-Type",
							"application/x-www-form-urlencoded; charset=utf-8");
					HttpResponse httpResponse = client.execute(httpPost); // 执行Post操作
					// Only status 200 counts as a reply; a 200 with an empty body is still
					// reported as a failure.
					if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						HttpEntity entity = httpResponse.getEntity();
						String result = EntityUtils.toString(entity);
						Message msg = Message.obtain();
						if (result != null && result.length() != 0) {
							msg.what = NETSUCCESS;
							msg.obj = result;
						} else {
							msg.what = NETFAIL;
							msg.obj = "未查询到相关数据";
						}
						mHandler.sendMessage(msg);
					} else {
						// Any other status is reported with its number, e.g. 404 gives "请求异常:
						// 404".
						Message msg1 = Message.obtain();
						msg1.what = NETFAIL;
						msg1.obj = "请求异常: "
								+ httpResponse.getStatusLine().getStatusCode();
						mHandler.sendMessage(msg1);
					}

				} catch (UnsupportedEncodingException e) {
					if (isShowLog) {
						e.printStackTrace();
					}
					Message msg = Message.obtain();
					msg.what = NETFAIL;
					msg.obj = "不支持的编码格式";
					mHandler.sendMessage(msg);
				} catch (ClientProtocolException e) {
					if (isShowLog) {
						e.printStackTrace();
					}
					Message msg1 = Message.obtain();
					msg1.what = NETFAIL;
					msg1.obj = "网络协议异常";
					mHandler.sendMessage(msg1);
				} catch (IOException e) {
					if (isShowLog) {
						e.printStackTrace();
					}
					Message msg1 = Message.obtain();
					msg1.what = NETFAIL;
					msg1.obj = "网络异常";
					mHandler.sendMessage(msg1);
				} finally {
					// A new client is made per request, so shutting down its connection manager
					// here releases its connections after success or failure alike.
					client.getConnectionManager().shutdown(); // 释放连接
				}

			}
		}.start();
	}

	public void executeGet(){
		doHttpClientGet();
	}
	
	/**
	 * Sets the code echoed to the listener, then sends a GET.
	 */
	public void executeGet(int requestCode) {
		this.requestCode = requestCode;
		doHttpClientGet();
	}

	/**
	 * 通过apache提供的HttpClient的API来执行GET请求的Http请求
	 */
	private void doHttpClientGet() {
		// 检查网络是否连接
		if (!isNetConnected(context)) {
			Message msg = Message.obtain();
			msg.what = NETFAIL;
			msg.obj = "请检查网络";
			mHandler.sendMessage(msg);
			return;
		}
		new Thread() {
			public void run() {

				if (url == null || url.length() == 0) {
					Message msg = Message.obtain();
					msg.what = NETFAIL;
					msg.obj = "请求地址为空";
					mHandler.sendMessage(msg);
					return;
				}

				if (!url.startsWith("http")) {
					url = "http://" + url;
				}

				HttpClient client = new DefaultHttpClient();
				client.getParams().setParameter(
						CoreConnectionPNames.CONNECTION_TIMEOUT, 20000); // 连接超时毫秒数
				client.getParams().setParameter(
						CoreConnectionPNames.SO_TIMEOUT, 20000); // 读数据超时毫秒数

				HttpGet httpGet = new HttpGet(url + createParams()); // 请求的路径
				try {
					httpGet.setHeader("Content-Type",
							"application/x-www-form-urlencoded; charset=utf-8");
					HttpResponse httpResponse = client.execute(httpGet); // 执行Get操作
					if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						HttpEntity entity = httpResponse.getEntity();
						String result = EntityUtils.toString(entity);
						Message msg = Message.obtain();
						if (result != null && result.length() != 0) {
							msg.what = NETSUCCESS;
							msg.obj = result;
						} else {
							msg.what = NETFAIL;
							msg.obj = "未查询到相关数据";
						}
						mHandler.sendMessage(msg);
					} else {
						Message msg1 = Message.obtain();
						msg1.what = NETFAIL;
						msg1.obj = "请求异常: "
								+ httpResponse.getStatusLine().getStatusCode();
						mHandler.sendMessage(msg1);
					}

				} catch (UnsupportedEncodingException e) {
					if (isShowLog) {
						e.printStackTrace();
					}
					Message msg = Message.obtain();
					msg.what = NETFAIL;
					msg.obj = "不支持的编码格式";
					mHandler.sendMessage(msg);
				} catch (ClientProtocolException e) {
					if (isShowLog) {
						e.printStackTrace();
					}
					Message msg1 = Message.obtain();
					msg1.what = NETFAIL;
					msg1.obj = "网络协议异常";
					mHandler.sendMessage(msg1);
				} catch (IOException e) {
					if (isShowLog) {
						e.printStackTrace();
					}
					Message msg1 = Message.obtain();
					msg1.what = NETFAIL;
					msg1.obj = "网络异常";
					mHandler.sendMessage(msg1);
				} finally {
					client.getConnectionManager().shutdown(); // 释放连接
				}

			}
		}.start();
	}

	/**
	 * 通过HttpURLConnection执行POST请求，参数拼接在URL上
	 */
	private void doHttpUrlConnectionPost() {
		// 检查网络是否连接

		if (!isNetConnected(context)) {
			Message msg = Message.obtain();
			msg.what = NETFAIL;
			msg.obj = "请检查网络";
			mHandler.sendMessage(msg);
			return;
		}

		new Thread() {
			public void run() {
				URL mUrl = null;
				HttpURLConnection conn = null;
				InputStream is = null;
				OutputStream os = null;
				try {
					String mParams = createParams();

					if (url == null) {
						Message msg = Message.obtain();
						msg.what = NETFAIL;
						msg.obj = "请求地址为空";
						mHandler.sendMessage(msg);
						return;
					}
					if (!url.startsWith("http")) {
						url = "http://" + url;
					}
					mUrl = new URL(url + mParams); // 初始化一个URL对象
					conn = (HttpURLConnection) mUrl.openConnection(); // 打开一个HttpURLConnection

					conn.setDoInput(true);
					conn.setDoOutput(true);
					conn.setUseCaches(false);
					conn.setRequestMethod("POST"); // 设置请求方式
					conn.setRequestProperty("Content-Type",
							"application/x-www-form-urlencode"); // 设置Content-Type
					conn.setReadTimeout(20000); // 设置读数据超时

					// For status 400 and above getInputStream throws, so those replies reach the
					// IOException branch and report "网络繁忙" instead of the status number.
					int stateCode = conn.getResponseCode();
					is = conn.getInputStream();

					if (stateCode == HttpURLConnection.HTTP_OK) { // 创建缓冲读取流
						InputStreamReader isr = new InputStreamReader(is);
						BufferedReader bufferReader = new BufferedReader(isr);
						StringBuffer sb = new StringBuffer(); // 创建可扩充的StringBuffer对象
						String inputLine = null; // 准备一个String存储服务器端回显的信息

						while ((inputLine = bufferReader.readLine()) != null) { // 逐行读取缓冲读取流bufferReader的内容

							// Every line gets a trailing newline, so a reply "a\nb" is passed on
							// as "a\nb\n".
							sb.append(inputLine).append("\n"); // 将服务器回显的信息存放到外先开辟的sb缓冲区中
						}
						Message msg = Message.obtain();
						msg.what = NETSUCCESS;
						msg.obj = sb.toString(); // sb.toString()即为服务器的回显信息
						mHandler.sendMessage(msg);
						return;
					}
					Message msg = Message.obtain();
					msg.what = NETFAIL;
					msg.obj = "请求异常:" + stateCode;
					mHandler.sendMessage(msg);

				} catch (MalformedURLException e) {
					if (isShowLog) {
						e.printStackTrace();
					}
					Message msg = Message.obtain();
					msg.what = NETFAIL;
					msg.obj = "网络繁忙";
					mHandler.sendMessage(msg);
				} catch (IOException e) {
					if (isShowLog) {
						e.printStackTrace();
					}
					Message msg = Message.obtain();
					msg.what = NETFAIL;
					msg.obj = "网络繁忙";
					mHandler.sendMessage(msg);
				} finally {
					// Streams are closed first and the connection is disconnected last, even when
					// closing fails.
					try {
						if (os != null) {
							os.close();
						}
						if (is != null) {
							is.close(); // 关闭流
						}
					} catch (IOException e) {
						if (isShowLog) {
							e.printStackTrace();
						}
					}
					if (conn != null) {
						conn.disconnect(); // 断开连接
					}
				}
			}
		}.start();

	}

	/**
	 * 根据传入的参数封装请求字符串
	 * 
	 * @return 封装后的请求字符串
	 */
	private String createParams() {
		// Serves the GET path and the URL-parameter POST; the logged line shows the full URL that
		// will be requested.
		StringBuffer requestParams = null;
		if (null != params && params.size() > 0) {
			// Example: {a=1, b=null} gives "?a=1&b=" in the map's iteration order; values are
			// percent-encoded ("a b" gives "a%20b"). An empty or null map gives "".
			requestParams = new StringBuffer("?");
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				String key = entry.getKey();
				Object value = entry.getValue();
				if (key != null) {
					if (value == null)
						value = "";
					requestParams.append(key).append("=")
							.append(Uri.encode(value.toString())).append("&");
				}
			}

			// Removes the trailing "&"; if the only key is null, nothing was appended and this
			// removes the "?" itself, giving "".
			requestParams.deleteCharAt(requestParams.length() - 1);
		}
		if (isShowLog)
			Log.e(TAG_R, interfaceName + " 接口地址: " + url
					+ (requestParams == null ? "" : requestParams));
		return requestParams == null ? "" : requestParams.toString();
	}

	/**
	 * 根据传入的参数封装POST请求参数列表
	 * 
	 * @return 封装后的参数列表
	 */
	private List<NameValuePair> createNameParams() {
		// Values are added raw, because UrlEncodedFormEntity encodes them when the body is
		// written; the string built alongside is used only for the log.
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		StringBuffer requestParams = null;
		if (null != params && params.size() > 0) {
			requestParams = new StringBuffer("?");
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				String key = entry.getKey();
				Object value = entry.getValue();
				if (key != null) {
					if (value == null)
						value = "";
					list.add(new BasicNameValuePair(key, value.toString()));
					requestParams.append(key).append("=")
							.append(value.toString()).append("&");
				}
			}

			requestParams.deleteCharAt(requestParams.length() - 1);
		}
		if (isShowLog)
			Log.e(TAG_R, interfaceName + " 接口地址: " + url
					+ (requestParams == null ? "" : requestParams));
		return list;
	}

	/**
	 * 判断是否有网络连接
	 */
	private boolean isNetConnected(Context context) {
		if (context != null) {
			if (isNetworkConnected(context)) {
				// An active network that is neither Wi-Fi nor mobile counts as offline here.
				if (isWifiConnected(context) || isMobileConnected(context))
					return true;
				else
					return false;
			} else {
				return false;
			}
		} else {
			return true;
		}
	}

	/**
	 * 判断网络是否连接
	 */
	private boolean isNetworkConnected(Context context) {
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// No active network returns null, which is treated as disconnected.
			NetworkInfo mNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	/**
	 * 判断WiFi网络是否连接
	 */
	private boolean isWifiConnected(Context context) {
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mWiFiNetworkInfo = mConnectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (mWiFiNetworkInfo != null) {
				return mWiFiNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	/**
	 * 判断手机网络是否连接
	 */
	private boolean isMobileConnected(Context context) {
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mMobileNetworkInfo = mConnectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mMobileNetworkInfo != null) {
				return mMobileNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	/**
	 * Both callbacks receive the requestCode in effect when the message is handled, not when the
	 * request started.
	 */
	public interface YCHTTPListener {
		public void onSuccess(int requestCode, String result);

		public void onFail(int requestCode, String msg);
	}

	/**
	 * A Handler built with no Looper argument binds to the Looper of the thread that constructs
	 * this object, so that thread needs a Looper, and both callbacks run on it.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (isShowLog)
				Log.e(TAG_P, interfaceName + " 接口结果: " + msg.obj);
			switch (msg.what) {
			case NETSUCCESS:
				if (listener != null) {
					// Because requestCode is read now, calling execute(2) before the reply to
					// execute(1) arrives makes both replies report 2.
					listener.onSuccess(requestCode, msg.obj.toString());
				}
				break;
			case NETFAIL:
				if (listener != null) {
					listener.onFail(requestCode, msg.obj.toString());
				}
				break;

			default:
				break;
			}
		};
	};

}
