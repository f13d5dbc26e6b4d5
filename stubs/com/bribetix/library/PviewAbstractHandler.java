// Stand-in for the live-video SDK (com.bribetix): the handler that matches the engine's answers to
// the requests waiting for them.
package com.bribetix.library;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;

/**
 * A request registers its caller under the request's code with initTimeoutMessage; the engine's
 * answer, a message with the same code and a JNIResponse, goes to that caller. When no answer
 * comes in time the caller gets a TIMED_OUT response instead. One request of a kind waits at a
 * time: a new one replaces the earlier.
 */
public abstract class PviewAbstractHandler extends Handler {

    private static final String TAG = "PviewAbstractHandler";
    /**
     * The code of the time-out messages: arg1 the request's code, obj the waiting caller.
     */
    private static final int REQUEST_TIMED_OUT = 0x7fff;

    private final SparseArray<HandlerWrap> waiting = new SparseArray<HandlerWrap>();

    protected PviewAbstractHandler(Looper looper) {
        super(looper);
    }

    /**
     * Lets the caller wait at most the given seconds for the answer to the request with this code.
     */
    protected void initTimeoutMessage(int what, long seconds, HandlerWrap caller) {
        synchronized (waiting) {
            waiting.put(what, caller);
        }
        sendMessageDelayed(obtainMessage(REQUEST_TIMED_OUT, what, 0, caller), seconds * 1000);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == REQUEST_TIMED_OUT) {
            HandlerWrap caller = (HandlerWrap) msg.obj;
            if (take(msg.arg1, caller)) {
                reply(caller, new JNIResponse(JNIResponse.Result.TIMED_OUT));
            }
            return;
        }
        if (msg.obj instanceof JNIResponse) {
            HandlerWrap caller;
            synchronized (waiting) {
                caller = waiting.get(msg.what);
            }
            if (caller != null && take(msg.what, caller)) {
                reply(caller, (JNIResponse) msg.obj);
            }
        }
    }

    /**
     * Removes the caller if it still waits for the request; false when it was answered already.
     */
    private boolean take(int what, HandlerWrap caller) {
        synchronized (waiting) {
            if (waiting.get(what) != caller) {
                return false;
            }
            waiting.remove(what);
            return true;
        }
    }

    private static void reply(HandlerWrap caller, JNIResponse response) {
        Handler target = caller.getHandler();
        if (target != null) {
            response.callerObject = caller.getObject();
            Message.obtain(target, caller.getWhat(), response).sendToTarget();
        }
    }

    /**
     * Tells the engine's news (what, arg1, arg2, obj) to its listeners. This app registers none, so
     * the news is only logged.
     */
    protected void notifyListener(int what, int arg1, int arg2, Object obj) {
        Log.d(TAG, "notify " + what + " | " + arg1 + " | " + arg2 + " | " + obj);
    }

    /**
     * As notifyListener, for news that would wait for a listener still to come.
     */
    protected void notifyListenerWithPending(int what, int arg1, int arg2, Object obj) {
        notifyListener(what, arg1, arg2, obj);
    }

    /**
     * Takes this handler's registrations off the engine.
     */
    public abstract void clearCalledBack();
}
