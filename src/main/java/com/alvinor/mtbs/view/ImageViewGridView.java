/*
 * Wraps one square, center-cropped ImageView in a vertical, centered LinearLayout sized from the
 * given screen width, and exposes the image through getImage so callers can load pictures into it.
 */
package com.alvinor.mtbs.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ImageViewGridView extends LinearLayout {

    private ImageView image;

    public ImageViewGridView(Context context, int mScreenWidth) {
        super(context);
        // The same value is used for both sides, so a 1080 px screen gives 1080 / 4 - 20 = 250 px
        // square cells.
        int width = mScreenWidth / 4 - 20;
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
        image = new ImageView(context);
        LayoutParams params = new LayoutParams(width, width);
        image.setLayoutParams(params);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image);
    }

    public ImageView getImage() {
        return image;
    }
}
