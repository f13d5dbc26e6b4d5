package com.alvinor.mtbs.zhongyitonggou.enums;

/**
 * 优惠券类型: 满减券 (满 maxAmt 减 discountAmt), 折扣券 (按 disCount 折).
 */
public enum CouponType {
    MANJIAN(1, "满减"),
    ZHEKOU(2, "折扣");

    private final int index;
    private final String name;

    CouponType(int index, String name) {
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
