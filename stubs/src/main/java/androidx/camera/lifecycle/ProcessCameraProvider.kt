// Stand-in for CameraX's lifecycle provider (androidx.camera:camera-lifecycle, not served here; a
// device's camera): one provider a process, ready at once; binding use cases returns a camera that
// never opens (see androidx.camera.core's stand-in), and the bound use cases are kept until
// unbound. Only the members the app calls.
package androidx.camera.lifecycle

import android.content.Context
import androidx.camera.core.Camera
import androidx.camera.core.CameraDevices
import androidx.camera.core.CameraSelector
import androidx.camera.core.UseCase
import androidx.camera.core.UseCaseGroup
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

class ProcessCameraProvider private constructor() {
    private val bound = mutableListOf<UseCase>()

    val boundUseCases: List<UseCase> get() = bound.toList()

    fun bindToLifecycle(lifecycleOwner: LifecycleOwner, cameraSelector: CameraSelector, useCaseGroup: UseCaseGroup): Camera {
        bound.addAll(useCaseGroup.useCases.filter { it !in bound })
        return CameraDevices.open(cameraSelector)
    }

    fun unbindAll() {
        bound.clear()
    }

    companion object {
        private val instance = ProcessCameraProvider()

        @JvmStatic
        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> = Futures.immediateFuture(instance)
    }
}
