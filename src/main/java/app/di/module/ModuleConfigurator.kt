/*
 * Registers five service bindings in a dependency-injection module. Calling the object as a
 * function forwards to configureModule, so it can be passed wherever a (Module) -> Unit
 * configuration block is expected. Each registration follows the same steps: build a
 * BeanDefinition with null first two arguments, attach a provider, set the kind, then declare it.
 */
package app.di.module

import app.core.services.AppService
import app.core.services.CoreService
import app.core.services.MainService
import app.core.services.ViewModelService
import app.core.services.common.CommonService
import lib.di.core.definition.BeanDefinition
import lib.di.core.definition.Kind
import lib.di.core.definition.Options
import lib.di.core.module.Module

object ModuleConfigurator : (Module) -> Unit {
    override fun invoke(module: Module) {
        // Delegates directly, so invoking the object and calling configureModule declare the same
        // five definitions in the same order.
        ModuleConfigurator.configureModule(
            module = module,
        )
    }

    // Each type is declared in the module with the single kind.
    fun configureModule(module: Module) {
        val commonDefinition = BeanDefinition<CommonService>(null, null, CommonService::class)
        // The provider and kind are assigned before declare, so the module receives a fully
        // populated definition.
        commonDefinition.definition = SingleProviderOne
        commonDefinition.kind = Kind.Single
        // Every declaration in this method passes the same Options(false, false) value.
        module.declare(commonDefinition, Options(false, false))

        val coreDefinition = BeanDefinition<CoreService>(null, null, CoreService::class)
        coreDefinition.definition = SingleProviderFour
        coreDefinition.kind = Kind.Single
        module.declare(coreDefinition, Options(false, false))

        val mainDefinition = BeanDefinition<MainService>(null, null, MainService::class)
        mainDefinition.definition = SingleProviderTwo
        mainDefinition.kind = Kind.Single
        module.declare(mainDefinition, Options(false, false))

        val appDefinition = BeanDefinition<AppService>(null, null, AppService::class)
        appDefinition.definition = ProviderOne
        appDefinition.kind = Kind.Single
        module.declare(appDefinition, Options(false, false))

        // Declarations reach the module in the order of these blocks, and this one comes last.
        val viewModelServiceDefinition = BeanDefinition<ViewModelService>(null, null, ViewModelService::class)
        viewModelServiceDefinition.definition = SingleProviderThree
        viewModelServiceDefinition.kind = Kind.Single
        module.declare(viewModelServiceDefinition, Options(false, false))
    }
}
