// Stand-in for the live-video SDK (com.bribetix): the RTMP publisher's error reports.
package com.bribetix.api;

public interface ExternalRtmpPublishModuleCallback {

    enum RtmpErrorType {
        RtmpErrorType_InitError,
        RtmpErrorType_OpenError,
        RtmpErrorType_AudioNoBuf,
        RtmpErrorType_VideoNoBuf,
        RtmpErrorType_LinkFailed
    }

    void receiveRtmpStatus(RtmpErrorType type);
}
