/*
 * Sends two kinds of call to a Bridge: each method places its arguments by position in a
 * BridgeValues sized to their count, then calls the bridge with a fixed code and asks for no
 * result.
 */
package com.bytedance.sdk.openadsdk.sc.i.ud.i;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.zh.ud.ud.y;

import java.util.List;

import bridgekit.proto.values.args.set.builder.BridgeValues;

public class q {

    /**
     * Set once in the constructor and used by both methods.
     */
    public final Bridge i;

    public q(Bridge bridge) {
        // Falls back to the default bridge when none is supplied
        this.i = bridge != null ? bridge : BridgeValues.DEFAULT_BRIDGE;
    }

    public void i(int id, String value) {
        final BridgeValues args = BridgeValues.create(2);
        args.putInt(0, id);
        args.putString(1, value);
        this.i.call(143101, args.build(), Void.class);
    }

    public void i(List<y> list) {
        final BridgeValues args = BridgeValues.create(1);
        // The whole list goes into slot 0 as a single object and is not split by element.
        args.putObject(0, list);
        this.i.call(143102, args.build(), Void.class);
    }

}
