/*
 * Full-width popup anchored at the bottom of the screen that lists payment options through
 * PayKindAdapter and reports taps to an IGetData. The constructor builds and shows the window
 * first, then fills the list, so the popup is on screen as soon as it is constructed. The caller's
 * list is handed to the adapter, so a tapped position indexes the same list that is passed back in
 * the callback.
 */
package com.alvinor.mtbs.pay.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.bean.MsgSetScanCodePay;
import com.alvinor.mtbs.pay.adapter.PayKindAdapter;
import com.alvinor.mtbs.view.MyListView;

import java.math.BigDecimal;
import java.util.ArrayList;

public class PayKindWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    private ArrayList<MsgSetScanCodePay> mArrayList = new ArrayList<>();
    private PayKindAdapter mKindAdapter;
    private Context mContext;
    private IGetData mIGetData;
    private View mParentView;
    private View mRootView;
    private BigDecimal mBigDecimal;

    public PayKindWindow(Context context, View parentView, ArrayList<MsgSetScanCodePay> msgSetScanCodePays, BigDecimal bigDecimal) {
        super(context);
        if (parentView == null) {
            // The parent view is required because showAtLocation uses it as the anchor.
            throw new RuntimeException("paykindwindow rootview is empty");
        }
        this.mContext = context;
        this.mParentView = parentView;
        this.mBigDecimal = bigDecimal;
        this.mArrayList = msgSetScanCodePays;
        initWindowUI();
        initList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // setOnData must be called before any row is tapped, because mIGetData is used here
        // without a null check.
        mIGetData.onDataCallBack(position, mArrayList);
    }

    void initWindowUI() {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_paykind, null);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background is set together with outside touch so that taps outside the popup
        // can dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        //配置外部是否點擊
        setOutsideTouchable(true);
        setContentView(mRootView);
        //配置加載動畫
        setAnimationStyle(R.style.Animations_GrowFromBottom);
        showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
    }

    void initList() {
        MyListView xListView = (MyListView) mRootView.findViewById(R.id.xlistview);
        mKindAdapter = new PayKindAdapter(mContext, mArrayList, this.mBigDecimal);
        xListView.setAdapter(mKindAdapter);
        xListView.setOnItemClickListener(this);
    }

    public void setOnData(IGetData iGetData) {
        this.mIGetData = iGetData;
        // Setting a listener re-binds the rows; passing null only clears the listener.
        if (mIGetData != null) {
            mKindAdapter.notifyDataSetChanged();
        }
    }

}
