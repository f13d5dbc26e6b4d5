package com.alvinor.mtbs.wallet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.alvinor.mtbs.AppTestBase;

import backend.BackendServer;
import org.junit.Before;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Map;

/** Signs a seeded user in and reads the wallet stand-in's records. */
abstract class WalletTestBase extends AppTestBase {

    static final String ME = "{\"userId\":10001,\"accountMobile\":\"13800000000\",\"nickName\":\"测试用户\",\"verify\":\"5f2b7c1e9a3d4b60\"}";
    static final String SHOP = "{\"userId\":20001,\"accountMobile\":\"13900000001\",\"nickName\":\"李店长\",\"verify\":\"9c4e1a7d2b6f3e80\"}";

    /** Each test starts from the seeded records. */
    @Before
    public void freshBackend() throws Exception {
        server.stop();
        server = BackendServer.start(0);
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    static void signIn(String user) {
        context().getSharedPreferences("MTBS", Context.MODE_PRIVATE).edit().putBoolean("is_login", true)
                .putString("user", user).commit();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent intent(Class<?> type) {
        return new Intent(context(), type);
    }

    static BigDecimal account(long userId, String field) {
        Map<String, Object> wallet = server.store().find("wallets", "userId", userId);
        return new BigDecimal(String.valueOf(wallet.get(field))).setScale(2);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Enters the text into the latest dialog's field and clicks its button. */
    static void answerDialog(int field, String text, int button) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(field)).setText(text);
        d.findViewById(button).performClick();
    }

    static String awaitToast(String text) throws InterruptedException {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        return text;
    }

    /** The Intent that activity.SchemeActivity builds for the in-app link's screen, with the link's query as extras. */
    static Intent link(Class<?> screen, String url) {
        Uri uri = Uri.parse(url);
        Intent i = intent(screen);
        for (String name : uri.getQueryParameterNames()) {
            i.putExtra(name, uri.getQueryParameter(name));
        }
        return i;
    }

    static View view(Activity a, int id) {
        return a.findViewById(id);
    }

    static Intent next(Activity a) throws InterruptedException {
        return nextStarted(a);
    }

    static boolean finished(Activity a) {
        return a.isFinishing();
    }
}
