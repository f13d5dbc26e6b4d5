/*
 * Builds a five-tab host screen from a list of TabItem entries and opens the tab named by the
 * launching intent's "index" extra. prepare() fills mItems, and the TabHostActivity hooks read
 * titles, icons, ids and intents from it by position, so list order is tab order. The chat, cart
 * and mine tabs point to LoginActivity while the "is_login" flag is false. On creation, if a
 * stored user and a device id both exist, loginEvent() also opens an HtmlActivity with a login
 * URL.
 */
package com.alvinor.mtbs.mystore.tabhost;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.HomeActivity;
import com.alvinor.mtbs.activity.HtmlActivity;
import com.alvinor.mtbs.activity.LoginActivity;
import com.alvinor.mtbs.activity.MineActivity;
import com.alvinor.mtbs.activity.ShoppingCartActivity;
import com.alvinor.mtbs.bean.MsgUserInfo;
import com.alvinor.mtbs.util.GSONUtils;

import java.util.ArrayList;
import java.util.List;

public class MyStoreTabActivity extends TabHostActivity {
	private int mIndex;
	/**
	 * Tab order is 0 home, 1 chat, 2 cart, 3 mine, 4 more, and every hook below indexes into this
	 * list by that position.
	 */
	List<TabItem> mItems;
	private Class sc_clzss,mine_clzss,chat_clzss;
	private String url = "";
	@Override
	protected void prepare() {
		// Defaults to 0, the home tab; the number is read as a position in mItems.
		mIndex = getIntent().getIntExtra("index", 0);
		//购物车
		if (isLogin()) {
			sc_clzss = ShoppingCartActivity.class;
		} else {
			sc_clzss = LoginActivity.class;
		}
		Intent sc_intent = new Intent();
		sc_intent.setClass(this, sc_clzss);
		// This "index" extra matches the tab's position in mItems (2), just as mine uses 3 and
		// chat uses 1.
		sc_intent.putExtra("index", 2);
		//我的
		if (isLogin()) {
			mine_clzss = MineActivity.class;
		} else {
			mine_clzss = LoginActivity.class;
		}
		Intent mine_intent = new Intent();
		mine_intent.setClass(this, mine_clzss);
		mine_intent.putExtra("index", 3);
		//更多
		Intent more_intent = new Intent();
		more_intent.setClass(this, HtmlActivity.class);
		more_intent.putExtra("title", getString(R.string.more));
		more_intent.putExtra("url", "http://mm.storefront.example/AppList.aspx");
		more_intent.putExtra("html_type", 0);
		//聊天
		if (isLogin()) {
			chat_clzss = HtmlActivity.class;
		} else {
			chat_clzss = LoginActivity.class;
		}
		// When logged out, the title, url and html_type extras are still passed along to
		// LoginActivity.
		Intent chat_intent = new Intent();
		chat_intent.setClass(this, chat_clzss);
		chat_intent.putExtra("title", getString(R.string.chat));
		chat_intent.putExtra("url", "http://h5.storefront.example/chat");
		chat_intent.putExtra("html_type", 0);
		chat_intent.putExtra("index", 1);

		TabItem home = new TabItem(getString(R.string.matan), R.drawable.tab_home, R.drawable.bt_dynamic_del_focused, new Intent(this, HomeActivity.class));
		TabItem chat = new TabItem(getString(R.string.chat), R.drawable.tab_chat, R.drawable.theme_tab_item_bg, chat_intent);
		TabItem shopping_cart = new TabItem(getString(R.string.shopping_cart), R.drawable.tab_shop, R.drawable.theme_tab_item_bg, sc_intent);
		TabItem mine = new TabItem(getString(R.string.mine), R.drawable.tab_mine, R.drawable.bt_dynamic_del_focused, mine_intent);
		TabItem more = new TabItem(getString(R.string.more), R.drawable.tab_more, R.drawable.bt_dynamic_del_focused, more_intent);
		mItems = new ArrayList<TabItem>();
		mItems.add(home);
		mItems.add(chat);
		mItems.add(shopping_cart);
		mItems.add(mine);
		mItems.add(more);
		getTabWidget().setDividerDrawable(null);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("==================onCreate================= mIndex= " + mIndex+" user = ");
		// Uses mIndex, which only prepare() sets; if prepare() has not run, this stays 0.
		setCurrentTab(mIndex);
		loginEvent();
	}
	public void loginEvent (){
		// Login here is judged by a parsed "user" entry, not by the "is_login" flag that isLogin()
		// reads.
		SharedPreferences sf = getSharedPreferences("MTBS", MODE_PRIVATE);
		MsgUserInfo user = GSONUtils.fromJson(sf.getString("user", null),MsgUserInfo.class);
		if(user!=null){//登录了
			// A missing device id defaults to "0", so an absent id and a stored "0" both skip the
			// login page.
			if("0".equals(sf.getString("sp_device_id", "0"))){
				//未获取到设备号
			}else{
				url="http://h5.storefront.example/user/applogin/?deviceid="
						+sf.getString("sp_device_id", "0")
						+"&userid="+user.userId+"&verify="+user.verify;
				Intent intent = new Intent(getApplicationContext(), HtmlActivity.class);
				// Passes html_type 9, where the tab pages pass 0.
				intent.putExtra("html_type", 9);
				intent.putExtra("url",url);
				startActivity(intent);
			}
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("==================onResume =================");
	}

	@Override
	protected void setTabItemTextView(TextView tv, int position) {
		tv.setPadding(5, 5, 5, 5);
		tv.setText(mItems.get(position).getTitle());
		tv.setCompoundDrawablesWithIntrinsicBounds(0, mItems.get(position).getIcon(), 0, 0);
	}

	@Override
	protected String getTabItemId(int position) {
		// The title doubles as the tab id, so two tabs with the same title would share one id.
		return mItems.get(position).getTitle();
	}

	@Override
	protected Intent getTabItemIntent(int position) {
		return mItems.get(position).getIntent();
	}

	@Override
	protected int getTabItemCount() {
		return mItems.size();
	}
	/**
	 * true表示已经登陆 false表示没有登陆
	 */
	public boolean isLogin() {
		// Mode 0 is MODE_PRIVATE on the same "MTBS" store that loginEvent() reads; a missing flag
		// counts as logged out.
		boolean is_login = getSharedPreferences("MTBS",
				0).getBoolean("is_login",
				false);
		return is_login;
	}
}
