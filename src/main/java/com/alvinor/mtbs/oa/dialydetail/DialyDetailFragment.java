/*
 * Shows one filled-in template record and lets the user edit and resubmit it. The presenter's
 * readContent result fills five RecyclerView adapters: template fields, receivers, receiver
 * groups, pictures and attachments. The user edits field values in place, adds pictures from the
 * camera or gallery and audio attachments from a recorder, and commit sends everything back
 * through fillContent. Each presenter request returns through one of the set...Result callbacks,
 * which update adapters or finish the activity. The adapter item objects are the shared state:
 * text watchers and the date picker write answers into them, and commit reads them back.
 */
package com.alvinor.mtbs.oa.dialydetail;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseFragment;
import com.alvinor.mtbs.newmatan.components.CommonPopupWindows;
import com.alvinor.mtbs.newmatan.components.pacificadapter.HorizontalItemDecoration;
import com.alvinor.mtbs.newmatan.components.pacificadapter.VerticalItemDecoration;
import com.alvinor.mtbs.newmatan.components.pickerview.TimePickerView;
import com.alvinor.mtbs.newmatan.components.pickerview.lib.GSONUtils;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.photo.PhotoActivity;
import com.alvinor.mtbs.newmatan.utils.AMapUtils;
import com.alvinor.mtbs.newmatan.utils.IntentUtils;
import com.alvinor.mtbs.newmatan.utils.T;
import com.alvinor.mtbs.oa.addtemplate.AddTemplateActivity;
import com.alvinor.mtbs.oa.bean.MsgEnclosure;
import com.alvinor.mtbs.oa.bean.MsgGroup;
import com.alvinor.mtbs.oa.bean.MsgImgContent;
import com.alvinor.mtbs.oa.bean.MsgPersonList;
import com.alvinor.mtbs.oa.bean.MsgSingleTemplateDetail;
import com.alvinor.mtbs.oa.bean.MsgTemplateDetail;
import com.alvinor.mtbs.oa.enums.ItemType;
import com.alvinor.mtbs.oa.record.RecorderActivity;
import com.alvinor.mtbs.util.DialogViewUtils;
import com.alvinor.mtbs.util.PhotoUtil;
import com.alvinor.mtbs.view.PhotoPopupWindows;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class DialyDetailFragment extends BaseFragment implements DialyDetailContract.View {
    private DialyDetailContract.Presenter mPresenter;
    private CommonPopupWindows windows;
    /**
     * The adapters' lists double as the form's data, because commit builds its request from each
     * adapter's getAll.
     */
    private RecyclerAdapter<MsgTemplateDetail> adapterItem;
    private RecyclerAdapter<MsgEnclosure> adapterAttach;
    private RecyclerAdapter<MsgGroup> adapterGrouper;
    private RecyclerAdapter<MsgPersonList> adapterReceiver;
    private RecyclerAdapter<MsgImgContent> adapterPic;
    private AMapUtils locaUtils;
    /**
     * Both ids are read from the fragment arguments in initData and reused by commit, template
     * edit and template delete.
     */
    private Integer fullinid;
    private Integer templateid;

    /**
     * The fragment keeps no reference to the presenter it creates here; mPresenter is assigned
     * only in setPresenter, so that must have run before onResume and initData use it.
     */
    public DialyDetailFragment() {
        new DialyDetailPresenter(this);
    }

    @Bind(R.id.ll_main)
    RelativeLayout llMain;
    @Bind(R.id.rv_item)
    RecyclerView rvItem;
    @Bind(R.id.rv_receiveder)
    RecyclerView rvReceiveder;
    @Bind(R.id.rv_receivegrouper)
    RecyclerView rvReceivegrouper;
    @Bind(R.id.tv_pic)
    TextView tvPic;
    @Bind(R.id.iv_pic)
    ImageView ivPic;
    @Bind(R.id.rv_pic)
    RecyclerView rvPic;
    @Bind(R.id.tv_attach)
    TextView tvAttach;
    @Bind(R.id.iv_attach)
    ImageView ivAttach;
    @Bind(R.id.rv_attach)
    RecyclerView rvAttach;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.tv_commit)
    TextView tvCommit;
    @Bind(R.id.ll_commit)
    LinearLayout llCommit;
    @Bind(R.id.et_remark)
    EditText etRemark;
    @Bind(R.id.tv_change)
    TextView tvChange;
    @Bind(R.id.rl_header)
    RelativeLayout rlHeader;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialydetail_frg, container, false);
        // Binds the @Bind fields to views inside v; they stay valid until ButterKnife.unbind in
        // onDestroyView.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters. Adapters must exist before initView attaches them, and locaUtils is
        // created in initView before initAction registers its listener. initData goes last because
        // its readContent request fills the adapters. Any exception skips the remaining steps and
        // is only printed.
        try {
            initBack();
            initAdapter();
            initView();
            initAction();
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the presenter's start work repeats whenever
        // the fragment returns to the foreground.
        mPresenter.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        // The player is created along with the fragment and released only here.
        mMediaPlayer.release();
        super.onDestroy();
    }

    private void initData() {
        // Bundle.getInt returns 0 when a key is absent, so a missing id reaches readContent as 0.
        // initData is also rerun from onActivityResult to reload after another screen returns.
        templateid = getArguments().getInt(DialyDetailActivity.INTANTNAME_TEMPLATEID);
        fullinid = getArguments().getInt(DialyDetailActivity.INTANTNAME_FULLINID);
        mPresenter.readContent(templateid, user.getUserId(), fullinid);
    }

    private void initAdapter() throws Exception {
        // Each template field is shown by one of three row variants. All three are hidden first
        // because rows are recycled, then the one matching the field type is shown. A field type
        // matching none of WENBEN, SHUZI or RIQI leaves an empty row.
        adapterItem = new RecyclerAdapter<MsgTemplateDetail>(getContext(), new int[]{R.layout.dialydetail_adp}) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final MsgTemplateDetail info) {
                try {
                    helper.setVisible(R.id.rl_wenben, View.GONE);
                    helper.setVisible(R.id.rl_shuzi, View.GONE);
                    helper.setVisible(R.id.rl_riqi, View.GONE);
                    if (info.getFieldType() == ItemType.WENBEN.getIndex()) {
                        helper.setVisible(R.id.rl_wenben, View.VISIBLE);
                        helper.setText(R.id.tv_wenben_title, info.getFieldName());
                        final EditText wenben = (EditText) helper.getItemView().findViewById(R.id.tv_wenben_content);
                        // The previous watcher is removed before setText, so filling a recycled
                        // row does not write this item's text into the item the row showed last.
                        // The new watcher is added only afterwards, so setText does not fire it
                        // either.
                        if (wenben.getTag() instanceof TextWatcher) {
                            wenben.removeTextChangedListener((TextWatcher) wenben.getTag());
                        }
                        helper.setText(R.id.tv_wenben_content, info.getShowContents());
                        wenben.setHint(info.getFillContents());
                        // Typed text is written straight back into the bound MsgTemplateDetail, so
                        // adapterItem.getAll() already holds the user's answers when commit runs.
                        // The watcher is kept in the view's tag so that a later bind of a recycled
                        // row removes it before binding another item.
                        TextWatcher mTextWatcher = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                Log.i("CharSequence------>", s.toString());

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                info.setShowContents(wenben.getText().toString());
                            }
                        };
                        wenben.addTextChangedListener(mTextWatcher);
                        wenben.setTag(mTextWatcher);
                    } else if (info.getFieldType() == ItemType.SHUZI.getIndex()) {
                        helper.setVisible(R.id.rl_shuzi, View.VISIBLE);
                        helper.setText(R.id.tv_shuzi_title, info.getFieldName());
                        // Numeric fields use the same watcher swap as text fields and write the
                        // typed value back into info as a string.
                        final EditText shuzi = (EditText) helper.getItemView().findViewById(R.id.tv_shuzi_content);
                        if (shuzi.getTag() instanceof TextWatcher) {
                            shuzi.removeTextChangedListener((TextWatcher) shuzi.getTag());
                        }
                        helper.setText(R.id.tv_shuzi_content, info.getShowContents());
                        shuzi.setHint(info.getFillContents());
                        TextWatcher mTextWatcher = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                Log.i("CharSequence------>", s.toString());

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                info.setShowContents(shuzi.getText().toString());
                            }
                        };
                        shuzi.addTextChangedListener(mTextWatcher);
                        shuzi.setTag(mTextWatcher);
                    } else if (info.getFieldType() == ItemType.RIQI.getIndex()) {
                        helper.setVisible(R.id.rl_riqi, View.VISIBLE);
                        helper.setText(R.id.tv_riqi_title, info.getFieldName());
                        // Date fields are not typed. The row shows the stored value, and a tap
                        // opens a year-month-day picker.
                        helper.setText(R.id.tv_riqi_content, info.getShowContents());
                        final TextView riqi = (TextView) helper.getItemView().findViewById(R.id.tv_riqi_content);
                        riqi.setHint(info.getFillContents());
                        helper.setOnClickListener(R.id.tv_riqi_content, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TimePickerView pickerView = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY);
                                pickerView.show();
                                pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                                    @Override
                                    public void onTimeSelect(Date date) {
                                        try {
                                            // The chosen date is stored as zero-padded yyyy-MM-dd
                                            // text in both the view and info, so the commit check
                                            // counts the field as filled.
                                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                                            riqi.setText(format.format(date));
                                            info.setShowContents(format.format(date));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        });
                    }
                    helper.getItemView().setTag("hello world");
                } catch (Exception e) {
                    Logger.e(e, TAG);
                    e.printStackTrace();
                }
            }
        };

        // Group and receiver rows share one layout and show only a name and an image URL; they
        // have no click handling.
        adapterGrouper = new RecyclerAdapter<MsgGroup>(getContext(), new int[]{R.layout.dialydetailuser_adp}) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, MsgGroup info) {
                try {
                    helper.setText(R.id.tv_title, info.getGroupName());
                    helper.setImageUrl(R.id.iv_icon, info.getGroupHeadImg());
                    helper.getItemView().setTag("hello world");
                } catch (Exception e) {
                    Logger.e(e, TAG);
                    e.printStackTrace();
                }
            }
        };

        adapterReceiver = new RecyclerAdapter<MsgPersonList>(getContext(), new int[]{R.layout.dialydetailuser_adp}) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, MsgPersonList info) {
                try {
                    helper.setText(R.id.tv_title, info.getName());
                    helper.setImageUrl(R.id.iv_icon, info.getHeadPortrait());
                    helper.getItemView().setTag("hello world");
                } catch (Exception e) {
                    Logger.e(e, TAG);
                    e.printStackTrace();
                }
            }
        };

        adapterAttach = new RecyclerAdapter<MsgEnclosure>(getContext(), new int[]{R.layout.dialydetailattach_adp}) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final MsgEnclosure info) {
                try {
                    // The displayed name is the text after the last '/', so a/b/c.amr shows c.amr,
                    // and a path without '/' is shown whole.
                    List<String> array = Arrays.asList(info.getMemoryAddress().split("\\/"));
                    helper.setText(R.id.tv_title, array.get(array.size() - 1));
                    helper.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogViewUtils.showNoneView(getContext(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DialogViewUtils.dialog.dismiss();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Runs only after the user confirms in the dialog, and removes
                                    // the first element of the adapter's list that equals info.
                                    adapterAttach.removeAt(adapterAttach.getAll().indexOf(info));
                                    DialogViewUtils.dialog.dismiss();
                                }
                            }, "取消", "确认", "是否确认删除");
                        }
                    });
                    helper.getItemView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap on the row asks the presenter to fetch the file. The result
                            // comes back through setDownloadFileResult, which plays it.
                            mPresenter.downloadFile(info.getMemoryAddress(), info.getFileName(), getContext());
                        }
                    });
                    helper.getItemView().setTag("hello world");
                } catch (Exception e) {
                    Logger.e(e, TAG);
                    e.printStackTrace();
                }
            }
        };

        adapterPic = new RecyclerAdapter<MsgImgContent>(getContext(), new int[]{R.layout.dialydetailpic_adp}) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final MsgImgContent info) {
                try {
                    // Pictures are named the same way as attachments, using the small-image URL.
                    List<String> array = Arrays.asList(info.getSmallImg().split("\\/"));
                    helper.setImageUrl(R.id.iv_icon, info.getSmallImg()).setText(R.id.tv_title, array.get(array.size() - 1));
                    helper.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogViewUtils.showNoneView(getContext(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DialogViewUtils.dialog.dismiss();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    adapterPic.removeAt(adapterPic.getAll().indexOf(info));
                                    DialogViewUtils.dialog.dismiss();
                                }
                            }, "取消", "确认", "是否确认删除");
                        }
                    });
                    helper.getItemView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens PhotoActivity with the large-image URLs of every picture in
                            // adapter order, plus the tapped picture's position, so the viewer
                            // starts there. For example, tapping the second of three pictures
                            // passes three URLs and index 1.
                            Intent intent = new Intent(getActivity(), PhotoActivity.class);
                            ArrayList<String> mstr = new ArrayList<>();
                            for (MsgImgContent img : adapterPic.getAll()) {
                                mstr.add(img.getBigImg());
                            }
                            intent.putStringArrayListExtra(Constants.JUMP_STRING, mstr);
                            intent.putExtra(Constants.JUMP_STRING1, adapterPic.getAll().indexOf(info));
                            startActivity(intent);
                        }
                    });
                    helper.getItemView().setTag("hello world");
                } catch (Exception e) {
                    Logger.e(e, TAG);
                    e.printStackTrace();
                }
            }
        };
    }

    private void initView() throws Exception {
        // Template fields scroll vertically; the four other lists are horizontal strips with
        // vertical dividers.
        rvItem.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvItem.addItemDecoration(new HorizontalItemDecoration.Builder(getContext())
                .colorResId(R.color.gray_theme).sizeResId(R.dimen.height_explore_divider_1).build());
        rvItem.setAdapter(adapterItem);

        rvReceivegrouper.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvReceivegrouper.addItemDecoration(new VerticalItemDecoration.Builder(getContext())
                .colorResId(R.color.gray_theme).sizeResId(R.dimen.height_explore_divider_1).build());
        rvReceivegrouper.setAdapter(adapterGrouper);

        rvReceiveder.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvReceiveder.addItemDecoration(new VerticalItemDecoration.Builder(getContext())
                .colorResId(R.color.gray_theme).sizeResId(R.dimen.height_explore_divider_1).build());
        rvReceiveder.setAdapter(adapterReceiver);

        rvAttach.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvAttach.addItemDecoration(new VerticalItemDecoration.Builder(getContext())
                .colorResId(R.color.gray_theme).sizeResId(R.dimen.height_explore_divider_1).build());
        rvAttach.setAdapter(adapterAttach);

        rvPic.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvPic.addItemDecoration(new VerticalItemDecoration.Builder(getContext())
                .colorResId(R.color.gray_theme).sizeResId(R.dimen.height_explore_divider_1).build());
        rvPic.setAdapter(adapterPic);

        // locaUtils must exist here before initAction registers its location listener. Each
        // reported location replaces tvLocation's text, and commit later sends that text as the
        // location.
        locaUtils = new AMapUtils(getContext(), true, false, true);
        locaUtils.init();
    }

    public static DialyDetailFragment newInstance() {
        return new DialyDetailFragment();
    }

    private void initAction() throws Exception {
        ivAttach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the recorder for a result. The REQUEST_CODE branch of onActivityResult
                // then uploads the returned path through postFile, and setPostFileResult adds it
                // as an attachment.
                IntentUtils.startFragmentForResult(DialyDetailFragment.this, getContext(), RecorderActivity.class);

            }
        });
        ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow();
            }
        });
        locaUtils.setOnGetLocationListen(new AMapUtils.OnGetLocationListening() {
            @Override
            public void GetLocationListening(AMapLocation aMapLocation) {
                tvLocation.setText("获取所在位置\n" + aMapLocation.getAddress());
            }
        });
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the large-image URLs of all pictures, in adapter order, for the
                // request.
                List<String> array = new ArrayList<String>();
                for (MsgImgContent msgImgContent : adapterPic.getAll())
                    array.add(msgImgContent.getBigImg());
                // Checks required fields in list order and stops at the first one whose content is
                // null or empty, showing its field name with a required notice; nothing is sent
                // until every field passes. Calling equals on the literal first keeps a null value
                // from throwing.
                for (MsgTemplateDetail templateDetail : adapterItem.getAll()) {
                    if (templateDetail.getIsNoRequired() == 1 && ("".equals(templateDetail.getShowContents()) || templateDetail.getShowContents() == null)) {
                        T.showShort(getContext(), templateDetail.getFieldName() + "必填");
                        return;
                    }
                }
                // Sends the bound item objects themselves, so values written by the watchers and
                // the date picker are included. The remark and location are read straight from the
                // views.
                mPresenter.fillContent(fullinid, templateid, user.getUserId(), adapterItem.getAll(), etRemark.getText().toString(), array, adapterAttach.getAll(), tvLocation.getText().toString(), adapterReceiver.getAll(), adapterGrouper.getAll());
            }
        });
        tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreWindow();
            }
        });
    }

    @Override
    public void setPresenter(@NonNull DialyDetailContract.Presenter presenter) {
        // A null presenter is rejected with a NullPointerException by Guava's checkNotNull.
        mPresenter = Preconditions.checkNotNull(presenter);

    }

    @Override
    public void setReadContentResult(MsgSingleTemplateDetail result) {
        // Template fields and default receivers are always replaced. Pictures, attachments and
        // groups are replaced only when the result carries a list; otherwise each adapter keeps
        // its previous items.
        adapterItem.replaceAll(result.getLogDetails().getTemplateDetail());
        adapterReceiver.replaceAll(result.getTemplateDefaultUser());
        // The change button is shown only when the flag is 1, and this method never hides it.
        if (result.getIsNoDisplayEditBtn() == 1)
            tvChange.setVisibility(View.VISIBLE);
        etRemark.setText(result.getLogDetails().getRemark());
        if (result.getLogDetails() != null && result.getLogDetails().getImgList() != null)
            adapterPic.replaceAll(result.getLogDetails().getImgList());
        if (result.getLogDetails() != null && result.getLogDetails().getEnclosureList() != null)
            adapterAttach.replaceAll(result.getLogDetails().getEnclosureList());
        if (result.getGroupDetail() != null)
            adapterGrouper.replaceAll(result.getGroupDetail());
    }

    @Override
    public void setFillContentResult(boolean result) {
        // Only success shows a toast and closes the activity; a false result leaves the screen
        // open with the user's input intact.
        if (result) {
            T.showShort(getContext(), "日志发布成功");
            getActivity().finish();
        }
    }

    @Override
    public void setPostFileResult(String path) {
        // Appends an entry of type amr whose name is the last path segment, so /x/y/z.amr gives
        // z.amr. The list is then written to JSON and read back, so replaceAll receives a fresh
        // copy rather than the list that getAll returned.
        List<MsgEnclosure> arr = adapterAttach.getAll();
        List<String> array = Arrays.asList(path.split("\\/"));
        MsgEnclosure temp = new MsgEnclosure("amr", path, array.get(array.size() - 1));
        arr.add(temp);
        String tempSA = GSONUtils.toJson(arr);
        TypeToken<List<MsgEnclosure>> token = new TypeToken<List<MsgEnclosure>>() {
        };
        List<MsgEnclosure> dataPackage = GSONUtils.fromJson(tempSA, token);
        adapterAttach.replaceAll(dataPackage);
    }


    @Override
    public void setDelTemplateDetailResult(Boolean result) {
        // As with the fill result, only success acts: it shows a toast and closes the activity.
        if (result) {
            T.showShort(getContext(), "删除成功");
            getActivity().finish();
        }
    }


    @Override
    public void setDownloadFileResult(File file) {
        playMusic(file);
    }

    private MediaPlayer mMediaPlayer = new MediaPlayer();

    /**
     * A running clip is stopped, and the player is reset to its idle state, which setDataSource
     * requires. prepare loads the file synchronously, so playback starts on this thread once
     * loading ends. Each new download replaces the current clip.
     */
    private void playMusic(File file) {
        try {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.reset();
            FileInputStream fis = new FileInputStream(file);
            mMediaPlayer.setDataSource(fis.getFD());
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setPostResult(MsgImgContent path) {
        // Each uploaded picture is appended, and earlier ones are kept.
        adapterPic.add(path);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles three request codes. The recorder returns its audio path under result code 0,
        // which triggers an upload; any other recorder result reloads the content. Code 7 is the
        // camera, which wrote its photo to the fixed temp.jpg path, and code 8 is the gallery,
        // whose URI is turned into a file path.
        switch (requestCode) {
            case IntentUtils.REQUEST_CODE:
                try {
                    if (resultCode == 0) {
                        String path = data.getStringExtra(DialyDetailActivity.INTANTNAME_ATTACHPATH);
                        mPresenter.postFile(path, getContext());
                    } else {
                        initData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 7:
                if (resultCode == Activity.RESULT_OK) {
                    // Uses the same file the camera intent was given as EXTRA_OUTPUT in
                    // showPopupWindow, because the photo is in that file rather than in data.
                    mPresenter.post(Environment.getExternalStorageDirectory()
                            + "/MTBS/PIC/temp.jpg", getContext());
                }
                break;
            // 选择圖片
            case 8:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            mPresenter.post(PhotoUtil.getPhotoPath(getActivity(), uri), getContext());
                        }
                    }
                }
                break;
        }
    }

    // 拍照或从相册选择
    private void showPopupWindow() {
        // Only registers the two actions; both results arrive in onActivityResult under codes 7
        // and 8.
        PhotoPopupWindows popupWindows = new PhotoPopupWindows(getActivity(), llMain, 0);
        popupWindows.setCameraOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // 跳转相机拍照
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes the full-size photo to this fixed file, overwriting any
                    // earlier one.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(Environment
                                    .getExternalStorageDirectory(), "/MTBS/PIC/temp.jpg")));
                    startActivityForResult(intent, 7);
                } catch (Exception e) {

                }
            }
        });
        popupWindows.setChooseOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // 跳转手机相册
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            "image/*");
                    startActivityForResult(intent, 8);
                } catch (Exception e) {

                }
            }
        });
    }

    private void showMoreWindow() {
        // Builds a two-entry menu. The click handler tells the entries apart by their exact text,
        // so the labels added to array below must match the one compared here.
        RecyclerAdapter<String> adapter = new RecyclerAdapter<String>(getContext(), new int[]{R.layout.common_adp_sigletext}) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final String info) {
                helper.setText(R.id.tv_string, info);
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (info.equals("编辑模板")) {
                            // windows is assigned at the end of showMoreWindow, which returns
                            // before any tap can reach this handler.
                            windows.dismiss();
                            HashMap map = new HashMap<>();
                            map.put(AddTemplateActivity.INTANTNAME_TEMPLATEID, templateid);
                            IntentUtils.startFragmentForResult(DialyDetailFragment.this, getContext(), AddTemplateActivity.class, map);
                        } else {
                            DialogViewUtils.showNoneView(getContext(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DialogViewUtils.dialog.dismiss();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The delete result arrives in setDelTemplateDetailResult,
                                    // which closes the activity on success.
                                    mPresenter.delTemplateDetail(templateid, user.getUserId());
                                    DialogViewUtils.dialog.dismiss();
                                }
                            }, "取消", "确认", "是否确认删除");
                        }
                    }
                });
            }
        };
        List<String> array = new ArrayList<String>();
        array.add("编辑模板");
        array.add("删除模板");
        windows = new CommonPopupWindows(getActivity(), llMain, array, adapter);
        windows.setBottomText("取消");
    }
}
