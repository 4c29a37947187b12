/*
 * Sends four kinds of call to a Bridge, with codes 114102 to 114105. Each method puts its
 * arguments by position into a BridgeValues sized to their count. It then calls the bridge with
 * that method's code and asks for no result. Unlike its neighbouring classes, it has no
 * id-and-string method.
 */
package com.bytedance.sdk.openadsdk.sc.i.ud.i;

import com.bykv.vk.openvk.api.proto.Bridge;

import bridgekit.proto.values.args.set.builder.BridgeValues;

public class i {

    public final Bridge i_4;

    public i(Bridge bridge) {
        // Falls back to the default bridge when none is supplied
        this.i_4 = bridge != null ? bridge : BridgeValues.DEFAULT_BRIDGE;
    }

    public void i(com.bytedance.sdk.openadsdk.zh.ud.ud.ud request) {
        final BridgeValues args = BridgeValues.create(1);
        args.putObject(0, request);
        this.i_4.call(114102, args.build(), Void.class);
    }

    /**
     * Takes the same argument type as i(ud) above, but sends it under 114104 instead of 114102.
     */
    public void ud(com.bytedance.sdk.openadsdk.zh.ud.ud.ud request) {
        final BridgeValues args = BridgeValues.create(1);
        args.putObject(0, request);
        this.i_4.call(114104, args.build(), Void.class);
    }

    public void i(com.bytedance.sdk.openadsdk.zh.ud.ud.i listener) {
        final BridgeValues args = BridgeValues.create(1);
        args.putObject(0, listener);
        this.i_4.call(114103, args.build(), Void.class);
    }

    /**
     * Sends both objects together in one call under 114105, with the request in slot 0 and the
     * listener in slot 1. Calling the single-argument methods one after another is a different
     * call, because they use other codes.
     */
    public void i(com.bytedance.sdk.openadsdk.zh.ud.ud.ud request, com.bytedance.sdk.openadsdk.zh.ud.ud.i listener) {
        final BridgeValues args = BridgeValues.create(2);
        args.putObject(0, request);
        args.putObject(1, listener);
        this.i_4.call(114105, args.build(), Void.class);
    }
}
