/*
 * Holds the int codes 1 through 11 for graffiti tool and image-effect modes as compile-time
 * constants that callers can compare or switch on, with no code being zero.
 */
package com.selviro.sculpture.graffiti.utils;

/**
 * 涂鸦工具类型
 */
public class GraffitiType {

    //涂鸦
    public static final int SCRAWL_TYPE = 1;
    //二维码
    public static final int QR_CODE_TYPE = 2;
    //绘画图片
    public static final int DRAW_IMG_TYPE = 3;
    //绘画所有图片
    public static final int DRAW_ALL_IMG_TYPE = 4;
    //裁剪
    public static final int CLIP_TYPE = 5;
    //绘画文本
    public static final int DRAW_TEXT_TYPE = 6;
    //圆形裁剪
    public static final int CIRCLE_CLIP_TYPE = 7;
    /**
     * Code 8 fills the gap between circle clip and contrast, so all eleven codes stay consecutive.
     */
    public static final int XPC_TYPE = 8;
    //对比度
    public static final int CONTRAST_TYPE = 9;
    //黑白
    public static final int BLACK_WHITE_TYPE = 10;
    //素描
    public static final int SKETCH_TYPE = 11;
}
