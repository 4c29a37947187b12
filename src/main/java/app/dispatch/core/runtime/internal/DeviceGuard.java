/*
 * Declares a contract with two no-argument callbacks, one for guard entry and one for exit.
 */
package app.dispatch.core.runtime.internal;

public interface DeviceGuard {
    void onGuardEnter();
    void onGuardExit();
}
