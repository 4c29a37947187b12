package app.core.device.graph.model;

/**
 * The state a device guard transforms; it carries nothing of its own.
 */
public class DeviceState {
}
