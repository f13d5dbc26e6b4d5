package com.alvinor.mtbs.huangdou.html;

/**
 * 网页 of the points mall: the mall's web page screen (extras "url" and "title").
 */
public class HtmlActivity extends com.alvinor.mtbs.newmatan.html.HtmlActivity {
}
