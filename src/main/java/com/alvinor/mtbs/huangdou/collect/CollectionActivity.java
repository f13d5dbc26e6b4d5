/*
 * Shows the signed-in user's collected goods as a one-column list and lets them remove entries.
 * onCreate binds the views and sets the header, then attaches an adapter over mList and asks for
 * page 1 with getCollect. Both getCollect and cancelCollection post form parameters to the same
 * endpoint, each naming a method. Each reads the reply as a Message wrapper and changes the
 * adapter only when the state equals Constants.OKHTTP_RESULT_SUCESS. The adapter is the only link
 * between the network callbacks and the screen: a fetch replaces every row, and a successful
 * cancel removes one row.
 */
package com.alvinor.mtbs.huangdou.collect;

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
import com.alvinor.mtbs.huangdou.base.BaseAppCompatActivity;
import com.alvinor.mtbs.huangdou.base.Message;
import com.alvinor.mtbs.huangdou.bean.MsgSaleInfo;
import com.alvinor.mtbs.huangdou.constant.Constants;
import com.alvinor.mtbs.huangdou.utils.GSONUtils;
import com.alvinor.mtbs.huangdou.utils.T;
import com.alvinor.mtbs.newmatan.components.pacificadapter.HorizontalItemDecoration;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CollectionActivity extends BaseAppCompatActivity {
    private ImageView back;
    @Bind(R.id.rv) RecyclerView mRv;
    /**
     * Backing list handed to the adapter at construction; later changes go through
     * mAdapter.replaceAll and remove, not through this field.
     */
    private List<MsgSaleInfo> mList = new ArrayList<>();
    private RecyclerAdapter<MsgSaleInfo> mAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        // Must run before mRv is touched below, because the binder is what assigns mRv.
        ButterKnife.bind(this);
        ((TextView)findViewById(R.id.head_title)).setText("我的收藏");
        back=(ImageView)findViewById(R.id.head_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CollectionActivity.getActivity().finish();
            }
        });
        // A span count of 1 makes the grid lay out one item per row, like a vertical list.
        mRv.setLayoutManager(new GridLayoutManager(CollectionActivity.this, 1));

        mRv.addItemDecoration(new HorizontalItemDecoration.Builder(CollectionActivity.this)
                .sizeResId(R.dimen.line).colorResId(R.color.gray_theme).build());


        // Each row shows name, price and image of one MsgSaleInfo; item is final so the delete
        // listener can capture the row's own object.
        mAdapter = new RecyclerAdapter<MsgSaleInfo>(CollectionActivity.this,mList, new int[]{ R.layout.collection_huangdou_item}) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final MsgSaleInfo item) {
                helper.setText(R.id.goods_name,item.getGoodsName());
                helper.setText(R.id.goods_price,item.getGoodsPrice().toString());
                ImageView iv=(ImageView)helper.getItemView().findViewById(R.id.goods_image);
                ImageLoader.getInstance().displayImage(item.getGoodsImage(),iv);
                helper.setOnClickListener(R.id.delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removal goes through the server first; the row is only dropped from the
                        // list once the reply confirms it.
                        cancelCollection(user.getUserId(),item);
                    }
                });
            }
        };
        mRv.setAdapter(mAdapter);
        // Loads the first page; getCollect replaces the adapter contents, so only this page is
        // shown.
        getCollect(user.getUserId(),1);
    }

    /**
     * Requests one page of the user's collection and, on a success state, replaces all adapter
     * rows with the returned list; ids are sent as JSON text from GSONUtils.toJson.
     */
    public void getCollect(int userid,int currentpage){
     try {
            // Exceptions thrown while building or starting the request land in the catch below;
            // failures reported during the call go to onError instead.
            OkHttpUtils
                    .post()
                    .url("http://api.example/")
                    .addParams("_Interface","Fy.Mall.Api.IShopCartInfo")
                    .addParams("_Method" , "getCollection")
                    .addParams("userId",GSONUtils.toJson(userid))
                    .addParams("currentPage",GSONUtils.toJson(currentpage))
                    .build()
                    .execute(new Callback<String>() {
                        @Override
                        public String parseNetworkResponse(Response response) throws Exception {
                            // Hands the raw body string on to onResponse, where it is parsed.
                            return response.body().string();
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            Logger.e(e, "wrong");
                        }

                        @Override
                        public void onResponse(String response) {
                            // The anonymous TypeToken subclass keeps the nested generic type so
                            // Gson can build a Message holding a List of MsgSaleInfo.
                            TypeToken<Message<List<MsgSaleInfo>>> typeToken = new TypeToken<Message<List<MsgSaleInfo>>>() {
                            };
                            Message<List<MsgSaleInfo>> data = GSONUtils.fromJson(response, typeToken);
                            // Any other state leaves the current rows untouched.
                            if (data.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                                mAdapter.replaceAll( data.getBody());
                            }
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server to change the collected state of one good for this user; msgSaleInfo is
     * final so the callback can remove that exact row.
     */
    public void cancelCollection(int userid,final MsgSaleInfo msgSaleInfo){
        try {
            OkHttpUtils
                    .post()
                    .url("http://api.example/")
                    .addParams("_Interface","Fy.Mall.Api.IShopCartInfo")
                    .addParams("_Method" , "changeGoodsCollectionState")
                    .addParams("userId",GSONUtils.toJson(userid))
                    .addParams("goodId",GSONUtils.toJson(msgSaleInfo.getId()))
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
                            // Requires both a success state and a true body; a success state with
                            // false in the body leaves the row in place and shows no message.
                            if (data.getState() == Constants.OKHTTP_RESULT_SUCESS&&data.getBody()) {
                                T.showShort( getApplicationContext(),"取消成功");
                                // Removes the row locally instead of fetching the page again.
                                mAdapter.remove(msgSaleInfo);
                            }
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
