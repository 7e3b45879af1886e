/*
 * Reproduces a cold start from the home screen. The MAIN/LAUNCHER intent, limited to this package,
 * is resolved by the package manager. The class it names is then loaded and run through create,
 * start and resume, and its title and requested page are checked.
 */
package com.valrerex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.webkit.WebView;
import android.widget.TextView;

import com.com.valrerex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does: the MAIN/LAUNCHER activity is resolved from the manifest,
 * and what its screen shows is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherShowsLoginPage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // This gives null when the manifest has no launcher activity for this package, and the
        // next statement then throws a NullPointerException.
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();

        String title = ((TextView) activity.findViewById(R.id.txt_include_Title)).getText().toString();
        // Robolectric's web view fetches nothing. Its shadow records the URL of the last load
        // call, so this checks what was asked for, not what rendered.
        String page = shadowOf((WebView) activity.findViewById(R.id.wb_login)).getLastLoadedUrl();
        System.out.println("screen: " + launcher.activityInfo.name + "\ntitle: " + title + "\npage: " + page);
        assertEquals("食享会", title);
        assertEquals("https://shop.example/userinfo/login.html", page);
    }
}
