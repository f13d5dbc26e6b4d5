package com.alvinor.mtbs.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.BarCodeActivity;
import com.alvinor.mtbs.activity.Billing_BillDetailActivity;
import com.alvinor.mtbs.activity.Billing_BillListActivity;
import com.alvinor.mtbs.activity.Billing_ChoicePersonActivity;
import com.alvinor.mtbs.activity.Billing_MyBillActivity;
import com.alvinor.mtbs.activity.billing_details.BillingDetailsActivity;
import com.alvinor.mtbs.activity.billloglist.BillLogListActivity;
import com.alvinor.mtbs.activity.tiaoxingma.TiaoXingMaActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Bill lists and details, the cashier's own jobs, the wallet's bill log and the bar code screens. */
public class BillListTest extends CashierTestBase {

    @Test
    public void storeBillListOpensTheBillWithItsItems() throws Exception {
        billingSignIn();
        String sn = newBill("13900000021", 101);
        Billing_BillListActivity bills = open(Billing_BillListActivity.class, intent(Billing_BillListActivity.class));
        ListView list = bills.findViewById(R.id.list_listview);
        BillingCreateTest.tap(list, R.id.billing_billlist_danhaovalue, sn);
        assertEquals("洗剪吹", text(BillingCreateTest.row(list, R.id.billing_billlist_danhaovalue, sn), R.id.billing_billlist_xiangqingvalue));

        Billing_BillDetailActivity detail = open(Billing_BillDetailActivity.class, shadowOf(bills).getNextStartedActivity());
        ExpandableListView items = detail.findViewById(R.id.list_listview);
        await(() -> items.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals(sn, text(detail, R.id.billing_tv_shuiddanhao));
        assertEquals("洗剪吹", text(items.getExpandableListAdapter().getGroupView(0, true, null, items), R.id.billing_billing_xiangmuminchengvalue));
    }

    @Test
    public void removingOneWorkerOfABillItemKeepsTheOther() throws Exception {
        billingSignIn();
        String sn = newBill("13900000025", 101);
        Billing_BillListActivity bills = open(Billing_BillListActivity.class, intent(Billing_BillListActivity.class));
        BillingCreateTest.tap(bills.findViewById(R.id.list_listview), R.id.billing_billlist_danhaovalue, sn);
        ActivityController<Billing_BillDetailActivity> ctl = Robolectric.buildActivity(Billing_BillDetailActivity.class, shadowOf(bills).getNextStartedActivity()).setup();
        Billing_BillDetailActivity detail = ctl.get();
        ExpandableListView items = detail.findViewById(R.id.list_listview);
        await(() -> items.getExpandableListAdapter().getGroupCount() == 1);
        items.getExpandableListAdapter().getGroupView(0, true, null, items).findViewById(R.id.billing_billing_addperson).performClick();
        Billing_ChoicePersonActivity person = open(Billing_ChoicePersonActivity.class, shadowOf(detail).getNextStartedActivity());
        for (String[] job : new String[][] {{"发型师", "1002"}, {"助理", "1003"}}) {
            BillingCreateTest.tap(person.findViewById(R.id.list_listview), R.id.billing_choice_person, job[0]);
            Dialog worker = ShadowDialog.getLatestDialog();
            ((EditText) worker.findViewById(R.id.billing_choice_entryjobnumber)).setText(job[1]);
            worker.findViewById(R.id.confirm).performClick();
            await(() -> server.store().list("employeeOrders").stream().anyMatch(o -> sn.equals(o.get("SellBillSn")) && job[1].equals(o.get("OrderTo"))));
        }

        ctl.pause().resume();
        await(() -> items.getExpandableListAdapter().getGroupCount() == 1 && items.getExpandableListAdapter().getChildrenCount(0) == 2);
        assertEquals("李发型", text(items.getExpandableListAdapter().getChildView(0, 0, false, null, items), R.id.name));
        items.getExpandableListAdapter().getChildView(0, 0, false, null, items).findViewById(R.id.delete).performClick();
        await(() -> items.getExpandableListAdapter().getChildrenCount(0) < 2);
        assertEquals(1, items.getExpandableListAdapter().getChildrenCount(0));
        assertEquals("张助理", text(items.getExpandableListAdapter().getChildView(0, 0, true, null, items), R.id.name));
        assertEquals(1, server.store().list("employeeOrders").stream().filter(o -> sn.equals(o.get("SellBillSn"))).count());
    }

    @Test
    public void myJobIsListedAndMarkedDone() throws Exception {
        billingSignIn();
        String sn = newBill("13900000022", 101);
        // the item's 助理 job goes to the cashier (1001)
        Billing_ChoicePersonActivity person = open(Billing_ChoicePersonActivity.class, intent(Billing_ChoicePersonActivity.class)
                .putExtra("sellResId", 101).putExtra("sellResName", "洗剪吹").putExtra("sellBillSn", sn).putExtra("itemIndex", 1));
        BillingCreateTest.tap(person.findViewById(R.id.list_listview), R.id.billing_choice_person, "助理");
        Dialog worker = ShadowDialog.getLatestDialog();
        ((EditText) worker.findViewById(R.id.billing_choice_entryjobnumber)).setText("1001");
        worker.findViewById(R.id.confirm).performClick();
        await(() -> server.store().find("employeeOrders", "SellBillSn", sn));

        Billing_MyBillActivity mine = open(Billing_MyBillActivity.class, intent(Billing_MyBillActivity.class));
        ListView list = mine.findViewById(R.id.list_listview);
        BillingCreateTest.row(list, R.id.billing_mybill_danhaovalue, sn).findViewById(R.id.billing_mybill_bt_done).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1L, server.store().find("employeeOrders", "SellBillSn", sn).get("Status"));
        assertEquals(list.getHeaderViewsCount() + list.getFooterViewsCount(), list.getAdapter().getCount());
    }

    @Test
    public void cashiersBillListDeletesOtherBillsButNotTheCurrentOne() throws Exception {
        String current = newBill("13900000023", 101);
        String other = newBill("13900000024", 201);
        BillingListActivity bills = open(BillingListActivity.class, intent(BillingListActivity.class).putExtra("Sn", current));
        ListView list = bills.findViewById(R.id.listview);
        BillingCreateTest.row(list, R.id.tv_order, "水单号:" + current).findViewById(R.id.delete).performClick();
        assertEquals("当前水单无法删除", ShadowToast.getTextOfLatestToast());
        BillingCreateTest.row(list, R.id.tv_order, "水单号:" + other).findViewById(R.id.delete).performClick();
        await(() -> bill(other) == null);
        assertNotNull(bill(current));
    }

    @Test
    public void walletLogListFiltersAndOpensTheDetail() throws Exception {
        BillLogListActivity logs = open(BillLogListActivity.class, intent(BillLogListActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) logs.findViewById(R.id.rv_icon);
        // the balance's logs, newest first: a recharge, then a shopping payment
        await(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("商城购物", text(item(list, 1), R.id.acctype));
        assertEquals("购物抵扣", text(item(list, 1), R.id.state));

        // 显示: 收入
        ((ViewGroup) logs.findViewById(R.id.expandtab_view)).getChildAt(1).performClick();
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView choices = popup.getContentView().findViewById(R.id.listView);
        choices.getAdapter().getView(1, null, choices).performClick();
        await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("注册赠送", text(item(list, 1), R.id.acctype));

        item(list, 1).performClick();
        BillingDetailsActivity detail = open(BillingDetailsActivity.class, shadowOf(logs).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> "50.00".equals(text(detail, R.id.tv_Money)));
        assertEquals("5001", text(detail, R.id.tv_billNumber));
    }

    @Test
    public void barCodeScreensDrawTheirCodes() throws Exception {
        TiaoXingMaActivity code = open(TiaoXingMaActivity.class, intent(TiaoXingMaActivity.class)
                .putExtra(TiaoXingMaActivity.INTANTNAMR_STRGUID, "FY2018000123"));
        assertEquals("FY2018000123", text(code, R.id.tv_code));
        assertNotNull(((ImageView) code.findViewById(R.id.iv_barcode)).getDrawable());

        BarCodeActivity member = open(BarCodeActivity.class, intent(BarCodeActivity.class));
        await(() -> ((ImageView) member.findViewById(R.id.iv_barcode)).getDrawable());
    }
}
