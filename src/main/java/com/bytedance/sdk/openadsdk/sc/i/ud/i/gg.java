/*
 * Sends four kinds of call to a Bridge, with codes 132101 to 132104. Each method puts its
 * arguments by position into a BridgeValues sized to their count. It then calls the bridge with
 * that method's code and asks for no result. Two of the methods take the same argument type and
 * differ only in the code they send.
 */
package com.bytedance.sdk.openadsdk.sc.i.ud.i;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.zh.ud.ud.qc;

import bridgekit.proto.values.args.set.builder.BridgeValues;

public class gg {

    public final Bridge i_4;

    public gg(Bridge bridge) {
        // Falls back to the default bridge when none is supplied
        this.i_4 = bridge != null ? bridge : BridgeValues.DEFAULT_BRIDGE;
    }

    public void i(int id, String value) {
        final BridgeValues args = BridgeValues.create(2);
        args.putInt(0, id);
        args.putString(1, value);
        this.i_4.call(132101, args.build(), Void.class);
    }

    /**
     * Sends under 132103. The overload i(qc) below sends the same single argument under 132102, so
     * the method name picks the code.
     */
    public void ud(qc adInfo) {
        final BridgeValues args = BridgeValues.create(1);
        args.putObject(0, adInfo);
        this.i_4.call(132103, args.build(), Void.class);
    }

    public void i(qc adInfo) {
        final BridgeValues args = BridgeValues.create(1);
        args.putObject(0, adInfo);
        this.i_4.call(132102, args.build(), Void.class);
    }

    public void i() {
        // Builds an empty argument set, so code 132104 carries no data.
        final BridgeValues args = BridgeValues.create(0);
        this.i_4.call(132104, args.build(), Void.class);
    }

}
