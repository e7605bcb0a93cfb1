/*
 * ImageFilerName subclass holding a package-private minimum blur value of 1.
 */
package com.selviro.sculpture.graffiti.utils;

public final class MinBlurValue extends ImageFilerName {
    int minBlurVal=1;       //最小模糊值
}
