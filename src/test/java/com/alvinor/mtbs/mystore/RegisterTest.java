package com.alvinor.mtbs.mystore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.mystore.activity.MyStoreRegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Opening a store (MyStoreRegisterActivity). */
public class RegisterTest extends MyStoreTestBase {

    private MyStoreRegisterActivity fill(String store, String company) {
        MyStoreRegisterActivity register = Robolectric.buildActivity(MyStoreRegisterActivity.class,
                new Intent(context(), MyStoreRegisterActivity.class)).setup().get();
        ((EditText) register.findViewById(R.id.mystore_register_et_storename)).setText(store);
        ((EditText) register.findViewById(R.id.mystore_register_et_companyname)).setText(company);
        ((EditText) register.findViewById(R.id.mystore_register_et_city)).setText("南通市崇川区青年路9号");
        register.findViewById(R.id.mystore_tv_register).performClick();
        return register;
    }

    @Test
    public void anOpenedStoreWaitsForReviewBeforeItIsListed() throws Exception {
        MyStoreRegisterActivity register = fill("青年路美容院", "青年美容有限公司");
        await(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(register.isFinishing());
        Map<String, Object> shop = server.store().find("shops", "ShopName", "青年路美容院");
        assertEquals(10001L, ((Number) shop.get("PassPortId")).longValue());
        assertEquals("南通市崇川区青年路9号", shop.get("ShopAddress"));
        assertEquals(0L, ((Number) shop.get("IsShow")).longValue());
    }

    @Test
    public void namesAreRequiredAndAUserOpensOneStore() throws Exception {
        MyStoreRegisterActivity empty = fill("", "某公司");
        assertEquals("门店名称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(empty.isFinishing());
        fill("某店", " ");
        assertEquals("公司名称不能为空", ShadowToast.getTextOfLatestToast());

        signIn(OWNER);
        MyStoreRegisterActivity owner = fill("第二家店", "示范美容有限公司");
        await(() -> "您已开通店铺".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(owner.isFinishing());
        assertNull(server.store().find("shops", "ShopName", "第二家店"));
    }
}
