/*
 * Stand-in for the camera scanner (MNScanManager's result callback): see MNScanManager.
 */
package com.google.zxing.client.android.other;

import android.content.Intent;

public interface MNScanCallback {

    /** resultCode 0 found, 1 failed, 2 cancelled; data holds the extras of the result. */
    void onActivityResult(int resultCode, Intent data);
}
