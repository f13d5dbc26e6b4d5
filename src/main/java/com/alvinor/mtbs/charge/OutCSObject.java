package com.alvinor.mtbs.charge;

/**
 * 充值方案
 */
public class OutCSObject {

    private int Id;
    private String CSName;

    public int getId() {
        return Id;
    }

    public String getCSName() {
        return CSName;
    }
}
