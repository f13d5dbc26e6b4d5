/*
 * Compound row that inflates a text and an image from layout XML and takes its content from custom
 * attributes in the app's resource namespace.
 */
package com.alvinor.mtbs.newmatan.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.util.ImageLoadOptions;

public class HorizontalItem extends RelativeLayout {
    private String namespace = "http://schemas.android.com/apk/res/com.alvinor.mtbs";
    private TextView tv_text;
    private String text;
    private String imageurl;
    private ImageView iv_image;
    private boolean imageShow ;
    private int imageId ;
    /**
     * Inflates nothing, so the child views stay null; only the attribute constructor builds the
     * layout.
     */
    public HorizontalItem(Context context) {
        super(context);
    }

    public HorizontalItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        View view = View.inflate(context, R.layout.custom_horizontalitem, this);
        tv_text = (TextView) view.findViewById(R.id.tv_text);
        iv_image = (ImageView) view.findViewById(R.id.iv_image);
        text = attrs.getAttributeValue(namespace, "hi_text");
        imageurl = attrs.getAttributeValue(namespace, "hi_imageurl");
        // Falls back to the icon drawable when the attribute is absent.
        imageId =  attrs.getAttributeResourceValue(namespace, "hi_imageid", R.drawable.icon);
        // The image is hidden unless this attribute is true, even when a URL or drawable is given.
        imageShow =  attrs.getAttributeBooleanValue(namespace,"hi_imageshow" ,false);

        if(text !=null){
            tv_text.setText(text);
        }
        if(imageurl !=null){
            ImageLoader.getInstance().displayImage(imageurl,iv_image, ImageLoadOptions.getRoundHeaderOptions(90));
        }
        if(imageShow){
            iv_image.setVisibility(View.VISIBLE);
        }else{
            iv_image.setVisibility(View.GONE);
        }
        // Runs after any URL load has been started; when the attribute is absent, the default icon
        // is applied here.
        if(imageId != 0){
            iv_image.setImageResource(imageId);
        }
    }
}
