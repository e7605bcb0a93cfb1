/*
 * Fills each list row with a found Bluetooth device's name, address and flag text, taken from
 * BluetoothDeviceWrapper, with no click handling here.
 */
package com.selviro.sculpture.adapter;

import android.app.Activity;

import com.brinovia.bean.BluetoothDeviceWrapper;
import com.selviro.sculpture.R;
import com.selviro.sculpture.base.adapter.CommonRecyclerAdapter;
import com.selviro.sculpture.base.adapter.RecyclerHolder;

import java.util.List;

public class SearchDeviceListAdapter extends CommonRecyclerAdapter<BluetoothDeviceWrapper> {
    public SearchDeviceListAdapter(Activity context, int layoutId, List<BluetoothDeviceWrapper> list) {
        super(context, layoutId, list);
    }
    @Override
    public void convert(RecyclerHolder holder, BluetoothDeviceWrapper item, int position) {
        holder.setText(R.id.ble_name,item.getName());
        holder.setText(R.id.ble_mac,item.getAddress());
        // getFlag is passed straight to setText, so its text is exactly what the row shows.
        holder.setText(R.id.ble_connect,item.getFlag());
    }
}
