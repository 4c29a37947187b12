// Stand-in for the ad SDK's bridge (the SDK is not served): the channel that the SDK's forwarders
// send their calls over, a call code with positional values.
package com.bykv.vk.openvk.api.proto;

public interface Bridge {
    <T> T call(int code, Object[] values, Class<T> type);
}
