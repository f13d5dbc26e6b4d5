package com.alvinor.mtbs.util;

import com.alvinor.mtbs.bean.SmserInfo;

import java.util.Comparator;

/**
 * 通讯录按拼音首字母排序: "0"(搜索记录)在前, "#"在后
 */
public class PinyinComparator implements Comparator<SmserInfo> {

    @Override
    public int compare(SmserInfo lhs, SmserInfo rhs) {
        if (lhs.sortLetters.equals(rhs.sortLetters)) {
            return 0;
        } else if ("0".equals(lhs.sortLetters) || "#".equals(rhs.sortLetters)) {
            return -1;
        } else if ("#".equals(lhs.sortLetters) || "0".equals(rhs.sortLetters)) {
            return 1;
        } else {
            return lhs.sortLetters.compareTo(rhs.sortLetters);
        }
    }
}
