/*
 * Lists the two lifetimes a definition can have, each paired with Koin's own kind.
 */
package lib.di.core.definition

import org.koin.core.definition.Kind as KoinKind

enum class Kind(internal val koinKind: KoinKind) {
    Single(KoinKind.Singleton),
    Factory(KoinKind.Factory),
}
