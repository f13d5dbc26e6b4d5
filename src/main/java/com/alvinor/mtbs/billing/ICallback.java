/*
 * Callback that receives one OutSellRes through addres.
 */
package com.alvinor.mtbs.billing;

import com.alvinor.mtbs.billing.bean.OutSellRes;

public interface ICallback {
    void addres(OutSellRes res);
}
