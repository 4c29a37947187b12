package ud558ud558ud558u30b9ub2e4ub2e4ud558ud558.u30b9u30d0u30d0ub300ub300u30b9.u30d0ub2e4ub300u30d0ub2e4ub2e4.ud558ud558ud558u30d0ub300ub2e4

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.reflect.KClass

/** A container scope as definitions written against this name see it. */
class u30b9ub2e4u30b9u30d0u30d0u30b9u30d0ud558(private val scope: Scope) {
    fun <T> 다다대バ(clazz: KClass<*>, qualifier: Qualifier?, parameters: ParametersDefinition?): T =
        scope.get(clazz, qualifier, parameters)
}
