/*
 * Declares a device node that also maps a DeviceState to a resulting DeviceState through
 * transform.
 */
package app.core.device.graph.nodes;

import app.core.device.graph.model.DeviceState;

public interface DeviceGuard extends DeviceNode {
    DeviceState transform(DeviceState state);
}
