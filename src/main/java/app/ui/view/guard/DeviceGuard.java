package app.ui.view.guard;

/**
 * The state a view holder keeps; it carries nothing of its own.
 */
public class DeviceGuard {
}
