package app.di.module

import app.core.services.AppService
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Koin definition: builds an AppService, which needs nothing from the scope
object ProviderOne : Lambda<AppService>(2), (Scope, ParametersHolder) -> AppService {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppService = AppService()
}
