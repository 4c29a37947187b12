/*
 * Builds the coroutine library's exception-handler and main-dispatcher providers directly, and
 * returns each as an iterator over a fixed one-element list. Any Throwable raised while
 * constructing a provider is wrapped in a ServiceConfigurationError that keeps the same message
 * and cause.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;

public final class ServiceLoaders {
    public static Iterator loadExceptionHandlers() {
        try {
            // Each call builds a new handler instance, and the list is fixed-size, so the
            // iterator's remove is unsupported.
            return Arrays.asList(new CoroutineExceptionHandler[]{
                    new AndroidExceptionPreHandler(),
            }).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    public static Iterator loadDispatcherFactories() {
        try {
            return Arrays.asList(new MainDispatcherFactory[]{
                    new AndroidDispatcherFactory(),
            }).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }
}
