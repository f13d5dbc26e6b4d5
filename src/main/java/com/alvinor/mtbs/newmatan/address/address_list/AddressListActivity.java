package com.alvinor.mtbs.newmatan.address.address_list;

/**
 * 收货地址(应用内链接 nmtpage/manageraddress): 与确认订单的地址列表相同, 在此新增和修改地址
 */
public class AddressListActivity extends com.alvinor.mtbs.newmatan.address.address_manager.AddressManagerActivity {
}
