package app.util.common

import android.widget.Toast
import com.appbase.core.App

/**
 * The app's toast; every other toast helper of the app forwards here.
 */
object ToastUtil {
    fun showToast(message: String?) {
        Toast.makeText(App.instance, message, Toast.LENGTH_SHORT).show()
    }
}
