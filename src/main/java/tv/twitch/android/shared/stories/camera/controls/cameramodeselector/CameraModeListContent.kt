/*
 * Supplies the item list for a lazy row of camera modes: when invoked with a LazyListScope it
 * registers one item per entry in cameraModes and gives every item the same
 * CameraModeListItemContent, wrapped as a composable lambda, which renders the mode at each index.
 * All constructor values are passed through unchanged, so items see the selected mode,
 * center-index state, coroutine scope and list state captured when this object was built.
 */
package tv.twitch.android.shared.stories.camera.controls.cameramodeselector

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import kotlinx.coroutines.CoroutineScope

internal class CameraModeListContent(
    private val cameraModes: Array<CameraMode>,
    private val boxWithConstraintsScope: BoxWithConstraintsScope,
    private val selectedMode: CameraMode,
    private val onModeSelected: (CameraMode) -> Unit,
    private val centerItemIndex: State<Int?>,
    private val coroutineScope: CoroutineScope,
    private val listState: LazyListState,
) : Function1<LazyListScope, Unit> {

    override fun invoke(scope: LazyListScope) {
        // A null key leaves items identified by position, and a contentType of null puts every
        // item into one shared reuse group.
        scope.items(
            count = cameraModes.size,
            key = null,
            contentType = {
                null
            },
            itemContent = composableLambdaInstance(
                1600639390,
                true,
                CameraModeListItemContent(
                    items = cameraModes,
                    cameraModes = cameraModes,
                    boxWithConstraintsScope = boxWithConstraintsScope,
                    selectedMode = selectedMode,
                    onModeSelected = onModeSelected,
                    centerItemIndex = centerItemIndex,
                    coroutineScope = coroutineScope,
                    listState = listState,
                ),
            ) as @Composable LazyItemScope.(Int) -> Unit,
        )
    }
}
