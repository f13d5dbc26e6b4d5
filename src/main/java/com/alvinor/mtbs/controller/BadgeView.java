package com.alvinor.mtbs.controller;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alvinor.mtbs.R;

/**
 * 角标: 贴在目标控件一角的红色小圆, 写着未读数. show 时把目标控件换成一个包着目标与角标的 FrameLayout
 * (位置 1 左上, 2 右上, 3 左下, 4 右下, 5 居中)
 */
public class BadgeView extends TextView {

	private static final int POSITION_TOP_LEFT = 1;
	private static final int POSITION_TOP_RIGHT = 2;
	private static final int POSITION_BOTTOM_LEFT = 3;
	private static final int POSITION_BOTTOM_RIGHT = 4;
	private static final int POSITION_CENTER = 5;

	private final View target;
	private int badgePosition = POSITION_TOP_RIGHT;

	public BadgeView(Context context, View target) {
		super(context);
		this.target = target;
		setTextColor(0xffffffff);
		setGravity(Gravity.CENTER);
		int pad = dip(4);
		setPadding(pad, 0, pad, 0);
		ShapeDrawable background = new ShapeDrawable(new OvalShape());
		background.getPaint().setColor(getResources().getColor(R.color.badge_background));
		setBackgroundDrawable(background);
		setMinWidth(dip(18));
		setMinHeight(dip(18));
		setVisibility(View.GONE);
	}

	public void setBadgePosition(int layoutPosition) {
		this.badgePosition = layoutPosition;
	}

	/** 显示角标; 第一次显示时把目标控件放进带角标的 FrameLayout */
	public void show() {
		if (getParent() == null && target != null) {
			attach();
		}
		setVisibility(View.VISIBLE);
	}

	private void attach() {
		ViewParent parent = target.getParent();
		if (!(parent instanceof ViewGroup)) {
			return;
		}
		ViewGroup group = (ViewGroup) parent;
		int index = group.indexOfChild(target);
		ViewGroup.LayoutParams params = target.getLayoutParams();
		group.removeView(target);

		FrameLayout container = new FrameLayout(getContext());
		group.addView(container, index, params);
		container.addView(target, new FrameLayout.LayoutParams(params.width, params.height));

		FrameLayout.LayoutParams badge = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		switch (badgePosition) {
		case POSITION_TOP_LEFT:
			badge.gravity = Gravity.LEFT | Gravity.TOP;
			break;
		case POSITION_BOTTOM_LEFT:
			badge.gravity = Gravity.LEFT | Gravity.BOTTOM;
			break;
		case POSITION_BOTTOM_RIGHT:
			badge.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			break;
		case POSITION_CENTER:
			badge.gravity = Gravity.CENTER;
			break;
		default:
			badge.gravity = Gravity.RIGHT | Gravity.TOP;
			break;
		}
		container.addView(this, badge);
	}

	private int dip(int dp) {
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}
}
