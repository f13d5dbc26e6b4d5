package com.alvinor.mtbs.newmatan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.address.address_manager.AddressManagerActivity;
import com.alvinor.mtbs.newmatan.address.address_new.AddressNewActivity;
import com.alvinor.mtbs.newmatan.collect.CollectionActivity;
import com.alvinor.mtbs.newmatan.daliylog.DailyLogActivity;
import com.alvinor.mtbs.newmatan.daliylog.DailyLogDetailActivity;
import com.alvinor.mtbs.newmatan.mine.qr_code.MineQrCodeActivity;
import com.alvinor.mtbs.newmatan.myorder.MyOrderActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The member tab (the mall's user-centre link) and the pages it opens. */
public class MineTest extends MallTestBase {

    private static MainActivity mine() {
        return open(MainActivity.class, intent(MainActivity.class).putExtra("index", 3));
    }

    @Test
    public void memberPagesShowTheLogCollectionAndQrCode() throws Exception {
        MainActivity main = mine();
        assertEquals("测试用户", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("13800000000", ((TextView) main.findViewById(R.id.tv_phone)).getText().toString());
        main.findViewById(R.id.tv_daifukuan).performClick();
        Intent orders = nextStarted(main);
        assertEquals(MyOrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(0, orders.getIntExtra("orderstate", -1));

        main.findViewById(R.id.tv_dailylog).performClick();
        DailyLogActivity log = open(DailyLogActivity.class, nextStarted(main));
        RecyclerView logs = rows((RecyclerView) log.findViewById(R.id.rv), 2);
        row(logs, "-128.00").findViewById(R.id.rl).performClick();
        Intent entry = nextStarted(log);
        assertEquals(DailyLogDetailActivity.class.getName(), entry.getComponent().getClassName());
        DailyLogDetailActivity detail = open(DailyLogDetailActivity.class, entry);
        await(() -> "余额支付".equals(((TextView) detail.findViewById(R.id.tv_payway)).getText().toString()));
        assertEquals("p-seed-1", ((TextView) detail.findViewById(R.id.tv_payid)).getText().toString());

        main.findViewById(R.id.tv_collection).performClick();
        CollectionActivity collection = open(CollectionActivity.class, nextStarted(main));
        RecyclerView goods = rows((RecyclerView) collection.findViewById(R.id.rv), 1);
        row(goods, "丝绒口红").findViewById(R.id.delete).performClick();
        await(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(record("mallCollections", "goodsId", 103));

        main.findViewById(R.id.tv_qrcode).performClick();
        MineQrCodeActivity qr = open(MineQrCodeActivity.class, nextStarted(main));
        await(() -> "测试用户".equals(((TextView) qr.findViewById(R.id.tv_name)).getText().toString()));
        assertNotNull(((ImageView) qr.findViewById(R.id.iv_qrcode)).getDrawable());
        assertTrue(qr.findViewById(R.id.iv_qrcode).getContentDescription().toString().endsWith("userid=10001"));
    }

    @Test
    public void addressFormChecksThePhoneAndSaves() throws Exception {
        MainActivity main = mine();
        main.findViewById(R.id.tv_address).performClick();
        Intent manager = nextStarted(main);
        assertEquals(AddressManagerActivity.class.getName(), manager.getComponent().getClassName());
        AddressManagerActivity list = open(AddressManagerActivity.class, manager);
        rows((RecyclerView) list.findViewById(R.id.rv), 1);
        list.findViewById(R.id.btn_add).performClick();
        Intent add = nextStarted(list);
        assertEquals(AddressNewActivity.class.getName(), add.getComponent().getClassName());

        AddressNewActivity form = open(AddressNewActivity.class, add);
        set(form, R.id.et_name, "李四");
        set(form, R.id.et_phone, "1380000");
        set(form, R.id.et_province, "北京市");
        set(form, R.id.et_city, "北京市");
        set(form, R.id.et_district, "朝阳区");
        set(form, R.id.et_street, "建国路2号");
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
        set(form, R.id.et_phone, "13900000000");
        form.findViewById(R.id.cb_default).performClick();
        form.findViewById(R.id.btn_save).performClick();
        await(form::isFinishing);
        assertEquals(true, record("mallAddresses", "receiverName", "李四").get("isDefault"));
        assertEquals(false, record("mallAddresses", "receiverName", "张三").get("isDefault"));
    }

    private static void set(AddressNewActivity form, int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }
}
