/*
 * Exercises the ycsysutils helpers under Robolectric. It covers the URL name and encoding helpers,
 * and the GPS service fed through the shadowed LocationManager. It also covers the string,
 * distance and date helpers, file sizes under the activity's files folder, and bitmap saving and
 * sampling.
 */
package com.yc.ycsysutils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.*;
import android.view.ViewGroup;

import com.yc.ycsysutils.library.*;
import com.yc.ycsysutils.library.YCFileSize.SizeType;

import java.io.*;
import java.net.URLEncoder;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class YCLibraryTest {

	@Test
	public void urlUtils() throws Exception {
		assertEquals("01.img", YCUrlUtils.getFileNameAndSuffix("http://www.baidu.com/01.img"));
		assertEquals("a/", YCUrlUtils.getFileNameAndSuffix("a/"));
		// Only the last extension is cut: "a.tar.gz" gives "a.tar".
		assertEquals("a.tar", YCUrlUtils.getFileName("http://h/a.tar.gz"));
		assertTrue(YCUrlUtils.isEnUrl("http://h/a1"));
		assertFalse(YCUrlUtils.isEnUrl("http://h.com/a1"));
		assertFalse(YCUrlUtils.isEnString("图片"));
		String cn = URLEncoder.encode("图片", "UTF-8");
		assertEquals("http://h.com/" + cn + ".png", YCUrlUtils.castCN2UTF8("http://h.com/图片.png"));
		assertEquals("http://h.com/" + cn, YCUrlUtils.castCN2UTF8("http://h.com/图片"));
		assertEquals("http://h/a1.png", YCUrlUtils.castCN2UTF8("http://h/a1.png"));
		// The space becomes "%20", not the "+" that URLEncoder gives. Each Chinese run is encoded
		// on its own, and the ".png" extension stays plain.
		assertEquals("http://h.com/" + cn + "%20" + cn + ".png", YCUrlUtils.castCN2UTF8("http://h.com/图片 图片.png"));
	}

	// Robolectric refuses GpsStatus above API 30; Android only for targets above 30 (ours: 29).
	@Implements(LocationManager.class)
	public static class GpsStatusAllowed extends ShadowLocationManager {
		@Implementation
		protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
			// Reports success without registering anything, so the service can subscribe; no GPS
			// status callbacks ever come through this shadow.
			return true;
		}
	}

	@Test
	@Config(shadows = GpsStatusAllowed.class)
	public void gpsServiceReportsToItsListener() {
		String gps = LocationManager.GPS_PROVIDER;
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		List<String> got = new ArrayList<String>();
		YCGPSservice.OnLocalChangeListener l =
				(state, msg, loc) -> got.add(state + " " + msg + " " + (loc == null ? null : loc.getLatitude()));
		// Created with GPS off: the notice reaches the listener once it is set.
		shadowOf(lm).setProviderEnabled(gps, false);
		// The listener is set only after create, yet it still gets the notice raised during
		// create. The service therefore keeps that notice until a listener is set.
		Robolectric.buildService(YCGPSservice.class).create().get().setOnLocalChangeListener(l);
		assertEquals("[FAIL_NOTOPEN 请开启GPS导航 null]", got.toString());
		got.clear();

		shadowOf(lm).setProviderEnabled(gps, true);
		YCGPSservice s = Robolectric.buildService(YCGPSservice.class).create().get();
		((YCGPSservice.LocalBinder) s.onBind(null)).getService().setOnLocalChangeListener(l);
		Location loc = new Location(gps);
		loc.setLatitude(30);
		// A fix, then GPS off, then GPS on give three events in order: a success at latitude 30, a
		// closed notice, and a second success that still carries latitude 30.
		shadowOf(lm).simulateLocation(loc);
		shadowOf(lm).setProviderEnabled(gps, false);
		shadowOf(lm).setProviderEnabled(gps, true);
		ShadowLooper.idleMainLooper();
		assertEquals("[SUCCESS success 30.0, FAIL_CLOSE 定位服务被关闭 null, SUCCESS success 30.0]", got.toString());
	}

	@Test
	public void helpersAndEmptyMainActivity() throws Exception {
		Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		// MainActivity sets no content, so the content frame stays empty.
		assertEquals(0, ((ViewGroup) a.findViewById(android.R.id.content)).getChildCount());

		assertTrue(YCString.isBlank(" \t") && YCString.isBlank(null));
		assertFalse(YCString.isBlank("XX"));
		assertTrue(YCString.isEmail("a.b@c.com"));
		assertFalse(YCString.isEmail("akakk@.s.com") || YCString.isEmail("a@b"));
		// One degree of latitude on a 6378137 m sphere.
		assertEquals(111319.49, YCGPSM.getGPSm(0, 0, 1, 0), 0.01);
		assertEquals("2020-01-02 03:04:05", YCDate.formatDate(
				new GregorianCalendar(2020, 0, 2, 3, 4, 5).getTime(), "yyyy-MM-dd HH:mm:ss"));

		File dir = new File(a.getFilesDir(), "d/sub");
		dir.mkdirs();
		new FileOutputStream(new File(dir, "x")).write(new byte[1536]);
		new FileOutputStream(new File(dir.getParentFile(), "y")).write(new byte[512]);
		assertEquals("1.50KB", YCFileSize.getAutoFileOrFilesSize(dir + "/x"));
		// The folder total counts the subfolder: 1536 + 512 = 2048 B, shown as 2.00KB. The single
		// file is 1536 / 1024 = 1.50KB.
		assertEquals("2.00KB", YCFileSize.getAutoFileOrFilesSize(dir.getParent()));
		assertEquals(2048.0, YCFileSize.getFileOrFilesSize(dir.getParent(), SizeType.SIZETYPE_B), 0);
		// A path that doesn't exist gives a zero size rather than an error.
		assertEquals("0.00B", YCFileSize.getAutoFileOrFilesSize(dir + "/none"));

		String path = YCImage.saveBitmap(a, Bitmap.createBitmap(3000, 1000, Bitmap.Config.ARGB_8888), "b.png");
		Bitmap small = YCImage.getSampledBitmap(path);
		assertEquals(750, small.getWidth()); // 3000 px / 4
		YCImage.recycleBitmap(small, true);
		// Passing true makes recycleBitmap recycle the bitmap, as this flag shows.
		assertTrue(small.isRecycled());
	}
}
