/*
 * Compound view that pairs a title text with a value text, styled from custom attributes in the
 * app's resource namespace. The attribute constructor inflates the layout and applies the texts,
 * colours and sizes. Callers can change them afterwards through the setters and the public title
 * and value fields.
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

public class VerticalTextViews extends RelativeLayout {
    private String namespace = "http://schemas.android.com/apk/res/com.alvinor.mtbs";
    /**
     * Public so callers can style the views directly; null if the one-argument constructor was
     * used.
     */
    public TextView title;
    public TextView value;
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
     * Updates both the stored field and the shown text; setValue changes only the shown text, so
     * getTt_text_back may then return an older value.
     */
    public void setTt_text_back(String tt_text_back) {
        this.tt_text_back = tt_text_back;
        this.value.setText(tt_text_back);
    }
    public VerticalTextViews(Context context) {
        super(context);
    }

    public VerticalTextViews(Context context, AttributeSet attrs) {
        super(context, attrs);

        View view = View.inflate(context, R.layout.custom_verticaltextviews, this);
        title = (TextView) view.findViewById(R.id.title);
        value = (TextView) view.findViewById(R.id.value);
        tt_text_front = attrs.getAttributeValue(namespace, "vt_text_front");
        tt_text_back = attrs.getAttributeValue(namespace, "vt_text_back");
        // Colour and size attributes must be resource references; black_22 and fontsize_14 are the
        // fallbacks when they are absent.
        tt_text_frontcolor =  attrs.getAttributeResourceValue(namespace, "vt_text_frontcolor", R.color.black_22);
        tt_text_backcolor = attrs.getAttributeResourceValue(namespace, "vt_text_backcolor", R.color.black_22);
        tt_text_frontsize = attrs.getAttributeResourceValue(namespace, "vt_text_frontsize", R.dimen.fontsize_14);
        tt_text_backsize = attrs.getAttributeResourceValue(namespace, "vt_text_backsize", R.dimen.fontsize_14);
        if(tt_text_front !=null){
            title.setText(tt_text_front);
        }
        if(tt_text_back !=null){
            value.setText(tt_text_back);
        }
        title.setTextColor(ContextCompat.getColor(getContext() ,tt_text_frontcolor));
        // getDimension gives pixels for the screen density, and single-argument setTextSize
        // expects sp, so the size goes back through px2sp.
        title.setTextSize(DensityUtils.px2sp(getContext() ,getResources().getDimension(tt_text_frontsize))) ;
        value.setTextColor(ContextCompat.getColor(getContext() ,tt_text_backcolor));
        value.setTextSize(DensityUtils.px2sp(getContext() ,getResources().getDimension(tt_text_backsize))) ;

    }

    public void setTitle(String text){
        this.title.setText(text);
    }
    public void setValue(String text) {
        this.value.setText(text);
    }
}
