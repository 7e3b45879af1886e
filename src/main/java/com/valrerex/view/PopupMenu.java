/*
 * Shows a small drop-down menu with three rows and reports which row was tapped. The constructor
 * inflates the menu layout, sets a fixed width, makes it focusable and closable by outside
 * touches, and attaches itself as the click handler of each row. showLocation anchors it under an
 * activity view, and onClick turns the tapped row into a VIEW_ITEMS value for the listener.
 */
package com.valrerex.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.com.valrerex.R;
import com.valrerex.util.MyUtil;

/**
 * The listener is stored as given and called on every row tap, so it must not be null.
 */
public class PopupMenu extends PopupWindow implements OnClickListener {
	private View v_item1,v_item2,v_item3,popView;
	private Activity activity;
	private ViewItemListener listener;
	
	public enum VIEW_ITEMS { V_ITEM1, V_ITEM2 ,V_ITEM3}
	public interface ViewItemListener {
		public void onViewItemClick(VIEW_ITEMS item);
	}
	public PopupMenu(Activity activity,ViewItemListener listener) {
		super(activity);
		this.activity = activity;
		this.listener = listener;
		popView = ((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_menu, null);
		setContentView(popView);
		// Width is 130 dp converted to pixels; the height follows the inflated content.
		setWidth(MyUtil.dip2px(activity, 130));
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(0x00000000);
		setBackgroundDrawable(dw);
		
		v_item1 = popView.findViewById(R.id.ly_item1);
		v_item2 = popView.findViewById(R.id.ly_item2);
		v_item3 = popView.findViewById(R.id.ly_item3);
		
		v_item1.setOnClickListener(this);
		v_item2.setOnClickListener(this);
		v_item3.setOnClickListener(this);
		
	}
	public void showLocation(int resId){
		// Anchors below the activity view with id resId, with no horizontal shift and raised by 8
		// dp so it overlaps the anchor slightly.
		showAsDropDown(activity.findViewById(resId), MyUtil.dip2px(activity, 0), MyUtil.dip2px(activity, -8));
	}
	@Override
	public void onClick(View v) {
		// Matches by view identity against the three stored rows; a click from any other view is
		// ignored.
		if(v == v_item1){
			listener.onViewItemClick(VIEW_ITEMS.V_ITEM1);
		}else if(v == v_item2){
			listener.onViewItemClick(VIEW_ITEMS.V_ITEM2);
		}else if(v == v_item3){
			listener.onViewItemClick(VIEW_ITEMS.V_ITEM3);
		}
	}

	
}
