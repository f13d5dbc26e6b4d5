package com.alvinor.mtbs.sweep.decoding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.Result;
import com.alvinor.mtbs.sweep.CaptureActivity;
import com.alvinor.mtbs.sweep.CaptureTool;
import com.alvinor.mtbs.sweep.camera.CameraManager;

/**
 * 扫码界面的消息处理: 在解码线程上取帧、解码, 结果回到主线程;
 * 没有识别出码时每隔 RETRY_DELAY_MS 再取一帧, 直到界面暂停
 */
public final class CaptureActivityHandler extends Handler {

	/** 解码成功, obj 为 Result, data 里 BARCODE_BITMAP 为该帧 */
	public static final int DECODE_SUCCEEDED = 2;
	/** 解码失败(没有帧或帧中没有码), data 里 BARCODE_BITMAP 为该帧(可能没有) */
	public static final int DECODE_FAILED = 3;
	/** 再取下一帧解码 */
	public static final int REQUEST_FRAME = 4;
	/** 重新开始预览和解码 */
	public static final int RESTART_PREVIEW = 8;

	public static final String BARCODE_BITMAP = "barcode_bitmap";

	/** 没有识别出码时, 隔多久再取一帧 */
	public static final long RETRY_DELAY_MS = 500L;

	private static final int DECODE = 1;

	private enum State {
		PREVIEW, SUCCESS, DONE
	}

	private final CaptureActivity activity;
	private final HandlerThread decodeThread;
	private final Handler decodeHandler;
	private State state;

	public CaptureActivityHandler(CaptureActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
		decodeThread = new HandlerThread("DecodeThread");
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper()) {
			@Override
			public void handleMessage(Message message) {
				if (message.what == DECODE) {
					decode();
				}
			}
		};
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		if (state == State.DONE) {
			return;
		}
		switch (message.what) {
		case RESTART_PREVIEW:
			restartPreviewAndDecode();
			break;
		case REQUEST_FRAME:
			if (state == State.PREVIEW) {
				decodeHandler.sendEmptyMessage(DECODE);
			}
			break;
		case DECODE_SUCCEEDED:
			state = State.SUCCESS;
			Bitmap barcode = message.getData().getParcelable(BARCODE_BITMAP);
			activity.handleDecode((Result) message.obj, barcode);
			break;
		case DECODE_FAILED:
			Bitmap frame = message.getData().getParcelable(BARCODE_BITMAP);
			if (frame != null) {
				activity.drawFrame(frame);
			}
			sendEmptyMessageDelayed(REQUEST_FRAME, RETRY_DELAY_MS);
			break;
		default:
			break;
		}
	}

	/**
	 * 停止解码并结束解码线程(界面暂停时调用)
	 */
	public void quitSynchronously() {
		state = State.DONE;
		decodeHandler.removeMessages(DECODE);
		decodeThread.quit();
		try {
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			// continue
		}
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
		removeMessages(REQUEST_FRAME);
		removeMessages(RESTART_PREVIEW);
	}

	private void restartPreviewAndDecode() {
		if (state != State.PREVIEW) {
			state = State.PREVIEW;
			removeMessages(REQUEST_FRAME);
			decodeHandler.sendEmptyMessage(DECODE);
		}
	}

	/**
	 * 解码线程: 取一帧并识别, 结果发回主线程
	 */
	private void decode() {
		Bitmap frame = CameraManager.get().takeFrame();
		Result result = CaptureTool.decodeBitmap(frame);
		Message message;
		if (result != null) {
			message = obtainMessage(DECODE_SUCCEEDED, result);
		} else {
			message = obtainMessage(DECODE_FAILED);
		}
		if (frame != null) {
			Bundle bundle = new Bundle();
			bundle.putParcelable(BARCODE_BITMAP, frame);
			message.setData(bundle);
		}
		message.sendToTarget();
	}
}
