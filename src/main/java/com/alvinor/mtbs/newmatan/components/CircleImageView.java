package com.alvinor.mtbs.newmatan.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像: draws its image centre-cropped into the largest circle that fits inside the padding.
 * Any way of setting the image works (setImageBitmap, setImageDrawable, setImageResource,
 * setImageURI, android:src, an image loader); the scale type is not used.
 */
public class CircleImageView extends ImageView {

    private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Matrix mShaderMatrix = new Matrix();
    private Bitmap mBitmap;
    /**
     * Set whenever the image or the size changes; the shader is rebuilt on the next draw. Not
     * initialised here, because ImageView's constructor may set an image before field
     * initialisers run.
     */
    private boolean mDirty;

    public CircleImageView(Context context) {
        super(context);
        mDirty = true;
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDirty = true;
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDirty = true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        mDirty = true;
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        mDirty = true;
        invalidate();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        mDirty = true;
        invalidate();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        mDirty = true;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mDirty = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (contentWidth <= 0 || contentHeight <= 0) {
            return;
        }
        if (mDirty) {
            mDirty = false;
            setupShader(contentWidth, contentHeight);
        }
        if (mBitmap == null) {
            return;
        }
        float radius = Math.min(contentWidth, contentHeight) / 2f;
        float cx = getPaddingLeft() + contentWidth / 2f;
        float cy = getPaddingTop() + contentHeight / 2f;
        canvas.drawCircle(cx, cy, radius, mBitmapPaint);
    }

    /**
     * Scales the bitmap so it covers the circle's square (centre crop) and centres it there.
     */
    private void setupShader(int contentWidth, int contentHeight) {
        mBitmap = toBitmap(getDrawable(), contentWidth, contentHeight);
        if (mBitmap == null || mBitmap.getWidth() <= 0 || mBitmap.getHeight() <= 0) {
            mBitmap = null;
            mBitmapPaint.setShader(null);
            return;
        }
        BitmapShader shader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float diameter = Math.min(contentWidth, contentHeight);
        int bw = mBitmap.getWidth();
        int bh = mBitmap.getHeight();
        float scale = Math.max(diameter / bw, diameter / bh);
        float left = getPaddingLeft() + (contentWidth - bw * scale) / 2f;
        float top = getPaddingTop() + (contentHeight - bh * scale) / 2f;
        mShaderMatrix.reset();
        mShaderMatrix.setScale(scale, scale);
        mShaderMatrix.postTranslate(left, top);
        shader.setLocalMatrix(mShaderMatrix);
        mBitmapPaint.setShader(shader);
    }

    /**
     * The drawable's bitmap; other drawables (colours, vectors) are drawn into one of their own
     * size, or of the view's size when they have none.
     */
    private static Bitmap toBitmap(Drawable drawable, int fallbackWidth, int fallbackHeight) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : fallbackWidth;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : fallbackHeight;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
