/*
 * Holds one wallet log entry (amount, memo, time string, States and an Integer image) behind plain
 * accessors. Only getStates adds any logic.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

import java.math.BigDecimal;

public class WalletLog extends Message {

	@Expose
	private BigDecimal Amount;
	@Expose
	private String Memo;
	@Expose
	private String strTime;
	@Expose
	private Integer States;
    @Expose
	private Integer image;
    public Integer getImage() {
        return image;
    }

    public void setImage(Integer image) {
        this.image = image;
    }

	public BigDecimal getAmount() {
		return Amount;
	}

	public void setAmount(BigDecimal amount) {
		Amount = amount;
	}

	public String getMemo() {
		return Memo;
	}

	public void setMemo(String memo) {
		Memo = memo;
	}

	public String getStrTime() {
		return strTime;
	}

	public void setStrTime(String strTime) {
		this.strTime = strTime;
	}

	public Integer getStates() {
		// A null States, for example from a missing JSON key, is replaced by 0 in the field
		// itself, so later reads and serialization see 0 rather than null.
		if (States==null) {
			States=0;
		}
		return States;
	}

	public void setStates(Integer states) {
		States = states;
	}


}
