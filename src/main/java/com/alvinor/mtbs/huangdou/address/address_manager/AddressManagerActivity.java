package com.alvinor.mtbs.huangdou.address.address_manager;

/**
 * 收货地址 of the points mall: the mall's address list; a tap chooses an address and returns it
 * ("addressId", and the address as JSON under "addressInfo").
 */
public class AddressManagerActivity extends com.alvinor.mtbs.newmatan.address.address_manager.AddressManagerActivity {
}
