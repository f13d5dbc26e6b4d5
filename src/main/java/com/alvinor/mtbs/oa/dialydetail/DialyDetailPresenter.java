/*
 * Turns each screen action into an HTTP request and sends the parsed reply back to the bound view.
 * Data requests build a form map that names a remote interface and method, add only the non-null
 * arguments, post it, and unwrap a Message envelope. The envelope's state picks between a
 * set...Result call and showError. Uploads and the audio download show a horizontal ProgressDialog
 * that their callbacks update and dismiss. The view, fixed at construction, is the only state and
 * is shared by every callback.
 */
package com.alvinor.mtbs.oa.dialydetail;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.newmatan.base.BasePresenter;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.alvinor.mtbs.newmatan.utils.L;
import com.alvinor.mtbs.oa.bean.MsgEnclosure;
import com.alvinor.mtbs.oa.bean.MsgGroup;
import com.alvinor.mtbs.oa.bean.MsgImgContent;
import com.alvinor.mtbs.oa.bean.MsgPersonList;
import com.alvinor.mtbs.oa.bean.MsgSingleTemplateDetail;
import com.alvinor.mtbs.oa.bean.MsgTemplateDetail;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.PhotoUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class DialyDetailPresenter extends BasePresenter implements DialyDetailContract.Presenter {
    /**
     * Set once in the constructor and read by every response callback to deliver results.
     */
    private final DialyDetailContract.View mView;
    /**
     * Path, relative to external storage, where post writes the compressed image; every call to
     * post overwrites this same file before uploading it.
     */
    private final static String SAVE_PATH = "/MTBS/PIC/temp.jpg";

    /**
     * Rejects a null view with a NullPointerException carrying the message, then registers this
     * presenter with the view. The field is assigned first, so the presenter is complete by the
     * time setPresenter runs.
     */
    public DialyDetailPresenter(@NonNull DialyDetailContract.View loginView) {
        mView = Preconditions.checkNotNull(loginView, "loginView be null!");
        mView.setPresenter(this);
    }

    /**
     * Nothing to load on start; every request begins with an explicit call.
     */
    @Override
    public void start() {

    }

    /**
     * Fetches one report. The view gets setReadContentResult only when the envelope state equals
     * the success constant, and gets showError with the server's code and message otherwise.
     */
    @Override
    public void readContent(Integer templateId, Integer userId, Integer userFillInId) {
        try {
            // _Interface and _Method pick the remote operation; all three data requests use the
            // same interface name and differ only in _Method.
            HashMap<String, String> map = new HashMap<>();
            map.put("_Interface", "ydmd.USL.Interface.OaRelevant");
            map.put("_Method", "ReadContent");
            if (templateId!= null) {
                map.put("templateId", GSONUtils.toJson(templateId));
            }
            if (userId!= null) {
                map.put("userId", GSONUtils.toJson(userId));
            }
            // A userFillInId of -1 is treated like null and left out, so readContent(5, 7, -1)
            // sends only _Interface, _Method, templateId and userId.
            if (userFillInId!= null && userFillInId != -1) {
                map.put("userFillInId", GSONUtils.toJson(userFillInId));
            }
            OkHttpUtils.post().url("http://api-service.example/").params(map).build().execute(new Callback<String>() {
                @Override
                public String parseNetworkResponse(Response response) throws Exception {
                    return response.body().string();
                }

                // A transport failure is only logged; the view receives no callback.
                @Override
                public void onError(Call call, Exception e) {
                    Logger.e(e, "something happend");
                }

                @Override
                public void onResponse(String response) {
                    try {
                        TypeToken<Message<MsgSingleTemplateDetail>> token = new TypeToken<Message<MsgSingleTemplateDetail>>() {
                        };
                        // If parsing throws, or the envelope comes back null so getState throws,
                        // the catch below only logs it and the view is again not called.
                        Message<MsgSingleTemplateDetail> dataPackage = GSONUtils.fromJson(response, token);
                        if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                            mView.setReadContentResult(dataPackage.getBody());
                        } else {
                            mView.showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
                            Logger.e(TAG, dataPackage.getCustomMessage());
                        }
                    } catch (Exception e) {
                        Logger.e(e, TAG);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Submits a filled-in report. Each non-null argument becomes one form field holding its
     * GSONUtils.toJson form, so lists and beans travel as JSON text, and null arguments are left
     * out rather than sent empty.
     */
    @Override
    public void fillContent(Integer userFillInId, Integer templateId, Integer userId, List<MsgTemplateDetail> templateDetail, String remarks, List<String> imgList
            , List<MsgEnclosure> enclosure, String address, List<MsgPersonList> templateUser, List<MsgGroup> groupInfo) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("_Interface", "ydmd.USL.Interface.OaRelevant");
            map.put("_Method", "FillContent");
            // As in readContent, -1 is dropped the same way as null.
            if (userFillInId != null && userFillInId != -1) {
                map.put("userFillInId", GSONUtils.toJson(userFillInId));
            }
            if (templateId != null) {
                map.put("templateId", GSONUtils.toJson(templateId));
            }
            if (userId != null) {
                map.put("userId", GSONUtils.toJson(userId));
            }
            if (templateDetail != null) {
                map.put("templateDetail", GSONUtils.toJson(templateDetail));
            }
            if (remarks != null) {
                map.put("remarks", GSONUtils.toJson(remarks));
            }
            if (imgList != null) {
                map.put("imgList", GSONUtils.toJson(imgList));
            }
            if (enclosure != null) {
                map.put("enclosure", GSONUtils.toJson(enclosure));
            }
            if (address != null) {
                map.put("address", GSONUtils.toJson(address));
            }
            if (templateUser != null) {
                map.put("templateUser", GSONUtils.toJson(templateUser));
            }
            if (groupInfo != null) {
                map.put("groupInfo", GSONUtils.toJson(groupInfo));
            }
            OkHttpUtils.post().url("http://api-service.example/").params(map).build().execute(new Callback<String>() {
                @Override
                public String parseNetworkResponse(Response response) throws Exception {
                    return response.body().string();
                }

                // Unlike readContent, a transport failure here reaches the view through showError,
                // with a null code and the exception message, asking the user to publish again.
                @Override
                public void onError(Call call, Exception e) {
                    Logger.e(e, "something happend");
                    mView.showError(null, "发布失败[" + e.getMessage() + "]，请重新发布");
                }

                @Override
                public void onResponse(String response) {
                    try {
                        TypeToken<Message<Boolean>> token = new TypeToken<Message<Boolean>>() {
                        };
                        Message<Boolean> dataPackage = GSONUtils.fromJson(response, token);
                        if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                            mView.setFillContentResult(dataPackage.getBody());
                        } else {
                            mView.showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
                            Logger.e(TAG, dataPackage.getCustomMessage());
                        }
                    } catch (Exception e) {
                        Logger.e(e, TAG);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads an image: decodes the file, recompresses it into the shared temp file, uploads that
     * copy, and hands the view the two image paths from the reply. A path that does not exist
     * returns silently, with no dialog and no callback.
     */
    @Override
    public void post(String filePath, final Context context) {
        try {
            File file = new File(filePath);
            if (file.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                File temp = new File(Environment.getExternalStorageDirectory(), SAVE_PATH);
                // The server receives the recompressed temp file, never the original at filePath.
                PhotoUtil.compressBitmapToFile(bitmap, temp);
                final ProgressDialog dialog = new ProgressDialog(context);
                dialog.setMessage("图片上传中 请稍后");
                // The horizontal style lets inProgress show a percentage. Only onError and
                // onResponse dismiss the dialog, so every path must end in one of them.
                dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                dialog.incrementProgressBy(1);
                dialog.show();
                // Each timeout is 60 * 1000 = 60000 ms, one minute, for connect, read and write;
                // postFile keeps the client defaults.
                OkHttpUtils.post()//
                        .addFile("mFile", "test1.jpg", temp)
                        .url("http://files.example/api/NewValues")
                        .build().connTimeOut(60 * 1000).readTimeOut(60 * 1000).writeTimeOut(60 * 1000).execute(new Callback<String>() {
                    @Override
                    public String parseNetworkResponse(Response response) throws Exception {
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        Logger.e(e, "something happend");
                        // Only this upload tells the user about a transport failure, with a toast
                        // on the given context rather than through the view.
                        AppToast.toastShortMessage(context, "上传失败[" + e.getMessage() + "]，请重新上传");
                        dialog.dismiss();
                    }

                    @Override
                    public void inProgress(float progress) {
                        // progress arrives as a fraction, so 0.37 becomes 37 on the bar.
                        dialog.setProgress((int) (100 * progress));
                        Log.e(TAG, String.valueOf(progress));
                    }

                    @Override
                    public void onResponse(String response) {
                        // Dismissed before parsing, so the dialog closes even when the reply
                        // cannot be used.
                        dialog.dismiss();
                        Log.e(TAG, response);
                        try {
                            TypeToken<Message<String>> token = new TypeToken<Message<String>>() {
                            };
                            Message<String> dataPackage = GSONUtils.fromJson(response, token);
                            // A non-success state is dropped without showError, unlike the data
                            // requests.
                            if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                                // The body is split on '|'. Index 1 becomes the small image and
                                // index 2 the big one, so a body of a|b|c gives small b and big c.
                                // With fewer than three parts, get throws
                                // IndexOutOfBoundsException, the catch below logs it, and the view
                                // is not called.
                                List<String> array = Arrays.asList(dataPackage.getBody().split("\\|"));
                                MsgImgContent img = new MsgImgContent();
                                img.setBigImg(array.get(2));
                                img.setSmallImg(array.get(1));
                                mView.setPostResult(img);
                            }
                        } catch (Exception e) {
                            Logger.e(e, TAG);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 新增附件或者音频
     *
     * @param filePath
     * @param context
     */
    @Override
    public void postFile(String filePath, final Context context) {
        try {
            File file = new File(filePath);
            if (file.exists()) {
                final ProgressDialog dialog = new ProgressDialog(context);
                dialog.setMessage("图片上传中 请稍后");
                dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                dialog.incrementProgressBy(1);
                dialog.show();
                OkHttpUtils.post()//
                        .addFile("mFile", "test1.jpg", file)
                        .url("http://files.example/Api/Audio")
                        .build().execute(new Callback<String>() {
                    @Override
                    public String parseNetworkResponse(Response response) throws Exception {
                        return response.body().string();
                    }

                    // A failure only logs and closes the dialog: no toast and no view callback.
                    @Override
                    public void onError(Call call, Exception e) {
                        Logger.e(e, "something happend");
                        dialog.dismiss();
                    }

                    // Progress is only logged here; the bar keeps the single increment made before
                    // show.
                    @Override
                    public void inProgress(float progress) {
                        Log.e(TAG, String.valueOf(progress));
                    }

                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                        Log.e(TAG, response);
                        try {
                            TypeToken<Message<String>> token = new TypeToken<Message<String>>() {
                            };
                            Message<String> dataPackage = GSONUtils.fromJson(response, token);
                            // As in post, a non-success state produces no callback.
                            if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                                mView.setPostFileResult(dataPackage.getBody());
                            }
                        } catch (Exception e) {
                            Logger.e(e, TAG);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes by templateId and userId, leaving out either one when it is null. Result and error
     * handling match readContent, including no view callback on a transport failure.
     */
    @Override
    public void delTemplateDetail(Integer templateId, Integer userId) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("_Interface", "ydmd.USL.Interface.OaRelevant");
            map.put("_Method", "DelTemplateDetail");
            if (templateId != null) {
                map.put("templateId", GSONUtils.toJson(templateId));
            }
            if (userId != null) {
                map.put("userId", GSONUtils.toJson(userId));
            }
            OkHttpUtils.post().url("http://api-service.example/").params(map).build().execute(new Callback<String>() {
                @Override
                public String parseNetworkResponse(Response response) throws Exception {
                    return response.body().string();
                }

                @Override
                public void onError(Call call, Exception e) {
                    Logger.e(e, "something happend");
                }

                @Override
                public void onResponse(String response) {
                    try {
                        TypeToken<Message<Boolean>> token = new TypeToken<Message<Boolean>>() {
                        };
                        Message<Boolean> dataPackage = GSONUtils.fromJson(response, token);

                        if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                            mView.setDelTemplateDetailResult(dataPackage.getBody());
                        } else {
                            mView.showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
                            Logger.e(TAG, dataPackage.getCustomMessage());
                        }
                    } catch (Exception e) {
                        Logger.e(e, TAG);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void downloadFile(String fileUrl, String fileName, Context context) {
        // The download goes straight into the external storage root, and fileName is resolved
        // against it.
        final String destDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Refuses before any dialog appears when fileName is null or would resolve outside
        // destDir. Nothing is written and the view gets no callback.
        if (fileName == null || !isInsideDirectory(new File(destDir), fileName)) {
            Log.e(TAG, "invalid file name: " + fileName);
            return;
        }
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("音频下载中 请稍后");
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.incrementProgressBy(1);
        dialog.show();
        // FileCallBack saves the response body as destDir/fileName and hands the resulting File to
        // onResponse.
        OkHttpUtils
                .get()
                .url(fileUrl).build()
                .execute(new FileCallBack(destDir, fileName) {

                    // Errors only close the dialog; setDownloadFileResult is not called.
                    @Override
                    public void onError(Call call, Exception e) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(File response) {
                        dialog.dismiss();
                        mView.setDownloadFileResult(response);
                    }

                    @Override
                    public void inProgress(float progress, long total) {
                        L.e(TAG, progress + "");
                        // Same fraction-to-percent scaling as post: 0.5 becomes 50.
                        dialog.setProgress((int) (progress * 100));
                    }
                });
    }

    /**
     * Compares canonical paths, so '.' and '..' segments and symbolic links are resolved before
     * the check. The base gets a trailing separator first, which stops a sibling such as /sdcard2
     * from matching /sdcard. With base /storage/emulated/0, music/a.mp3 passes, while ../a.mp3
     * resolves to /storage/emulated/a.mp3 and fails. Any IOException during resolution counts as
     * outside.
     */
    private static boolean isInsideDirectory(File base, String name) {
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = new File(base, name).getCanonicalPath();
            return targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
