/*
 * Serializable container for practice records returned together: two lists of
 * CloudPracticeItemEntity and a sync time string.
 */
package com.pelsato.kaotuofu.entity;

import java.io.Serializable;
import java.util.List;

public class CloudPracticeEntity implements Serializable {

    private List<CloudPracticeItemEntity> list;
    /**
     * The two lists are independent, so setting one leaves the other unchanged.
     */
    private List<CloudPracticeItemEntity> listeninglog;

    /**
     * Kept as a String; like every field here, it stays null until its setter is called.
     */
    private String syncTime;

    public List<CloudPracticeItemEntity> getList() {
        return list;
    }

    public void setList(List<CloudPracticeItemEntity> list) {
        this.list = list;
    }

    public List<CloudPracticeItemEntity> getListeninglog() {
        return listeninglog;
    }

    public void setListeninglog(List<CloudPracticeItemEntity> listeninglog) {
        this.listeninglog = listeninglog;
    }

    public String getSyncTime() {
        return syncTime;
    }

    public void setSyncTime(String syncTime) {
        this.syncTime = syncTime;
    }

}
