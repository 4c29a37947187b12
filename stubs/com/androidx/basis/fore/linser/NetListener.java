// Stand-in for the ad/config SDK's listener of a config fetch (the SDK is not served).
package com.androidx.basis.fore.linser;

public interface NetListener {
    void onFinish();
}
