// Stand-in for the ad SDK's loaders of video, native and splash ads (the SDK is not served): no ad
// is had here, so a load shows nothing and calls nothing back; the callers' own timeouts go on.
package com.androidx.provider.luck;

import android.app.Activity;
import android.view.ViewGroup;

import com.androidx.basis.fore.ent.BasisEntry;
import com.androidx.provider.callback.ResourceCallback;

public class LuckWork {
    public static void loadV(Activity activity, BasisEntry entry, boolean show, ResourceCallback callback) {
    }

    public static void loadN(Activity activity, BasisEntry entry, ViewGroup container, boolean show, int style) {
    }

    public static void loadS(Activity activity, BasisEntry entry, ViewGroup container, boolean show,
                             ResourceCallback callback) {
    }
}
