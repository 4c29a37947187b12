// Stand-in for the ad SDK's listener of its start (the SDK is not served).
package com.androidx.provider.callback;

public interface ClassifyListener {
    void success();

    void error(String message);
}
