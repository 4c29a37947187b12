package app.di.module

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.core.services.AppService
import app.core.services.CoreService
import app.core.services.MainService
import app.core.services.ViewModelService
import app.core.services.common.CommonService
import app.data.module.Service
import app.data.module.Session
import com.app.viewmodel.FeedbackViewModel
import com.app.viewmodel.HomeViewModel
import com.app.viewmodel.ProfileViewModel
import com.app.viewmodel.SearchViewModel
import com.galrovio.application.App
import com.product.viewmodel.HistoryViewModel
import com.product.viewmodel.SettingsViewModel
import com.vmxnfsf.jkdajkefg.KDAHSKEFNKTBA
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.error.InstanceCreationException
import org.koin.core.error.NoBeanDefFoundException
import org.koin.dsl.koinApplication
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContainerTest {
    @Test
    fun theApplicationStartsOneContainerWhereEveryDeclarationResolves() {
        val koin = GlobalContext.get()
        assertSame(App.getAppContext(), koin.get<Context>())
        (App.getAppContext() as App).initAppServices()
        assertSame(koin, GlobalContext.get())

        koin.get<CommonService>()
        koin.get<MainService>()
        koin.get<AppService>()
        assertTrue(koin.get<CoreService>() is Session)
        assertTrue(koin.get<ViewModelService>() is Service)
        assertSame(koin.get<CoreService>(), koin.get<CoreService>())
        for (type in listOf(FeedbackViewModel::class, HomeViewModel::class, ProfileViewModel::class, SearchViewModel::class)) {
            assertNotSame(koin.get<Any>(type), koin.get<Any>(type))
        }
        koin.get<com.product.viewmodel.FeedbackViewModel>()
        koin.get<SettingsViewModel>()
        koin.get<HistoryViewModel>()
        assertNotSame(koin.get<KDAHSKEFNKTBA>(), koin.get<KDAHSKEFNKTBA>())
    }

    @Test
    fun activitiesAndFragmentsGetTheirViewModelsFromTheContainer() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val model = lib.di.android.viewmodel.ext.android.getViewModel(activity, HomeViewModel::class, null, null)
        assertSame(model, lib.di.android.viewmodel.ext.android.getViewModel(activity, HomeViewModel::class, null, null))

        val fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "page").commitNow()
        val fragmentModel = fragment.getViewModel<HomeViewModel>()
        assertSame(fragmentModel, fragment.getViewModel<HomeViewModel>())
        assertNotSame(model, fragmentModel)
    }

    @Test
    fun aServiceWhoseModuleIsNotDeclaredFailsToResolve() {
        val koin = koinApplication { definedModule().loadInto(koin) }.koin
        val error = assertThrows(InstanceCreationException::class.java) { koin.get<CoreService>() }
        assertTrue(error.cause is NoBeanDefFoundException)
    }
}
