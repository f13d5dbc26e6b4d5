package com.alvinor.mtbs.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.talk.activity.TalkPhoneSmserListActivity;
import com.alvinor.mtbs.talk.activity.TalkSearchFriendsActivity;
import com.alvinor.mtbs.talk.activity.TalkSearchResultActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The phone's contacts, marked by whether they use the app: add those who do, invite the others. */
public class SmsInviteTest extends TalkTestBase {

    /** The phone's contacts: one registered, one not, one landline. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[] {"张三", "13912345678"});
            c.addRow(new Object[] {"林峰", "13900160002"});
            c.addRow(new Object[] {"物业", "010-12345678"});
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
    public void contactsAreMarkedAndRegisteredOnesCanBeAdded() throws Exception {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        TalkSearchFriendsActivity add = open(TalkSearchFriendsActivity.class, intent(TalkSearchFriendsActivity.class));
        add.findViewById(R.id.searchfriend_ll_byphone).performClick();
        TalkPhoneSmserListActivity phone = follow(add, TalkPhoneSmserListActivity.class);
        // the contacts are read only once the user allows it
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("授权", ((TextView) ask.findViewById(R.id.confirm)).getText().toString());
        ask.findViewById(R.id.confirm).performClick();

        ListView list = phone.findViewById(R.id.smser_listview);
        List<View> contacts = rows(list, 2);
        assertEquals(2, contacts.size()); // the landline is left out
        assertTrue(texts(contacts.get(0)).contains("林峰"));
        assertTrue(texts(contacts.get(0)).contains("添加聊天"));
        assertEquals(View.INVISIBLE, contacts.get(0).findViewById(R.id.cb_choice).getVisibility());
        assertTrue(texts(contacts.get(1)).contains("邀请好友"));

        // choosing all marks the contacts to invite
        phone.findViewById(R.id.btn_search).performClick();
        assertTrue(((CheckBox) rows(list, 2).get(1).findViewById(R.id.cb_choice)).isChecked());

        contacts.get(0).findViewById(R.id.tv_share).performClick();
        TalkSearchResultActivity result = follow(phone, TalkSearchResultActivity.class);
        assertEquals("林峰", ((TextView) result.findViewById(R.id.talk_tv_name)).getText().toString());
    }
}
