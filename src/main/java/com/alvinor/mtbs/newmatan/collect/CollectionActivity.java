/*
 * Shows the current user's favourite goods in a one-column list and lets each entry be removed.
 * onCreate builds the header, the list and the adapter, then calls getCollect for page 1, and the
 * reply replaces the adapter contents. A delete tap calls cancelCollection, which drops the item
 * from the adapter only after the server confirms. Both requests are asynchronous and their
 * failures are only logged, so on failure the list stays as it was.
 */
package com.alvinor.mtbs.newmatan.collect;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;
import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.bean.MsgSaleInfo;
import com.alvinor.mtbs.newmatan.components.pacificadapter.HorizontalItemDecoration;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.alvinor.mtbs.newmatan.utils.T;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的收藏
 */
public class CollectionActivity extends BaseAppCompatActivity {

    @Bind(R.id.rv)
    RecyclerView mRv;
    /**
     * Created over the initially empty mList; later updates go through the adapter's replaceAll
     * and remove rather than through mList directly.
     */
    private RecyclerAdapter<MsgSaleInfo> mAdapter;
    private List<MsgSaleInfo> mList = new ArrayList<>();
    private ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        // Must follow setContentView, because binding looks up R.id.rv in the inflated layout, and
        // mRv is used just below.
        ButterKnife.bind(this);

        ((TextView) findViewById(R.id.head_title)).setText("我的收藏");
        back = (ImageView) findViewById(R.id.head_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // A span count of 1 makes the grid a single vertical column of rows.
        mRv.setLayoutManager(new GridLayoutManager(this, 1));
        // 设置recyclerview items之间的间隔
        mRv.addItemDecoration(new HorizontalItemDecoration.Builder(this)
                .sizeResId(R.dimen.line)
                .colorResId(R.color.gray_theme)
                .build());
        mAdapter = new RecyclerAdapter<MsgSaleInfo>(this, mList, new int[]{R.layout.collection_item}) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final MsgSaleInfo item) {
                helper.setText(R.id.goods_name, item.getGoodsName());
                // toString is called on the price directly, so every item is expected to carry a
                // non-null price.
                helper.setText(R.id.goods_price, item.getGoodsPrice().toString());
                ImageView iv = (ImageView) helper.getItemView().findViewById(R.id.goods_image);
                ImageLoader.getInstance().displayImage(item.getGoodsImage(), iv);

                // The listener captures this row's item, so a tap cancels exactly the entry the
                // row was last bound to, even after rows are recycled and rebound.
                helper.setOnClickListener(R.id.delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelCollection(user.getUserId(), item);
                    }
                });
            }
        };
        mRv.setAdapter(mAdapter);
        // Only the first page is requested; nothing here asks for later pages.
        getCollect(user.getUserId(), 1);

    }

    /**
     * 获取收藏列表
     *
     * @param userid
     * @param currentpage
     */
    public void getCollect(int userid, int currentpage) {
        try {

            // The interface and method names are sent as ordinary form parameters alongside the
            // user id and the page number.
            OkHttpUtils.post()
                    .url("http://203.0.113.10:30098/Api/")
                    .addParams("_Interface", "Fy.Mall.Api.IShopCartInfo")
                    .addParams("_Method", "getCollection")
                    .addParams("userId", GSONUtils.toJson(userid))
                    .addParams("currentPage", GSONUtils.toJson(currentpage))
                    .build()
                    .execute(new Callback<String>() {
                        @Override
                        public String parseNetworkResponse(Response response) throws Exception {
                            return response.body().string();

                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            Logger.e(e, "wrong");
                        }

                        @Override
                        public void onResponse(String response) {
                            TypeToken<Message<List<MsgSaleInfo>>> typeToken = new TypeToken<Message<List<MsgSaleInfo>>>() {
                            };
                            // The body is decoded as a Message whose payload is a list of
                            // MsgSaleInfo; the TypeToken keeps that generic type available for
                            // decoding.
                            Message<List<MsgSaleInfo>> data = GSONUtils.fromJson(response, typeToken);
                            if (data.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                                // On success the whole list is replaced rather than appended to,
                                // so a call for another page would switch the view to that page.
                                mAdapter.replaceAll(data.getBody());
                            }
                        }
                    });
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消收藏
     *
     * @param userid
     * @param msgSaleInfo
     */
    public void cancelCollection(int userid, final MsgSaleInfo msgSaleInfo) {
        try {
            OkHttpUtils.post()
                    .url("http://203.0.113.10:30098/Api/")
                    .addParams("_Interface", "Fy.Mall.Api.IShopCartInfo")
                    .addParams("_Method", "changeGoodsCollectionState")
                    .addParams("userId", GSONUtils.toJson(userid))
                    .addParams("goodId", GSONUtils.toJson(msgSaleInfo.getId()))
                    .build()
                    .execute(new Callback<String>() {
                        @Override
                        public String parseNetworkResponse(Response response) throws Exception {
                            return response.body().string();
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            Logger.e(e, "wrong");
                        }

                        @Override
                        public void onResponse(String response) {
                            TypeToken<Message<Boolean>> typeToken = new TypeToken<Message<Boolean>>() {
                            };
                            Message<Boolean> data = GSONUtils.fromJson(response, typeToken);
                            // Both a success state and a true body are required; a success state
                            // with a false body leaves the row in place and shows nothing.
                            if (data.getState() == Constants.OKHTTP_RESULT_SUCESS && data.getBody()) {
                                T.showShort(getApplicationContext(),"取消成功");
                                // Removal is local and targets the captured item, so the list does
                                // not need to be reloaded after a confirmed cancel.
                                mAdapter.remove(msgSaleInfo);
                            }
                        }
                    });
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
