/*
 * Shows one submitted daily entry and lets the reader comment on it, edit or delete it, view its
 * pictures and play its attachments. Views are bound in onCreateView, and the four list adapters
 * and click handlers are built in onActivityCreated. Each onResume asks the presenter to load the
 * entry by the fill-in id taken from the arguments. The presenter answers through the set...Result
 * callbacks: the load result fills the header, the lists and the menu button, a successful comment
 * reloads the entry, a successful delete closes the activity, and a downloaded attachment plays
 * through the shared MediaPlayer. mResult and userFillinId carry the loaded entry from the load
 * callback to the popup menu's edit and delete actions.
 */
package com.alvinor.mtbs.oa.dialyshow;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;
import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseFragment;
import com.alvinor.mtbs.newmatan.components.CircleImageView;
import com.alvinor.mtbs.newmatan.components.CommonPopupWindows;
import com.alvinor.mtbs.newmatan.components.pacificadapter.HorizontalItemDecoration;
import com.alvinor.mtbs.newmatan.components.pacificadapter.VerticalItemDecoration;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.photo.PhotoActivity;
import com.alvinor.mtbs.newmatan.utils.IntentUtils;
import com.alvinor.mtbs.newmatan.utils.T;
import com.alvinor.mtbs.oa.bean.MsgEnclosure;
import com.alvinor.mtbs.oa.bean.MsgImgContent;
import com.alvinor.mtbs.oa.bean.MsgJournalContent;
import com.alvinor.mtbs.oa.bean.MsgReplyDetails;
import com.alvinor.mtbs.oa.bean.MsgTemplateDetail;
import com.alvinor.mtbs.oa.dialydetail.DialyDetailActivity;
import com.alvinor.mtbs.util.DialogViewUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DialySHowFragment extends BaseFragment implements DialySHowContract.View {


    @Bind(R.id.ll_main)
    LinearLayout llMain;
    @Bind(R.id.tv_change)
    TextView tvChange;
    @Bind(R.id.iv_header)
    CircleImageView ivHeader;
    @Bind(R.id.tv_name)
    TextView tvName;

    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.rv_detail)
    RecyclerView rvDetail;
    @Bind(R.id.rv_pic)
    RecyclerView rvPic;
    @Bind(R.id.rv_attach)
    RecyclerView rvAttach;

    @Bind(R.id.tv_commenttitle)
    TextView tvCommenttitle;
    @Bind(R.id.rv_comment)
    RecyclerView rvComment;
    @Bind(R.id.tv_readnum)
    TextView tvReadnum;
    @Bind(R.id.rl_header)
    RelativeLayout rlHeader;
    @Bind(R.id.ll_commit)
    LinearLayout llCommit;
    @Bind(R.id.et_content)
    EditText etContent;

    @Bind(R.id.line)
    View line;

    @Bind(R.id.tv_remark)
    TextView tvRemark;

    /**
     * Latest popup built by showPopupWindow; the edit action and setDelFillContentResult dismiss
     * it, so it has to be built before a delete result arrives.
     */
    private CommonPopupWindows windows;

    /**
     * Assigned through setPresenter, which rejects null; every user action and data request goes
     * through it.
     */
    private DialySHowContract.Presenter mPresenter;

    private RecyclerAdapter<MsgTemplateDetail> adapterDetail; //基本信息
    private RecyclerAdapter<MsgEnclosure> adapterAttach; //附件
    private RecyclerAdapter<MsgReplyDetails> adapterComment; //评论
    private RecyclerAdapter<MsgImgContent> adapterPic; //图片

    /**
     * Last entry delivered by setCheckFillContentResult; the edit menu action reads its template
     * id, so it is only usable after a load has completed.
     */
    private MsgJournalContent mResult;

    /**
     * Stays at -1 until initData reads the arguments, then is sent with every load, comment and
     * delete request.
     */
    private int userFillinId = -1; //日报ID

    public DialySHowFragment() {
        // 由 Presenter 回调 setPresenter 完成绑定
        new DialySHowPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialyshow_frg, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /*------------------------------------------初始化数据------------------------------------------*/
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The steps run in this order because initView attaches the adapters that initAdapter
        // creates; an exception in any step is printed and skips the steps after it, leaving the
        // screen partly wired.
        try {
            initBack();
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
        // Reloads on every resume, not just the first, so returning from the edit screen shows the
        // updated entry; start runs before the request is issued.
        mPresenter.start();
        initData();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; the ViewBinder sets all of them to null, so no callback may
        // touch them after this.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        // Frees the player used for attachment playback; it cannot be used again after release.
        mMediaPlayer.release();
        super.onDestroy();
    }

    /*------------------------------------------请求初始化数据------------------------------------------*/

    private void initData() {
        // Needs an arguments bundle, and newInstance attaches none; if the key is missing, getInt
        // returns 0 and that id is sent.
        userFillinId = getArguments().getInt(DialySHowActivity.INTANTNAME_FILLINID);
        mPresenter.checkFillContent(userFillinId, user.getUserId());
    }

    /*------------------------------------------初始化适配器------------------------------------------*/
    private MediaPlayer mMediaPlayer = new MediaPlayer();

    private int currentIndex = -1; //当前点击的附件位置

    /**
     * Builds the four list adapters; each convert call binds one item and catches its own
     * exceptions, so a failure while binding one item is logged and leaves that row partly filled
     * instead of crashing the list.
     */
    private void initAdapter() throws Exception {

        /*------------------------------------------日志 详情------------------------------------------*/


        adapterDetail = new RecyclerAdapter<MsgTemplateDetail>(getContext(), new int[]{
                R.layout.dialyshow_detail_adp}
        ) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, MsgTemplateDetail info) {
                try {
                    int position = helper.getAdapterPosition();

                    helper.setText(R.id.tv_title, info.getFieldName())
                            .setText(R.id.tv_content, info.getShowContents());

                    helper.getItemView().setTag("hello world");
                } catch (Exception e) {
                    Logger.e(e, TAG);
                    e.printStackTrace();
                }
            }

        };


        /*------------------------------------------日志 图片------------------------------------------*/

        adapterPic = new RecyclerAdapter<MsgImgContent>(getContext(), new int[]{
                R.layout.dialyshow_pic_adp}
        ) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final MsgImgContent info) {
                try {
                    // The position is captured when the row is bound and used later, on click, as
                    // the start index for the viewer.
                    final int position = helper.getAdapterPosition();
                    helper.setImageUrl(R.id.iv_icon, info.getSmallImg());

                    helper.getItemView().setTag("hello world");
                    helper.getItemView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sends the large-image URL of every picture in list order plus the
                            // tapped position; tapping the third of five thumbnails passes five
                            // URLs and index 2.
                            Intent intent = new Intent(getActivity(), PhotoActivity.class);
                            ArrayList<String> mstr = new ArrayList<String>();
                            for (MsgImgContent img : adapterPic.getAll()) {
                                mstr.add(img.getBigImg());
                            }
                            intent.putStringArrayListExtra(Constants.JUMP_STRING, mstr);
                            intent.putExtra(Constants.JUMP_STRING1, position);
                            startActivity(intent);

                        }
                    });
                } catch (Exception e) {
                    Logger.e(e, TAG);
                    e.printStackTrace();
                }
            }

        };



        /*------------------------------------------日志 附件------------------------------------------*/

        adapterAttach = new RecyclerAdapter<MsgEnclosure>(getContext(), new int[]{
                R.layout.dialyshow_attach_adp
        }
        ) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final MsgEnclosure info) {
                try {
                    final int position = helper.getAdapterPosition();

                    helper.setText(R.id.tv_title, info.getFileName())
                            .setImageUrl(R.id.iv_icon, info.getDefaultPicture())
                            .setText(R.id.tv_size, info.getFileSize());
                    // A tap only asks the presenter for the file by its storage path and name;
                    // playback begins later, when setDownloadFileResult receives the downloaded
                    // file.
                    helper.getItemView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //这里提交请求获取文件
                            mPresenter.downloadFile(info.getMemoryAddress(), info.getFileName(),
                                    DialySHowFragment.this.getContext());
                            currentIndex = position;
                        }
                    });
                    helper.getItemView().setTag("hello world");
                } catch (Exception e) {
                    Logger.e(e, TAG);
                    e.printStackTrace();
                }
            }

        };


        /*------------------------------------------日志 评论------------------------------------------*/
        adapterComment = new RecyclerAdapter<MsgReplyDetails>(getContext(), new int[]{
                R.layout.dialyshow_comment_adp}
        ) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, MsgReplyDetails info) {
                try {
                    // Each comment row shows the author name, comment text, time and avatar from
                    // one reply detail.
                    helper.setText(R.id.tv_title, info.getName())
                            .setText(R.id.tv_content, info.getComment())
                            .setText(R.id.tv_date, info.getCommentTime())
                            .setImageUrl(R.id.iv_icon, info.getHeadPortrait());
                    helper.getItemView().setTag("hello world");
                } catch (Exception e) {
                    Logger.e(e, TAG);
                    e.printStackTrace();
                }
            }

        };
    }

    /*------------------------------------------初始化视图------------------------------------------*/
    private void initView() throws Exception {
        // Details, attachments and comments are vertical lists with horizontal dividers; pictures
        // scroll sideways and use vertical dividers between thumbnails.
        rvDetail.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvDetail.addItemDecoration(new HorizontalItemDecoration.Builder(getContext())
                .colorResId(R.color.gray_theme)
                .sizeResId(R.dimen.height_explore_divider_1)
                .build());
        rvDetail.setAdapter(adapterDetail);

        rvPic.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvPic.addItemDecoration(new VerticalItemDecoration.Builder(getContext())
                .colorResId(R.color.gray_theme)
                .sizeResId(R.dimen.height_explore_divider_1)
                .build());
        rvPic.setAdapter(adapterPic);

        rvAttach.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvAttach.addItemDecoration(new HorizontalItemDecoration.Builder(getContext())
                .colorResId(R.color.gray_theme)
                .sizeResId(R.dimen.height_explore_divider_1)
                .build());
        rvAttach.setAdapter(adapterAttach);

        rvComment.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvComment.addItemDecoration(new HorizontalItemDecoration.Builder(getContext())
                .colorResId(R.color.gray_theme)
                .sizeResId(R.dimen.height_explore_divider_1)
                .build());
        rvComment.setAdapter(adapterComment);


    }

    /**
     * Returns a fragment with no arguments; initData needs a bundle holding the fill-in id under
     * DialySHowActivity.INTANTNAME_FILLINID, so one has to be attached before the fragment
     * resumes.
     */
    public static DialySHowFragment newInstance() {
        return new DialySHowFragment();
    }

    /*------------------------------------------初始化动作------------------------------------------*/
    private void initAction() throws Exception {

        /*------------------------------------------日志 添加评论------------------------------------------*/
        llCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty box is rejected with a toast; text made only of spaces is
                // sent to the presenter as typed.
                if ("".equals(etContent.getText().toString())) {
                    T.showShort(getContext(), "请输入评价内容");
                } else {

                    // Posts the comment against the loaded entry's id and the signed-in user; the
                    // outcome comes back in setCommentFillContentResult.
                    mPresenter.commentFillContent(userFillinId, BaseFragment.user.getUserId(), etContent.getText().toString());
                }

            }
        });

        // tvChange opens the edit/delete menu; only setCheckFillContentResult makes it visible.
        tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow();
            }
        });
    }

    @Override
    public void setPresenter(@NonNull DialySHowContract.Presenter presenter) {
        // Guava's checkNotNull throws NullPointerException for null, so a missing presenter fails
        // here and not on first use.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void setCheckFillContentResult(MsgJournalContent result) {
        mResult = result;
        // The header fields are set without checks, so the result itself must not be null.
        ImageLoader.getInstance().displayImage(result.getHeadPortrait(), ivHeader);
        tvName.setText(result.getName());
        tvDate.setText(result.getCreateTime());
        // The read count is shown with a unit suffix, so 12 becomes "12人".
        tvReadnum.setText(result.getReadNumber() + "人");

        // Each section is guarded on its own: when log details, reply or a list is null, that view
        // keeps whatever it showed before, so a reload never clears a section the result leaves
        // out.
        if (result.getLogDetails() != null) {
            tvRemark.setText(result.getLogDetails().getRemark());
        }
        if (result.getLogDetails() != null && result.getLogDetails().getTemplateDetail() != null) {
            adapterDetail.replaceAll(result.getLogDetails().getTemplateDetail());
        }
        if (result.getLogDetails() != null && result.getLogDetails().getImgList() != null) {
            adapterPic.replaceAll(result.getLogDetails().getImgList());
        }
        if (result.getLogDetails() != null && result.getLogDetails().getEnclosureList() != null) {
            adapterAttach.replaceAll(result.getLogDetails().getEnclosureList());
        }
        if (result.getReply() != null && result.getReply().getCommentNumber() != null) {
            tvCommenttitle.setText(result.getReply().getCommentNumber());
        }
        if (result.getReply() != null && result.getReply().getReplyDetails() != null) {
            adapterComment.replaceAll(result.getReply().getReplyDetails());
        }
        // Only a flag of 1 shows the menu button; this method never hides it, so other values
        // leave its current visibility unchanged.
        if(result.getIsNoDisplayMoreBtn()==1){
            tvChange.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void setCommentFillContentResult(Boolean result) {
        // A false result does nothing, so the typed comment stays in the box for another try.
        if (result) {
            T.showShort(getContext(), "评论成功");
            etContent.setText("");
            hintKbTwo();
            // Re-requests the whole entry so the new comment and count appear; the lists are
            // replaced, not appended to.
            initData();
        }
    }

    @Override
    public void setDelFillContentResult(Boolean result) {
        // On success the popup is dismissed and the hosting activity is finished, since the shown
        // entry is gone; false leaves the screen as it is.
        if (result) {
            windows.dismiss();
            T.showShort(getContext(), "删除成功");
            getActivity().finish();
        }
    }

    @Override
    public void setDownloadFileResult(File result) {
        // Every downloaded attachment goes straight to the player and replaces whatever was
        // playing.
        playMusic(result);
    }


    /*-----------------播放本地音乐----------------*/
    private void playMusic(File file) {

        try {
            // Stops current playback first; reset then returns the player to its idle state, which
            // setDataSource requires after earlier use.
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.reset();
            // Playback reads through the stream's file descriptor; a missing or unreadable file
            // throws and is only printed, so nothing plays.
            FileInputStream fis = new FileInputStream(file);
            mMediaPlayer.setDataSource(fis.getFD());
            // prepare is synchronous, so the file is fully prepared on the calling thread before
            // start.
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

    private void showPopupWindow() {
        // Row adapter for the menu; each row's click chooses the action by its label text, so
        // these labels must match those added to the list below.
        RecyclerAdapter<String> adapter = new RecyclerAdapter<String>(getContext(), new int[]{R.layout.common_adp_sigletext}) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final String info) {
                helper.setText(R.id.tv_string, info);
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The edit label opens DialyDetailActivity with the template id from
                        // mResult and the current fill-in id; any other label, here the delete
                        // entry, asks for confirmation first.
                        if (info.equals("编辑日报")) {
                            HashMap map = new HashMap<>();
                            map.put(DialyDetailActivity.INTANTNAME_TEMPLATEID, mResult.getLogDetails().getTemplateId());
                            map.put(DialyDetailActivity.INTANTNAME_FULLINID, userFillinId);
                            IntentUtils.startActivity(DialySHowFragment.this.getContext(), DialyDetailActivity.class, map);
                            windows.dismiss();
                        } else {
                            // Cancel only closes the dialog; confirm sends the delete request and
                            // closes it, and the result arrives in setDelFillContentResult.
                            DialogViewUtils.showNoneView(DialySHowFragment.this.getContext(),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DialogViewUtils.dialog.dismiss();
                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mPresenter.delFillContent(userFillinId, BaseFragment.user.getUserId());
                                            DialogViewUtils.dialog.dismiss();
                                        }
                                    }, "取消", "确认", "是否确认删除");
                        }
                    }
                });
            }
        };

        // This order fixes the menu: edit first, delete second.
        List<String> array = new ArrayList<>();
        array.add("编辑日报");
        array.add("删除日报");
        // A new popup is built on each call, anchored at llMain with these labels and the adapter
        // above; the field keeps it for later dismissal.
        windows = new CommonPopupWindows(getActivity(), llMain, array, adapter);
        windows.setBottomText("取消");
    }

}
