package app.di.module

import app.data.module.Service
import app.data.module.di.module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Koin single definition: builds a Service from the dependency resolved in the scope
object SingleProviderThree : (Scope, ParametersHolder) -> Service {
    /**
     * Parameters are ignored; resolves the unqualified module definition, so Koin throws if none
     * is registered.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Service =
        Service(scope.get<module>(module::class, null, null))
}
