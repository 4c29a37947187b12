/*
 * Registers four view models in a given Module, each as a factory whose lambda builds an instance
 * from one dependency resolved through get(). Every block keeps the same order: create the
 * definition, set its builder lambda and kind, declare it in the module with override off, then
 * call declareDefinition on it.
 */
package app.di.module

import com.app.viewmodel.FeedbackViewModel
import com.app.viewmodel.HomeViewModel
import com.app.viewmodel.ProfileViewModel
import com.app.viewmodel.SearchViewModel
import lib.di.android.viewmodel.dsl.declareDefinition
import lib.di.core.definition.BeanDefinition
import lib.di.core.definition.Kind
import lib.di.core.definition.Options
import lib.di.core.module.Module

//region VIEWMODEL_MODULE
object AppModuleDefinition : Function1<Module, Unit> { override fun invoke(module: Module) = defineModules(module) }

// Each view model is declared as a factory definition, then flagged as a view model definition.
fun defineModules(module: Module): Unit {
    val feedbackDefinition = BeanDefinition<FeedbackViewModel>(null, null, FeedbackViewModel::class)
    // The lambda runs only when an instance is requested, so get() resolves the constructor
    // argument then, not at registration.
    feedbackDefinition.definition = { FeedbackViewModel(get()) }
    feedbackDefinition.kind = Kind.Factory
    // With override false, this definition is not meant to replace an existing one for the same
    // type.
    module.declare(feedbackDefinition, Options(override = false))
    feedbackDefinition.declareDefinition()

    val homeDefinition = BeanDefinition<HomeViewModel>(null, null, HomeViewModel::class)
    homeDefinition.definition = { HomeViewModel(get()) }
    homeDefinition.kind = Kind.Factory
    module.declare(homeDefinition, Options(override = false))
    homeDefinition.declareDefinition()

    val profileDefinition = BeanDefinition<ProfileViewModel>(null, null, ProfileViewModel::class)
    profileDefinition.definition = { ProfileViewModel(get()) }
    profileDefinition.kind = Kind.Factory
    module.declare(profileDefinition, Options(override = false))
    profileDefinition.declareDefinition()

    val searchDefinition = BeanDefinition<SearchViewModel>(null, null, SearchViewModel::class)
    searchDefinition.definition = { SearchViewModel(get()) }
    searchDefinition.kind = Kind.Factory
    module.declare(searchDefinition, Options(override = false))
    // The last block repeats the same steps for the search view model.
    searchDefinition.declareDefinition()
}
//endregion
