package app.di.module

import app.data.module.di.module as DataModule
import app.data.repository.FeedbackRepository
import app.data.repository.HistoryRepository
import app.data.repository.SettingsRepository
import com.viewmodel.feedback.FeedbackViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import ud558ud558ud558u30b9ub2e4ub2e4ud558ud558.u30b9u30d0u30d0ub300ub300u30b9.u30d0ub2e4ub300u30d0ub2e4ub2e4.ud558ud558ud558u30d0ub300ub2e4.u30b9ub2e4u30b9u30d0u30d0u30b9u30d0ud558 as PageScope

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
    factory { PageDefinitionHolder(PageScope(this), it) }
}

/** The module that the app's module functions of this package fill, for the container to load. */
fun definedModule() = lib.di.core.module.Module().also(AppModuleDefinition).also(ModuleConfigurator)
