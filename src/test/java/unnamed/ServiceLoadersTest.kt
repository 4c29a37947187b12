/*
 * Robolectric tests of what `ServiceLoaders` provides: exactly one main-dispatcher factory, whose
 * dispatcher and `Dispatchers.Main` both run work on the main looper, and exactly one exception
 * handler. Work is posted but runs only when the test idles the main looper.
 */
package unnamed

import android.os.Looper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.MainDispatcherFactory
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.coroutines.EmptyCoroutineContext

@OptIn(InternalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class ServiceLoadersTest {
    @Test
    fun theMainDispatcherOfTheFactoryRunsOnTheMainLooper() {
        val factories = ServiceLoaders.loadDispatcherFactories()
        // The cast fails if the first entry is not a `MainDispatcherFactory`, and the `hasNext`
        // check that follows makes it the only one.
        val factory = factories.next() as MainDispatcherFactory
        assertFalse(factories.hasNext())
        val dispatcher = factory.createDispatcher(emptyList())

        var ranOn: Looper? = null
        // Dispatching from a worker thread shows that the dispatcher hands work over to the main
        // looper; `join` makes sure the post has happened before the idle.
        val worker = Thread { dispatcher.dispatch(EmptyCoroutineContext, Runnable { ranOn = Looper.myLooper() }) }
        worker.start()
        worker.join()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Looper.getMainLooper(), ranOn)

        var mainRan = false
        // This launch runs only at the idle on the next line, so `mainRan` is still false until
        // then.
        CoroutineScope(Dispatchers.Main).launch { mainRan = Looper.myLooper() == Looper.getMainLooper() }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(mainRan)
    }

    @Test
    fun theExceptionHandlersAreTheAndroidPreHandler() {
        val handlers = ServiceLoaders.loadExceptionHandlers()
        val handler = handlers.next() as CoroutineExceptionHandler
        // The handler is checked by its simple class name only.
        assertEquals("AndroidExceptionPreHandler", handler.javaClass.simpleName)
        assertFalse(handlers.hasNext())
    }
}
