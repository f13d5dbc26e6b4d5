/*
 * Compound view with an image and a text. The image comes from a drawable attribute or later from
 * a URL, and the text comes from an attribute or a setter.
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

public class VerticalImageView extends RelativeLayout {
    private String namespace = "http://schemas.android.com/apk/res/com.alvinor.mtbs";
    private ImageView title;
    private TextView value;
    /**
     * Holds a drawable resource id, not text.
     */
    private int tt_text_front;
    private String tt_text_back;

    public String getTt_text_back() {
        return tt_text_back;
    }

    public void setTt_text_back(String tt_text_back) {
        this.tt_text_back = tt_text_back;
        this.value.setText(tt_text_back);
    }

    private int imageId ;
    private boolean imageShow ;
    /**
     * Inflates nothing, so the image and text views stay null and no setter can be used.
     */
    public VerticalImageView(Context context) {
        super(context);
    }

    public VerticalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        View view = View.inflate(context, R.layout.custom_verticalimageview, this);
        title = (ImageView) view.findViewById(R.id.title);
        value = (TextView) view.findViewById(R.id.value);
        // When the attribute is absent, the goods_default drawable is used, so an image shows by
        // default.
        tt_text_front = attrs.getAttributeResourceValue(namespace, "vi_text_front" ,R.drawable.goods_default);
        tt_text_back = attrs.getAttributeValue(namespace, "vi_text_back");

        if(tt_text_front !=0){
            title.setImageResource(tt_text_front);
        }
        if(tt_text_back !=null){
            value.setText(tt_text_back);
        }
    }

    public void setTitleImage(String url){
        // Loads the URL into the image view through the shared ImageLoader with its default
        // options.
        ImageLoader.getInstance().displayImage(url ,title);
    }

    public void setValueText(String valueText) {
        value.setText(valueText);
    }
}
