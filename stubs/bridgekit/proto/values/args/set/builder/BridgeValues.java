// Stand-in for the ad SDK's value builder (the SDK is not served): collects the positional values
// of one bridge call. DEFAULT_BRIDGE is the bridge used when a caller hands in none: no SDK runs
// here, so it takes each call and answers nothing.
package bridgekit.proto.values.args.set.builder;

import com.bykv.vk.openvk.api.proto.Bridge;

public final class BridgeValues {
    public static final Bridge DEFAULT_BRIDGE = new Bridge() {
        @Override
        public <T> T call(int code, Object[] values, Class<T> type) {
            return null;
        }
    };

    private final Object[] values;

    private BridgeValues(int size) {
        values = new Object[size];
    }

    public static BridgeValues create(int size) {
        return new BridgeValues(size);
    }

    public void putInt(int index, int value) {
        values[index] = value;
    }

    public void putString(int index, String value) {
        values[index] = value;
    }

    public void putObject(int index, Object value) {
        values[index] = value;
    }

    public Object[] build() {
        return values.clone();
    }
}
