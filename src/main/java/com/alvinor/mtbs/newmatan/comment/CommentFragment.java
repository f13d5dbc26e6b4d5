/*
 * Collects one review per shipped order item: it reads the order id and express number from the
 * fragment arguments, asks the presenter for the items, and turns each into a CommentGroup row
 * with text, star rating and a photo grid. Photos come from the gallery or the camera, are
 * re-encoded as JPEG and uploaded one at a time. The tapped row is remembered in commentposition
 * and the image path in tempPath, so the upload result can attach the image and its guid to that
 * row. The submit button copies every row into MsgAfferentComm objects and sends them, and the
 * activity finishes when the presenter reports the result.
 */
package com.alvinor.mtbs.newmatan.comment;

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
import com.alvinor.mtbs.newmatan.base.BaseFragment;
import com.alvinor.mtbs.newmatan.bean.CommentGroup;
import com.alvinor.mtbs.newmatan.bean.MsgAfferentComm;
import com.alvinor.mtbs.newmatan.bean.MsgImage;
import com.alvinor.mtbs.newmatan.bean.MsgOrderItemDetail;
import com.alvinor.mtbs.newmatan.components.PhotoPopupWindows;
import com.alvinor.mtbs.newmatan.scheme.ExceptionHandle;
import com.alvinor.mtbs.newmatan.utils.BitmapUtil;
import com.alvinor.mtbs.newmatan.utils.PhotoUtils;
import com.alvinor.mtbs.newmatan.utils.SDCard.FileUtils;
import com.alvinor.mtbs.newmatan.utils.T;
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
    /**
     * One row per order item, filled by getCommOrderItemInfoResult and bound in initAdapter.
     */
    private RecyclerAdapter<CommentGroup> adapter;
    @Bind(R.id.rv_comment)
    RecyclerView rvComment;
    @Bind(R.id.rl_main)
    RelativeLayout rlMain;
    @Bind(R.id.btn_comment)
    Button btnComment;
    private int orderId;
    private String ExpressSn;
    private CommentContract.Presenter mPresenter;
    private PhotoPopupWindows mPhotoWindows;
    private List<String> pathList = new ArrayList<>();
    /**
     * Adapter position of the row whose photo button was tapped last; UploadImageByAPIResult uses
     * it to pick the row that receives the image, so it must be set before the picker opens.
     */
    private int commentposition;
    /**
     * Path of the image in progress: the camera flow sets it before launching, compressPic reads
     * it, the upload result stores it in a MsgImage, and it is then reset to "".
     */
    private String tempPath;
    /**
     * Folder on external storage holding the camera output "temp.JPG" and the timestamped
     * compressed copies.
     */
    private final String tempPicPath = Environment.getExternalStorageDirectory().getPath() + "/Meiye/PIC/Temp/";
    public static final int REQUESTCODE_UPLOADAVATAR_LOCATION = 2; // 本地图片
    public static final int REQUEST_TAKE_PHOTO = 18; // 拍照
    public int count = 0;

    private List<MsgAfferentComm> msgAfferentCwommList = new ArrayList<>();
    /**
     * Shared by the list adapter and the upload callback, which indexes it by adapter position, so
     * its order must match the adapter's rows.
     */
    private List<CommentGroup> commentlist = new ArrayList<>();
    /**
     * Maps a row position to the photo-grid adapter made at that row's latest bind; each re-bind
     * overwrites the entry, so the refresh after an upload reaches the grid on screen.
     */
    private Map<Integer, BaseAdapter> mAdapterMap = new HashMap<>();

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
        View view = inflater.inflate(R.layout.comment_frag, container, false);
        // Order matters: views must be bound before initView uses rvComment, the adapter must
        // exist before setAdapter, and loading starts last. A presenter passed to setPresenter is
        // replaced here, and any exception is only printed so the view is still returned.
        try {
            ButterKnife.bind(this, view);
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
            public void onClick(View view) {
                try {
                    getCommentContent();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Rebuilds the payload from scratch on each tap, one entry per row in list order; rows the
     * user never touched are sent with whatever defaults CommentGroup holds.
     */
    public void getCommentContent() throws Exception {
        msgAfferentCwommList.clear();
        for (int i = 0; i < commentlist.size(); i++) {
            MsgAfferentComm msgAfferentComm = new MsgAfferentComm();
            msgAfferentComm.setDeliverItemId(commentlist.get(i).getId());
            msgAfferentComm.setCommentContent(commentlist.get(i).getContent());
            msgAfferentComm.setStarNum(commentlist.get(i).getStarnum());
            msgAfferentComm.setImgGuidList(commentlist.get(i).getImgGuidList());
            msgAfferentCwommList.add(msgAfferentComm);
        }
        mPresenter.AddCommOrderItemEvaluate(user.getUserId(), orderId, ExpressSn, msgAfferentCwommList);
    }

    public void getMsgOrderId() throws Exception {
        Bundle bundle = this.getArguments();
        // A missing "orderid" falls back to 0; if there are no arguments, the resulting
        // NullPointerException is caught by onCreateView.
        orderId = bundle.getInt("orderid", 0);
        ExpressSn = bundle.getString("expresssn");
        mPresenter.getCommOrderItemInfo(user.getUserId(), orderId, ExpressSn);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both branches turn the chosen image into a file path, re-encode it with turntobyte,
        // record the path in pathList for cleanPic and start the upload; a failure at any step is
        // printed and that image is dropped.
        switch (requestCode) {
            case REQUESTCODE_UPLOADAVATAR_LOCATION:// 当选择本地图片
            {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    try {
                        String path = FileUtils.getSystemPhotoPath(data.getData(), getActivity());//原图片的url地址
                        int[] imgBytes = turntobyte(path);
                        pathList.add(path);
                        mPresenter.UploadImageByAPI(user.getUserId(), imgBytes);
                        // The row will show the picked image through this URI path once the upload
                        // result arrives.
                        tempPath = data.getData().getPath();//临时图片的地址
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }

            case REQUEST_TAKE_PHOTO:// 当选择拍照时调用
            {
                // data is not checked here because the camera writes to the EXTRA_OUTPUT file
                // chosen in showDialog rather than returning it in the intent.
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // compressPic reads the capture file that showDialog stored in tempPath.
                        String path = compressPic();//压缩后图片的地址
                        int[] imgBytes = turntobyte(path);
                        pathList.add(path);
                        mPresenter.UploadImageByAPI(user.getUserId(), imgBytes);
                        File picture = new File(tempPicPath, "temp.JPG");
                        // tempPath is set back to the raw capture file, which is what the row's
                        // thumbnail is made from.
                        tempPath = Uri.fromFile(picture).getPath();//原图片的地址
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    public void initAdapter() throws Exception {
        // convert runs on every bind, including when a recycled row view is reused for another
        // item.
        adapter = new RecyclerAdapter<CommentGroup>(getActivity(), new int[]{R.layout.comment_frg_item}) {
            @Override
            protected void convert(final RecyclerAdapterHelper helper, final CommentGroup item) {
                if (item.getImagepath() != null)
                    helper.setImageUrl(R.id.iv_pic, item.getImagepath());
                final EditText et_comment = (EditText) helper.getItemView().findViewById(R.id.et_comment);
                RatingBar ratingbar = (RatingBar) helper.getItemView().findViewById(R.id.starnum);
                // The previous watcher is kept in a view tag and removed before setText;
                // otherwise, if a view bound to row 0 is reused for row 3, the old watcher would
                // copy row 3's text into row 0's item.
                TextWatcher oldWatcher = (TextWatcher) et_comment.getTag(R.id.et_comment);
                if (oldWatcher != null) {
                    et_comment.removeTextChangedListener(oldWatcher);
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
                        item.setContent(s.toString());
                    }
                };
                et_comment.addTextChangedListener(watcher);
                // Stored so the next bind of this view can detach it.
                et_comment.setTag(R.id.et_comment, watcher);
                ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                        // The float rating is truncated, so 3.5 stars is saved as 3.
                        item.setStarnum((int) rating);
                    }
                });
                helper.setOnClickListener(R.id.iv_takephoto, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Read at tap time, because the position may differ from the one at bind
                        // time after the list changes.
                        commentposition = helper.getAdapterPosition();//当前的position
                        showDialog(item);
                    }
                });
                BaseAdapter commentAdapter;
                // The grid wraps the item's own image list, the same list UploadImageByAPIResult
                // appends to, so notifyDataSetChanged shows the new photo.
                final BaseListAdapter<MsgImage> baseListAdapter = new BaseListAdapter<MsgImage>(getActivity(), item.getImagelist()) {
                    @Override
                    public View bindView(int position, View convertView, ViewGroup parent) {
                        // A fresh view is inflated for every cell, and null is returned if
                        // anything throws.
                        View view = null;
                        int type = 0;
                        try {
                            MsgImage images = list.get(position);
                            if (type == 0) {//暂时只定义一种
                                view = createViewByType();
                            }
                            setData(images, view, position);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return view;
                    }

                    private View createViewByType() {
                        return mInflater.inflate(R.layout.goodsdetail_adp_comment, null);
                    }

                    // Writes a small thumbnail of the image at the MsgImage path to a new
                    // timestamped file under PhotoFileUtils.SDPATH, decodes it and shows it; an
                    // IOException leaves the cell empty.
                    private void setData(MsgImage item, View convertView, int position) {
                        ImageView commentpic = (ImageView) ViewHolder.get(convertView, R.id.item_commentpic);
                        try {
                            if (!PhotoFileUtils.isFileExist("")) {
                                PhotoFileUtils.createSDDir("");
                            }
                            String tempPic = PhotoFileUtils.SDPATH + System.currentTimeMillis() + ".JPEG";
                            BitmapUtils.getPicThumbnailSmall(item.getTempPath(), tempPic);
                            Bitmap bitmap = getLoacalBitmap(tempPic);
                            Bytes2Bimap(PhotoUtils.Bitmap2Bytes(bitmap));
                            commentpic.setImageBitmap(Bytes2Bimap(PhotoUtils.Bitmap2Bytes(bitmap)));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                };
                commentAdapter = baseListAdapter;
                // Keyed by the position at bind time so the upload callback can find this row's
                // grid.
                mAdapterMap.put(helper.getAdapterPosition(), commentAdapter);
                helper.setAdapter(R.id.gv_photos, commentAdapter);

            }
        };
    }

    /**
     * Returns null when the file is missing, and also when BitmapFactory cannot decode its
     * contents.
     */
    public static Bitmap getLoacalBitmap(String url) {
        Bitmap bitmap = null;
        try {
            FileInputStream fis = new FileInputStream(url);
            bitmap = BitmapFactory.decodeStream(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * An empty array gives null instead of calling the decoder.
     */
    public Bitmap Bytes2Bimap(byte[] b) {
        if (b.length != 0) {
            return BitmapFactory.decodeByteArray(b, 0, b.length);
        } else {
            return null;
        }
    }

    /**
     * The target is tempPicPath plus the current milliseconds and ".JPEG"; that path is returned
     * even when compression fails, so callers may get a file that was never written.
     */
    public String compressPic() {
        String compressPath = tempPicPath + System.currentTimeMillis() + ".JPEG";
        try {
            BitmapUtil.getPicThumbnail(tempPath, compressPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return compressPath;
    }

    /**
     * Loads the compressed image, re-encodes it as JPEG at quality 10 in memory, and converts the
     * bytes to the int array the upload call takes.
     */
    public int[] turntobyte(String compressPath) throws Exception {

        Bitmap bitmap = BitmapUtil.getLoacalBitmap(compressPath);//压缩后评论的照片
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 10, baos);
        return FileUtils.getCByte(baos.toByteArray());
    }

    /**
     * Deletes the current temp image and every recorded image file that still exists; pathList
     * itself is left unchanged.
     */
    public void cleanPic() {
        File tempfile;
        if (tempPath != null) {
            tempfile = new File(tempPath);
            tempfile.delete();
        }
        if (pathList.size() != 0) {
            for (int i = 0; i < pathList.size(); i++) {
                tempfile = new File(pathList.get(i));
                if (tempfile.exists()) {
                    tempfile.delete();
                }
            }
        }
    }


    /**
     * Offers gallery, camera or cancel only while the row has fewer than five images, with a null
     * list counted as empty: four images still allow a fifth, and five show the limit toast
     * instead.
     */
    public void showDialog(CommentGroup item) {
        try {
            List<String> strArray = new ArrayList<String>();
            strArray.add("本地图片");
            strArray.add("拍照");
            strArray.add("取消");
            if (item.getImagelist() == null || !(item.getImagelist().size() >= 5)) {
                mPhotoWindows = new PhotoPopupWindows(getActivity(), rlMain, strArray);
                mPhotoWindows.setOnPopItemClickListening(new PhotoPopupWindows.OnPopItemClickListening() {
                    @Override
                    public void PopItemClickListening(String str, int position) {
                        // position indexes strArray: 0 is the gallery, 1 is the camera, anything
                        // else cancels.
                        if (position == 0) { // 本地
                            Intent intent = new Intent(Intent.ACTION_PICK, null);
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            startActivityForResult(intent, REQUESTCODE_UPLOADAVATAR_LOCATION);
                        } else if (position == 1) {// 拍照
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            File file = new File(tempPicPath, "temp.JPG");
                            // Set before launching so that compressPic and onActivityResult can
                            // find the capture file.
                            tempPath = file.getPath();
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                            startActivityForResult(intent, REQUEST_TAKE_PHOTO);

                        } else { // 取消
                            mPhotoWindows.dismiss();
                        }
                        // The popup closes after every choice, including gallery and camera.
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
        ButterKnife.unbind(this);
    }

    @Override
    public void getCommOrderItemInfoResult(List<MsgOrderItemDetail> data) {
        // Appends one row per item, each with an empty image list that the photo grid and the
        // upload callback can add to; null data leaves the list unchanged.
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                CommentGroup commentProduct = new CommentGroup();
                commentProduct.setId(data.get(i).getId());//获取每个产品的ID，提交时候用
                commentProduct.setImagepath(data.get(i).getImagePath());//获取该产品图片
                commentProduct.setImagelist(new ArrayList<MsgImage>());
                commentlist.add(commentProduct);//多个产品评论的集合
            }
            adapter.replaceAll(commentlist);
        }
    }

    @Override
    public void AddCommOrderItemEvaluateResult(String body) {
        // The response body is not read; any reported result closes the screen.
        getActivity().finish();
    }

    @Override
    public void UploadImageByAPIResult(String guid) {
        // Attaches the image in tempPath and its guid to the row captured when the photo button
        // was tapped, then clears tempPath for the next pick.
        commentlist.get(commentposition).getImagelist().add(new MsgImage(tempPath));//上传完成后把图片加入当前产品的图片列表
        commentlist.get(commentposition).getImgGuidList().add(guid);
        tempPath = "";
        // Refreshes only that row's photo grid, found through mAdapterMap.
        mAdapterMap.get(commentposition).notifyDataSetChanged();
    }
}
