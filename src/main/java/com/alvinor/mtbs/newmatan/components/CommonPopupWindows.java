/*
 * Shows a full-screen bottom popup holding a list, a header and a bottom label, filled through an
 * adapter the caller supplies. The constructor does all the work. It inflates the layout,
 * configures the window and shows it over the parent. It then finds the views, loads the data into
 * the adapter and makes the bottom label dismiss the window. The header and bottom setters rely on
 * views found during construction, so they only work once it has completed.
 */
package com.alvinor.mtbs.newmatan.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.dalsarix.adapter.RecyclerAdapter;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.components.pacificadapter.HorizontalItemDecoration;

import java.util.List;

public class CommonPopupWindows extends PopupWindow {
    private final String TAG = "PhotoPopupWindows";
    private Context mContext;
    private View mParent;
    private List mDataArray;
    private View line;
    RecyclerView album; TextView header; TextView bottom;
    private RecyclerAdapter mAdapter ;

    /**
     * 初始化并弹出底部弹框
     *
     * @param mContext 上下文
     * @param mParent  遮罩层布局
     * @param mData    数据源
     * @param adapter  列表适配器
     */
    public  CommonPopupWindows(Context mContext, View mParent, List mData, RecyclerAdapter adapter) {
        // Any exception during setup is logged and swallowed, so the object is still returned; if
        // setup stops before the views are found, header and bottom stay null.
        try{
            this.mContext = mContext;
            this.mParent = mParent;
            this.mDataArray = mData;
            this.mAdapter = adapter;
            initView();
        }catch(Exception e){
            Logger.e(e,TAG);
            e.printStackTrace();
        }
    }

    /**
     * 初始化控件并弹出底部弹框
     */
    @SuppressLint("InflateParams")
    private void initView( )  throws Exception {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.common_pop, null);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A non-null background, together with the focusable and outside-touchable settings, lets
        // touches outside the content and the back key dismiss the popup.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(mView);
        // The window is shown before the list is set up, so it appears at once and is filled
        // afterwards; update() then applies the animation style that is set after showing.
        showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
        setAnimationStyle(R.style.Animations_GrowFromBottom);
        update();
        initView(mView);
        initAction();
    }
    private void initView(View mView) {
        album = (RecyclerView)mView.findViewById(R.id.album);
        album.setLayoutManager(new LinearLayoutManager(mContext));
        album.addItemDecoration(new HorizontalItemDecoration.Builder(mContext)
                .colorResId(R.color.white)
                .sizeResId(R.dimen.height_explore_divider_1)
                .build());
        album.setAdapter(mAdapter);
        // Appends the given data to the adapter the caller supplied, which decides how each row
        // looks.
        mAdapter.addAll(mDataArray);
        mAdapter.notifyDataSetChanged();

        header =(TextView)mView.findViewById(R.id.header);
        bottom = (TextView)mView.findViewById(R.id.bottom);
        line = mView.findViewById(R.id.line) ;
    }
    private void initAction(){
        bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Also makes the header visible, so a hidden header reappears when text is set.
     */
    public void setHeaderText(String text){
        header.setVisibility(View.VISIBLE) ;
        header.setText(text);
    }
    public void setBottomText(String text){
        bottom.setText(text);
    }
    public void setHeaderVisible(int visible){
        header.setVisibility(visible);
    }
    public void setBottomVisible(int visible){
        bottom.setVisibility(visible);
    }
}
