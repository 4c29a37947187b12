package inject.core.model.scope

typealias ViewModelFactoryScope = org.koin.core.scope.Scope
