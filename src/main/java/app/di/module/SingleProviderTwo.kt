package app.di.module

import app.core.services.MainService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Koin single definition: builds a MainService, which needs nothing from the scope
object SingleProviderTwo : (Scope, ParametersHolder) -> MainService {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MainService = MainService()
}
