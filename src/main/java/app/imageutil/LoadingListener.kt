package app.imageutil

/** A host that shows progress while a screen saves. */
interface LoadingListener {
    fun setLoading(loading: Boolean)
}
