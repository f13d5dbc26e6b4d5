package com.alvinor.mtbs.huangdou.address.address_list;

/**
 * 收货地址 of the points mall's member page: the same address list as the order confirmation's,
 * where addresses are added and edited.
 */
public class AddressListActivity extends com.alvinor.mtbs.huangdou.address.address_manager.AddressManagerActivity {
}
