package com.alvinor.mtbs.oa.enums;

/**
 * The kinds of field a daily-log template can hold. The index is the FieldType the server keeps
 * for each field, the name is what the template screens show for it.
 */
public enum ItemType {
    WENBEN(1, "文本"),
    SHUZI(2, "数字"),
    RIQI(3, "日期");

    private final int index;
    private final String name;

    ItemType(int index, String name) {
        this.index = index;
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    /**
     * The name of the type with this index, or "" for an index no type has.
     */
    public static String getEnumNameByIndex(Integer index) {
        if (index != null) {
            for (ItemType type : values()) {
                if (type.index == index) {
                    return type.name;
                }
            }
        }
        return "";
    }
}
