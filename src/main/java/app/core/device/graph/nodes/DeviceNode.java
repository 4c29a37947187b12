/*
 * Declares the node contract, where update takes two lists of DeviceNode and returns nothing.
 */
package app.core.device.graph.nodes;

import java.util.List;

public interface DeviceNode {
    void update(List<DeviceNode> deviceNodes1, List<DeviceNode> deviceNodes2);
}
