package app.di.module

import app.core.services.common.CommonService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Koin single definition: builds a CommonService, which needs nothing from the scope
object SingleProviderOne : (Scope, ParametersHolder) -> CommonService {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CommonService = CommonService()
}
