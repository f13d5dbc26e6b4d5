package com.alvinor.mtbs.oa.readdaily.received;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.orhanobut.logger.Logger;
import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.newmatan.base.BaseFragment;
import com.alvinor.mtbs.newmatan.components.pacificadapter.HorizontalItemDecoration;
import com.alvinor.mtbs.newmatan.components.pickerview.TimePickerView;
import com.alvinor.mtbs.newmatan.utils.IntentUtils;
import com.alvinor.mtbs.newmatan.utils.T;
import com.alvinor.mtbs.oa.bean.MsgJournalContent;
import com.alvinor.mtbs.oa.bean.MsgTemplateDetail;
import com.alvinor.mtbs.oa.dialyshow.DialySHowActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * A simple {@link com.alvinor.mtbs.newmatan.base.BaseFragment} subclass.
 */
public class ReadDailyReceivedFragment extends BaseFragment implements ReadDailyReceivedContract.View {
    @Bind(R.id.ll_main)
    LinearLayout llMain;
    @Bind(R.id.rv_icon)
    RecyclerView rvIcon;
    @Bind(R.id.tv_seniorchoice)
    TextView tvSeniorchoice;
    @Bind(R.id.tv_starttime)
    TextView tvStarttime;
    @Bind(R.id.tv_endtime)
    TextView tvEndtime;
    @Bind(R.id.ll_search)
    RelativeLayout llSearch;
    @Bind(R.id.tv_unread)
    TextView tvUnread;
    @Bind(R.id.ll_action)
    LinearLayout llAction;
    @Bind(R.id.tv_reset)
    TextView tvReset;
    @Bind(R.id.ll_commit)
    LinearLayout llCommit;

    private RecyclerAdapter<MsgJournalContent> adapter;

    private boolean isSearch = false;
    private boolean unRead = false;

    private android.app.ProgressDialog dialog;
    private LinearLayoutManager mLayoutManager;

    private ReadDailyReceivedContract.Presenter mPresenter;


    public ReadDailyReceivedFragment() {
        // Required empty public constructor
        new ReadDailyReceivedPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.readdailyreceived_frg, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            initAdapter();
            initView();
            initAction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.start();
        reset();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void initData() {
        mPresenter.viewLog(mType,
                user.getUserId(),
                unRead ? 1 : 0,
                tvStarttime.getText().toString(),
                tvEndtime.getText().toString(),
                pageIndex,
                null);
        dialog.show();
    }

    private void initAdapter() throws Exception {
        adapter = new RecyclerAdapter<MsgJournalContent>(getContext(),
                new int[]{R.layout.readdailyreceived_adp}) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final MsgJournalContent info) {
                try {
                    helper.setText(R.id.tv_name, info.getName())
                            .setText(R.id.tv_time, info.getCreateTime())
                            .setImageUrl(R.id.iv_header, info.getHeadPortrait())
                            .setText(R.id.tv_content, info.getLogDetails().getTitle())
                            .setText(R.id.tv_isreader, info.getIsNoReply())
                            .setOnClickListener(R.id.tv_readdetail, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    HashMap map = new HashMap<>();
                                    map.put(DialySHowActivity.INTANTNAME_FILLINID, info.getLogDetails().getDetailId());
                                    IntentUtils.startActivity(ReadDailyReceivedFragment.this.getContext(), DialySHowActivity.class, map);
                                }
                            });

                    BaseListAdapter<MsgTemplateDetail> goodsAdapter = new BaseListAdapter<MsgTemplateDetail>(getActivity(), info.getLogDetails().getTemplateDetail()) {
                        @Override
                        public View bindView(int position, View convertView, ViewGroup parent) {
                            View view = null;
                            try {
                                MsgTemplateDetail detail = list.get(position);
                                view = createViewByType();
                                setData(list.get(position), view, position);
                            } catch (Exception e) {
                                Logger.e(e, ReadDailyReceivedFragment.this.TAG);
                                e.printStackTrace();
                            }
                            return view;
                        }

                        private View createViewByType() {
                            return mInflater.inflate(R.layout.readdailyreceived_item_adp, null);
                        }

                        private void setData(MsgTemplateDetail item, View convertView, int position) throws Exception {
                            TextView tv_title = (TextView) ViewHolder.get(convertView, R.id.tv_title);
                            TextView tv_content = (TextView) ViewHolder.get(convertView, R.id.tv_content);
                            tv_title.setText(item.getFieldName() + ": ");
                            tv_content.setText(item.getShowContents());
                        }
                    };

                    helper.setAdapter(R.id.rv_item, goodsAdapter);
                    helper.getItemView().setTag("hello world");
                } catch (Exception e) {
                    Logger.e(e, ReadDailyReceivedFragment.this.TAG);
                    e.printStackTrace();
                }
            }
        };
    }

    private void initView() throws Exception {
        dialog = new ProgressDialog(getContext());
        dialog.setMessage("加载中...");

        mLayoutManager = new LinearLayoutManager(getActivity());
        rvIcon.setLayoutManager(mLayoutManager);
        rvIcon.addItemDecoration(new HorizontalItemDecoration.Builder(getContext())
                .colorResId(R.color.gray_theme)
                .sizeResId(R.dimen.height_explore_divider_5)
                .build());
        rvIcon.setAdapter(adapter);
        if (mType == 3) {
            llAction.setVisibility(View.GONE);
        }
    }

    private int mType = 1;

    public static ReadDailyReceivedFragment newInstance(int type) {
        ReadDailyReceivedFragment sf = new ReadDailyReceivedFragment();
        sf.mType = type;
        return sf;
    }

    private void initAction() throws Exception {
        tvSeniorchoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSearch) {
                    rvIcon.setVisibility(View.VISIBLE);
                    llSearch.setVisibility(View.GONE);
                    tvSeniorchoice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.screenupoa, 0);
                } else {
                    rvIcon.setVisibility(View.GONE);
                    llSearch.setVisibility(View.VISIBLE);
                    tvSeniorchoice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.screendownoa, 0);
                }
                isSearch = !isSearch;
            }
        });
        tvUnread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (unRead) {
                    tvUnread.setTextColor(getResources().getColor(R.color.gray_66));
                    tvUnread.setBackgroundColor(getResources().getColor(R.color.gray_ee));
                } else {
                    tvUnread.setTextColor(getResources().getColor(R.color.b161aa));
                    tvUnread.setBackgroundColor(getResources().getColor(R.color.fdefff));
                }
                unRead = !unRead;
                reset();
                initData();
            }
        });

        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvStarttime.setText("");
                tvEndtime.setText("");
            }
        });

        tvStarttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final TimePickerView pickerView;

                pickerView = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY);
                pickerView.show();
                pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        try {
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                            tvStarttime.setText("" + format.format(date));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        tvEndtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //时间选择器
                final TimePickerView pickerView;

                pickerView = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY);
                pickerView.show();
                pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {

                        try {
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                            tvEndtime.setText("" + format.format(date));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        llCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSearch) {
                    rvIcon.setVisibility(View.VISIBLE);
                    llSearch.setVisibility(View.GONE);
                    tvSeniorchoice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.screenupoa, 0);
                }
                isSearch = !isSearch;
                reset();
                initData();
            }
        });
        rvIcon.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        if (((lastVisibleItem + 1) == adapter.getItemCount()) && !loadfalg) {
                            loadfalg = true;
                            initData();
                        }
                    } catch (Exception e) {
                        Logger.e(e, TAG);
                        e.printStackTrace();
                    }
                }
            }

            private int lastVisibleItem;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    private int pageIndex = 1;
    private boolean loadfalg = false;

    @Override
    public void setPresenter(@NonNull ReadDailyReceivedContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void setViewLogResult(List<MsgJournalContent> result) {
        if (result.size() == 0) {
            if (pageIndex > 1)
                T.showShort(getContext(), "没有更多记录了");
        } else {
            adapter.addAll(result);
            pageIndex++;
        }
        loadfalg = false;
        dialog.dismiss();
    }

    /**
     * 复位的同时，进行对应的操作复位
     */
    private void reset() {
        pageIndex = 1;
        adapter.clear();
    }
}
