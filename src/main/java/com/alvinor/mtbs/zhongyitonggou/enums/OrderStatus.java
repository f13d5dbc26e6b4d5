package com.alvinor.mtbs.zhongyitonggou.enums;

/**
 * 订单状态: 序号为服务器上的状态值, 名称为界面上显示的文字.
 * 付款后进入待使用 (卡券到店使用, 商品待发货); 外卖由商家接单; 发货后待收货; 签收后已完成.
 */
public enum OrderStatus {
    YIQUXIAO(-10, "已取消"),
    DAIFUKUAN(1, "待付款"),
    DAISHIYONG(10, "待使用"),
    YIJIEDAN(20, "已接单"),
    DAISHOUHUO(30, "待收货"),
    YIWANCHENG(40, "已完成");

    private final int index;
    private final String name;

    OrderStatus(int index, String name) {
        this.index = index;
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    /**
     * The status with this index, or null when there is none.
     */
    public static OrderStatus getOrderStatusEnumByIndex(int index) {
        for (OrderStatus status : values()) {
            if (status.index == index) {
                return status;
            }
        }
        return null;
    }
}
