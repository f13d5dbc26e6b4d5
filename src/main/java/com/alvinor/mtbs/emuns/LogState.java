package com.alvinor.mtbs.emuns;

/**
 * 账户流水的状态(MsgAccountLog.States)
 */
public enum LogState {
	ZENGSONG("赠送", 1),
	VIPZHUCE("VIP+注册", 2),
	XIANJINDUIHUAN("现金兑换", 3),
	GOUWUDIKOU("购物抵扣", 4),
	TUIJIANRENXIADAN("推荐人下单", 5);

	private String name;
	private int index;

	private LogState(String name, int index) {
		this.name = name;
		this.index = index;
	}

	public static String getEnumNameByIndex(int index) {
		for (LogState state : LogState.values()) {
			if (index == state.getIndex()) {
				return state.getName();
			}
		}
		return null;
	}

	public String getName() {
		return name;
	}

	public int getIndex() {
		return index;
	}
}
