package com.alvinor.mtbs.newmatan.bean;

public class MsgShareDetail extends com.alvinor.mtbs.newmatan.base.Message {
}
