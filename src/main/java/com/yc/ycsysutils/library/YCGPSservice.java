/*
 * A bound Android service that follows GPS fixes and reports them to one registered listener as a
 * state, a message and an optional Location. onCreate gets the LocationManager and, only when the
 * GPS provider is enabled, registers a status listener and asks for updates every 10 s or every 5
 * m. The binder returns the service instance so a client can set the listener. Both
 * setOnLocalChangeListener and onProviderEnabled use lm, so onCreate must have run first.
 * onDestroy unregisters the listeners that onCreate added.
 */
package com.yc.ycsysutils.library;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import java.util.Iterator;

/**
 *
 * GPS定位服务，
 * YCGPSService中的内部类LocalBinder提供getService()方法供主Activity取得服务实例
 * 在onCreate()中取得LocationManager对象，调用isProviderEnabled(LocationManager.GPS_PROVIDER)方法判断GPS是否启用
 * 在onCreate()中为LocationManager添加状态监听器addGpsStatusListener()方法
 * 在onCreate()中调用requestLocationUpdates方法获得实时数据
 * 在主Activity中bindService绑定YCGPSService并设置监听器，作出相应
 *
 */
public class YCGPSservice extends Service {

	private static final String TAG = "GPSservice";
	private LocationManager lm;
	/**
	 * Created once per service instance; onBind returns this same binder for every client.
	 */
	private IBinder mBinder=new LocalBinder();
	/**
	 * Only one listener is held; setting a new one replaces the old one, and every callback checks
	 * it for null before use.
	 */
	private OnLocalChangeListener localChangeListener;
	
	public interface OnLocalChangeListener 
	{
		/**
		 * SUCCESS comes from new or last-known fixes, FAIL_CLOSE from the provider being turned
		 * off, and FAIL_NOTOPEN from GPS being off when checked at creation or when a listener is
		 * set.
		 */
		public static enum LOCATION_STATE
		{
			SUCCESS,
			FAIL_CLOSE,
			FAIL_NOTOPEN,
			FAIL
		}
		
		public void localChanged(LOCATION_STATE state,String message,Location loc);
	}
	
	/**
	 * Passing null removes the current listener. lm is read here, so call this only after the
	 * service has been created, for example through the binder.
	 */
	public void setOnLocalChangeListener(OnLocalChangeListener localChangeListener) 
	{
		this.localChangeListener = localChangeListener;
		// onCreate先于监听器的设置运行，GPS未开启的提示在此补发
		if (localChangeListener != null && !lm.isProviderEnabled(LocationManager.GPS_PROVIDER))
			localChangeListener.localChanged(OnLocalChangeListener.LOCATION_STATE.FAIL_NOTOPEN, "请开启GPS导航", null);
	}
	
	/**
	 * getService returns the enclosing service itself, so a client in the same process can call
	 * its methods directly.
	 */
	public class LocalBinder extends Binder
	{
		 public YCGPSservice getService()
		 {
			 return YCGPSservice.this;
		 }
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}
	
	/**
	 * If GPS is off at this point, no listener is registered, so turning GPS on later does not
	 * start updates for this service instance.
	 */
	@Override
	public void onCreate() {
		// 获取LocationManager对象，用于监听设备的地理位置变化
	    lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
	    // 判断GPS模块是否已经开启，如果没有则通知监听器提示用户开启
	    if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) 
	    {
	    	if(localChangeListener != null)
	    		localChangeListener.localChanged(OnLocalChangeListener.LOCATION_STATE.FAIL_NOTOPEN, "请开启GPS导航",null);
	    } 
	    else 
	    {
	    	// Registration happens in onCreate, which runs on the main thread, so callbacks arrive
	    	// on that thread's looper.
	    	lm.addGpsStatusListener(gpsListener);
	    	// 第一个参数指定定位提供者为GPS。
	        // 每隔10000毫秒获得一次位置数据，距离变化超过5米时也获得一次位置数据
	        lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000, 5,
	                locationListener);
	    }
	}
	
	/**
	 * Only logs start, first fix and stop events; satellite-status events count satellites without
	 * reporting them.
	 */
	GpsStatus.Listener gpsListener = new GpsStatus.Listener() 
	{
	 
	    public void onGpsStatusChanged(int event) {
	        switch (event) 
	        {
	 
	            case GpsStatus.GPS_EVENT_FIRST_FIX:
	                Log.i(TAG, "第一次定位");
	                break;
	            case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
	                GpsStatus gpsStatus = lm.getGpsStatus(null);
	                              // 获取当前状态
	                int maxSatellites = gpsStatus.getMaxSatellites();
	                              // 获取卫星颗数的默认最大值
	                Iterator<GpsSatellite> iters = gpsStatus.getSatellites().iterator();
	                              // 创建一个迭代器保存卫星数
	                int count = 0;
	                // The loop stops when the iterator runs out or when count passes
	                // maxSatellites, so count ends at most maxSatellites + 1.
	                while (iters.hasNext() && count <= maxSatellites) 
	                {
	                	iters.next();
	                	count++;
	                }
	                break;
	            case GpsStatus.GPS_EVENT_STARTED:
	                Log.i(TAG, "定位启动");
	                break;
	            case GpsStatus.GPS_EVENT_STOPPED:
	                Log.i(TAG, "定位结束");
	                
	                break;
	        }
	    }
	};
	
	/**
	 * Turns provider events into listener callbacks; status changes are only logged.
	 */
	private LocationListener locationListener = new LocationListener() 
	{

	    // Each fix is logged and then passed to the listener as SUCCESS with message "success".
	    public void onLocationChanged(Location location) {
	        // 位置发生改变后调用
	    	Log.i(TAG, "时间：" + location.getTime());
	        Log.i(TAG, "经度：" + location.getLongitude());
	        Log.i(TAG, "纬度：" + location.getLatitude());
	        Log.i(TAG, "海拔：" + location.getAltitude());
	        if(localChangeListener != null)
	    		localChangeListener.localChanged(OnLocalChangeListener.LOCATION_STATE.SUCCESS, "success",location);
	        
	    }

	    public void onProviderDisabled(String provider) {
	        // provider被disable时触发此函数，比如GPS被关闭
	        if(localChangeListener != null)
	    		localChangeListener.localChanged(OnLocalChangeListener.LOCATION_STATE.FAIL_CLOSE, "定位服务被关闭",null);
	    }

	    // Reports the provider's last known fix, if any; when none is cached, nothing is sent.
	    public void onProviderEnabled(String provider) {
	        // provider被enable时触发此函数，比如GPS被打开
	        Location location=lm.getLastKnownLocation(provider);
	        if (localChangeListener != null && location != null)
	    		localChangeListener.localChanged(OnLocalChangeListener.LOCATION_STATE.SUCCESS, "success",location);
	    }

	    public void onStatusChanged(String provider, int status, Bundle extras) {
	        //GPS状态发生变化时触发
	        switch (status) 
	        {
	            case LocationProvider.AVAILABLE:
	                Log.i(TAG, "当前GPS状态为可见状态");
	                break;
	            case LocationProvider.OUT_OF_SERVICE:
	                Log.i(TAG, "当前GPS状态为服务区外状态");
	                
	                break;
	            case LocationProvider.TEMPORARILY_UNAVAILABLE:
	                Log.i(TAG, "当前GPS状态为暂停服务状态");
	                
	                break;
	        }
	    }

	};
	
	/**
	 * Removes the same two listeners that onCreate registers when GPS is enabled.
	 */
	@Override
	public void onDestroy() {
	    super.onDestroy();
	    // service被终止时移除位置更新监听
	    lm.removeUpdates(locationListener);
	    lm.removeGpsStatusListener(gpsListener);
	}
}
