/*
 * Builds the five-tab chat home screen on top of TabHostActivity. prepare() fills mItems with one
 * TalkTabItem per tab, and the overridden getters answer count, id, label view and intent by list
 * position from that list. Each tab's intent targets its feature screen when the
 * shared-preferences flag is_login is true, and LoginActivity otherwise. onCreate selects the tab
 * given by the launching intent's "index" extra. The current user is cached in a static field that
 * is parsed lazily from stored JSON.
 */
package com.alvinor.mtbs.talk.tabhost;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.LoginActivity;
import com.alvinor.mtbs.app.AppManager;
import com.alvinor.mtbs.bean.MsgUserInfo;
import com.alvinor.mtbs.tabhost.TabHostActivity;
import com.alvinor.mtbs.talk.activity.TalkContactMessageListActivity;
import com.alvinor.mtbs.talk.activity.TalkDiscoveryActivity;
import com.alvinor.mtbs.talk.activity.TalkFriendsRingListActivity;
import com.alvinor.mtbs.talk.activity.TalkMineActivity;
import com.alvinor.mtbs.talk.activity.TalkSmserListActivity;
import com.alvinor.mtbs.util.GSONUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab管理
 */
public class TalkTabActivity extends TabHostActivity {

    /**
     * 当前选中Tab
     */
    private int mIndex;

    /**
     * 子标签页面列表
     */
    List<TalkTabItem> mItems;
    /**
     * Destination activity picked for each tab in prepare(). When not logged in, LoginActivity
     * replaces every one of them.
     */
    private Class talk_clzss, discovery_clzss, friend_clzss, address_clzss, mine_clzss;

    /**
     * 页面对象
     */
    public static TalkTabActivity instance;

    /**
     * The order of the mItems.add calls fixes the tab positions: 0 chat, 1 discovery, 2 friends
     * ring, 3 contacts, 4 mine. The "index" extra put into each intent does not follow this order:
     * discovery carries 3 and contacts carries 1.
     */
    @Override
    protected void prepare() {
        // 当前选中子标签
        mIndex = getIntent().getIntExtra("index", 0);
        // 子标签列表
        mItems = new ArrayList<TalkTabItem>();
        // 子标签列表配置

        // 子标签1 微聊
        if (isLogin()) {
            talk_clzss = TalkContactMessageListActivity.class;
        } else {
            talk_clzss = LoginActivity.class;
        }
        // The chat intent never gets a "flag" extra, unlike the other four tabs.
        Intent chat_home_intent = new Intent();
        chat_home_intent.setClass(this, talk_clzss);
        chat_home_intent.putExtra("title", "聊天");
        chat_home_intent.putExtra("url", "http://h5.chat.example/chat");
        chat_home_intent.putExtra("html_type", 0);
        chat_home_intent.putExtra("index", 0);
        TalkTabItem home = new TalkTabItem(
                getString(R.string.tabhost_chat),
                R.drawable.talk_tab_1,
                R.drawable.theme_tab_item_bg, chat_home_intent);
        mItems.add(home);

        // 子标签4 发现(discovery)
        Intent discovery_intent = new Intent();
        // Logged-in tabs also carry a "flag" extra (discovery 3, friends 2, contacts 1, mine 4).
        // Intents bound for LoginActivity get no flag.
        if (isLogin()) {
            discovery_clzss = TalkDiscoveryActivity.class;
            discovery_intent.putExtra("flag", 3);
        } else {
            discovery_clzss = LoginActivity.class;
        }
        discovery_intent.setClass(this, discovery_clzss);
        discovery_intent.putExtra("title", "发现");
        discovery_intent.putExtra("url", "http://h5.chat.example/chat");
        discovery_intent.putExtra("html_type", 0);
        discovery_intent.putExtra("index", 3);
        TalkTabItem dicovery = new TalkTabItem(
                getString(R.string.tabhost_discovery),
                R.drawable.talk_tab_4,
                R.drawable.theme_tab_item_bg, discovery_intent);
        mItems.add(dicovery);

        // 子标签3 朋友圈(friend)
        Intent friend_intent = new Intent();
        if (isLogin()) {
            friend_clzss = TalkFriendsRingListActivity.class;
            friend_intent.putExtra("flag", 2);
        } else {
            friend_clzss = LoginActivity.class;
        }
        friend_intent.setClass(this, friend_clzss);
        friend_intent.putExtra("title", "朋友圈");
        // getUser_2() is called even when not logged in; if no user JSON is stored it may return
        // null and the userid is then left empty.
        MsgUserInfo friendUser = getUser_2();
        // With a cached user whose userId is 7, the URL ends in "?userid=7"; with no user it ends
        // in "?userid=".
        friend_intent.putExtra("url", "http://h5.chat.example/post?userid="
                + (friendUser != null ? friendUser.userId : ""));
        friend_intent.putExtra("html_type", 0);
        friend_intent.putExtra("index", 2);
        TalkTabItem friend = new TalkTabItem(
                getString(R.string.tabhost_friend),
                R.drawable.talk_tab_3,
                R.drawable.theme_tab_item_bg, friend_intent);
        mItems.add(friend);

        // 子标签2 通讯录(address)
        Intent address_intent = new Intent();
        if (isLogin()) {
            address_clzss = TalkSmserListActivity.class;
            address_intent.putExtra("flag", 1);
        } else {
            address_clzss = LoginActivity.class;
        }
        address_intent.setClass(this, address_clzss);
        address_intent.putExtra("title", "通讯录");
        address_intent.putExtra("url", "http://h5.chat.example/chat");
        address_intent.putExtra("html_type", 0);
        address_intent.putExtra("index", 1);
        TalkTabItem address = new TalkTabItem(
                getString(R.string.tabhost_address),
                R.drawable.talk_tab_2,
                R.drawable.theme_tab_item_bg, address_intent);
        mItems.add(address);

        // 子标签5 我(mine)
        Intent mine_intent = new Intent();
        if (isLogin()) {
            mine_clzss = TalkMineActivity.class;
            mine_intent.putExtra("flag", 4);
        } else {
            mine_clzss = LoginActivity.class;
        }
        mine_intent.setClass(this, mine_clzss);
        mine_intent.putExtra("title", "我");
        mine_intent.putExtra("url", "http://h5.chat.example/chat");
        mine_intent.putExtra("html_type", 0);
        mine_intent.putExtra("index", 4);
        TalkTabItem mine = new TalkTabItem(
                getString(R.string.tabhost_mine),
                R.drawable.talk_tab_5,
                R.drawable.theme_tab_item_bg, mine_intent);
        mItems.add(mine);

        //去除分割线
        getTabWidget().setDividerDrawable(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mIndex is assigned only in prepare(). If that has not run by the time of the tab switch,
        // mIndex is still 0 and the first tab is shown.
        super.onCreate(savedInstanceState);
        // 切换到选中的标签
        setCurrentTab(mIndex);
        // Each new activity of this class overwrites the static instance field, so it holds the
        // most recently created one.
        instance = this;

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void setTabItemTextView(TextView textView, int position) {
        // 根据位置设置标签的文字(Text)和图标(Drawable)
        textView.setPadding(5, 5, 5, 5);
        // Text and icon come from the same mItems entry. The icon goes in the top slot, so it is
        // drawn above the text at its intrinsic size.
        textView.setText(mItems.get(position).getTitle());
        textView.setCompoundDrawablesWithIntrinsicBounds(0, mItems.get(position).getIcon(), 0, 0);
    }

    /**
     * The tab title doubles as its id, so two tabs with the same label string would share an id.
     */
    @Override
    protected String getTabItemId(int position) {
        // 根据位置返回标签的Id
        return mItems.get(position).getTitle();
    }

    @Override
    protected Intent getTabItemIntent(int position) {
        // 根据位置返回标签对应的Intent
        return mItems.get(position).getIntent();
    }

    @Override
    protected int getTabItemCount() {
        // 返回子标签(Item)的个数
        return mItems.size();
    }

    /**
     * Reads the boolean is_login from the private "MTBS" preferences, defaulting to false.
     * prepare() calls this separately for each tab.
     */
    public boolean isLogin() {
        return getSharedPreferences("MTBS", MODE_PRIVATE)
                .getBoolean("is_login", false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from AppManager's tracking and drops ImageLoader's in-memory
        // cache; the disk cache is left as it is.
        AppManager.getAppManager().finishActivity(this);
        ImageLoader.getInstance().clearMemoryCache();
    }

    /**
     * 当前用户
     */
    public static MsgUserInfo user;

    /**
     * 获取当前用户信息
     *
     * @return user
     */
    public MsgUserInfo getUser_2() {
        // Parses the stored JSON only while the static cache is null. Once a user is parsed, later
        // edits to the stored "user" value are not seen until user is set back to null. Every
        // instance shares this cache.
        if (user == null) {
            user = GSONUtils.fromJson(getApplicationContext().
                    getSharedPreferences("MTBS", MODE_PRIVATE).
                    getString("user", null), MsgUserInfo.class);
        }
        return user;
    }


}
