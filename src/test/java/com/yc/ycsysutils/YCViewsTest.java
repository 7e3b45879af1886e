/*
 * Checks the ycsysutils and ycnetwork view helpers on a plain Robolectric activity. It covers the
 * loading dialogs, the shared alert dialog and its one-shot listeners, the shared text toast, the
 * custom toast, and the banner pager's timed paging. Dialogs and toasts are found through
 * Robolectric's latest-dialog and latest-toast records, and timing is driven by idling the main
 * looper for set spans.
 */
package com.yc.ycsysutils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.PagerAdapter;
import android.view.*;
import android.widget.*;

import com.yc.ycnetwork.library.RoundProcessDialog;
import com.yc.ycsysutils.library.*;
import com.yc.ycsysutils.view.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class YCViewsTest {
	/**
	 * JUnit builds a new test object for each test, so each test gets its own resumed activity;
	 * loadingDialogsShowAndDismiss finishes its own.
	 */
	private final Activity a = Robolectric.buildActivity(Activity.class).setup().get();

	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	@Test
	public void loadingDialogsShowAndDismiss() {
		RoundProcessDialog round = new RoundProcessDialog();
		// A null message hides the text view, and false makes the dialog not cancelable.
		Dialog d = round.showRoundProcessDialog(a, null, false);
		assertTrue(d.isShowing());
		assertFalse(shadowOf(d).isCancelable());
		assertNotNull(d.findViewById(R.id.dialog_pb));
		assertEquals(View.GONE, d.findViewById(R.id.dialog_tv).getVisibility());
		round.dismissRoundProcessDialog();
		assertFalse(d.isShowing());

		YCLoadingDialog.showRoundProcessDialog(a, null, true);
		Dialog first = ShadowDialog.getLatestDialog();
		assertTrue(shadowOf(first).isCancelable());
		// The static helper holds one dialog, so showing a second dismisses the first.
		YCLoadingDialog.showRoundProcessDialog(a, null, false);
		Dialog second = ShadowDialog.getLatestDialog();
		assertFalse(first.isShowing());
		assertTrue(second.isShowing());
		assertFalse(shadowOf(second).isCancelable());
		// While the activity finishes nothing new is shown and nothing is dismissed.
		a.finish();
		YCLoadingDialog.showRoundProcessDialog(a, null);
		assertSame(second, ShadowDialog.getLatestDialog());
		YCLoadingDialog.dismissRoundProcessDialog();
		assertTrue(second.isShowing());
		// A new RoundProcessDialog on a finishing activity shows nothing and returns null.
		assertNull(new RoundProcessDialog().showRoundProcessDialog(a, null));
	}

	@Test
	public void alertDialogsRunTheirListenersOnce() {
		// One shared instance; listeners set on it stay until a button of a shown dialog is
		// clicked.
		YCAlertDialog ad = YCAlertDialog.getInstance();
		int[] n = new int[2];
		ad.setPositiveListener(() -> n[0]++);
		ad.showSimpleDialog(a, "msg");
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("msg", text(d, R.id.txt_message));
		d.findViewById(R.id.dialog_sure).performClick();
		assertFalse(d.isShowing());

		ad.setNegativeListener(() -> n[1]++);
		ad.showChooseDialog(a, "ask");
		d = ShadowDialog.getLatestDialog();
		assertEquals("ask", text(d, R.id.txt_title));
		assertEquals("取消", text(d, R.id.txt_alertdialog_cancel));
		assertEquals("确定", text(d, R.id.txt_alertdialog_sure));
		d.findViewById(R.id.txt_alertdialog_cancel).performClick();
		// One choice clears both listeners.
		d.findViewById(R.id.txt_alertdialog_sure).performClick();
		assertArrayEquals(new int[] { 1, 1 }, n);

		ad.setPositiveListener(() -> n[0]++);
		ad.showChooseDialog(a, "ask", "no", "yes");
		d = ShadowDialog.getLatestDialog();
		assertEquals("no", text(d, R.id.txt_alertdialog_cancel));
		assertEquals("yes", text(d, R.id.txt_alertdialog_sure));
		d.findViewById(R.id.txt_alertdialog_sure).performClick();
		// The second click runs nothing, because the first click took n[0] from 1 to 2 and cleared
		// the listener.
		d.findViewById(R.id.txt_alertdialog_sure).performClick();
		assertArrayEquals(new int[] { 2, 1 }, n);
	}

	@Test
	public void toastsShareOneToast() {
		YCToast.showToast(a, "short");
		Toast t = ShadowToast.getLatestToast();
		assertEquals("short", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_SHORT, t.getDuration());
		YCToast.showToast(a, (Object) 5, true);
		// The same Toast object is reused. The true argument sets the long duration, and a later
		// call without it sets short again, so the duration is set on every call.
		assertSame(t, ShadowToast.getLatestToast());
		assertEquals("5", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, t.getDuration());
		YCToast.showToast(a, (String) null);
		assertEquals(Toast.LENGTH_SHORT, t.getDuration());

		// The last argument picks placement: 1 puts the toast at the top, 200 px down; 3 centres
		// it; 0 gives a separate plain toast. The third argument is a drawable, with 0 meaning
		// none.
		new YCCustomToast(a, "top", 0, 1);
		Toast c = ShadowToast.getLatestToast();
		assertEquals(Gravity.TOP, c.getGravity());
		assertEquals(200, c.getYOffset());
		// Robolectric gives text toasts no view; Android (target below 30) gives a LinearLayout.
		LinearLayout ll = new LinearLayout(a);
		ll.addView(new TextView(a));
		// Giving the toast this layout lets the following calls add or remove the image view
		// inside it.
		c.setView(ll);
		new YCCustomToast(a, "centre", R.drawable.ic_launcher, 3);
		assertSame(c, ShadowToast.getLatestToast());
		assertEquals("centre", ShadowToast.getTextOfLatestToast());
		assertEquals(Gravity.CENTER, c.getGravity());
		assertTrue(ll.getChildAt(0) instanceof ImageView && ll.getChildAt(1) instanceof TextView);
		// The image goes with the next message: one image at most, none on a text toast.
		new YCCustomToast(a, "again", R.drawable.ic_launcher, 3);
		assertEquals(2, ll.getChildCount());
		new YCCustomToast(a, "top", 0, 1);
		assertTrue(ll.getChildCount() == 1 && ll.getChildAt(0) instanceof TextView);
		new YCCustomToast(a, "plain", 0, 0);
		assertNotSame(c, ShadowToast.getLatestToast());
		assertEquals("plain", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void bannerAdvancesEveryFiveSecondsWhileShownAndUntouched() {
		YCBannerViewPager vp = new YCBannerViewPager(a);
		vp.setAdapter(new PagerAdapter() {
			public int getCount() {
				return 5;
			}

			public boolean isViewFromObject(View v, Object o) {
				return v == o;
			}

			public Object instantiateItem(ViewGroup c, int p) {
				View v = new View(a);
				c.addView(v);
				return v;
			}

			public void destroyItem(ViewGroup c, int p, Object o) {
				c.removeView((View) o);
			}
		});
		a.setContentView(vp);
		int[] pages = new int[5];
		for (int i = 0; i < 5; i++) {
			// Each 5 s step turns one page, and after page 4 it wraps to 0, so five steps give 1,
			// 2, 3, 4, 0.
			ShadowLooper.idleMainLooper(5000);
			pages[i] = vp.getCurrentItem();
		}
		assertArrayEquals(new int[] { 1, 2, 3, 4, 0 }, pages);

		// While a finger is down the timer holds, and 15 s pass with no move. After the lift, the
		// next 5 s turn one page.
		vp.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		ShadowLooper.idleMainLooper(15000);
		assertEquals(0, vp.getCurrentItem());
		vp.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		ShadowLooper.idleMainLooper(5000);
		assertEquals(1, vp.getCurrentItem());

		// Off the window it stops, and starts again when shown.
		a.setContentView(new View(a));
		// Detached from the window, the pager stays on page 1 for 15 s; attached again, one 5 s
		// step takes it to 2.
		ShadowLooper.idleMainLooper(15000);
		assertEquals(1, vp.getCurrentItem());
		a.setContentView(vp);
		ShadowLooper.idleMainLooper(5000);
		assertEquals(2, vp.getCurrentItem());
	}
}
