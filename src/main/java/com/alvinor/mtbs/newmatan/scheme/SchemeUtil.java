package com.alvinor.mtbs.newmatan.scheme;

import android.content.Context;
import android.content.Intent;

import com.alvinor.mtbs.newmatan.html.HtmlActivity;
import com.alvinor.mtbs.newmatan.utils.IntentUtils;

/**
 * 链接跳转
 */
public class SchemeUtil {

    /**
     * Opens an in-app link (Constants.SCHEME_CODE://...) with the screen that handles it, and any
     * other address as a web page in HtmlActivity under the title.
     */
    public static void startSchemeIntentAndHtml(Context context, String url, String title) {
        if (url == null) {
            return;
        }
        if (url.startsWith(Constants.SCHEME_CODE + "://")) {
            IntentUtils.startSchemeIntent(context, url);
            return;
        }
        Intent intent = new Intent(context, HtmlActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
