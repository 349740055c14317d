package activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import app.imageutil.ContextStrings
import services.AppServices
import services.ServiceLocator

/**
 * An activity of the SDK with its view model and layout; texts come from the server's dictionary.
 */
abstract class BaseViewModelActivity<VM : ViewModel> : AppCompatActivity() {

    abstract val viewModel: VM

    protected abstract val layoutResId: Int

    val serviceLocator: ServiceLocator get() = AppServices.serviceLocator

    fun getLocalizedString(id: Int): String = ContextStrings.getLocalizedString(this, id)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutResId)
    }
}
