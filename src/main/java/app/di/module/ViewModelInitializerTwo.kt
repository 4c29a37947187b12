package app.di.module

import com.product.viewmodel.SettingsViewModel
import inject.core.model.scope.ViewModelFactoryScope
import inject.core.model.parameter.InitializerArgs
import app.data.repository.HistoryRepository

object ViewModelInitializerTwo : (ViewModelFactoryScope, InitializerArgs) -> SettingsViewModel {

    override fun invoke(scope: ViewModelFactoryScope, args: InitializerArgs): SettingsViewModel {
        // Each call makes a new view model; the cast fails if the scope returns null or another
        // type.
        return SettingsViewModel(scope.get(HistoryRepository::class, null, null) as HistoryRepository)
    }

}
