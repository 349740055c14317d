package rallero

import android.content.Context

/**
 * Class used to store and retrieve information
 * with help of sdk preferences (shared preferences)
 */
object SdkPreferences {
    private val TAG = this::class.java.simpleName

    /**
     * Check whether SDK is initialized or not
     * @param context application's context
     * @return boolean - whether SDK is initialized or not
     */
    fun isInitialized(context: Context): Boolean {
        val sharedPreferences = context.applicationContext
            .getSharedPreferences("rallero_initialized_table", Context.MODE_PRIVATE)
        return sharedPreferences.getBoolean("rallero_initialized", false)
    }

    /**
     * Get application's current language
     * @param context application's context
     * @return value which indicates application's current language
     */
    fun getLanguage(context: Context): String {
        val sharedPreferences = context.applicationContext
            .getSharedPreferences("rallero_config_table", Context.MODE_PRIVATE)
        return sharedPreferences.getString("rallero_language", "")!!
    }

    /**
     * Set initialization state
     * @param context application's context
     * @param state indicates whether sdk is initialized successfully or not
     */
    fun setInitialized(context: Context, state: Boolean) {
        val editor = context.applicationContext
            .getSharedPreferences("rallero_initialized_table", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("rallero_initialized", state)
        editor.apply()
    }

    /**
     * Set application's current language
     * @param context application's context
     * @param language language the app shows
     */
    fun setLanguage(context: Context, language: String) {
        context.applicationContext
            .getSharedPreferences("rallero_config_table", Context.MODE_PRIVATE)
            .edit()
            .putString("rallero_language", language)
            .apply()
    }
}
