// Stand-in for one of the ad SDK's models (the SDK is not served): the forwarders only hand it on.
package com.bytedance.sdk.openadsdk.zh.ud.ud;

public class ud {
}
