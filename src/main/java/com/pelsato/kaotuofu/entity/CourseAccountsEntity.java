/*
 * Serializable bean holding one account's balance figures as Strings alongside a passport_id, with
 * plain getters and setters.
 */
package com.pelsato.kaotuofu.entity;

import java.io.Serializable;

public class CourseAccountsEntity implements Serializable {
    private String passport_id;
    /**
     * Amounts are stored as text, so comparing or adding them needs parsing first, and both new
     * BigDecimal and Double.parseDouble throw on null or non-numeric text.
     */
    private String blance;
    private String charge_remain;
    private String scholarship_remain;
    /**
     * Separate from scholarship_remain; setting one never changes the other.
     */
    private String scholarship_remain_manfenbi;

    public String getPassport_id() {
        return passport_id;
    }

    public void setPassport_id(String passport_id) {
        this.passport_id = passport_id;
    }

    public String getBlance() {
        return blance;
    }

    public void setBlance(String blance) {
        this.blance = blance;
    }

    public String getCharge_remain() {
        return charge_remain;
    }

    public void setCharge_remain(String charge_remain) {
        this.charge_remain = charge_remain;
    }

    public String getScholarship_remain() {
        return scholarship_remain;
    }

    public void setScholarship_remain(String scholarship_remain) {
        this.scholarship_remain = scholarship_remain;
    }

    public String getScholarship_remain_manfenbi() {
        return scholarship_remain_manfenbi;
    }

    public void setScholarship_remain_manfenbi(String scholarship_remain_manfenbi) {
        this.scholarship_remain_manfenbi = scholarship_remain_manfenbi;
    }

}
