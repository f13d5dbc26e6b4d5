/*
 * Sends a server request and waits up to ten seconds for its answer, keyed by request type.
 * requestServer stores a Timer under the type in the shared mTasks map before making the call.
 * Then either the TimerTask posts an empty message whose what is the type, or the response
 * callback cancels the Timer and posts a message carrying a ResponseBean. Whichever runs removes
 * the map entry, and listeners tell the two apart by whether obj is null.
 */
package com.alvinor.mtbs.seeding.guoshi.request;

import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import com.bribetix.api.EnterConfApi;
import com.alvinor.mtbs.seeding.guoshi.GlobalConstant;
import com.alvinor.mtbs.seeding.guoshi.callback.EnterConfApiCallbackImpls;
import com.alvinor.mtbs.seeding.guoshi.entity.ResponseBean;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 带超时等待的请求，超时后通过Handler发送空消息
 */
public class InstantRequest {

    /**
     * Milliseconds for Timer.schedule: 10 * 1000 is ten seconds.
     */
    private static final int TIME_OUT = 10 * 1000;
    private static InstantRequest mInstantRequest = new InstantRequest();

    public static InstantRequest getInstance() {
        return mInstantRequest;
    }

    // 存放各个类型的请求任务
    private SparseArray<Timer> mTasks;

    private InstantRequest() {
        mTasks = new SparseArray<>();
    }

    /**
     * Only REQUEST_CONF_LINK_OTHER_ANCHOR is handled; other types arm no timer and call nothing.
     * objs[0] and objs[1] must be Long values, as an Integer there throws ClassCastException.
     */
    public void requestServer(Handler mHandler, int requestType, Object... objs) {
        switch (requestType) {
            case GlobalConstant.REQUEST_CONF_LINK_OTHER_ANCHOR:
                long roomID = (long) objs[0];
                long anchorUserIDF = (long) objs[1];
                // Arming the timer first means isWaittingCallBack already reports true while the
                // call runs.
                initTimeOut(requestType, mHandler);
                EnterConfApi.getInstance().linkOtherAnchor(roomID, anchorUserIDF);
                break;
        }
    }

    /**
     * True from the moment a timer is stored for this type until its timeout or response removes
     * it.
     */
    public boolean isWaittingCallBack(int requestType) {
        Timer timer = mTasks.get(requestType);
        if (timer != null) {
            return true;
        }
        return false;
    }

    private void initTimeOut(int requestType, Handler mHandler) {
        LocalConfApiCallBack mLocalConfApiCallBack = new LocalConfApiCallBack(requestType,
                mHandler);
        LocalTimerTask mLocalTimerTask = new LocalTimerTask(mLocalConfApiCallBack);

        Timer mTimer = new Timer();
        mTimer.schedule(mLocalTimerTask, TIME_OUT);

        mTasks.put(requestType, mTimer);
    }

    private class LocalTimerTask extends TimerTask {

        private LocalConfApiCallBack mLocalConfApiCallBack;

        private LocalTimerTask(LocalConfApiCallBack mLocalConfApiCallBack) {
            this.mLocalConfApiCallBack = mLocalConfApiCallBack;
        }

        /**
         * Runs on the Timer's background thread; the Handler hands the message to its own thread.
         */
        @Override
        public void run() {
            // The message is sent before the handler is cleared, since sendTimeOutMessage uses it.
            this.mLocalConfApiCallBack.sendTimeOutMessage();
            // With the handler cleared, a late onAnchorEnter posts nothing.
            this.mLocalConfApiCallBack.setHandler(null);
            mLocalConfApiCallBack = null;
        }
    }

    private class LocalConfApiCallBack extends EnterConfApiCallbackImpls {

        private Handler mHandler;
        private int mRequestType;

        private LocalConfApiCallBack(int requestType, Handler mHandler) {
            this.mRequestType = requestType;
            this.mHandler = mHandler;
        }

        public void setHandler(Handler mHandler) {
            this.mHandler = mHandler;
        }

        private void sendTimeOutMessage() {
            this.mHandler.sendEmptyMessage(this.mRequestType);
            mTasks.delete(mRequestType);
        }

        @Override
        public void onAnchorEnter(long sessionID, long anchor, String devId, int error) {
            super.onAnchorEnter(sessionID, anchor, devId, error);
            if (mHandler != null) {
                Timer timer = mTasks.get(mRequestType);
                timer.cancel();
                mTasks.delete(mRequestType);

                ResponseBean bean = new ResponseBean(sessionID, anchor, devId, error);
                // Same what as the timeout message, but obj carries the ResponseBean.
                Message.obtain(mHandler, mRequestType, bean).sendToTarget();
            }
        }
    }
}
