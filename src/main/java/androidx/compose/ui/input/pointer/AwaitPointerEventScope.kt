package androidx.compose.ui.input.pointer

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize

/**
 * A receiver scope for [PointerInputScope.awaitPointerEventScope].
 *
 */
@PointerInputScopeMarker
interface AwaitPointerEventScope : Density {

    /**
     * Suspends until a [PointerEvent] is reported to the given [pass], which defaults to
     * [PointerEventPass.Main].
     */
    suspend fun awaitPointerEvent(
        pass: PointerEventPass = PointerEventPass.Main
    ): PointerEvent

    /**
     * The [ViewConfiguration] used to calculate things like touch slop, or rates of
     * gestures. Commonly used in determining when something is a touch or a drag, or detecting
     * if an event is a long press or a double tap.
     */
    val viewConfiguration: ViewConfiguration

    /**
     * Runs [block] within a time limit of [timeMillis]; the call fails with an exception when
     * the limit is exceeded.
     */
    suspend fun <T> withTimeout(timeMillis: Long, block: suspend AwaitPointerEventScope.() -> T): T

    /**
     * Runs [block] within a time limit of [timeMillis]; null is returned when the limit is
     * exceeded.
     */
    suspend fun <T> withTimeoutOrNull(
        timeMillis: Long,
        block: suspend AwaitPointerEventScope.() -> T
    ): T?

    /**
     * The [PointerEvent] being processed, retrieved without suspending.
     */
    val currentEvent: PointerEvent

    /**
     * The [IntSize] of the UI that the pointer event originated from.
     */
    val size: IntSize

    /**
     * Returns an area around the UI that the pointer event originated from where touches would
     * still be registered as originating from the UI.
     */
    val extendedTouchPadding: Size
}
