package com.alvinor.mtbs.huangdou.address.address_new;

/**
 * 收货地址 form of the points mall (the address link; extra "newreceiverinfoid" edits that
 * address): the mall's address form, for the same addresses.
 */
public class AddressNewActivity extends com.alvinor.mtbs.newmatan.address.address_new.AddressNewActivity {
}
