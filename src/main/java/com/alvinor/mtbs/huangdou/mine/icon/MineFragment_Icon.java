/*
 * Shows a member page panel: a row of fixed order and service buttons, a collection count, and a
 * four-column grid of server-supplied shortcut icons. The instance initializer creates a
 * MinePresenter_Icon, which calls setPresenter back, so mPresenter is set before any lifecycle
 * method runs. onCreateView inflates and binds the layout, builds the grid adapter and requests
 * the type 11 button list. onActivityCreated then attaches click listeners to the bound views, and
 * each onResume reloads the collection count. Presenter results come back through getButtonByType,
 * which refills the grid, and getCollectionCountResult, which shows the count on wodeshoucang;
 * failures go to showError.
 */
package com.alvinor.mtbs.huangdou.mine.icon;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.huangdou.address.address_list.AddressListActivity;
import com.alvinor.mtbs.huangdou.base.BaseFragment;
import com.alvinor.mtbs.huangdou.bean.MsgAdsInpage;
import com.alvinor.mtbs.huangdou.collect.CollectionActivity;
import com.alvinor.mtbs.huangdou.daliylog.DailyLogActivity;
import com.alvinor.mtbs.huangdou.html.HtmlActivity;
import com.alvinor.mtbs.huangdou.myorder.MyOrderActivity;
import com.alvinor.mtbs.huangdou.scheme.ExceptionHandle;
import com.alvinor.mtbs.huangdou.utils.IntentUtils;
import com.alvinor.mtbs.newmatan.components.VerticalImageView;
import com.alvinor.mtbs.newmatan.components.VerticalTextViews;

import java.util.HashMap;
import java.util.List;

public class MineFragment_Icon extends BaseFragment implements MineContract_Icon.View {
    /**
     * Set only by setPresenter, which the presenter's constructor calls from the instance
     * initializer.
     */
    private MineContract_Icon.Presenter mPresenter;

    @Bind(R.id.daifukuan)
    VerticalImageView daifukuan;
    @Bind(R.id.daishouhuo)
    VerticalImageView daishouhuo;
    @Bind(R.id.daipinjia)
    VerticalImageView daipinjia;
    @Bind(R.id.tuihuanhuo)
    VerticalImageView tuihuanhuo;
    @Bind(R.id.wodedingdan)
    VerticalImageView wodedingdan;
    @Bind(R.id.xiaofeirizhi)
    VerticalImageView xiaofeirizhi;
    @Bind(R.id.shouhuodizhi)
    VerticalImageView shouhuodizhi;
    @Bind(R.id.kefu)
    VerticalImageView kefu;
    @Bind(R.id.ll_main)
    android.support.v7.widget.CardView llMain;
    @Bind(R.id.wodeshoucang)
    VerticalTextViews wodeshoucang;
    @Bind(R.id.rv)
    RecyclerView mRv;

    private RecyclerAdapter<MsgAdsInpage> mAdapter;

    {
        // The presenter is not kept in a local; its constructor stores this view and hands itself
        // back through setPresenter, which fills mPresenter.
        new MinePresenter_Icon(this);

    }

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        android.view.View view = inflater.inflate(R.layout.mine_huangdou_frg_icon, container, false);
        // Binding must come before initAdapter, which reads mRv, and before the request below,
        // whose reply goes through mAdapter.
        ButterKnife.bind(this, view);
        initAdapter();
        // Sends type 11 and the inherited user's id to the presenter; the reply replaces the grid
        // contents.
        mPresenter.getButtonByType(11,user.getUserId());


        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are attached here rather than in onCreateView; the views are already bound by
        // now because onCreateView runs first.
        initAction();

    }

    private void initData() {
        // Runs on every resume, so the count on wodeshoucang is refreshed whenever the fragment
        // returns to the foreground.
        mPresenter.getCollectionCount(user.getUserId());
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.start();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; the fields stay null until onCreateView binds them again.
        ButterKnife.unbind(this);
    }

    public static MineFragment_Icon newInstance() {
        return new MineFragment_Icon();
    }

    private void initAction() {
        // Opens the address list with no extras.
        shouhuodizhi.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                Intent intent = new Intent(getActivity(), AddressListActivity.class);
                startActivity(intent);
            }
        });
        kefu.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Opens HtmlActivity with a title and a help page url passed as extras.
                Intent intent = new Intent(getActivity(), HtmlActivity.class);
                intent.putExtra("title", "帮助");
                intent.putExtra("url", "http://www.shop.example/help/index-help.html");
                startActivity(intent);
            }
        });

        /**全部订单点击事件**/
        wodedingdan.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                // Each order button starts MyOrderActivity through IntentUtils with a single
                // orderstate entry, and only its value differs between buttons: 0 here, then 1, 4,
                // 3 and 2 for the four buttons below.
                HashMap<String, Object> map = new HashMap<>();
                map.put("orderstate", 0);
                IntentUtils.startActivity(getContext(),MyOrderActivity.class, map);
            }
        });

        /**待付款点击事件**/
        daifukuan.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("orderstate", 1);
                IntentUtils.startActivity(getContext(),MyOrderActivity.class, map);
            }
        });

        /**待评价点击事件**/
        daipinjia.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("orderstate", 4);
                IntentUtils.startActivity(getContext(),MyOrderActivity.class, map);
            }
        });

        /**待收货点击事件**/
        daishouhuo.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("orderstate", 3);
                IntentUtils.startActivity(getContext(),MyOrderActivity.class, map);
            }
        });

        /**退款点击事件**/
        tuihuanhuo.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("orderstate", 2);
                IntentUtils.startActivity(getContext(),MyOrderActivity.class, map);
            }
        });

        /**消费日志点击事件**/
        xiaofeirizhi.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                Intent intent = new Intent(getActivity(), DailyLogActivity.class);
                startActivity(intent);
            }
        });

        // The collection button opens CollectionActivity; its title text is the number set by
        // getCollectionCountResult.
        wodeshoucang.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                Intent intent = new Intent(getActivity(), CollectionActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void setPresenter(@NonNull MineContract_Icon.Presenter presenter) {
        // checkNotNull makes a null presenter fail at once rather than at the first request.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String code, String errorMessage) {
        // Hands the presenter's error code and message to ExceptionHandle together with the
        // context and the llMain card.
        ExceptionHandle.handleError(getContext(), llMain, code, errorMessage);
    }


    /**
     * Builds a two-button dialog: the negative button only dismisses, and the positive one starts
     * an ACTION_CALL intent with a tel: URI. Any exception thrown while building or showing the
     * dialog is caught and printed.
     */
    public void showAlertDialog(final Context context) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("客服热线");
            builder.setMessage("是否拨打4000000000");

            builder.setIcon(R.drawable.icon);
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent();
                    //设置intent的action为拨打电话
                    intent.setAction(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:"
                            + "4000000000");
                    intent.setData(data);
                    // 开启系统拨号器
                    startActivity(intent);
                }
            });
            builder.create();
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getCollectionCountResult(int resultBody) {
        // Converts the int count to text for the title; for example, 7 becomes "7".
        wodeshoucang.setTitle(String.valueOf(resultBody));
    }

    private void initAdapter() {
        // Uses four columns, so eight buttons fill two rows and a ninth starts a third.
        mRv.setLayoutManager(new GridLayoutManager(getActivity(), 4));

        // The adapter uses one item layout, and convert fills each cell from a MsgAdsInpage.
        mAdapter = new RecyclerAdapter<MsgAdsInpage>(getActivity(), new int[]{R.layout.mt_huangdou_item_mineicon}) {

            @Override
            protected void convert(RecyclerAdapterHelper helper, final MsgAdsInpage item) {

                helper.setText(R.id.text,item.getTitle());
                helper.setImageUrl(R.id.image, item.getImg());
                // Only the image is clickable; it hands the item's app link to
                // IntentUtils.startSchemeIntent, so each cell navigates by whatever link the
                // server sent.
                helper.setOnClickListener(R.id.image, new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        IntentUtils.startSchemeIntent(getActivity(), item.getAppLink());

                    }
                });
            }
        };
        mRv.setAdapter(mAdapter);
    }

    @Override
    public void getButtonByType(List<MsgAdsInpage> msgAdsInpageList) {
        // Gives the list from the latest button reply to mAdapter.replaceAll; the adapter must
        // already exist, which onCreateView ensures by calling initAdapter before the request.
        mAdapter.replaceAll(msgAdsInpageList);
    }


}
