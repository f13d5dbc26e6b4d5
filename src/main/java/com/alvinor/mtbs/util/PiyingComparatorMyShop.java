package com.alvinor.mtbs.util;

import com.alvinor.mtbs.bean.OutEnterpriseInfo;

import java.util.Comparator;

/**
 * 我的门店-按拼音首字母排序, "#" 排在最后
 */
public class PiyingComparatorMyShop implements Comparator<OutEnterpriseInfo> {

    @Override
    public int compare(OutEnterpriseInfo lhs, OutEnterpriseInfo rhs) {
        if ("#".equals(lhs.sortLetters) && !"#".equals(rhs.sortLetters)) {
            return 1;
        } else if (!"#".equals(lhs.sortLetters) && "#".equals(rhs.sortLetters)) {
            return -1;
        } else {
            return lhs.sortLetters.compareTo(rhs.sortLetters);
        }
    }
}
