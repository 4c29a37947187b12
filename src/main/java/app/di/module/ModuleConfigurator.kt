package app.di.module

import app.core.services.AppService
import app.core.services.CoreService
import app.core.services.MainService
import app.core.services.ViewModelService
import app.core.services.common.CommonService
import ud558ud558ud558u30b9ub2e4ub2e4ud558ud558.u30b9u30d0u30d0ub300ub300u30b9.u30d0ub2e4ub300u30d0ub2e4ub2e4.u30d0u30b9ub2e4ub300u30b9ud558ub2e4u30b9u30b9.u30b9ub2e4u30b9u30d0u30d0u30b9u30d0ud558
import ud558ud558ud558u30b9ub2e4ub2e4ud558ud558.u30b9u30d0u30d0ub300ub300u30b9.u30d0ub2e4ub300u30d0ub2e4ub2e4.ub2e4ub2e4ub300u30d0.u30b9u30d0u30d0ub300ub300u30b9
import ud558ud558ud558u30b9ub2e4ub2e4ud558ud558.u30b9u30d0u30d0ub300ub300u30b9.u30d0ub2e4ub300u30d0ub2e4ub2e4.ub2e4ub2e4ub300u30d0.ub2e4ub2e4ub300u30d0
import ud558ud558ud558u30b9ub2e4ub2e4ud558ud558.u30b9u30d0u30d0ub300ub300u30b9.u30d0ub2e4ub300u30d0ub2e4ub2e4.ub2e4ub2e4ub300u30d0.ud558u30b9ud558ub300ud558u30d0ud558u30d0

/**
 * Typed as a function of the module so it can be passed where a module setup function is expected;
 * invoke only forwards to configureModule.
 */
object ModuleConfigurator : (u30b9ub2e4u30b9u30d0u30d0u30b9u30d0ud558) -> Unit {
    override fun invoke(module: u30b9ub2e4u30b9u30d0u30d0u30b9u30d0ud558) {
        ModuleConfigurator.configureModule(
            module = module,
        )
    }

    // Each type is declared in the module with the single kind.
    fun configureModule(module: u30b9ub2e4u30b9u30d0u30d0u30b9u30d0ud558) {
        // The five services follow the same order: the provider and the Single kind are set on
        // each definition before it is passed to the module.
        val commonDefinition = ud558u30b9ud558ub300ud558u30d0ud558u30d0<CommonService>(null, null, CommonService::class)
        commonDefinition.하하하다バ대(SingleProviderOne)
        commonDefinition.하하하ス다다하하(u30b9u30d0u30d0ub300ub300u30b9.Single)
        // Both flags are false here and for every other service below.
        module.ス다スババスバ하(commonDefinition, ub2e4ub2e4ub300u30d0(false, false))

        val coreDefinition = ud558u30b9ud558ub300ud558u30d0ud558u30d0<CoreService>(null, null, CoreService::class)
        coreDefinition.하하하다バ대(SingleProviderFour)
        coreDefinition.하하하ス다다하하(u30b9u30d0u30d0ub300ub300u30b9.Single)
        module.ス다スババスバ하(coreDefinition, ub2e4ub2e4ub300u30d0(false, false))

        val mainDefinition = ud558u30b9ud558ub300ud558u30d0ud558u30d0<MainService>(null, null, MainService::class)
        mainDefinition.하하하다バ대(SingleProviderTwo)
        mainDefinition.하하하ス다다하하(u30b9u30d0u30d0ub300ub300u30b9.Single)
        module.ス다スババスバ하(mainDefinition, ub2e4ub2e4ub300u30d0(false, false))

        val appDefinition = ud558u30b9ud558ub300ud558u30d0ud558u30d0<AppService>(null, null, AppService::class)
        // AppService takes ProviderOne rather than one of the SingleProvider objects, yet it is
        // still marked Single like the rest.
        appDefinition.하하하다バ대(ProviderOne)
        appDefinition.하하하ス다다하하(u30b9u30d0u30d0ub300ub300u30b9.Single)
        module.ス다スババスバ하(appDefinition, ub2e4ub2e4ub300u30d0(false, false))

        val viewModelServiceDefinition = ud558u30b9ud558ub300ud558u30d0ud558u30d0<ViewModelService>(null, null, ViewModelService::class)
        viewModelServiceDefinition.하하하다バ대(SingleProviderThree)
        viewModelServiceDefinition.하하하ス다다하하(u30b9u30d0u30d0ub300ub300u30b9.Single)
        module.ス다スババスバ하(viewModelServiceDefinition, ub2e4ub2e4ub300u30d0(false, false))
    }
}
