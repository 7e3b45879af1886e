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
            if(getAdapter()!=null&&getAdapter().getCount()>0) {
                int i = getCurrentItem() + 1;
                // Past the last page, wrap back to the first page.
                if(i>=getAdapter().getCount()){
                    i = 0;
                }
                setCurrentItem(i);
            }
            // Re-posting from inside the handler keeps the five-second loop running until a touch
            // or detaching from the window removes it.
            handler.sendEmptyMessageDelayed(0, 5000);
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                // A touch stops auto-advance, and only ACTION_UP or ACTION_CANCEL starts it again.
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
            case MotionEvent.ACTION_CANCEL:
                player();
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        player();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /**
     * Clears any pending tick first, so at most one delayed message is queued.
     */
    private synchronized void player(){
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(0, 5000);
    }
}
