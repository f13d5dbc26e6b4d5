/*
 * Compound view that pairs a title text with a value text, both styled from custom attributes in
 * the app's resource namespace. The attribute constructor inflates the layout and applies the
 * texts, colours and sizes. The setters later replace the title or value text.
 */
package com.alvinor.mtbs.newmatan.components;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.utils.DensityUtils;

public class TitleTextview extends RelativeLayout {
    private String namespace = "http://schemas.android.com/apk/res/com.alvinor.mtbs";
    private TextView title;
    private TextView value;
    private String tt_text_front;
    private String tt_text_back;
    private int tt_text_frontcolor;
    private int tt_text_backcolor;
    private int tt_text_frontsize;
    private int tt_text_backsize;
    private int imageId ;
    private boolean imageShow ;

    public String getTt_text_back() {
        return tt_text_back;
    }

    /**
     * Keeps the field and the displayed value in step; needs the attribute constructor to have
     * run.
     */
    public void setTt_text_back(String tt_text_back) {
        this.tt_text_back = tt_text_back;
        this.value.setText(tt_text_back);
    }

    public void setTt_text_front(String tt_text_front) {
        this.tt_text_front = tt_text_front;
        this.title.setText(tt_text_front);
    }

    /**
     * Inflates nothing, so title and value stay null and the setters cannot be used.
     */
    public TitleTextview(Context context) {
        super(context);
    }

    public TitleTextview(Context context, AttributeSet attrs) {
        super(context, attrs);

        View view = View.inflate(context, R.layout.custom_titletextview, this);
        title = (TextView) view.findViewById(R.id.title);
        value = (TextView) view.findViewById(R.id.value);
        tt_text_front = attrs.getAttributeValue(namespace, "tt_text_front");
        tt_text_back = attrs.getAttributeValue(namespace, "tt_text_back");
        // Colour and size attributes must be resource references; when they are absent, gray and
        // fontsize_14 are used.
        tt_text_frontcolor =  attrs.getAttributeResourceValue(namespace, "tt_text_frontcolor", R.color.gray);
        tt_text_backcolor = attrs.getAttributeResourceValue(namespace, "tt_text_backcolor", R.color.gray);
        tt_text_frontsize = attrs.getAttributeResourceValue(namespace, "tt_text_frontsize", R.dimen.fontsize_14);
        tt_text_backsize = attrs.getAttributeResourceValue(namespace, "tt_text_backsize", R.dimen.fontsize_14);
        // Without a text attribute, the layout's own text is kept.
        if(tt_text_front !=null){
            title.setText(tt_text_front);
        }
        if(tt_text_back !=null){
            value.setText(tt_text_back);
        }
        title.setTextColor(ContextCompat.getColor(getContext() ,tt_text_frontcolor));
        // getDimension returns pixels for the screen density, while single-argument setTextSize
        // takes sp, so the value is converted back through px2sp.
        title.setTextSize(DensityUtils.px2sp(getContext() ,getResources().getDimension(tt_text_frontsize))) ;
        value.setTextColor(ContextCompat.getColor(getContext() ,tt_text_backcolor));
        value.setTextSize(DensityUtils.px2sp(getContext() ,getResources().getDimension(tt_text_backsize))) ;

    }
}
