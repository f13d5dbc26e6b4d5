package com.alvinor.mtbs.newmatan.bean;

public class ResString extends com.alvinor.mtbs.newmatan.base.Message<String> {
}
