/*
 * Holds one advertisement record with its settings and item lists as a Serializable bean with
 * public fields and matching getters and setters.
 */
package com.pelsato.kaotuofu.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdvertEntity implements Serializable {
    /**
     * These String fields start as empty strings rather than null, so callers can read them before
     * any setter runs.
     */
    public String id = "";
    public String link_method = "";
    public String closable = "";
    public String linkUrl = "";
    /**
     * Starts null, unlike aieList, which starts as an empty ArrayList; both hold AdvertItemEntity
     * items but are separate lists.
     */
    public List<AdvertItemEntity> content_arr;
    public ArrayList<AdvertItemEntity> aieList = new ArrayList<AdvertItemEntity>();
    /**
     * A plain counter set by callers; nothing here ties it to the size of either list.
     */
    public int resultSize = 0;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLink_method() {
        return link_method;
    }

    public void setLink_method(String link_method) {
        this.link_method = link_method;
    }

    public String getClosable() {
        return closable;
    }

    public void setClosable(String closable) {
        this.closable = closable;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public ArrayList<AdvertItemEntity> getAieList() {
        return aieList;
    }

    public void setAieList(ArrayList<AdvertItemEntity> aieList) {
        this.aieList = aieList;
    }

    public List<AdvertItemEntity> getContent_arr() {
        return content_arr;
    }

    public void setContent_arr(List<AdvertItemEntity> content_arr) {
        this.content_arr = content_arr;
    }

    public int getResultSize() {
        return resultSize;
    }

    public void setResultSize(int resultSize) {
        this.resultSize = resultSize;
    }

}
