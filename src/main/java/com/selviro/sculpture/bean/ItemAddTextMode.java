/*
 * Serializable holder for one text item: its content, font type, alignment and the incline and
 * vertical flags.
 */
package com.selviro.sculpture.bean;

import java.io.Serializable;

public class ItemAddTextMode implements Serializable {
    public String text;//文本内容
    public int typeface;//字体类型
    public int align;//对齐方式
    public boolean incline,vertical;

}
