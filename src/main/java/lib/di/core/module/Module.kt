package lib.di.core.module

import lib.di.core.definition.BeanDefinition
import lib.di.core.definition.Options
import org.koin.core.Koin

/**
 * A module as the app's module functions fill it. Definitions stay open to change until
 * [loadInto] puts them into a running container.
 */
class Module {
    private val declared = ArrayList<Pair<BeanDefinition<*>, Options>>()

    fun declare(definition: BeanDefinition<*>, options: Options) {
        declared += definition to options
    }

    fun loadInto(koin: Koin) {
        declared.forEach { (definition, options) -> definition.saveTo(koin, options) }
    }
}
