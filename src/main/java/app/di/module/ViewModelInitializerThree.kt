/*
 * Koin factory function that builds a HistoryViewModel around the SettingsRepository resolved from
 * the given scope.
 */
package app.di.module

import com.product.viewmodel.HistoryViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.data.repository.SettingsRepository

object ViewModelInitializerThree : (Scope, ParametersHolder) -> HistoryViewModel {

    /**
     * Caller parameters are unused; the repository is looked up with no qualifier and no
     * parameters.
     */
    override fun invoke(scope: Scope, args: ParametersHolder): HistoryViewModel {
        // Every call yields a fresh view model.
        return HistoryViewModel(scope.get(SettingsRepository::class, null, null))
    }

}
