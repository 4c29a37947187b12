// Stand-in for the ad SDK's callback of a shown ad (the SDK is not served).
package com.androidx.provider.callback;

public interface ResourceCallback {
    void onShow();

    void onClose();
}
