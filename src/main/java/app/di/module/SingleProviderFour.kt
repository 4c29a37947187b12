package app.di.module

import app.data.module.Session
import app.data.module.di.module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Koin single definition: builds a Session from the dependency resolved in the scope
object SingleProviderFour : (Scope, ParametersHolder) -> Session {
    /**
     * Caller parameters go unused; a missing unqualified module definition makes Koin throw on
     * resolution.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Session =
        Session(scope.get<module>(module::class, null, null))
}
