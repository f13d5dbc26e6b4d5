// Stand-in for the live-video SDK (com.bribetix): the room entered, as the engine answers an entry.
package com.bribetix.library;

public class Conference {

    private final long id;
    private final boolean host;

    public Conference(long id, boolean host) {
        this.id = id;
        this.host = host;
    }

    public long getId() {
        return id;
    }

    /**
     * Whether the room took the one who entered as its host.
     */
    public boolean isHost() {
        return host;
    }
}
