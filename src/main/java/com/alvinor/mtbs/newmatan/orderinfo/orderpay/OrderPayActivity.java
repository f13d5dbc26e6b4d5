/*
 * Shows a two-column grid of items; tapping any item opens an OrderPayKindFragment in the bottom
 * sheet layout. onCreate inflates the layout, binds the views, then adds the dividers, data and
 * adapter, and all click listeners share one fragment instance.
 */
package com.alvinor.mtbs.newmatan.orderinfo.orderpay;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.newmatan.components.pacificadapter.HorizontalItemDecoration;
import com.alvinor.mtbs.newmatan.components.pacificadapter.VerticalItemDecoration;
import com.alvinor.mtbs.newmatan.orderinfo.orderpaykind.OrderPayKindFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderPayActivity extends BaseAppCompatActivity {


    @Bind(R.id.head_back)
    ImageView mHeadBack;
    @Bind(R.id.head_title)
    TextView mHeadTitle;
    @Bind(R.id.rv)
    RecyclerView mRv;
    @Bind(R.id.bottomsheet)
    BottomSheetLayout mBottomsheet;
    /**
     * Backing data for the adapter; its four entries become the grid's four cells, two rows of
     * two.
     */
    private List<String> mList = new ArrayList<>();
    private RecyclerAdapter<String> mAdapter;
    /**
     * Created once in onCreate and reused by every item's click listener, so every tap shows the
     * same fragment instance.
     */
    private OrderPayKindFragment mOrderPayKindFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderpay);
        // Must follow setContentView, because binding looks up views in the layout just inflated.
        ButterKnife.bind(this);


        mOrderPayKindFragment = new OrderPayKindFragment();
        mRv.setLayoutManager(new GridLayoutManager(this, 2));
        // The two decorations use the same size and colour resources and together draw the
        // dividers between the grid's cells.
        mRv.addItemDecoration(new HorizontalItemDecoration.Builder(this).sizeResId(R.dimen.height_explore_divider_5).colorResId(R.color.gray_theme).build());
        mRv.addItemDecoration(new VerticalItemDecoration.Builder(this).sizeResId(R.dimen.height_explore_divider_5).colorResId(R.color.gray_theme).build());
        mList.add("1");
        mList.add("1");
        mList.add("1");
        mList.add("1");
        mAdapter = new RecyclerAdapter<String>(this, mList, new int[]{R.layout.item_orderpay}) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, String item) {
                // Runs on every bind, including when a recycled view is reused, and replaces that
                // view's previous listener; the item value is never read.
                helper.setOnClickListener(R.id.rl, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the shared fragment inside the view with id bottomsheet, the same
                        // BottomSheetLayout bound to mBottomsheet.
                        mOrderPayKindFragment.show(getSupportFragmentManager(), R.id.bottomsheet);
                    }
                });
            }
        };
        mRv.setAdapter(mAdapter);
    }
}
