package com.alvinor.mtbs.bean;

import java.math.BigDecimal;

/**
 * 话费充值: 手机号归属地与所选面额的实付价格
 */
public class PhoneChongZhi {

    private BigDecimal InPrice;
    private String Game_Area;

    public BigDecimal getInPrice() {
        return InPrice;
    }

    public String getGame_Area() {
        return Game_Area;
    }
}
