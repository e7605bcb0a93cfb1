/*
 * ButterKnife binder that fills the activity's titleBar and devicesList from the view tree and
 * sets them back to null on unbind. findRequiredViewAsType throws if a view is missing or has the
 * wrong type.
 */
package com.selviro.sculpture.ui.ble.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selviro.sculpture.R;
import com.selviro.sculpture.view.TitleBar;

public class SearchDeviceActivity_ViewBinding implements Unbinder {
    private SearchDeviceActivity target;

    public SearchDeviceActivity_ViewBinding(SearchDeviceActivity target) {
        // The one-argument form searches the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public SearchDeviceActivity_ViewBinding(SearchDeviceActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.devicesList = Utils.findRequiredViewAsType(source, R.id.devicesList, "field 'devicesList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SearchDeviceActivity target = this.target;
        // target is set to null after the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.devicesList = null;
    }
}
