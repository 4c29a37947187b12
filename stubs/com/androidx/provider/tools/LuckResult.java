// Stand-in for the ad SDK's start (the SDK is not served): there is nothing to start, so it
// succeeds at once.
package com.androidx.provider.tools;

import android.content.Context;

import com.androidx.provider.callback.ClassifyListener;

public class LuckResult {
    public static void init(Context context, ClassifyListener listener) {
        listener.success();
    }
}
