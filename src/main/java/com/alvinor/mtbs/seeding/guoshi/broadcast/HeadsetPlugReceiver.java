/*
 * Tracks headset plug broadcasts. A state extra of 0 switches audio to the speakerphone and tells
 * MyAudioApi that no headset is present, while 1 turns the speakerphone off and reports a headset.
 * Intents that lack the extra, or carry any other state value, change nothing.
 */
package com.alvinor.mtbs.seeding.guoshi.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.bribetix.audiocore.MyAudioApi;

public class HeadsetPlugReceiver extends BroadcastReceiver {

    /**
     * Reflects the last handled broadcast and stays false until one arrives.
     */
    private boolean mHeadSetPluged = false;

    private Context mContext;

    public HeadsetPlugReceiver(Context context) {
        this.mContext = context;
    }

    public boolean isHeadSetPluged() {
        return mHeadSetPluged;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra("state")) {
            if (intent.getIntExtra("state", 0) == 0) {
                mHeadSetPluged = false;
                // The AudioManager comes from the constructor's context, while MyAudioApi gets the
                // broadcast's context.
                AudioManager am = (AudioManager) mContext
                        .getSystemService(Context.AUDIO_SERVICE);
                am.setSpeakerphoneOn(true);
                MyAudioApi.getInstance(context).setHeadsetStatus(false);

            } else if (intent.getIntExtra("state", 0) == 1) {
                mHeadSetPluged = true;
                AudioManager am = (AudioManager) mContext
                        .getSystemService(Context.AUDIO_SERVICE);
                am.setSpeakerphoneOn(false);
                MyAudioApi.getInstance(context).setHeadsetStatus(true);

            }
        }
    }
}
