// Stand-in for CameraX's preview view (androidx.camera:camera-view, not served here): a frame that
// hands out its surface provider; no camera frames reach it here, so it stays blank.
package androidx.camera.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.camera.core.Preview

class PreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    val surfaceProvider: Preview.SurfaceProvider = Preview.SurfaceProvider { }
}
