package com.alvinor.mtbs.newmatan.bean;

public class ResBoolean extends com.alvinor.mtbs.newmatan.base.Message<Boolean> {
}
