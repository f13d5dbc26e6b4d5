// Stand-in for the share service's one-key share panel (ShareSDK OnekeyShare): no share target is
// installed, so show() keeps the content as the last share asked for and tells the user so.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.widget.Toast;

public class OnekeyShare {
    /** The content of the last show(), for whoever needs to see what was shared. */
    public static OnekeyShare lastShown;

    private String title;
    private String text;
    private String imageUrl;
    private String imagePath;
    private String url;
    private boolean ssoDisabled;

    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSsoDisabled() {
        return ssoDisabled;
    }

    public void show(Context context) {
        lastShown = this;
        Toast.makeText(context, "没有可用的分享平台", Toast.LENGTH_SHORT).show();
    }
}
