package com.alvinor.mtbs.zhongyitonggou.enums;

/**
 * 送货方式 (Const.DELIVERYTYPE_*): 到店自提 0, 送货上门 (快递发货) 1.
 */
public enum DeliveryType {
    STORE(0, "自提"),
    HOME(1, "快递发货");

    private final int index;
    private final String name;

    DeliveryType(int index, String name) {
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
     * The name of the type with this index, or "" when there is none.
     */
    public static String getEnumNameByIndex(int index) {
        for (DeliveryType type : values()) {
            if (type.index == index) {
                return type.name;
            }
        }
        return "";
    }
}
