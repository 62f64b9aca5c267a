package com.jaldavan.daao.model.entities;

/**
 * <p>促销用时间实体<p/>
 */
public class PromoteTime {
    protected int H;
    protected int I;
    protected int S;

    public PromoteTime() {

    }

    public PromoteTime(int H, int I, int S) {
        this.H = H;
        this.I = I;
        this.S = S;
    }

    public String getH() {
        return autoGenericCode(this.H, 2);
    }


    public String getI() {
        return autoGenericCode(this.I, 2);
    }


    public String getS() {
        return autoGenericCode(this.S, 2);
    }

    /**
     * 自动生成指定位数的数字,不足位数补0
     *
     * @param num  数字
     * @param size 位数
     * @return 0000110
     */
    private String autoGenericCode(int num, int size) {
        // The format string is built from size, so size 2 gives "%02d": 5 becomes "05", and 123
        // stays "123" because padding only sets a minimum width.
        return String.format("%0" + size + "d", num);
    }
}
