// Stand-in for the live-video SDK (com.bribetix): the engine's link to its conference server. The
// requests go by HTTP (through the proxy setting, so to the backend stand-in, which keeps the rooms);
// the server's answers come back as the engine's callbacks, on the engine's own thread.
package com.bribetix.jni;

import com.bribetix.library.PviewConferenceRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ConfRequest {

    /**
     * The conference server used while the app names none (EnterConfApi.setServerAddress).
     */
    private static final String DEFAULT_SERVER = "conf.live-video.example";

    private static final ConfRequest INSTANCE = new ConfRequest();

    private final List<PviewConferenceRequest> callbacks = new CopyOnWriteArrayList<PviewConferenceRequest>();
    /**
     * The engine's thread: requests are sent and answered one after another, in the order made.
     */
    private final ExecutorService engine = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "conference-engine");
            t.setDaemon(true);
            return t;
        }
    });
    private volatile String server = DEFAULT_SERVER;

    public static ConfRequest getInstance() {
        return INSTANCE;
    }

    public void addCallback(PviewConferenceRequest callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(PviewConferenceRequest callback) {
        callbacks.remove(callback);
    }

    /**
     * The conference server to use: host and port; an empty host goes back to the default server.
     */
    public void setServerAddress(String ip, int port) {
        if (ip == null || ip.isEmpty()) {
            server = DEFAULT_SERVER;
        } else {
            server = port > 0 ? ip + ":" + port : ip;
        }
    }

    /**
     * Enters the room (group) as the given user, asking to be its host when auto is true.
     */
    public void ConfQuickEnter(String appId, long userId, long groupId, boolean auto, String rtmpUrl, String model) {
        enter(appId, userId, groupId, null, auto, rtmpUrl, model);
    }

    /**
     * As ConfQuickEnter, for a room that asks for a password.
     */
    public void ConfNormalEnter(String appId, long userId, long groupId, String pwd, boolean auto, String rtmpUrl,
                                String model) {
        enter(appId, userId, groupId, pwd, auto, rtmpUrl, model);
    }

    /**
     * The server answers with the result (0 entered), the role it gave and the members already in
     * the room, the host first; each member is then told as one that entered. An HTTP error answer
     * is a failed entry; no answer at all leaves the caller to its time-out.
     */
    private void enter(final String appId, final long userId, final long groupId, final String pwd,
                       final boolean host, final String rtmpUrl, final String model) {
        final Map<String, String> fields = new LinkedHashMap<String, String>();
        fields.put("appId", appId);
        fields.put("confId", String.valueOf(groupId));
        fields.put("userId", String.valueOf(userId));
        fields.put("host", String.valueOf(host));
        fields.put("rtmpUrl", rtmpUrl == null ? "" : rtmpUrl);
        fields.put("device", "<video defaultid=\"" + userId + "\"><device id=\"" + userId + "\" desc=\"" + model + "\"/></video>");
        if (pwd != null) {
            fields.put("pwd", pwd);
        }
        engine.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject answer;
                try {
                    answer = post("enter", fields);
                } catch (IOException e) {
                    return;
                }
                int result = answer.optInt("result", 2);
                for (PviewConferenceRequest cb : callbacks) {
                    cb.OnEnterConfCallback(groupId, result, answer.optBoolean("isHost"));
                }
                if (result != 0) {
                    return;
                }
                JSONArray members = answer.optJSONArray("members");
                for (int i = 0; members != null && i < members.length(); i++) {
                    JSONObject m = members.optJSONObject(i);
                    for (PviewConferenceRequest cb : callbacks) {
                        cb.OnConfMemberEnter(groupId, m.optLong("userId"), m.optString("device"),
                                m.optBoolean("isHost"), m.optInt("speak"));
                    }
                }
            }
        });
    }

    /**
     * Leaves the room; then runs the given step (on the engine's thread), whatever the answer.
     */
    public void exit(long groupId, long userId, final Runnable then) {
        final Map<String, String> fields = member(groupId, userId);
        engine.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    post("exit", fields);
                } catch (IOException ignored) {
                    // the room drops a member it no longer hears from
                }
                then.run();
            }
        });
    }

    /**
     * Asks for (or gives back) the right to speak. The room's host is told of a request; when the
     * one asking is the host, that is this engine.
     */
    public void applySpeak(final long groupId, final long userId, boolean apply) {
        final Map<String, String> fields = member(groupId, userId);
        fields.put("apply", String.valueOf(apply));
        engine.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject answer = post("speak", fields);
                    if (answer.optInt("result", 2) == 0 && answer.optBoolean("toHost")) {
                        for (PviewConferenceRequest cb : callbacks) {
                            cb.OnConfPermissionApply(userId, 1);
                        }
                    }
                } catch (IOException ignored) {
                    // not delivered: the user may ask again
                }
            }
        });
    }

    /**
     * The host lets a member speak; the room tells everyone in it, this engine too.
     */
    public void grantSpeak(long groupId, long userId, final long memberId) {
        final Map<String, String> fields = member(groupId, userId);
        fields.put("memberId", String.valueOf(memberId));
        engine.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject answer = post("grant", fields);
                    if (answer.optInt("result", 2) == 0) {
                        for (PviewConferenceRequest cb : callbacks) {
                            cb.OnGrantPermissionCallback(memberId, 1, answer.optInt("speak"));
                        }
                    }
                } catch (IOException ignored) {
                    // not delivered: the host may grant again
                }
            }
        });
    }

    /**
     * Links this host's room with another room's host; the answer (0 linked) comes as that anchor's
     * entry, with the device to show.
     */
    public void linkAnchor(long groupId, long userId, final long otherGroupId, final long anchorId) {
        final Map<String, String> fields = member(groupId, userId);
        fields.put("otherConfId", String.valueOf(otherGroupId));
        fields.put("anchorId", String.valueOf(anchorId));
        engine.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject answer = post("link", fields);
                    for (PviewConferenceRequest cb : callbacks) {
                        cb.OnAnchorLinked(otherGroupId, anchorId, answer.optString("device", String.valueOf(anchorId)),
                                answer.optInt("result", 2));
                    }
                } catch (IOException ignored) {
                    // not delivered: the host may link again
                }
            }
        });
    }

    private static Map<String, String> member(long groupId, long userId) {
        Map<String, String> fields = new LinkedHashMap<String, String>();
        fields.put("confId", String.valueOf(groupId));
        fields.put("userId", String.valueOf(userId));
        return fields;
    }

    /**
     * POSTs the form to the server's /conf/OPERATION; an answer other than HTTP 200 reads as
     * result 2 (refused).
     */
    private JSONObject post(String operation, Map<String, String> fields) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL("http://" + server + "/conf/" + operation)
                .openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return refused();
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                body.write(buf, 0, n);
            }
            in.close();
            return new JSONObject(body.toString("UTF-8"));
        } catch (JSONException e) {
            return refused();
        } finally {
            connection.disconnect();
        }
    }

    private static JSONObject refused() {
        JSONObject refused = new JSONObject();
        try {
            refused.put("result", 2);
        } catch (JSONException impossible) {
            throw new IllegalStateException(impossible);
        }
        return refused;
    }
}
