/*
 * One ordering entry for the page classes' orders lists: a column string and an asc flag that
 * defaults to false.
 */
package com.selviro.sculpture.model;

import java.io.Serializable;

public class GetMaterialOrdersDTO  implements Serializable{

    private boolean asc;
    private String column;
    public boolean isAsc() {
        return asc;
    }
    public String getColumn() {
        return column;
    }
    public void setAsc(boolean asc) {
        this.asc = asc;
    }
    public void setColumn(String column) {
        this.column = column;
    }


}
