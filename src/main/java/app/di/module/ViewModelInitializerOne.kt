package app.di.module

import com.product.viewmodel.FeedbackViewModel
import inject.core.model.scope.ViewModelFactoryScope
import inject.core.model.parameter.InitializerArgs
import app.data.repository.FeedbackRepository

object ViewModelInitializerOne : (ViewModelFactoryScope, InitializerArgs) -> FeedbackViewModel {

    override fun invoke(scope: ViewModelFactoryScope, args: InitializerArgs): FeedbackViewModel {
        // Builds a new view model per call; the cast throws on a null or mismatched result.
        return FeedbackViewModel(scope.get(FeedbackRepository::class, null, null) as FeedbackRepository)
    }

}
