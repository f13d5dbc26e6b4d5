/*
 * Shows a full-screen popup from the bottom of the parent view that lists strings in a vertical
 * RecyclerView and reports the tapped string to a LoadingListener. The constructor inflates the
 * layout and shows the window, then builds the adapter, configures the list with a themed divider,
 * and adds every string from the given list. A tap does not close the popup; the listener decides
 * what happens next.
 */
package com.alvinor.mtbs.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.components.pacificadapter.HorizontalItemDecoration;

import java.util.List;

public class PopupRecycleView extends PopupWindow {
    private View mParent;
    private List<String> mArray;
    private Context mContext;
    private RecyclerView rv_item;
    private RecyclerAdapter<String> adapter;

    /**
     * Read at click time, so it can be set after the constructor has already shown the popup.
     */
    private LoadingListener mLoadingListener;

    public PopupRecycleView(Context context, View parent, List<String> array) {
        mContext = context;
        mParent = parent;
        mArray = array;
        initView();
    }

    @SuppressLint("InflateParams")
    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_recycleview, null);

        rv_item = (RecyclerView) view.findViewById(R.id.rv_item);

        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);

        // The animation style is set after the popup is shown, and update() applies it to the open
        // window.
        showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
        setAnimationStyle(R.style.Animations_GrowFromBottom);
        update();
        // Setup errors are only printed, so the popup can stay open with an empty or partial list.
        // initAdapter must run before initViews, which hands the adapter to the RecyclerView, and
        // the rows are added last.
        try {
            initAdapter();
            initViews();
            adapter.addAll(mArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() throws Exception {
        rv_item.setLayoutManager(new LinearLayoutManager(mContext));
        // The divider colour comes from gray_theme and its thickness from
        // height_explore_divider_1.
        rv_item.addItemDecoration(new HorizontalItemDecoration.Builder(mContext).colorResId(R.color.gray_theme).sizeResId(R.dimen.height_explore_divider_1).build());
        rv_item.setAdapter(adapter);
    }

    private void initAdapter() throws Exception {
        adapter = new RecyclerAdapter<String>(mContext, new int[]{R.layout.pop_recycleview_apt}) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final String info) {
                // Each row shows its string in tv_name, and the whole row view takes the click.
                // setLoadingListener must be called before the first tap, because the listener is
                // used here without a null check.
                helper.setText(R.id.tv_name, info).getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mLoadingListener.onFinishedLoading(info);
                    }
                });
            }
        };
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public interface LoadingListener {
        void onFinishedLoading(String info);
    }
}
