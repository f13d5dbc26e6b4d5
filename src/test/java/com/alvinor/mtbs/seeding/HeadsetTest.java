package com.alvinor.mtbs.seeding;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.widget.ListView;

import com.alvinor.mtbs.R;

import org.junit.Test;

/** The headset receiver the room screens register: a headset takes the sound off the loudspeaker. */
public class HeadsetTest extends SeedingTestBase {

    private static Activity room(String userId) throws Exception {
        return start(settingsFor("168131"), userId, false);
    }

    private static void plug(int state) {
        context().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", state));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void plugAndUnplugWhileInTheRoom() throws Exception {
        AudioManager audio = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
        Activity room = room("50001");
        room.findViewById(R.id.audio_bt).performClick();
        await(() -> room.findViewById(R.id.alistView) != null);
        plug(1);
        assertFalse(audio.isSpeakerphoneOn());
        plug(0);
        assertTrue(audio.isSpeakerphoneOn());

        // the screen left, its receiver went with it
        room.findViewById(R.id.pull_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        plug(1);
        assertTrue(audio.isSpeakerphoneOn());
    }

    @Test
    public void aPluggedHeadsetKeepsTheHostOffTheLoudspeaker() throws Exception {
        AudioManager audio = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
        context().sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        Activity room = room("50002");
        room.findViewById(R.id.link_bt).performClick();
        ListView users = await(() -> (ListView) room.findViewById(R.id.ulistView));
        await(() -> users.getAdapter().getCount() == 3);
        assertFalse(audio.isSpeakerphoneOn());
    }
}
