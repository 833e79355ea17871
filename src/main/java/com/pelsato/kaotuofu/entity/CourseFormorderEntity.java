/*
 * Serializable bean pairing a signstr string with a trade_order_id, both null until their plain
 * setters run.
 */
package com.pelsato.kaotuofu.entity;

import java.io.Serializable;

public class CourseFormorderEntity implements Serializable {
    private String signstr;
    private String trade_order_id;

    public String getTrade_order_id() {
        return trade_order_id;
    }

    public void setTrade_order_id(String trade_order_id) {
        this.trade_order_id = trade_order_id;
    }

    public String getSignstr() {
        return signstr;
    }

    public void setSignstr(String signstr) {
        this.signstr = signstr;
    }
}
