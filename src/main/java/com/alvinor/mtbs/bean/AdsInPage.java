package com.alvinor.mtbs.bean;

import com.alvinor.mtbs.newmatan.bean.MsgAdsInpage;

/**
 * An ad shown on a category (GoodsType.ChadsInPage): the same record as an ad slot entry.
 */
public class AdsInPage extends MsgAdsInpage {
	private static final long serialVersionUID = 1L;
}
