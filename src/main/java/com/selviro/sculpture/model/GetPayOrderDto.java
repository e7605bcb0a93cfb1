/*
 * Holds one page of pay order results in the same shape as the material page class, with only the
 * records element type changed. All members are plain accessors with no checks, so paging counters
 * and list contents agree only as far as whatever fills them makes them agree.
 */
package com.selviro.sculpture.model;

import java.io.Serializable;
import java.util.List;

public class GetPayOrderDto implements Serializable {


    private int current;
    private boolean desc;
    private boolean hitCount;
    private String msg;
    /**
     * Reuses the material ordering entry type, so both page classes share one ordering shape.
     */
    private List<GetMaterialOrdersDTO> orders;
    private int pages;
    /**
     * Starts null and is stored by reference. Serializing works only if the assigned list and its
     * elements are serializable; the element class implements Serializable.
     */
    private List<GetPayOrderRecordsDto> records;
    private boolean searchCount;
    private int size;
    private String sort;
    /**
     * A primitive, like the other counters, so a missing value reads as 0.
     */
    private int total;

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setDesc(boolean desc) {
        this.desc = desc;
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

    public void setRecords(List<GetPayOrderRecordsDto> records) {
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

    public void setSort(String sort) {
        this.sort = sort;
    }

    public int getCurrent() {
        return current;
    }

    public boolean isDesc() {
        return desc;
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

    public List<GetPayOrderRecordsDto> getRecords() {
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

    public String getSort() {
        return sort;
    }
}
