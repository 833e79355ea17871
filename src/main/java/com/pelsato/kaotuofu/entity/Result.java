/*
 * Groups one response: an int status that defaults to 0, a Result_content with user and exam
 * details, and two lists of SSSListEntity and NewDataEntity items. The setter stores each list and
 * the getter returns that same reference, so callers share one list object.
 */
package com.pelsato.kaotuofu.entity;

import java.util.List;

public class Result {
    private int status;
    private Result_content result;
    private List<SSSListEntity> ssslistentity;
    private List<NewDataEntity> newData;


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Result_content getResult() {
        return result;
    }

    public void setResult(Result_content result) {
        this.result = result;
    }

    public List<SSSListEntity> getSsslistentity() {
        return ssslistentity;
    }

    public void setSsslistentity(List<SSSListEntity> ssslistentity) {
        this.ssslistentity = ssslistentity;
    }

    public List<NewDataEntity> getNewData() {
        return newData;
    }

    public void setNewData(List<NewDataEntity> newData) {
        this.newData = newData;
    }
}
