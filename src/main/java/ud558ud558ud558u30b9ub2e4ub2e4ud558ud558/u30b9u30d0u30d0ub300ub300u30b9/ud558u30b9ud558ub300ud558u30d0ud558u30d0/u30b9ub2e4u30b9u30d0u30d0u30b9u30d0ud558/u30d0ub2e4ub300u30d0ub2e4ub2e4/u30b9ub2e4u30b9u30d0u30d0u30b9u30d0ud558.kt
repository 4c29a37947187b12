package ud558ud558ud558u30b9ub2e4ub2e4ud558ud558.u30b9u30d0u30d0ub300ub300u30b9.ud558u30b9ud558ub300ud558u30d0ud558u30d0.u30b9ub2e4u30b9u30d0u30d0u30b9u30d0ud558.u30d0ub2e4ub300u30d0ub2e4ub2e4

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

object u30b9ub2e4u30b9u30d0u30d0u30b9u30d0ud558 {
    /** The owner's view model of [clazz], made by the container's definition on first request. */
    @OptIn(KoinInternalApi::class)
    fun <T : ViewModel> 하ス하대하バ하バ(
        owner: ViewModelStoreOwner,
        clazz: KClass<T>,
        qualifier: Qualifier?,
        parameters: ParametersDefinition?,
    ): T {
        val scope = GlobalContext.get().scopeRegistry.rootScope
        val factory = getViewModelFactory({ ViewModelOwner.from(owner) }, clazz, qualifier, parameters, scope = scope)
        return ViewModelProvider(owner, factory).get(clazz.java)
    }
}
