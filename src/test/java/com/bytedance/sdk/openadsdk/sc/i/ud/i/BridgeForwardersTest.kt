package com.bytedance.sdk.openadsdk.sc.i.ud.i

import com.bykv.vk.openvk.api.proto.Bridge
import com.bytedance.sdk.openadsdk.zh.ud.ud.o
import com.bytedance.sdk.openadsdk.zh.ud.ud.rq
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class BridgeForwardersTest {
    private class RecordingBridge : Bridge {
        val calls = mutableListOf<Pair<Int, List<Any?>>>()
        override fun <T : Any?> call(code: Int, values: Array<Any?>, type: Class<T>): T? {
            calls += code to values.toList()
            return null
        }
    }

    @Test
    fun eachCallGoesOverTheBridgeWithItsCodeAndPositionalValues() {
        val bridge = RecordingBridge()
        val splash = o()
        val list = listOf(rq())

        ht(bridge).i(splash)
        ht(bridge).ud(splash)
        e(bridge).i(7, "x")
        e(bridge).i(list)
        gg(bridge).i()
        val request = com.bytedance.sdk.openadsdk.zh.ud.ud.ud()
        val listener = com.bytedance.sdk.openadsdk.zh.ud.ud.i()
        i(bridge).i(request, listener)

        assertEquals(
            listOf(
                124102 to listOf<Any?>(splash),
                124103 to listOf<Any?>(splash),
                153101 to listOf<Any?>(7, "x"),
                153102 to listOf<Any?>(list),
                132104 to emptyList(),
                114105 to listOf<Any?>(request, listener),
            ),
            bridge.calls,
        )
    }

    @Test
    fun withoutABridgeTheDefaultOneTakesTheCalls() {
        val forwarder = q(null)
        assertSame(bridgekit.proto.values.args.set.builder.BridgeValues.DEFAULT_BRIDGE, forwarder.i)
        forwarder.i(1, "a")
        forwarder.i(emptyList())
    }
}
