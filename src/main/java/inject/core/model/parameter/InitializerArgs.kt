package inject.core.model.parameter

typealias InitializerArgs = org.koin.core.parameter.ParametersHolder
