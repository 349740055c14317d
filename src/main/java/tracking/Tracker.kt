package tracking

import android.app.Application
import android.util.Log

/** Event tracking of the payment plugin, in the app's language. */
class Tracker private constructor() {
    var language = ""
        private set
    var application: Application? = null
        private set

    fun start(application: Application, language: String) {
        this.application = application
        this.language = language
        Log.d("Tracker", "started, language '$language'")
    }

    companion object {
        val shared = Tracker()
    }
}
