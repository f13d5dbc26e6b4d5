// Stand-in for the app's servers (API hosts and the update server): one in-process HTTP server
// reached through the JVM proxy properties; in-memory store seeded from seed.json.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Requests arrive with absolute URIs (http.proxyHost / http.proxyPort point here). A call is found
 * in {@link #routes} by "host/path Interface.Method" (form fields _Interface and _Methed or _Method),
 * else by "host/path", else by "host/dir/*".
 */
public class BackendServer {

    /** One server call: reads the request and the store, answers. */
    public interface Handler {
        Reply handle(Call call, Store store) throws Exception;
    }

    private final Map<String, Handler> routes = new LinkedHashMap<String, Handler>();
    private final Store store;
    private HttpServer http;

    private BackendServer(Store store) {
        this.store = store;
        // ---- The dispatch table. Areas add their calls here. ----
        // Update server (IndexActivity)
        route("update.example/down/Update_matansalon.xml", UpdateCalls::versionXml);
        route("update.example/down/*", UpdateCalls::apkFile);
        // Accounts (LoginActivity, NewLoginActivity, UpdatePasswordActivity, UpdatePayPasswordActivity,
        // Wallet_ReBackPayPassActivity, WxLoginActivity, WxLoginNextActivity, Common_PassPort_FirstActivity)
        route("api-md.service.example/ Matan.MobileStoreAbout_1.GetUserReg", AccountCalls::getUserReg);
        route("api-md.service.example/ Matan.MobileStoreAbout_1.UserLogin", AccountCalls::userLogin);
        route("api-md.service.example/ Matan.MobileStoreAbout_1.UserRegisterLogin", AccountCalls::userRegisterLogin);
        route("api.mall.example/ Matan.User_1.MBUserLogin", AccountCalls::userLogin);
        route("api-md.service.example/ User_1.MBVerificationCode", AccountCalls::verificationCode);
        route("api.example/ Matan.User_1.MBVerificationCode", AccountCalls::verificationCode);
        route("api-two.example/ Matan.User_1.MBVerificationCode", AccountCalls::verificationCode);
        route("api-ydmd.service.example/ ydmd.USL.Interface.UserInfo.checkSMSPhone", AccountCalls::checkSMSPhone);
        route("api.shop-backend.example/ Matan.User_1.MBUserResetPwd", AccountCalls::resetPassword);
        route("api.shop-backend.example/ Matan.User_1.MBUserForgetPwd", AccountCalls::forgetPassword);
        route("api-ydmd.service.example/ ydmd.USL.Interface.UserInfo.checkWxPhone", AccountCalls::checkWxPhone);
        route("api-one.example/ ydmd.USL.Interface.UserInfo.sendWxMessage", AccountCalls::sendWxMessage);
        route("api-one.example/ ydmd.USL.Interface.UserInfo.releationMess", AccountCalls::releationMess);
        // Home: news screens (NewsMainActivity) and the message list (NewsListActivity)
        route("api.example/ Matan.NewsAbout_1.NewsCategoryList", HomeCalls::newsCategoryList);
        route("api.example/ Matan.NewsAbout_1.NewInfoList", HomeCalls::newInfoPage);
        route("api.mall.example/ Matan.MobileStoreAbout_1.MEmsgListInfo", HomeCalls::msgListInfo);
        // Home: the scan screen's bar code lookup (CaptureActivity)
        route("api-md.example/ Matan.GoodsInfo_1.MEGetGoodsCodeBar", HomeCalls::goodsByCodeBar);
        // Home tab (activity/home: banner, icons, middle ads, recommendations, news) and its pictures
        route("api.example/ ydmd.USL.Interface.PageInfo.getAdsInpage", HomeCalls::adsInpage);
        route("api-service.example/ ydmd.USL.Interface.PageInfo.getAdsInpage", HomeCalls::adsInpage);
        route("api.example/ ydmd.USL.Interface.NewsInfo.getNewInfoList", HomeCalls::newInfoList);
        route("api-service.example/ ydmd.USL.Interface.NewsInfo.getNewInfoList", HomeCalls::newInfoList);
        route("img.example/home/*", HomeCalls::image);
    }

    private void route(String key, Handler handler) {
        routes.put(key, handler);
    }

    /** Starts a server on the port (0 = a free one) with the store read from the seed file. */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(Store.fromSeed());
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.createContext("/", server::serve);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The server's records, for tests to read and change. */
    public Store store() {
        return store;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Call call = Call.read(exchange);
            Handler handler = find(call);
            if (handler == null) {
                System.err.println("backend: no handler for " + call);
                reply = Reply.status(404, "no handler for " + call);
            } else {
                synchronized (store) {
                    reply = handler.handle(call, store);
                }
            }
        } catch (Exception e) {
            StringWriter trace = new StringWriter();
            e.printStackTrace(new PrintWriter(trace));
            System.err.println("backend: " + trace);
            reply = Reply.status(500, trace.toString());
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.bytes.length == 0 ? -1 : reply.bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply.bytes);
        out.close();
    }

    private Handler find(Call call) {
        String place = call.host + call.path;
        Handler h = null;
        if (call.name() != null) {
            h = routes.get(place + " " + call.name());
        }
        if (h == null) {
            h = routes.get(place);
        }
        if (h == null) {
            h = routes.get(place.substring(0, place.lastIndexOf('/') + 1) + "*");
        }
        return h;
    }

    /** An answer: status, content type and bytes. */
    public static class Reply {
        final int status;
        final String contentType;
        final byte[] bytes;

        Reply(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        /** The app's envelope with State 1 (success) and the Body. */
        public static Reply ok(Object body) {
            return message(1, body, null);
        }

        /** The app's envelope with State 0 and a message the screens show. */
        public static Reply fail(String customMessage) {
            return message(0, null, customMessage);
        }

        public static Reply message(int state, Object body, String customMessage) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("State", state);
            m.put("Body", body);
            m.put("CustomMessage", customMessage);
            m.put("CustomCode", null);
            m.put("Token", null);
            return json(m);
        }

        public static Reply json(Object value) {
            return new Reply(200, "application/json; charset=utf-8",
                    Store.GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
        }

        public static Reply bytes(String contentType, byte[] bytes) {
            return new Reply(200, contentType, bytes);
        }

        public static Reply status(int status, String text) {
            return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.port());
    }
}
