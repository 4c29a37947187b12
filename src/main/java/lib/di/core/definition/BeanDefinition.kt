/*
 * Declares a definition and turns it into Koin's own one when its module is loaded.
 */
package lib.di.core.definition

import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.Definition
import org.koin.core.definition.indexKey
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

/**
 * primaryType and qualifier, together with the scope, form the key the instance is found by.
 */
class BeanDefinition<T>(val qualifier: Qualifier?, private val scopeQualifier: Qualifier?, val primaryType: KClass<*>) {
    /**
     * definition and kind must both be set before saveTo runs, or reading them throws.
     */
    lateinit var definition: Definition<T>
    lateinit var kind: Kind

    // Koin's own module loading does the same for a definition it declared.
    @OptIn(KoinInternalApi::class)
    internal fun saveTo(koin: Koin, options: Options) {
        // A null scope qualifier means the root scope, the scope getViewModel searches.
        val scope = scopeQualifier ?: koin.scopeRegistry.rootScope.scopeQualifier
        // Only primaryType is bound; no secondary types are given, so a lookup by a supertype does
        // not find it.
        val bean = org.koin.core.definition.BeanDefinition(scope, primaryType, qualifier, definition, kind.koinKind, emptyList())
        // Factory gives a new instance on every request; Single keeps the first one.
        val factory = if (kind == Kind.Factory) FactoryInstanceFactory(bean) else SingleInstanceFactory(bean)
        // options.override decides whether an existing mapping under the same key may be replaced.
        koin.instanceRegistry.saveMapping(options.override, indexKey(primaryType, qualifier, scope), factory)
    }
}
