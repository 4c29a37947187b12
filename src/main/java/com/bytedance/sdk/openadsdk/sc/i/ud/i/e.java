/*
 * Forwards calls to a Bridge: each method packs its arguments by position into a BridgeValues
 * sized to their count, then calls the bridge with that method's own fixed code and asks for no
 * result.
 */
package com.bytedance.sdk.openadsdk.sc.i.ud.i;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.zh.ud.ud.rq;

import java.util.List;

import bridgekit.proto.values.args.set.builder.BridgeValues;

public class e {

    /**
     * Set once in the constructor and used by both methods.
     */
    public final Bridge i_4;

    public e(Bridge bridge) {
        // Falls back to the default bridge when none is supplied
        this.i_4 = bridge != null ? bridge : BridgeValues.DEFAULT_BRIDGE;
    }

    public void i(int id, String value) {
        final BridgeValues args = BridgeValues.create(2);
        args.putInt(0, id);
        args.putString(1, value);
        this.i_4.call(153101, args.build(), Void.class);
    }

    public void i(List<rq> list) {
        final BridgeValues args = BridgeValues.create(1);
        // The whole list goes into slot 0 as a single object and is not split by element.
        args.putObject(0, list);
        this.i_4.call(153102, args.build(), Void.class);
    }

}
