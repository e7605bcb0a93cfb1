/*
 * Holds one page of material results as plain fields with getters and setters: the counters
 * current, pages, size and total, the flags desc, hitCount and searchCount, a sort string, a
 * message, ordering entries and material records. No method checks or derives anything, so the
 * counts and the records list agree only as far as whatever fills them makes them agree.
 */
package com.selviro.sculpture.model;

import java.io.Serializable;
import java.util.List;


public class GetMaterialDTO implements Serializable{



    /**
     * These are primitives, so a value that is never set stays 0 (or false for the flags) rather
     * than null.
     */
    private int current;
    private boolean desc;
    private boolean hitCount;
    private String msg;
    /**
     * Both lists start null and are stored by reference. Callers must null-check before iterating.
     * Serializing this object works only if the list object assigned is itself serializable.
     */
    private List<GetMaterialOrdersDTO> orders;
    private int pages;
    private List<GetMaterialRecordsDTO> records;
    private boolean searchCount;
    private int size;
    private String sort;
    private int total;

    public void setSort(String sort) {
        this.sort = sort;
    }
    public String getSort() {
        return sort;
    }

    public void setDesc(boolean desc) {
        this.desc = desc;
    }
    public boolean isDesc() {
        return desc;
    }

    public void setCurrent(int current) {
        this.current = current;
    }
    public void setHitCount(boolean hitCount) {
        this.hitCount = hitCount;
    }
    public void setOrders(List<GetMaterialOrdersDTO> orders) {
        this.orders = orders;
    }
    public void setPages(int pages) {
        this.pages = pages;
    }
    public void setRecords(List<GetMaterialRecordsDTO> records) {
        this.records = records;
    }
    public void setSearchCount(boolean searchCount) {
        this.searchCount = searchCount;
    }
    public void setSize(int size) {
        this.size = size;
    }
    public void setTotal(int total) {
        this.total = total;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }
    public int getCurrent() {
        return current;
    }
    public boolean isHitCount() {
        return hitCount;
    }
    public List<GetMaterialOrdersDTO> getOrders() {
        return orders;
    }
    public int getPages() {
        return pages;
    }
    public List<GetMaterialRecordsDTO> getRecords() {
        return records;
    }
    public boolean isSearchCount() {
        return searchCount;
    }
    public int getSize() {
        return size;
    }
    public int getTotal() {
        return total;
    }
    public String getMsg() {
        return msg;
    }



}
