package com.alvinor.mtbs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;

import com.alvinor.mtbs.bean.MsgMstoresButton;
import com.alvinor.mtbs.tabhost.TabActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Signing out on the mine page clears the stored login, and the next start asks to log in. */
public class LogoutTest extends AccountTestBase {

    @Test
    public void minePageSignOutClearsLoginAndNextStartAsksToLogIn() throws Exception {
        signIn("13800000000");
        prefs().edit().putString("shopInfo", "{\"storesId\":1}").commit();
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        Intent mine = shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag("我的")).getContentAsIntent();
        assertEquals(NewMineActivity.class.getName(), mine.getComponent().getClassName());
        NewMineActivity page = Robolectric.buildActivity(NewMineActivity.class, mine).setup().get();
        // the shop channels end with the sign-out button (a button without id)
        ListAdapter buttons = page.listview.getAdapter();
        await(() -> buttons.getCount() > 0);
        int last = buttons.getCount() - 1;
        assertNull(((MsgMstoresButton) buttons.getItem(last)).getId());
        // my tools link to the user centre's account screens
        List<String> links = new ArrayList<>();
        for (int i = 0; i < page.usercenter_mytool.getAdapter().getCount(); i++) {
            links.add(((MsgMstoresButton) page.usercenter_mytool.getAdapter().getItem(i)).getClickUrl());
        }
        assertTrue(links.contains("matansalon://mm.app.example/usercenter/modifyandboundabout"));
        page.listview.performItemClick(null, last, 0);

        boolean login = false;
        for (Intent started; (started = shadowOf(page).getNextStartedActivity()) != null; ) {
            login |= LoginActivity.class.getName().equals(started.getComponent().getClassName());
        }
        assertTrue(login);
        assertFalse(prefs().getBoolean("is_login", true));
        assertNull(prefs().getString("shopInfo", null));
        Intent next = nextStarted(Robolectric.buildActivity(IndexActivity.class).setup().get());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
