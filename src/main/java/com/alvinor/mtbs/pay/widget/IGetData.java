/*
 * Callback that receives the tapped row's position and the list it indexes.
 */
package com.alvinor.mtbs.pay.widget;

import com.alvinor.mtbs.bean.MsgSetScanCodePay;

import java.util.ArrayList;

public interface IGetData {
    void onDataCallBack(int position, ArrayList<MsgSetScanCodePay> payments);
}
