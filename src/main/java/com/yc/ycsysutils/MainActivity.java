/*
 * An Activity whose onCreate only calls super, plus a private method that calls the project's
 * helper classes one after another, each with literal arguments and its result discarded. The
 * calls cover toast, log, shared preferences, string checks, a database helper, the loading
 * dialog, saving and reloading a bitmap, screen size, URL file names, and the YCGPSM, YCFileSize
 * and YCDate helpers.
 */
package com.yc.ycsysutils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.torsadex.db.DbHelper;
import com.yc.ycsysutils.library.YCDate;
import com.yc.ycsysutils.library.YCFileSize;
import com.yc.ycsysutils.library.YCGPSM;
import com.yc.ycsysutils.library.YCImage;
import com.yc.ycsysutils.library.YCLoadingDialog;
import com.yc.ycsysutils.library.YCLog;
import com.yc.ycsysutils.library.YCPhoneStateUtils;
import com.yc.ycsysutils.library.YCSharedPref;
import com.yc.ycsysutils.library.YCString;
import com.yc.ycsysutils.library.YCToast;
import com.yc.ycsysutils.library.YCUrlUtils;

import java.io.IOException;
import java.util.Date;

/**
 * 列举项目所用到的工具类，统一调用的方式
 *
 */
public class MainActivity extends Activity {

    @Override
     protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    /**
     * The calls run in sequence on the calling thread and share no state except what the helpers
     * keep themselves, such as YCToast's single Toast and YCLoadingDialog's single dialog.
     */
    private void demo() {
    	YCToast.showToast(this, "我是吐司");
    	YCLog.i("TAG", "我是日志");
    	// Each line builds its own YCSharedPref from this Activity; the read uses the same key
    	// "name" that the line above writes.
    	new YCSharedPref(this).saveStringData("name", "YC");
    	new YCSharedPref(this).getStringData("name", null);
    	YCString.isBlank("XX");
    	YCString.isEmail("akakk@.s.com");
    	Person person = new Person();
    	person.id = "1";
    	person.name = "yc";
    	person.password = "123";
    	// DbHelper.getInstance(this) is fetched again for every operation; Person.class is the
    	// type token for the read and delete calls.
    	DbHelper.getInstance(this).save(person);
    	DbHelper.getInstance(this).getAll(Person.class);
    	DbHelper.getInstance(this).findList(Person.class, "strWhere", "orderBy");
    	DbHelper.getInstance(this).deleteAll(Person.class);
    	DbHelper.getInstance(this).delete(Person.class, "where");
    	// Passing true makes the dialog cancelable, because the three-argument overload sets it
    	// after showing; the dismiss on the next line clears the static reference only if the
    	// dialog is still showing.
    	YCLoadingDialog.showRoundProcessDialog(this, null, true);
    	YCLoadingDialog.dismissRoundProcessDialog();
    	String path = null;
		Bitmap bm = YCImage.readBitMap(this, R.drawable.ic_launcher);
		try {
			path = YCImage.saveBitmap(this, bm, "1.png");
		} catch (IOException e) {
		}
		// The path here is the value returned by saveBitmap on the line above.
		Bitmap bit = YCImage.getSampledBitmap(path);
		YCImage.recycleBitmap(bit, true);
		YCPhoneStateUtils.getPhoneWH(this);
		YCUrlUtils.getFileNameAndSuffix("http://www.baidu.com/01.img");
		YCGPSM.getGPSm(0.0, 0.0, 1.0, 1.0);
		YCFileSize.getAutoFileOrFilesSize("file path");
		int month = YCDate.month;
		YCDate.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
    }
    
    /**
     * Plain holder with package-private fields; its instances and its class are what the database
     * calls above receive.
     */
    static class Person
    {
        String id;
        String name;
        String password;
        
    }
}
