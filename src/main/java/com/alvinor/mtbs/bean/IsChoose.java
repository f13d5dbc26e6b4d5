package com.alvinor.mtbs.bean;

import java.math.BigDecimal;

/**
 * 话费充值面额, 带选中状态
 */
public class IsChoose {

    private BigDecimal money;
    private Boolean isChecked;

    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public Boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(Boolean isChecked) {
        this.isChecked = isChecked;
    }
}
