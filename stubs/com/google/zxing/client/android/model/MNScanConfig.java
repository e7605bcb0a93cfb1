/*
 * Stand-in for the camera scanner (the scan screen's settings): see MNScanManager. There is no scan
 * screen, so the look settings are taken and not used; the custom overlay layout is still inflated
 * and handed to its callback.
 */
package com.google.zxing.client.android.model;

import com.google.zxing.client.android.other.MNCustomViewBindCallback;

public class MNScanConfig {

    public enum ZoomControllerLocation {
        Bottom
    }

    public enum LaserStyle {
        Grid
    }

    private int customShadeViewLayoutID;
    private MNCustomViewBindCallback customViewBindCallback;

    public int getCustomShadeViewLayoutID() {
        return customShadeViewLayoutID;
    }

    public MNCustomViewBindCallback getCustomViewBindCallback() {
        return customViewBindCallback;
    }

    public static class Builder {
        private final MNScanConfig config = new MNScanConfig();

        /**
         * Each look setter from here through setSupportMultiQRCode ignores its argument and
         * returns the builder unchanged. In the library, these settings shape the scan screen.
         */
        public Builder isShowVibrate(boolean show) {
            return this;
        }

        public Builder isShowBeep(boolean show) {
            return this;
        }

        public Builder isShowPhotoAlbum(boolean show) {
            return this;
        }

        public Builder isShowLightController(boolean show) {
            return this;
        }

        public Builder isShowZoomController(boolean show) {
            return this;
        }

        public Builder isShowResultPoint(boolean show) {
            return this;
        }

        public Builder setActivityOpenAnime(int anim) {
            return this;
        }

        public Builder setActivityExitAnime(int anim) {
            return this;
        }

        public Builder setScanHintText(String text) {
            return this;
        }

        public Builder setScanHintTextColor(String color) {
            return this;
        }

        public Builder setScanHintTextSize(int size) {
            return this;
        }

        public Builder setScanColor(String color) {
            return this;
        }

        public Builder setZoomControllerLocation(ZoomControllerLocation location) {
            return this;
        }

        public Builder setLaserStyle(LaserStyle style) {
            return this;
        }

        public Builder setBgColor(String color) {
            return this;
        }

        public Builder setGridScanLineColumn(int column) {
            return this;
        }

        public Builder setGridScanLineHeight(int height) {
            return this;
        }

        public Builder setScanFrameHeightOffsets(int offsets) {
            return this;
        }

        public Builder setFullScreenScan(boolean fullScreen) {
            return this;
        }

        public Builder setResultPointConfigs(int size, int width, int stroke, String color, String strokeColor) {
            return this;
        }

        public Builder setStatusBarConfigs(String color, boolean dark) {
            return this;
        }

        public Builder setSupportMultiQRCode(boolean support) {
            return this;
        }

        public Builder setCustomShadeViewLayoutID(int layoutId, MNCustomViewBindCallback callback) {
            config.customShadeViewLayoutID = layoutId;
            config.customViewBindCallback = callback;
            return this;
        }

        public MNScanConfig builder() {
            return config;
        }
    }
}
