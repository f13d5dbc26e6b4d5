package com.alvinor.mtbs.util;

import com.alvinor.mtbs.talk.bean.User;

import java.util.Comparator;

/**
 * 聊天好友按拼音首字母排序: "#"(非字母开头)排在最后
 */
public class TalkUserComparator implements Comparator<User> {

	@Override
	public int compare(User lhs, User rhs) {
		String l = lhs.getSortLetters();
		String r = rhs.getSortLetters();
		if (l.equals(r)) {
			return 0;
		} else if ("#".equals(r)) {
			return -1;
		} else if ("#".equals(l)) {
			return 1;
		} else {
			return l.compareTo(r);
		}
	}
}
