package services

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import analytics.AnalyticsEvent
import app.model.SupportItem
import app.verify.handlers.NativeHelper
import androidx.core.content.ContextCompat
import java.util.Locale

/**
 * The SDK's global: the session's service locator and the hooks a host may set. Each hook is
 * optional; without it the SDK's plain default applies.
 */
object AppServices {

    /** Where the KYC server is; a host or the shell sets it before starting the SDK. */
    @JvmStatic
    var baseUrl: String = System.getProperty("kyc.server.url") ?: "http://127.0.0.1:8470/"

    lateinit var serviceLocator: ServiceLocator

    var tracker: AnalyticsTracker? = null
    var icons: IconHandler? = null
    var support: List<SupportItem>? = null
    var customizer: ViewCustomizer? = null
    var decorator: FieldDecorator? = null
    var loader: ImageLoader? = null
    var instructions: InstructionsOverride? = null
    var announcer: Accessibility? = null
    var native: NativeHelper? = null

    /** The host's image loader, else one that reads file, content and resource URIs. */
    val imageLoader: ImageLoader get() = loader ?: DefaultImageLoader

    /** The host's own instructions for the current step, if it gives any. */
    fun currentOverride(): InstructionsOverride? = instructions

    fun getAnalytics(): AnalyticsTracker? = tracker

    fun getIconHandler(): IconHandler? = icons

    fun getSupportItems(): List<SupportItem>? = support

    fun getViewCustomizer(): ViewCustomizer? = customizer

    fun fieldDecorator(): FieldDecorator? = decorator

    fun accessibility(): Accessibility? = announcer

    fun nativeHelper(): NativeHelper? = native

    fun iconTypes(): IconFactory = IconFactory

    fun locale(): Locale = serviceLocator.session.locale

    /** The host's icons first, then the SDK's own. */
    fun iconProvider(): IconHandler = icons ?: DefaultIcons

    interface AnalyticsTracker {
        fun track(event: AnalyticsEvent)
    }

    interface IconHandler {
        fun getIcon(context: Context, key: String?): Drawable?
    }

    fun interface Accessibility {
        fun announce(message: Any)
    }

    /** The SDK's icons by drawable resource. */
    object IconFactory {
        fun createIcon(context: Context, id: Int): Drawable? = if (id == 0) null else ContextCompat.getDrawable(context, id)
    }

    interface ViewCustomizer {
        fun customize(container: ViewGroup)
    }

    interface FieldDecorator {
        fun decorate(view: View)
    }

    interface ImageLoader {
        fun loadDrawable(context: Context, url: String): Drawable?
    }

    fun interface InstructionsOverride {
        fun createView(context: Context): View
    }

    object DefaultImageLoader : ImageLoader {
        override fun loadDrawable(context: Context, url: String): Drawable? {
            val uri = Uri.parse(url)
            if (uri.scheme !in setOf("file", "content", "android.resource")) return null
            return runCatching { context.contentResolver.openInputStream(uri)?.use { Drawable.createFromStream(it, url) } }.getOrNull()
        }
    }

    /** The SDK's icons: a drawable named sns_ic_<key> in the app's resources, if there is one. */
    object DefaultIcons : IconHandler {
        override fun getIcon(context: Context, key: String?): Drawable? {
            val id = key?.let { context.resources.getIdentifier("sns_ic_" + it.lowercase(), "drawable", context.packageName) } ?: 0
            return if (id == 0) null else ContextCompat.getDrawable(context, id)
        }
    }
}
