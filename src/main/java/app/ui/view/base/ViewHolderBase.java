/*
 * Base for holders that keep an activity, guard state, container and entry; subclasses supply
 * onRefresh, and release drops the activity and clears the container's child views.
 */
package app.ui.view.base;

import android.app.Activity;
import android.view.ViewGroup;

import com.androidx.basis.fore.ent.BasisEntry;

import app.ui.view.guard.DeviceGuard;

public abstract class ViewHolderBase {
    public Activity activity;
    public DeviceGuard state;
    public ViewGroup container;
    public boolean active;
    public BasisEntry entry;
    public int index;

    public abstract void onRefresh();

    public void release()
    {
        if(this.activity != null)
        {
            this.activity = null;
        }
        if(this.container != null)
        {
            // Only the children are removed; the container reference itself stays set.
            this.container.removeAllViews();
        }
    }
}
