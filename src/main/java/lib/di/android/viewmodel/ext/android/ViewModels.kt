/*
 * Hands out view models from the running Koin container to any ViewModelStoreOwner.
 */
package lib.di.android.viewmodel.ext.android

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

/** The owner's view model of [clazz], made by the container's definition on first request. */
@OptIn(KoinInternalApi::class)
fun <T : ViewModel> getViewModel(
    owner: ViewModelStoreOwner,
    clazz: KClass<T>,
    qualifier: Qualifier?,
    parameters: ParametersDefinition?,
): T {
    // A Koin container must already be started; the lookup always goes through the root scope, so
    // only definitions saved there are found.
    val scope = GlobalContext.get().scopeRegistry.rootScope
    val factory = getViewModelFactory({ ViewModelOwner.from(owner) }, clazz, qualifier, parameters, scope = scope)
    // The provider first returns the view model the owner's store already holds for this class, so
    // the factory runs only on the first request per owner.
    return ViewModelProvider(owner, factory).get(clazz.java)
}
