/*
 * Sorts department entries by their sort letters. "@" entries go first and "#" entries go last;
 * the rest use String.compareTo.
 */
package com.alvinor.mtbs.util;

import com.alvinor.mtbs.bean.MsgClasses;

import java.util.Comparator;

public class CheckWorkDepartComparator implements Comparator<MsgClasses> {

    @Override
    public int compare(MsgClasses lhs, MsgClasses rhs) {

        if ("@".equals(lhs.getSortLetters()) || "#".equals(rhs.getSortLetters())) {
            return -1;
        } else if ("#".equals(lhs.getSortLetters()) || "@".equals(rhs.getSortLetters())) {
            return 1;
        }else {
            // Plain letters compare by UTF-16 code units, so "A" sorts before "a".
            return lhs.getSortLetters().compareTo(rhs.getSortLetters());
        }
    }
}
