/*
 * Sorts store entries by their sort letters. "@" entries go first and "#" entries go last; all
 * others use String.compareTo.
 */
package com.alvinor.mtbs.util;

import com.alvinor.mtbs.bean.MsgstoresInfo;

import java.util.Comparator;

/**
 * 美容篇-门店排序
 */

public class BeautyStoreComparator implements Comparator<MsgstoresInfo> {

    @Override
    public int compare(MsgstoresInfo lhs, MsgstoresInfo rhs) {

        if ("@".equals(lhs.getSortLetters()) || "#".equals(rhs.getSortLetters())) {
            return -1;
        } else if ("#".equals(lhs.getSortLetters()) || "@".equals(rhs.getSortLetters())) {
            return 1;
        } else {
            // Plain letters compare by UTF-16 code units, so "A" sorts before "a".
            return lhs.getSortLetters().compareTo(rhs.getSortLetters());
        }
    }
}
