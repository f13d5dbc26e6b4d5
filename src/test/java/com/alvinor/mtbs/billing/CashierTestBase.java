package com.alvinor.mtbs.billing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alvinor.mtbs.AppTestBase;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** The cashier's screens, signed in as the seed's cashier 13800000000 (staff 1001, store S001). */
public abstract class CashierTestBase extends AppTestBase {
    static final String CASHIER = "13800000000";

    @Before
    public void signIn() {
        context().getSharedPreferences("MTBS", Context.MODE_PRIVATE).edit().putBoolean("is_login", true)
                .putString("user", "{\"userId\":10001,\"accountMobile\":\"" + CASHIER + "\",\"verify\":\"5f2b7c1e9a3d4b60\"}").commit();
    }

    /** As after Billing_LoginActivity and the shop chosen in BossShopChooseActivity. */
    static void billingSignIn() {
        context().getSharedPreferences("MTBS", Context.MODE_PRIVATE).edit().putBoolean("is_billinglogin", true)
                .putString("billinguser", "{\"conn\":\"\",\"gh\":\"1001\",\"xm\":\"王收银\",\"storesn\":\"S001\"}").commit();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent intent(Class<?> type) {
        return new Intent(context(), type);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Waits for a dialog showing the message, then clicks its view. */
    public static void clickInDialog(String message, int id) throws InterruptedException {
        Dialog dialog = await(() -> {
            // the pay screen polls on a timer: let the clock run while waiting
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                View m = d.findViewById(com.alvinor.mtbs.R.id.dialog_message);
                if (d.isShowing() && m != null && message.equals(((TextView) m).getText().toString())) {
                    return d;
                }
            }
            return null;
        });
        dialog.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** A new bill of the cashier for the customer with the items (sellRes ids), made through the billing screens. */
    public static String newBill(String customerPhone, int... resIds) throws InterruptedException {
        BillingCreateActivity create = open(BillingCreateActivity.class, intent(BillingCreateActivity.class).putExtra("customerPhone", customerPhone));
        TextView tvSn = create.findViewById(com.alvinor.mtbs.R.id.tv_sn);
        String sn = await(() -> tvSn.getText().toString().startsWith("水单号:SD") ? tvSn.getText().toString().substring(4) : null);
        BillingItemActivity items = open(BillingItemActivity.class, intent(BillingItemActivity.class).putExtra("Sn", sn));
        for (int i = 0; i < resIds.length; i++) {
            com.alvinor.mtbs.billing.bean.OutSellRes res = new com.alvinor.mtbs.billing.bean.OutSellRes();
            res.setId(resIds[i]);
            items.addres(res);
            nextStarted(items);
        }
        return sn;
    }

    /** The view of a RecyclerView's item, laid out. */
    static View item(android.support.v7.widget.RecyclerView list, int position) throws InterruptedException {
        return await(() -> {
            View root = list.getRootView();
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            android.support.v7.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return holder == null ? null : holder.itemView;
        });
    }

    static Map<String, Object> bill(String sn) {
        return server.store().find("sellBills", "Sn", sn);
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> items(String sn) {
        return (List<Map<String, Object>>) bill(sn).get("Details");
    }
}
