package com.alvinor.mtbs.controller.expandtabview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 一排筛选按钮, 点一个弹出它的下拉视图(再点或 onPressBack 收起); 按钮文字用 setTitle 改
 */
public class ExpandTabView extends LinearLayout {

	private final List<ToggleButton> buttons = new ArrayList<ToggleButton>();
	private final List<View> views = new ArrayList<View>();
	private PopupWindow popupWindow;
	private int selectPosition = -1;
	private int gravity;
	private int offsetY;
	private int offsetX;

	public ExpandTabView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/**
	 * 按钮文字和各自的下拉视图; gravity 与偏移非 0 时下拉窗按窗口位置显示, 否则显示在本视图下方
	 */
	public void setValue(ArrayList<String> textArray, ArrayList<View> viewArray, int gravity, int offsetY, int offsetX) {
		this.gravity = gravity;
		this.offsetY = offsetY;
		this.offsetX = offsetX;
		removeAllViews();
		buttons.clear();
		views.clear();
		for (int i = 0; i < viewArray.size(); i++) {
			final int index = i;
			ToggleButton button = new ToggleButton(getContext());
			String text = i < textArray.size() ? textArray.get(i) : "";
			button.setText(text);
			button.setTextOn(text);
			button.setTextOff(text);
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					toggle(index);
				}
			});
			addView(button, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			buttons.add(button);
			views.add(viewArray.get(i));
		}
	}

	public void setTitle(String title, int position) {
		if (position >= 0 && position < buttons.size()) {
			ToggleButton button = buttons.get(position);
			button.setTextOn(title);
			button.setTextOff(title);
			button.setText(title);
		}
	}

	/**
	 * 收起下拉窗; 有窗打开时返回 true
	 */
	public boolean onPressBack() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			return true;
		}
		return false;
	}

	private void toggle(int index) {
		boolean open = popupWindow != null && popupWindow.isShowing();
		onPressBack();
		if (open && selectPosition == index) {
			buttons.get(index).setChecked(false);
			selectPosition = -1;
			return;
		}
		for (int i = 0; i < buttons.size(); i++) {
			buttons.get(i).setChecked(i == index);
		}
		selectPosition = index;
		View content = views.get(index);
		if (content.getParent() instanceof ViewGroup) {
			((ViewGroup) content.getParent()).removeView(content);
		}
		popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				for (ToggleButton b : buttons) {
					b.setChecked(false);
				}
			}
		});
		if (content instanceof ViewBaseAction) {
			((ViewBaseAction) content).show();
		}
		if (offsetX != 0 || offsetY != 0) {
			popupWindow.showAtLocation(this, gravity == Gravity.NO_GRAVITY ? Gravity.TOP : gravity, offsetX, offsetY);
		} else {
			popupWindow.showAsDropDown(this);
		}
	}
}
