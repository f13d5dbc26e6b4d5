package com.alvinor.mtbs.billing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.Billing_BillingActivity;
import com.alvinor.mtbs.activity.Billing_ChoiceItemActivity;
import com.alvinor.mtbs.activity.Billing_ChoicePersonActivity;
import com.alvinor.mtbs.billing.bean.OutSellRes;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** A bill is made: items, counts and staff are chosen, the totals follow, the stand-in keeps the bill. */
public class BillingCreateTest extends CashierTestBase {

    /** The list position (header counted) of the data row whose text field holds the text. */
    static int position(ListView list, int textId, String text) throws InterruptedException {
        return await(() -> {
            for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
                if (text.equals(text(list.getAdapter().getView(i, null, list), textId))) {
                    return i;
                }
            }
            return null;
        });
    }

    /** A fresh view of that row. */
    static View row(ListView list, int textId, String text) throws InterruptedException {
        return list.getAdapter().getView(position(list, textId, text), null, list);
    }

    /** Taps that row as the list would. */
    static void tap(ListView list, int textId, String text) throws InterruptedException {
        int position = position(list, textId, text);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }

    @Test
    public void billFromTheCreatbillLinkGetsAnItemWithStaffAndCount() throws Exception {
        // erp/creatbill without sn: the customer's phone first
        BillingNumberActivity number = open(BillingNumberActivity.class, intent(BillingNumberActivity.class));
        ((EditText) number.findViewById(R.id.et_customer_phone)).setText("13900000001");
        number.findViewById(R.id.tv_create).performClick();
        Intent create = shadowOf(number).getNextStartedActivity();
        ActivityController<BillingCreateActivity> createCtl = Robolectric.buildActivity(BillingCreateActivity.class, create).setup();
        BillingCreateActivity bill = createCtl.get();
        String sn = await(() -> text(bill, R.id.tv_sn).startsWith("水单号:SD") ? text(bill, R.id.tv_sn).substring(4) : null);
        assertEquals("13900000001", bill(sn).get("CustomerPhoneNum"));

        bill.findViewById(R.id.tvadd).performClick();
        BillingItemActivity items = open(BillingItemActivity.class, shadowOf(bill).getNextStartedActivity());
        row(items.findViewById(R.id.listview), R.id.tv_project, "洗剪吹").findViewById(R.id.tv_select).performClick();
        Intent staffIntent = nextStarted(items);
        ActivityController<BillingStaffActivity> staffCtl = Robolectric.buildActivity(BillingStaffActivity.class, staffIntent).setup();
        BillingStaffActivity staff = staffCtl.get();
        row(staff.findViewById(R.id.lv_group), R.id.tv_group, "发型师").findViewById(R.id.tv_addstaff).performClick();

        BillingAddStaffActivity add = open(BillingAddStaffActivity.class, shadowOf(staff).getNextStartedActivity());
        assertEquals("发型师", add.getIntent().getStringExtra("userType"));
        GridView grid = add.findViewById(R.id.gv);
        await(() -> grid.getAdapter().getCount() == 3);
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.ll_parent).performClick();
        add.findViewById(R.id.tv_select).performClick();
        await(add::isFinishing);

        staffCtl.pause().resume();
        staff.findViewById(R.id.amount_increase).performClick();
        staff.findViewById(R.id.finish).performClick();
        clickInDialog("确认完成？", R.id.dialog_right);
        await(staff::isFinishing);
        assertEquals(2, shadowOf(staff).getResultCode());

        Map<String, Object> item = items(sn).get(0);
        assertEquals(2L, item.get("Qty"));
        assertEquals(76.0, item.get("Amt"));
        assertEquals("[{ZYMC=发型师, users=[2]}, {ZYMC=助理, users=[]}]", item.get("Staff").toString());
        createCtl.pause().resume();
        View added = row(bill.findViewById(R.id.listview), R.id.project, "洗剪吹");
        assertEquals("消费金额: 76.00", text(added, R.id.xiaofei));
    }

    @Test
    public void billForACustomerNumberGetsItemsFromThePhoneAndAWorker() throws Exception {
        billingSignIn();
        ActivityController<Billing_BillingActivity> ctl = Robolectric.buildActivity(Billing_BillingActivity.class, intent(Billing_BillingActivity.class)).setup();
        Billing_BillingActivity billing = ctl.get();
        Dialog number = ShadowDialog.getLatestDialog();
        ((EditText) number.findViewById(R.id.prompt_et_kehucode)).setText("8");
        number.findViewById(R.id.confirm).performClick();
        String sn = await(() -> text(billing, R.id.billing_tv_shuiddanhao).isEmpty() ? null : text(billing, R.id.billing_tv_shuiddanhao));
        assertEquals("8号客户开单", text(billing, R.id.title));

        billing.findViewById(R.id.action).performClick();
        Billing_ChoiceItemActivity choice = open(Billing_ChoiceItemActivity.class, shadowOf(billing).getNextStartedActivityForResult().intent);
        // the refresh menu loads the store's items onto the phone
        choice.findViewById(R.id.menu_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        ListView list = choice.findViewById(R.id.list_listview);
        choice.findViewById(R.id.item_service).performClick();
        tap(list, R.id.billing_choice_neirongvalue, "洗剪吹");
        Dialog count = ShadowDialog.getLatestDialog();
        ((EditText) count.findViewById(R.id.billing_choice_entrycount)).setText("2");
        count.findViewById(R.id.confirm).performClick();
        await(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2L, items(sn).get(0).get("Qty"));

        ctl.pause().resume();
        ExpandableListView groups = billing.findViewById(R.id.list_listview);
        await(() -> groups.getExpandableListAdapter().getGroupCount() == 1);
        View group = groups.getExpandableListAdapter().getGroupView(0, true, null, groups);
        assertEquals("2.00", text(group, R.id.billing_billing_shuliangvalue));
        group.findViewById(R.id.billing_billing_addperson).performClick();
        Billing_ChoicePersonActivity person = open(Billing_ChoicePersonActivity.class, shadowOf(billing).getNextStartedActivity());
        ListView jobs = person.findViewById(R.id.list_listview);
        tap(jobs, R.id.billing_choice_person, "发型师");
        Dialog worker = ShadowDialog.getLatestDialog();
        ((EditText) worker.findViewById(R.id.billing_choice_entryjobnumber)).setText("1002");
        worker.findViewById(R.id.confirm).performClick();
        Map<String, Object> order = await(() -> server.store().find("employeeOrders", "SellBillSn", sn));
        assertEquals("1002", order.get("OrderTo"));
        assertEquals("发型师", order.get("Zymc"));

        ctl.pause().resume();
        await(() -> groups.getExpandableListAdapter().getGroupCount() == 1 && groups.getExpandableListAdapter().getChildrenCount(0) == 1);
        assertEquals("李发型", text(groups.getExpandableListAdapter().getChildView(0, 0, true, null, groups), R.id.name));
    }

    @Test
    public void wrongInputIsRefused() throws Exception {
        BillingNumberActivity number = open(BillingNumberActivity.class, intent(BillingNumberActivity.class));
        ((EditText) number.findViewById(R.id.et_customer_phone)).setText("1390000");
        number.findViewById(R.id.tv_create).performClick();
        assertEquals("请输入正确格式的顾客手机号", ShadowToast.getTextOfLatestToast());

        billingSignIn();
        open(Billing_BillingActivity.class, intent(Billing_BillingActivity.class));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertEquals("请输入顾客号", ShadowToast.getTextOfLatestToast());

        // a worker number the store does not know
        Intent intent = intent(Billing_ChoicePersonActivity.class).putExtra("sellResId", 101).putExtra("sellResName", "洗剪吹")
                .putExtra("sellBillSn", "SD0").putExtra("itemIndex", 1);
        Billing_ChoicePersonActivity person = open(Billing_ChoicePersonActivity.class, intent);
        ListView jobs = person.findViewById(R.id.list_listview);
        tap(jobs, R.id.billing_choice_person, "助理");
        Dialog worker = ShadowDialog.getLatestDialog();
        worker.findViewById(R.id.confirm).performClick();
        assertEquals("员工工号不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) worker.findViewById(R.id.billing_choice_entryjobnumber)).setText("9999");
        worker.findViewById(R.id.confirm).performClick();
        await(() -> "工号不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void removingAnItemTakesItOffTheBill() throws Exception {
        Intent create = intent(BillingCreateActivity.class).putExtra("customerPhone", "13900000009");
        ActivityController<BillingCreateActivity> ctl = Robolectric.buildActivity(BillingCreateActivity.class, create).setup();
        BillingCreateActivity bill = ctl.get();
        String sn = await(() -> text(bill, R.id.tv_sn).startsWith("水单号:SD") ? text(bill, R.id.tv_sn).substring(4) : null);
        OutSellRes res = new OutSellRes();
        res.setId(201);
        BillingItemActivity items = open(BillingItemActivity.class, intent(BillingItemActivity.class).putExtra("Sn", sn));
        items.addres(res);
        await(() -> items(sn).size() == 1);
        ctl.pause().resume();
        View added = row(bill.findViewById(R.id.listview), R.id.project, "洗发水");
        added.findViewById(R.id.parent).performLongClick();
        clickInDialog("是否确认删除", R.id.dialog_right);
        await(() -> items(sn).isEmpty());
    }
}
