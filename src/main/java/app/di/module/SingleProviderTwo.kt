package app.di.module

import app.core.services.MainService
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Koin single definition: builds a MainService, which needs nothing from the scope
object SingleProviderTwo : Lambda<MainService>(2), (Scope, ParametersHolder) -> MainService {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MainService = MainService()
}
