package com.alvinor.mtbs.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.BarCodeActivity;
import com.alvinor.mtbs.activity.ShareNewActivity;
import com.alvinor.mtbs.activity.SmserListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/** The invite link as a QR code, the SMS invitation to contacts, the member bar code. */
public class ShareTest extends MineTestBase {

    /** The phone's contacts: one with a mobile number, one with a landline. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[] {"1", "张三", "+86 139-1234-5678"});
            c.addRow(new Object[] {"2", "物业", "010-12345678"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void inviteShowsQrCodeAndTextsChosenContacts() throws Exception {
        ShareNewActivity share = Robolectric.buildActivity(ShareNewActivity.class).setup().get();
        ImageView qr = share.findViewById(R.id.iv_twodcode);
        await(() -> qr.getDrawable() instanceof BitmapDrawable);
        share.findViewById(R.id.iv_sms).performClick();
        Intent sms = shadowOf(share).getNextStartedActivity();
        assertTrue(sms.getStringExtra("phone_content").contains("13800000000"));

        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        SmserListActivity list = Robolectric.buildActivity(SmserListActivity.class, sms).setup().get();
        ListView contacts = list.findViewById(R.id.smser_listview);
        assertEquals(1, contacts.getAdapter().getCount()); // the landline is left out
        list.findViewById(R.id.action).performClick();
        assertEquals("请选择联系人", ShadowToast.getTextOfLatestToast());

        contacts.setItemChecked(0, true);
        list.findViewById(R.id.action).performClick();
        ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("13912345678", sent.getDestinationAddress());
        assertEquals(sms.getStringExtra("phone_content"), sent.getText());
        assertTrue(list.isFinishing());
    }

    @Test
    public void barCodeIsTheBoundCardOrAHint() throws Exception {
        BarCodeActivity code = Robolectric.buildActivity(BarCodeActivity.class).setup().get();
        ImageView bar = code.findViewById(R.id.iv_barcode);
        await(() -> bar.getDrawable() instanceof BitmapDrawable);
        assertNotNull(((BitmapDrawable) bar.getDrawable()).getBitmap());

        context().getSharedPreferences("MTBS", 0).edit()
                .putString("user", "{\"userId\":10003,\"accountMobile\":\"13900000003\",\"verify\":\"a1b2c3d4e5f60003\"}").commit();
        Robolectric.buildActivity(BarCodeActivity.class).setup();
        await(() -> "请先绑定会员卡".equals(ShadowToast.getTextOfLatestToast()));
    }
}
