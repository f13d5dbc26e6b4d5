/*
 * Shows a full-screen bottom popup that lists strings. Clicking a row reports its text and
 * position to an optional listener and then dismisses the window. The constructor inflates the
 * layout, configures and shows the window, builds the adapter, binds it to the list and loads the
 * data. Rows only call the listener when clicked, so setting it right after construction is enough
 * for it to receive every click.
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

import com.orhanobut.logger.Logger;
import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.components.pacificadapter.HorizontalItemDecoration;

import java.util.List;

public class PhotoPopupWindows extends PopupWindow {
    private final String TAG = "PhotoPopupWindows";
    /**
     * Null until setOnPopItemClickListening is called; until then, rows just dismiss without
     * reporting.
     */
    OnPopItemClickListening mOnPopItemClickListening = null ;
    public interface OnPopItemClickListening{
        void PopItemClickListening(String item,int position);
    }
    public void setOnPopItemClickListening(OnPopItemClickListening listener){
        mOnPopItemClickListening = listener ;
    }
    private Context mContext;
    private View mParent;
    private List<String> mDataArray;
    private View.OnClickListener  itemOnclick;
    private RecyclerView album;
    private RecyclerAdapter<String> adapter;

    /**
     * 初始化并弹出底部弹框
     *
     * @param mContext 上下文
     * @param mParent  遮罩层布局
     * @param mData    数据源
     */
    public PhotoPopupWindows(Context mContext, View mParent, List mData) {
        // Setup errors are logged and swallowed, so the window may be returned without a list or
        // adapter.
        try{
            this.mContext = mContext;
            this.mParent = mParent;
            this.mDataArray = mData;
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
        View mView = LayoutInflater.from(mContext).inflate(R.layout.common_pop_shawavator, null);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The background, together with the focusable and outside-touchable settings, lets outside
        // touches and the back key dismiss the popup.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(mView);
        showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
        setAnimationStyle(R.style.Animations_GrowFromBottom);
        update();
        // The adapter must exist before setAdapter and addAll below, which read this field.
        initAdapter();
        album = (RecyclerView)mView.findViewById(R.id.album);
        album.setLayoutManager(new LinearLayoutManager(mContext));
        album.addItemDecoration(new HorizontalItemDecoration.Builder(mContext)
                .colorResId(R.color.gray_66)
                .sizeResId(R.dimen.height_explore_divider_1)
                .build());
        album.setAdapter(adapter);
        adapter.addAll(mDataArray);
        adapter.notifyDataSetChanged();
    }

    public void initAdapter() throws Exception {
        // Each row uses the single-text layout; convert binds the string and attaches a click
        // listener to every bound row.
        adapter = new RecyclerAdapter<String>(mContext, new int[]{R.layout.common_adp_sigletext}) {
            @Override
            protected void convert(final RecyclerAdapterHelper helper, final String info) {
                helper.setText(R.id.tv_string, info)
                        .getItemView()
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mOnPopItemClickListening != null) {
                                    // The position is read at click time, so it reflects the row's
                                    // current place; RecyclerView reports NO_POSITION (-1) while a
                                    // layout is pending.
                                    mOnPopItemClickListening.PopItemClickListening(info ,
                                            helper.getAdapterPosition());
                                }
                                // Dismisses whether or not a listener is set.
                                dismiss();
                            }
                        });
            }
        };
    }
}
