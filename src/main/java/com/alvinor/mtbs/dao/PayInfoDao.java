package com.alvinor.mtbs.dao;

/**
 * 订单处理类
 */
public class PayInfoDao {

}
