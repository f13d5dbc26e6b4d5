package com.alvinor.mtbs;

import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.net.ProxySelector;

/**
 * Android's own DefaultHttpClient under Robolectric: Android's build of it routes through the system's
 * proxy setting, which the httpclient jar that stands in for it on this JVM does not (its route planner,
 * which DefaultHttpClient inherits from AbstractHttpClient, ignores it). Registered for all tests in
 * robolectric.properties.
 */
@Implements(AbstractHttpClient.class)
public class HttpClientShadow {

    @RealObject
    private AbstractHttpClient client;

    @Implementation
    protected HttpRoutePlanner createHttpRoutePlanner() {
        return new ProxySelectorRoutePlanner(client.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault());
    }
}
