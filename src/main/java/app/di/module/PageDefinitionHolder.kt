package app.di.module

import app.core.services.ViewModelService
import com.vmxnfsf.jkdajkefg.KDAHSKEFNKTBA
import ud558ud558ud558u30b9ub2e4ub2e4ud558ud558.u30b9u30d0u30d0ub300ub300u30b9.u30d0ub2e4ub300u30d0ub2e4ub2e4.ud558ud558ud558u30d0ub300ub2e4.u30b9ub2e4u30b9u30d0u30d0u30b9u30d0ud558

object PageDefinitionHolder :
    Function2<u30b9ub2e4u30b9u30d0u30d0u30b9u30d0ud558, ud558ud558ud558u30b9ub2e4ub2e4ud558ud558.u30b9u30d0u30d0ub300ub300u30b9.u30d0ub2e4ub300u30d0ub2e4ub2e4.ud558ub300u30b9u30d0ub2e4.u30b9ub2e4u30b9u30d0u30d0u30b9u30d0ud558, KDAHSKEFNKTBA>
{
    /**
     * Each call builds a new KDAHSKEFNKTBA from the ViewModelService found in Scope, with both
     * other lookup arguments null; ParametersHolder is never read.
     */
    override operator fun invoke(
        Scope: u30b9ub2e4u30b9u30d0u30d0u30b9u30d0ud558,
        ParametersHolder: ud558ud558ud558u30b9ub2e4ub2e4ud558ud558.u30b9u30d0u30d0ub300ub300u30b9.u30d0ub2e4ub300u30d0ub2e4ub2e4.ud558ub300u30b9u30d0ub2e4.u30b9ub2e4u30b9u30d0u30d0u30b9u30d0ud558,
    ): KDAHSKEFNKTBA = KDAHSKEFNKTBA(
        Scope.다다대バ(ViewModelService::class, null, null),
    )
}
