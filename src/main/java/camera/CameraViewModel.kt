package camera

import android.app.Application
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** Hands out CameraX's provider once it is ready. */
class CameraViewModel(application: Application) : AndroidViewModel(application) {
    private var provider: MutableLiveData<ProcessCameraProvider>? = null

    fun cameraProviderLiveData(): LiveData<ProcessCameraProvider>? {
        if (provider == null) {
            val data = MutableLiveData<ProcessCameraProvider>()
            val future = ProcessCameraProvider.getInstance(getApplication())
            future.addListener({
                try {
                    data.value = future.get()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, ContextCompat.getMainExecutor(getApplication()))
            provider = data
        }
        return provider
    }
}
