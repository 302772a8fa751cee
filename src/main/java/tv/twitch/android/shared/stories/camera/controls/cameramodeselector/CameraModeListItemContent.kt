/*
 * Renders one entry of the camera mode lazy list: for the index it receives, it looks up the mode,
 * derives half the available width in pixels, flags whether the item is first or last, and passes
 * these to CameraModeOptionListItemLayout along with a nested CameraModeItemLayoutContent lambda
 * built from the same values. The composer is passed in explicitly, so this runs only inside an
 * active composition.
 */
package tv.twitch.android.shared.stories.camera.controls.cameramodeselector

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.platform.LocalDensity
import kotlinx.coroutines.CoroutineScope

internal class CameraModeListItemContent(
    val items: Array<out CameraMode>,
    private val cameraModes: Array<CameraMode>,
    private val boxWithConstraintsScope: BoxWithConstraintsScope,
    private val selectedMode: CameraMode,
    private val onModeSelected: (CameraMode) -> Unit,
    private val centerItemIndex: State<Int?>,
    private val coroutineScope: CoroutineScope,
    private val listState: LazyListState,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    @OptIn(InternalComposeApi::class)
    override fun invoke(itemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // CameraModeListContent fills both items and cameraModes from the same array, and it
        // registers exactly that many items, so index always lies in range there.
        val cameraMode = items[index]
        // Reads the current density from the composition so that the dp width can be turned into
        // pixels.
        val density = composer.consume(LocalDensity)
        // The enclosing box's maxWidth is rounded to whole pixels and then integer-divided by two,
        // so 1081 px gives 540. This value is passed on as startEndPadding.
        val screenCenterPxFloat = with(density) { boxWithConstraintsScope.maxWidth.roundToPx() } / 2
        val isFirstItem = index == 0
        // With a single mode, index 0 counts as both the first and the last item.
        val isLastItem = index == cameraModes.lastIndex
        CameraModeOptionListItemLayout(
            itemContent = composableLambda(
                composer,
                -2093074533,
                true,
                CameraModeItemLayoutContent(
                    data = cameraMode,
                    selectedMode = selectedMode,
                    itemIndex = index,
                    isFirstItem = isFirstItem,
                    isLastItem = isLastItem,
                    onModeSelected = onModeSelected,
                    startEndPadding = screenCenterPxFloat,
                    centerItemIndex = centerItemIndex,
                    coroutineScope = coroutineScope,
                    listState = listState,
                ),
            ),
            isFirstItem = isFirstItem,
            isLastItem = isLastItem,
            screenWidth = boxWithConstraintsScope.maxWidth,
            composer = composer,
        )
    }
}
