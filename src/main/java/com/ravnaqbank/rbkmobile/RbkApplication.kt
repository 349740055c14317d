package com.ravnaqbank.rbkmobile

import android.app.Activity
import android.app.Application
import android.os.Bundle

class RbkApplication : Application() {

    private var started = 0

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                started += 1
                isForeground = true
            }

            override fun onActivityStopped(activity: Activity) {
                started -= 1
                isForeground = started > 0
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    companion object {
        /** True while an activity of the app is started. */
        var isForeground = false
    }
}
