package tv.twitch.android.shared.stories.camera.controls.capture.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke

/**
 * What the capture button shows: idle for a photo or for a video, recording (a tapped recording),
 * or recording expanded with the share of the time limit used (a held recording).
 */
sealed class StoriesCameraCaptureButtonState {
    object IdleDefault : StoriesCameraCaptureButtonState()
    object IdleRecording : StoriesCameraCaptureButtonState()
    object Recording : StoriesCameraCaptureButtonState()
    data class RecordingExpanded(val progress: Float) : StoriesCameraCaptureButtonState()
}

/**
 * Holds the capture button's state for its composable; the view delegate sets it on each render.
 */
class StoriesCameraCaptureButtonViewModel {
    private var currentState: StoriesCameraCaptureButtonState by mutableStateOf(StoriesCameraCaptureButtonState.IdleDefault)

    val state: StoriesCameraCaptureButtonState
        get() = currentState

    fun setState(newState: StoriesCameraCaptureButtonState) {
        currentState = newState
    }
}

/**
 * The round capture button: a white ring around a white (photo) or red (video) disc; while
 * recording the disc shrinks, and a held recording is ringed by its progress.
 */
@Composable
fun CameraCaptureButton(viewModel: StoriesCameraCaptureButtonViewModel) {
    val state = viewModel.state
    Canvas(modifier = Modifier.fillMaxSize()) {
        val stroke = size.minDimension * RING_WIDTH_FRACTION
        val radius = size.minDimension / 2 - stroke / 2
        drawCircle(color = Color.White, radius = radius, style = Stroke(width = stroke))
        val discColor = if (state == StoriesCameraCaptureButtonState.IdleDefault) Color.White else Color.Red
        val discRadius = when (state) {
            StoriesCameraCaptureButtonState.IdleDefault, StoriesCameraCaptureButtonState.IdleRecording -> radius - stroke
            else -> radius / 2
        }
        drawCircle(color = discColor, radius = discRadius)
        if (state is StoriesCameraCaptureButtonState.RecordingExpanded) {
            drawArc(
                color = Color.Red,
                startAngle = -90f,
                sweepAngle = 360f * state.progress.coerceIn(0f, 1f),
                useCenter = false,
                topLeft = Offset(stroke / 2, stroke / 2),
                size = Size(size.width - stroke, size.height - stroke),
                style = Stroke(width = stroke),
            )
        }
    }
}

private const val RING_WIDTH_FRACTION = 0.08f
