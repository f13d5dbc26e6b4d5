package com.alvinor.mtbs.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alvinor.mtbs.AppTestBase;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.HtmlActivity;
import com.alvinor.mtbs.activity.ToastActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The web screen and the system notice: the links they open go to the in-app router or the web screen. */
public class WebAndLinksTest extends AppTestBase {

    private static Intent page(Object htmlType, String url) {
        Intent intent = new Intent(context(), HtmlActivity.class);
        intent.putExtra("title", "春季护理节");
        if (htmlType instanceof Integer) {
            intent.putExtra("html_type", (Integer) htmlType);
        } else {
            intent.putExtra("html_type", (String) htmlType);
        }
        intent.putExtra("url", url);
        return intent;
    }

    @Test
    public void webScreenLoadsThePageAndRoutesInAppLinks() {
        // as the route page/html builds it: html_type as text
        HtmlActivity html = Robolectric.buildActivity(HtmlActivity.class, page("0", "http://h5.example/activity/spring")).setup().get();
        assertEquals("春季护理节", ((TextView) html.findViewById(R.id.title)).getText().toString());
        WebView web = (WebView) html.findViewById(R.id.webview);
        assertEquals("http://h5.example/activity/spring", shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(web, "http://h5.example/activity/spring/2"));
        assertTrue(client.shouldOverrideUrlLoading(web, "matansalon://mm.app.example/goods/detail?GoodsId=101"));
        Intent link = shadowOf(html).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("matansalon://mm.app.example/goods/detail?GoodsId=101", link.getDataString());

        client.onPageFinished(web, "http://h5.example/activity/spring");
        assertFalse(html.isFinishing());
    }

    @Test
    public void webMallSignInClosesOnceLoaded() {
        HtmlActivity html = Robolectric.buildActivity(HtmlActivity.class,
                page(9, "https://h5.mall.example/user/applogin/?deviceid=d1&userid=10001&verify=v")).setup().get();
        WebView web = (WebView) html.findViewById(R.id.webview);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertTrue(html.isFinishing());
    }

    private static ToastActivity notice(String link) {
        Intent intent = new Intent(context(), ToastActivity.class);
        intent.putExtra("systeminfo", "{\"Level\":9,\"Title\":\"系统维护通知\",\"Text\":\"今晚22点系统维护\",\"Img\":\"\",\"Link\":" + link + "}");
        return Robolectric.buildActivity(ToastActivity.class, intent).setup().get();
    }

    @Test
    public void systemNoticeOpensItsLink() {
        ToastActivity toast = notice("\"http://h5.example/notice/1\"");
        assertEquals("系统维护通知", ((TextView) toast.findViewById(R.id.toast_title)).getText().toString());
        assertEquals("今晚22点系统维护", ((TextView) toast.findViewById(R.id.toast_text)).getText().toString());
        toast.findViewById(R.id.toast_open).performClick();
        Intent page = shadowOf(toast).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://h5.example/notice/1", page.getStringExtra("url"));
        assertTrue(toast.isFinishing());

        toast = notice("\"matansalon://mm.app.example/page/matannews?\"");
        toast.findViewById(R.id.toast_open).performClick();
        assertEquals("matansalon://mm.app.example/page/matannews?", shadowOf(toast).getNextStartedActivity().getDataString());
    }

    @Test
    public void systemNoticeWithoutLinkOnlyCloses() {
        ToastActivity toast = notice("null");
        assertFalse(toast.findViewById(R.id.toast_open).isShown());
        toast.findViewById(R.id.toast_close).performClick();
        assertTrue(toast.isFinishing());
    }
}
