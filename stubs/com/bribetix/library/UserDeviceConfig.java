// Stand-in for the live-video SDK (com.bribetix): a room member's video devices.
package com.bribetix.library;

/**
 * The devices as the room sends them: an XML text whose root names the default device in its
 * attribute defaultid, e.g. {@code <video defaultid="20001"><device id="20001"/></video>}.
 */
public class UserDeviceConfig {

    private final long userId;
    private final String deviceXml;

    public UserDeviceConfig(long userId, String deviceXml) {
        this.userId = userId;
        this.deviceXml = deviceXml;
    }

    public long getUserId() {
        return userId;
    }

    /**
     * The devices' XML text.
     */
    public String getDeviceID() {
        return deviceXml;
    }
}
