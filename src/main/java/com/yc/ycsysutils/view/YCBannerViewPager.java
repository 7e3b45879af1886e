package com.yc.ycsysutils.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class YCBannerViewPager extends ViewPager{

    public YCBannerViewPager(Context context) {
        super(context);
        player();
    }

    public YCBannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        player();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(getChildCount()>0) {
                int i = getCurrentItem() + 1;
                // Past the last child, wrap back to the first page.
                if(i>=getChildCount()){
                    i = 0;
                }
                setCurrentItem(i);
            }
            // Re-posting from inside the handler keeps the five-second loop running until a touch
            // removes it.
            handler.sendEmptyMessageDelayed(0, 5000);
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                // A touch stops auto-advance, and only ACTION_UP starts it again.
                handler.removeCallbacksAndMessages(null);
                if(getChildCount() > 1){
                    getParent().requestDisallowInterceptTouchEvent(true);
                }

                break;
            case MotionEvent.ACTION_MOVE://如果触摸进行到viewpager时，
                // 禁止listview 事件的拦截通过调用这个方法告诉父控件不要拦截事件
                if(getChildCount() > 1){
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                player();
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Clears any pending tick first, so at most one delayed message is queued.
     */
    private synchronized void player(){
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(0, 5000);
    }
}
