package lib.di.android.viewmodel.dsl

import androidx.lifecycle.ViewModel
import lib.di.core.definition.BeanDefinition
import lib.di.core.definition.Kind

/** Marks a view model definition: as in Koin's viewModel DSL, a factory of a ViewModel type. */
fun <T : ViewModel> BeanDefinition<T>.declareDefinition() {
    kind = Kind.Factory
}
