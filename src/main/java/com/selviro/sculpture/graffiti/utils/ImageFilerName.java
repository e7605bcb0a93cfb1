/*
 * Abstract base whose constructor sets every subclass's final filterName to "Effect".
 */
package com.selviro.sculpture.graffiti.utils;

public abstract class ImageFilerName {
    public final String filterName;

    public ImageFilerName() {
        super();
        filterName="Effect";
    }
}
