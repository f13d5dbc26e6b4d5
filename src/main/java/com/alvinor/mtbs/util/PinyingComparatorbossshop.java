package com.alvinor.mtbs.util;

import com.alvinor.mtbs.bean.OutStoreInfo;

import java.util.Comparator;

/**
 * 门店列表-按拼音首字母排序, "#" 排在最后
 */
public class PinyingComparatorbossshop implements Comparator<OutStoreInfo> {

    @Override
    public int compare(OutStoreInfo lhs, OutStoreInfo rhs) {
        if ("#".equals(lhs.sortLetters) && !"#".equals(rhs.sortLetters)) {
            return 1;
        } else if (!"#".equals(lhs.sortLetters) && "#".equals(rhs.sortLetters)) {
            return -1;
        } else {
            return lhs.sortLetters.compareTo(rhs.sortLetters);
        }
    }
}
