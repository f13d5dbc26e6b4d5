/*
 * Builds and immediately shows a full-screen popup with choose, camera and cancel rows, anchored
 * to the bottom of the parent view. The constructor inflates the layout, hides at most one row
 * according to hideIndex, shows the window and wires each row to an internal click handler. Each
 * handler forwards the click to the matching listener from a setter, if one is set, and then
 * dismisses the popup. The handlers read the listener fields at click time, so the setters can be
 * called after construction has already shown the window.
 */
package com.alvinor.mtbs.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.alvinor.mtbs.R;

public class PhotoPopupWindows extends PopupWindow {
	private View mParent;
	/**
	 * 2 hides the choose row and 1 hides the camera row; any other value leaves both rows visible.
	 */
	private int mHideIndex;
    private Context mContext;
	
	//popupWindow中的button
	private RelativeLayout layout_choose,layout_camera,layout_cancel;

    //操作的监听
    private View.OnClickListener cameraOnclick,chooseOnclick,cancelOnclick;

	public PhotoPopupWindows(Context context,View parent,int hideIndex) {
        mContext = context;
        mParent = parent;
        mHideIndex = hideIndex;
        initView();
	}

    @SuppressLint("InflateParams")
    private void initView(){
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_showavator, null);

        layout_choose = (RelativeLayout) view.findViewById(R.id.layout_choose);
        layout_camera = (RelativeLayout) view.findViewById(R.id.layout_camera);
        layout_cancel = (RelativeLayout) view.findViewById(R.id.layout_cancel);

        //选择性的隐藏
        if(mHideIndex == 2) {
            layout_choose.setVisibility(View.GONE);
        }else if(mHideIndex == 1) {
            layout_camera.setVisibility(View.GONE);
        }

        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        // A non-null background, together with focusable and outside-touchable, lets touches
        // outside the content or the back key close the popup on older platform versions.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);

        // The window is shown from the constructor, so creating the object is enough to display
        // it. The animation style is set while it is already showing, and update() applies that
        // change to the open window.
        showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
        setAnimationStyle(R.style.Animations_GrowFromBottom);
        update();

        // Listeners are attached after showing; a tap that lands before this point has no handler.
        layout_camera.setOnClickListener(GetCameraOnclickListener());
        layout_choose.setOnClickListener(GetChooseOnclickListener());
        layout_cancel.setOnClickListener(GetCancelOnclickListener());
    }

    private View.OnClickListener GetCameraOnclickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(OnCameraOnclick()) {
                    dismiss();
                }
            }
        };
    }
    /**
     * Passes the camera row itself as the clicked view and always returns true, so every tap
     * dismisses the popup, even when no listener was set.
     */
    private boolean OnCameraOnclick() {
       if(cameraOnclick != null) {
           cameraOnclick.onClick(layout_camera);
       }
        return true;
    }

    private View.OnClickListener GetChooseOnclickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(OnChooseOnclick()) {
                    dismiss();
                }
            }
        };
    }

    /**
     * Same contract as the camera handler: the choose row is passed to the optional listener and
     * the popup then closes.
     */
    private boolean OnChooseOnclick() {
        if(chooseOnclick != null) {
            chooseOnclick.onClick(layout_choose);
        }
        return true;
    }

    private View.OnClickListener GetCancelOnclickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(OnCancelOnclick()) {
                    dismiss();
                }
            }
        };
    }

    /**
     * Cancel also runs its optional listener first, so that listener still sees the popup open.
     */
    private boolean OnCancelOnclick() {
        if(cancelOnclick != null) {
            cancelOnclick.onClick(layout_cancel);
        }
        return true;
    }

    public void setCameraOnclick(View.OnClickListener cameraOnclick) {
        this.cameraOnclick = cameraOnclick;
    }

    public void setChooseOnclick(View.OnClickListener chooseOnclick) {
        this.chooseOnclick = chooseOnclick;
    }

    public void setCancelOnclick(View.OnClickListener cancelOnclick) {
        this.cancelOnclick = cancelOnclick;
    }
}
