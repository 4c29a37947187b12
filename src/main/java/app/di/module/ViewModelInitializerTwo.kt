/*
 * Koin factory function that builds a SettingsViewModel around the HistoryRepository resolved from
 * the given scope.
 */
package app.di.module

import com.product.viewmodel.SettingsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.data.repository.HistoryRepository

object ViewModelInitializerTwo : (Scope, ParametersHolder) -> SettingsViewModel {

    /**
     * Caller parameters are ignored; the repository lookup uses no qualifier and no parameters.
     */
    override fun invoke(scope: Scope, args: ParametersHolder): SettingsViewModel {
        // Each call makes a new view model.
        return SettingsViewModel(scope.get(HistoryRepository::class, null, null))
    }

}
