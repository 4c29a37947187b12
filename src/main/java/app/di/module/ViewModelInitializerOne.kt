/*
 * Koin factory function that builds a FeedbackViewModel around the FeedbackRepository resolved
 * from the given scope.
 */
package app.di.module

import com.product.viewmodel.FeedbackViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.data.repository.FeedbackRepository

object ViewModelInitializerOne : (Scope, ParametersHolder) -> FeedbackViewModel {

    /**
     * Caller parameters are unused; the repository lookup passes no qualifier and no parameters.
     */
    override fun invoke(scope: Scope, args: ParametersHolder): FeedbackViewModel {
        // Builds a new view model per call.
        return FeedbackViewModel(scope.get(FeedbackRepository::class, null, null))
    }

}
