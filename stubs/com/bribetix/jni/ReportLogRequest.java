// Stand-in for the live-video SDK (com.bribetix): the engine's usage reports. Nothing is reported
// here: it only keeps who registered.
package com.bribetix.jni;

import com.bribetix.library.PviewConferenceRequest;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReportLogRequest {

    private static final ReportLogRequest INSTANCE = new ReportLogRequest();

    private final List<PviewConferenceRequest> callbacks = new CopyOnWriteArrayList<PviewConferenceRequest>();

    public static ReportLogRequest getInstance() {
        return INSTANCE;
    }

    public void addCallback(PviewConferenceRequest callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }
}
