// Stand-in for the live-video SDK (com.bribetix): a picture laid over the camera's video, and where.
package com.bribetix.videocore;

import android.app.Activity;

/**
 * The picture (a drawable of the activity) covers x_soffset..x_eoffset and y_soffset..y_eoffset of the
 * video, as fractions; mixPercent 1 shows it fully opaque.
 */
public class WaterMarkPosition {
    public float x_soffset;
    public float x_eoffset;
    public float y_soffset;
    public float y_eoffset;
    public Activity activity;
    public int resid;
    public float mixPercent;
}
