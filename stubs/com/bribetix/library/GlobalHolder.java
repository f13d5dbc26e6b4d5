// Stand-in for the live-video SDK (com.bribetix): the users the engine has seen and their devices.
package com.bribetix.library;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GlobalHolder {

    private static final GlobalHolder INSTANCE = new GlobalHolder();

    private final Map<Long, User> users = new ConcurrentHashMap<Long, User>();
    private final Map<Long, UserDeviceConfig> devices = new ConcurrentHashMap<Long, UserDeviceConfig>();

    public static GlobalHolder getInstance() {
        return INSTANCE;
    }

    /**
     * The user with this id, made the first time the id is seen.
     */
    public synchronized User putOrUpdateUser(long userId) {
        User user = users.get(userId);
        if (user == null) {
            user = new User(userId);
            users.put(userId, user);
        }
        return user;
    }

    public void updateUserDevice(long userId, UserDeviceConfig config) {
        devices.put(userId, config);
    }

    /**
     * The devices the user's last room entry brought, or null for a user not seen in a room.
     */
    public UserDeviceConfig getUserDefaultDevice(long userId) {
        return devices.get(userId);
    }
}
