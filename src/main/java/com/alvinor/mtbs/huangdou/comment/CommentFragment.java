/*
 * Lets the user rate and review each item of one order, attaching up to five photos per item. On
 * creation it reads the order id and express number from the arguments and asks the presenter for
 * the order's items. Each item becomes a CommentGroup row with a text box, rating bar and photo
 * grid, and edits write straight back into that group. Gallery or camera images come back through
 * onActivityResult, are compressed and uploaded, and UploadImageByAPIResult adds the local path
 * and returned id to the row in commentposition. The button gathers every row into one submission,
 * and the reply closes the activity.
 */
package com.alvinor.mtbs.huangdou.comment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.huangdou.base.BaseFragment;
import com.alvinor.mtbs.huangdou.bean.CommentGroup;
import com.alvinor.mtbs.huangdou.bean.MsgAfferentComm;
import com.alvinor.mtbs.huangdou.bean.MsgImage;
import com.alvinor.mtbs.huangdou.bean.MsgOrderItemDetail;
import com.alvinor.mtbs.huangdou.scheme.ExceptionHandle;
import com.alvinor.mtbs.huangdou.utils.BitmapUtil;
import com.alvinor.mtbs.huangdou.utils.SDCard.FileUtils;
import com.alvinor.mtbs.huangdou.utils.T;
import com.alvinor.mtbs.newmatan.components.PhotoPopupWindows;
import com.alvinor.mtbs.newmatan.utils.PhotoUtils;
import com.alvinor.mtbs.util.BitmapUtils;
import com.alvinor.mtbs.util.PhotoFileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentFragment extends BaseFragment implements CommentContract.View {


    @Bind(R.id.rl_main)
    RelativeLayout rlMain;

    @Bind(R.id.btn_comment)
    Button btnComment;

    @Bind(R.id.rv_comment)
    RecyclerView rvComment;

    /**
     * Set from the fragment arguments in getMsgOrderId and sent with both the item query and the
     * evaluation submit, together with ExpressSn.
     */
    private int orderId;
    /**
     * Local image files picked or produced for upload, recorded so cleanPic can delete them.
     */
    private List<String> pathList = new ArrayList<>();
    private String ExpressSn;
    private PhotoPopupWindows mPhotoWindows;
    /**
     * Path of the image currently being handled: the camera's target file, then the compressed
     * copy or gallery path; UploadImageByAPIResult stores it and resets it to an empty string.
     */
    private String tempPath;
    //相册
    public static final int REQUESTCODE_UPLOADAVATAR_LOCATION = 2;
    //拍照
    public static final int REQUEST_TAKE_PHOTO = 18;
    /**
     * Directory on external storage for camera shots and compressed copies; every shot uses the
     * same name temp.JPG, so each new shot overwrites the last.
     */
    private final String tempPicPath = Environment.getExternalStorageDirectory().getPath() + "/Meiye/PIC/Temp/";
    private CommentContract.Presenter mPresenter;
    public int count = 0;
    private RecyclerAdapter<CommentGroup> adapter;
    private List<MsgAfferentComm> msgAfferentCwommList = new ArrayList<>();
    private List<CommentGroup> commentlist = new ArrayList<>();
    /**
     * Photo grid adapter of each row, keyed by adapter position, so an upload result can refresh
     * just that row's grid.
     */
    private Map<Integer, BaseAdapter> mAdapterMap = new HashMap<>();
    /**
     * Row whose photo button was tapped last; the next upload result is applied to this row.
     */
    private int commentposition;
    @Override
    public void setPresenter(CommentContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showError(String errorCode, String errorMessage) {
        ExceptionHandle.handleError(getActivity(), rlMain, errorCode, errorMessage);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.comment_huangdou_frag, container, false);
        try {
            ButterKnife.bind(this, view);
            // Order matters: views are bound first, the adapter exists before initView attaches
            // it, and getMsgOrderId runs last because its result calls adapter.replaceAll.
            mPresenter = new CommentPresenter(this);
            initAdapter();
            initView();
            initAction();
            getMsgOrderId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public static CommentFragment newInstance() {
        return new CommentFragment();
    }

    public void initView() throws Exception {
        rvComment.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvComment.setAdapter(adapter);
    }

    public void initAction() {
        btnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    getCommentContent();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Rebuilds the submission list from scratch on each click, so pressing twice sends the current
     * rows once rather than appending duplicates; for example three rows give three
     * MsgAfferentComm entries.
     */
    public void getCommentContent() throws Exception {
        msgAfferentCwommList.clear();
        for (int i=0;i<commentlist.size();i++){
            MsgAfferentComm comm=new MsgAfferentComm();
            comm.setDeliverItemId(commentlist.get(i).getId());
            comm.setCommentContent(commentlist.get(i).getContent());
            comm.setStarNum(commentlist.get(i).getStarnum());
            comm.setImgGuidList(commentlist.get(i).getImgGuidList());
            msgAfferentCwommList.add(comm);
        }
        mPresenter.AddCommOrderItemEvaluate(user.getUserId(), orderId, ExpressSn, msgAfferentCwommList);
    }

    public void getMsgOrderId() throws Exception {
        Bundle bundle = getArguments();
        // A missing key yields 0; if there are no arguments at all, getInt throws and the
        // exception is caught in onCreateView before any request is made.
        orderId = bundle.getInt("orderid", 0);
        ExpressSn = bundle.getString("expresssn");
        mPresenter.getCommOrderItemInfo(user.getUserId(), orderId, ExpressSn);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUESTCODE_UPLOADAVATAR_LOCATION:
                // A gallery pick is only usable with a returned content URI, so a null data intent
                // is ignored.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    try {
                        String path = FileUtils.getSystemPhotoPath(data.getData(), getActivity());
                        // Conversion happens before the path is recorded and the upload starts, so
                        // an image that cannot be decoded is neither added nor sent.
                        int[] imgBytes = turntobyte(path);
                        pathList.add(path);
                        mPresenter.UploadImageByAPI(user.getUserId(), imgBytes);
                        tempPath = data.getData().getPath();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case REQUEST_TAKE_PHOTO:
                // The camera writes to the EXTRA_OUTPUT file chosen in showDialog, so no data
                // intent is needed; tempPath already points at that file.
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // compressPic reads the shot at tempPath and writes a smaller copy, whose
                        // path is uploaded and recorded.
                        String path = compressPic();
                        int[] imgBytes = turntobyte(path);
                        pathList.add(path);
                        mPresenter.UploadImageByAPI(user.getUserId(), imgBytes);
                        // tempPath is then replaced with the path of the compressed file.
                        File picture = new File(path);
                        tempPath = Uri.fromFile(picture).getPath();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The row adapter is built without data; getCommOrderItemInfoResult fills it later through
     * replaceAll.
     */
    public void initAdapter() throws Exception {
        adapter = new RecyclerAdapter<CommentGroup>(getActivity(), new int[]{
                R.layout.comment_huangdou_frg_item}) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final CommentGroup item) {
                // Rows whose detail had no image path keep whatever the layout shows in iv_pic.
                if (item.getImagepath()!=null)
                helper.setImageUrl(R.id.iv_pic, item.getImagepath());

                EditText et_comment = (EditText) helper.getItemView().findViewById(R.id.et_comment);
                final RatingBar ratingbar = (RatingBar) helper.getItemView().findViewById(R.id.starnum);
                // Rows are recycled, so the EditText may still carry the watcher of an earlier
                // item in its tag; removing it before setText stops this item's text from being
                // written into that other item.
                Object oldWatcher = et_comment.getTag(R.id.et_comment);
                if (oldWatcher instanceof TextWatcher) {
                    et_comment.removeTextChangedListener((TextWatcher) oldWatcher);
                }
                et_comment.setText(item.getContent());
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Keeps the group's content in step with the text box, which is what
                        // getCommentContent later reads.
                        item.setContent(s.toString());
                    }
                };
                et_comment.addTextChangedListener(watcher);
                et_comment.setTag(R.id.et_comment, watcher);
                // setOnRatingBarChangeListener replaces the previous listener, so a recycled bar
                // only ever updates its current item.
                ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                        // The cast drops any fraction, so a rating of 3.5 is stored as 3.
                        item.setStarnum((int) rating);
                    }
                });
                helper.setOnClickListener(R.id.iv_takephoto, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records the row before the dialog opens, because the upload result
                        // arrives later and needs to know which row it belongs to.
                        commentposition = helper.getAdapterPosition();
                        showDialog(item);

                    }
                });
                // A new grid adapter is built on every bind over the group's own image list, so
                // images added to that list appear once this adapter is told to refresh.
                BaseAdapter commentAdapter = new BaseListAdapter<MsgImage>(getActivity(), item.getImagelist()) {
                    @Nullable
                    @Override
                    public View bindView(int position, View convertView, ViewGroup parent) {
                        View view = null;
                        try {
                            MsgImage item = list.get(position);
                            int type = 0;
                            if (type == 0) {
                                // A new view is inflated for each position; convertView is not
                                // reused.
                                view = createViewByType();
                            }
                            setData(item, view, position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return view;
                    }

                    private View createViewByType() {
                        return mInflater.inflate(R.layout.goodsdetail_huangdou_adp_comment, null);
                    }

                    private void setData(MsgImage item, View convertView, int position) {
                        ImageView commentpic = (ImageView) ViewHolder.get(convertView, R.id.item_commentpic);
                        try {
                            if (!PhotoFileUtils.isFileExist("")) {
                                PhotoFileUtils.createSDDir("");
                            }
                            // Each bind writes a new thumbnail file whose name comes from the
                            // current time in milliseconds, then shows it in the grid cell.
                            String pathnail = PhotoFileUtils.SDPATH + System.currentTimeMillis() + ".JPEG";
                            BitmapUtils.getPicThumbnailSmall(item.getTempPath(), pathnail);
                            Bitmap bitmap = getLoacalBitmap(pathnail);
                            Bytes2Bimap(PhotoUtils.Bitmap2Bytes(bitmap));
                            commentpic.setImageBitmap(Bytes2Bimap(PhotoUtils.Bitmap2Bytes(bitmap)));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                };
                // Binding the same position again replaces the earlier entry, so the map holds the
                // adapter of the latest bind for each position.
                mAdapterMap.put(helper.getAdapterPosition(), commentAdapter);
                helper.setAdapter(R.id.gv_photos, commentAdapter);
            }
        };
    }

    /**
     * Returns null when the file cannot be opened; BitmapFactory.decodeStream also returns null
     * for data it cannot decode.
     */
    public static Bitmap getLoacalBitmap(String url) {
        try {
            FileInputStream fis = new FileInputStream(url);
            return BitmapFactory.decodeStream(fis);  //把流转化为Bitmap图片
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * An empty array gives null instead of a decode attempt; a null array throws.
     */
    public Bitmap Bytes2Bimap(byte[] b) {
        if (b.length != 0) {
            return BitmapFactory.decodeByteArray(b, 0, b.length);
        } else {
            return null;
        }
    }


    /**
     * Builds a new timestamped path under tempPicPath and returns it whether or not thumbnailing
     * succeeded.
     */
    public String compressPic() {
        String pathnail = tempPicPath + System.currentTimeMillis() + ".JPEG";
        try {
            BitmapUtil.getPicThumbnail(tempPath, pathnail);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pathnail;
    }

    /**
     * Re-encodes the image as JPEG at quality 10 out of 100 and converts the bytes with
     * FileUtils.getCByte into the int array that UploadImageByAPI takes; a null bitmap makes
     * compress throw, which the caller catches.
     */
    public int[] turntobyte(String url) throws Exception {
        Bitmap bitmap = BitmapUtil.getLoacalBitmap(url);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 10, baos);
        byte[] imgBytes = baos.toByteArray();
        int[] mImageBytes = FileUtils.getCByte(imgBytes);
        return mImageBytes;
    }

    /**
     * Deletes the current temp file and every recorded image path that still exists; a list that
     * is already empty is skipped.
     */
    public void cleanPic() {
        if (tempPath != null) {
            File tempfile = new File(tempPath);
            tempfile.delete();
        }
        if (pathList.size() != 0) {
            for (int i = 0; i < pathList.size(); i++) {
                File file = new File(pathList.get(i));
                if (file.exists())
                    file.delete();
            }
        }
    }

    /**
     * Offers gallery, camera or cancel by index 0, 1 or other; a row may add photos only while it
     * has fewer than five, so a row with four still opens the options and a row with five shows a
     * toast.
     */
    public void showDialog(final CommentGroup item) {
        try {
            List<String> strArray = new ArrayList<String>();
            strArray.add("本地图片");
            strArray.add("拍照");
            strArray.add("取消");
            if (item.getImagelist() == null || item.getImagelist().size() < 5) {
                mPhotoWindows = new PhotoPopupWindows(getActivity(), rlMain, strArray);
                mPhotoWindows.setOnPopItemClickListening(new PhotoPopupWindows.OnPopItemClickListening() {

                    public void PopItemClickListening(String type, int which) {
                        if (which == 0) {
                            //相册
                            Intent intent = new Intent(Intent.ACTION_PICK, null);
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            startActivityForResult(intent, REQUESTCODE_UPLOADAVATAR_LOCATION);
                        } else if (which == 1) {
                            //拍照
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            String filePath = tempPicPath;
                            File picture = new File(filePath, "temp.JPG");
                            // tempPath must name the camera target before launch, because
                            // compressPic reads it when the result returns.
                            tempPath = picture.getPath();
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picture));
                            startActivityForResult(intent, REQUEST_TAKE_PHOTO);
                        } else {
                            mPhotoWindows.dismiss();
                        }
                        mPhotoWindows.dismiss();
                    }
                });
            } else {
                T.showShort(getActivity(), "照片数量不能超过5张");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views once the fragment's view is gone.
        ButterKnife.unbind(this);
    }

    @Override
    public void getCommOrderItemInfoResult(List<MsgOrderItemDetail> resultList) {

        // A null list leaves the screen unchanged; each detail becomes a group with an empty image
        // list, so photo adds in that row find a list to append to.
        if (resultList != null) {
            for (int i=0;i<resultList.size();i++){
                CommentGroup group=new CommentGroup();
                group.setId(resultList.get(i).getId());
                group.setImagepath(resultList.get(i).getImagePath());
                group.setImagelist(new ArrayList<MsgImage>());
                commentlist.add(group);
            }
            // The adapter is given commentlist itself, so text and rating edits made through the
            // rows land in the same groups that getCommentContent reads.
            adapter.replaceAll(commentlist);
        }
    }

    @Override
    public void AddCommOrderItemEvaluateResult(String result) {
        // Closes the screen for any result string; the value is not inspected.
        getActivity().finish();
    }

    @Override
    public void UploadImageByAPIResult(String result) {
        // Stores the local path for display and the server's returned id for submission in the row
        // chosen when the photo button was tapped.
        commentlist.get(commentposition).getImagelist().add(new MsgImage(tempPath));
        commentlist.get(commentposition).getImgGuidList().add(result);
        tempPath="";
        // Refreshes only that row's photo grid instead of rebinding the whole list.
        mAdapterMap.get(commentposition).notifyDataSetChanged();
    }
}
