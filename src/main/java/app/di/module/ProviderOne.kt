package app.di.module

import app.core.services.AppService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Koin definition: builds an AppService, which needs nothing from the scope
object ProviderOne : (Scope, ParametersHolder) -> AppService {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppService = AppService()
}
