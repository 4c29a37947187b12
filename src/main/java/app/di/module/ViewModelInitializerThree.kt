package app.di.module

import com.product.viewmodel.HistoryViewModel
import inject.core.model.scope.ViewModelFactoryScope
import inject.core.model.parameter.InitializerArgs
import app.data.repository.SettingsRepository

object ViewModelInitializerThree : (ViewModelFactoryScope, InitializerArgs) -> HistoryViewModel {

    override fun invoke(scope: ViewModelFactoryScope, args: InitializerArgs): HistoryViewModel {
        // Every call yields a fresh view model; a null or wrongly typed lookup makes the cast
        // throw.
        return HistoryViewModel(scope.get(SettingsRepository::class, null, null) as SettingsRepository)
    }

}
