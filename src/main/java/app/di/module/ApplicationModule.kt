package app.di.module

import app.data.module.di.module as DataModule
import app.data.repository.FeedbackRepository
import app.data.repository.HistoryRepository
import app.data.repository.SettingsRepository
import com.buslogic.viewmodel.BusStationViewModel
import com.viewmodel.feedback.FeedbackViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** What the modules of this package need and nobody declares, and the app's other view models. */
val applicationModule = module {
    single { DataModule() }
    single { FeedbackRepository() }
    single { HistoryRepository() }
    single { SettingsRepository() }
    viewModel(definition = ViewModelInitializerOne)
    viewModel(definition = ViewModelInitializerTwo)
    viewModel(definition = ViewModelInitializerThree)
    viewModel { FeedbackViewModel() }
    viewModel { BusStationViewModel() }
    factory(definition = PageDefinitionHolder)
}

/** The module that the app's module functions of this package fill, for the container to load. */
fun definedModule() = lib.di.core.module.Module().also(AppModuleDefinition).also(ModuleConfigurator)
