// Stand-in for the live-video SDK (com.bribetix): a user the engine has seen in a room.
package com.bribetix.library;

public class User {

    private final long id;

    public User(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
