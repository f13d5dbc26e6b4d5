/*
 * Message subtype that adds no fields and carries only what Message declares.
 */
package com.alvinor.mtbs.activity.billing.bean;

import com.alvinor.mtbs.bean.Message;

public class MsgSettlementDetailListOthers extends Message {
}
