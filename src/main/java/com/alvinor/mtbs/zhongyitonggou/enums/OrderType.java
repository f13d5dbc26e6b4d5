package com.alvinor.mtbs.zhongyitonggou.enums;

/**
 * 订单类型, 与产品类型同值 (Const.PRODUCTYPE_*): 产品, 卡券, 外卖.
 */
public enum OrderType {
    GOODS(1, "产品"),
    KAQUAN(2, "卡券"),
    WAIMAI(3, "外卖");

    private final int index;
    private final String name;

    OrderType(int index, String name) {
        this.index = index;
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }
}
