package com.alvinor.mtbs.widget.dropdownmenu;

/**
 * 下拉列表的一项: 显示的文字, 编号, 取值; 文字后可接一个后缀(子类重写 getSuffix)
 */
public class DropdownItemObject {
    public int id;
    public String text;
    public String value;

    public DropdownItemObject(String text, int id, String value) {
        this.text = text;
        this.id = id;
        this.value = value;
    }

    /**
     * 显示在文字后面的后缀, 默认没有
     */
    public String getSuffix() {
        return "";
    }
}
