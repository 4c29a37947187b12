package app.di.module

import app.core.services.ViewModelService
import com.vmxnfsf.jkdajkefg.KDAHSKEFNKTBA
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PageDefinitionHolder :
    Function2<Scope, ParametersHolder, KDAHSKEFNKTBA>
{
    /**
     * Each call builds a new KDAHSKEFNKTBA from the ViewModelService found in the scope, with both
     * other lookup arguments null; the parameters are never read.
     */
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): KDAHSKEFNKTBA = KDAHSKEFNKTBA(
        scope.get(ViewModelService::class, null, null),
    )
}
