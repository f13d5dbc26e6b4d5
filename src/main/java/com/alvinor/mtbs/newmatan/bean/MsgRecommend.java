package com.alvinor.mtbs.newmatan.bean;

public class MsgRecommend extends com.alvinor.mtbs.newmatan.base.Message {
}
