/*
 * Generic page holder: the same paging counters, flags, sort, message and ordering list as the
 * material and pay order page classes, with the record type supplied as T. It only stores and
 * returns values, so one class can carry pages of any record type.
 */
package com.selviro.sculpture.model;

import java.io.Serializable;
import java.util.List;


public class GetReturnDTO<T>  implements Serializable{



    private int current;//当前页
    private boolean desc;
    private boolean hitCount;
    private String msg;
    private List<GetMaterialOrdersDTO> orders;
    /**
     * Like the other counters, a primitive that reads 0 when unset.
     */
    private int pages;
    /**
     * T is erased at run time, so this class cannot check the element type; whatever builds the
     * instance decides what the list holds. The list starts null and is stored by reference.
     */
    private List<T> records;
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
    public void setRecords(List<T> records) {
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
    public List<T> getRecords() {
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
