package com.alvinor.mtbs.util;

import com.alvinor.mtbs.bean.Department;

import java.util.Comparator;

/**
 * 员工异店-部门按拼音首字母排序, "#" 排在最后
 */
public class PyingComparatorEmloyee implements Comparator<Department> {

    @Override
    public int compare(Department lhs, Department rhs) {
        if ("#".equals(lhs.sortLetters) && !"#".equals(rhs.sortLetters)) {
            return 1;
        } else if (!"#".equals(lhs.sortLetters) && "#".equals(rhs.sortLetters)) {
            return -1;
        } else {
            return lhs.sortLetters.compareTo(rhs.sortLetters);
        }
    }
}
