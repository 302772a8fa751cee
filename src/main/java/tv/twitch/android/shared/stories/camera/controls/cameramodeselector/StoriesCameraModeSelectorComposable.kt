/*
 * Draws a sideways, snapping row of camera mode pills and keeps the chosen mode in a
 * MutableStateFlow. CameraModeSelector collects the flow and passes the current mode to
 * CameraModeItemsList. That list's callback writes the flow back before calling the caller's
 * callback. Inside the list, the item nearest the viewport center is highlighted, and a mode is
 * reported when a scroll comes to rest or an item is tapped. CameraModeOptionListItemLayout makes
 * the first and last items wider so they can reach the center, and its position callback sets the
 * corner-rounding flags that CameraModeOptionItem draws.
 */
package tv.twitch.android.shared.stories.camera.controls.cameramodeselector

import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.snapping.SnapLayoutInfoProvider
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import kotlin.math.abs
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import tv.twitch.android.core.resources.R.color
import tv.twitch.android.core.ui.kit.R.dimen

/**
 * Scrolls the row over 500 ms so the target item's leading edge lands on scrollTargetOffset. For
 * example, an item at offset 300 with a target of 0 scrolls by 300. If the item is not currently
 * visible, start falls back to 0, so the row scrolls by minus scrollTargetOffset.
 */
private suspend fun animatedScrollToTarget(
    state: LazyListState,
    targetItemIndex: Int,
    scrollTargetOffset: Int
) {
    // Only items laid out in the current frame appear here, so an item that is off screen is not
    // found.
    val visibleItemsInfo = state.layoutInfo.visibleItemsInfo
    val itemInfo = visibleItemsInfo.firstOrNull {
        it.index == targetItemIndex
    }
    val start = itemInfo?.offset?.toFloat() ?: 0f
    val diff = start - scrollTargetOffset
    state.animateScrollBy(diff, animationSpec = tween(500))
}

@Composable
private fun CameraModeItemsList(
    selectedCameraMode: CameraMode,
    onModeSelected: (CameraMode) -> Unit = {}
) {
    val cameraModes = CameraMode.entries.toTypedArray()
    val cameraModesListState = rememberLazyListState()
    val cameraModeItemSnapProvider = remember(cameraModesListState) {
        SnapLayoutInfoProvider(lazyListState = cameraModesListState)
    }
    val modeSelectorFlingBehavior =
        rememberSnapFlingBehavior(snapLayoutInfoProvider = cameraModeItemSnapProvider)
    val coroutineScope = rememberCoroutineScope()

    // Picks the visible item whose midpoint is closest to the viewport midpoint, or 0 when none
    // are visible. With a viewport of 0..1000 (center 500), items at 300+200 and 500+200 both sit
    // 100 away; minByOrNull keeps the first, the lower index.
    val centerItemIndex by remember {
        derivedStateOf {
            with(cameraModesListState.layoutInfo) {
                val center = (viewportStartOffset + viewportEndOffset) / 2
                visibleItemsInfo.minByOrNull {
                    val itemCenter = it.offset + it.size / 2
                    abs(center - itemCenter)
                }?.index ?: 0
            }
        }
    }

    // A swipe or fling selects the mode it leaves in the center, once the row comes to rest.
    LaunchedEffect(cameraModesListState) {
        // drop(1) skips the initial false, so composing the row selects nothing. The filter passes
        // only the change to resting. The animated scroll started by a tap also ends here, so a
        // tap reports a mode once directly and again from the center item.
        snapshotFlow { cameraModesListState.isScrollInProgress }.drop(1).filter { !it }.collect {
            onModeSelected(cameraModes[centerItemIndex])
        }
    }

    BoxWithConstraints(
        modifier = Modifier.fillMaxWidth()
    ) {
        LazyRow(
            state = cameraModesListState,
            flingBehavior = modeSelectorFlingBehavior,
        ) {
            // The highlight follows centerItemIndex, not selectedCameraMode, so it moves with the
            // center while the row scrolls.
            itemsIndexed(cameraModes) { index, mode ->
                val isCurrentItemSelected = index == centerItemIndex

                // These per-item flags start false, so corners are square until the first onLayout
                // call sets them.
                var prevCornerRounded by remember { mutableStateOf(false) }
                var nextCornerRounded by remember { mutableStateOf(false) }

                // Add extra margin around item, so that it can be centered properly (since edge items are not centered,
                // but end and start aligned with parent).
                CameraModeOptionListItemLayout(
                    maxWidth = maxWidth,
                    isStartItem = index == 0,
                    isEndItem = index == cameraModes.lastIndex,
                    onLayout = { layoutCoordinates ->
                        if (mode == selectedCameraMode && prevCornerRounded != (selectedCameraMode != cameraModes.first())) {
                            // The selected item rounds its start corners unless it is the first
                            // mode. The inequality guard avoids writing an unchanged value into
                            // state.
                            prevCornerRounded = selectedCameraMode != cameraModes.first()
                        }

                        if (nextCornerRounded != (selectedCameraMode == mode)) {
                            // Only the item equal to selectedCameraMode gets rounded end corners;
                            // every other item is reset to false on its next layout.
                            nextCornerRounded = selectedCameraMode == mode
                        }
                    },
                    item = {
                        CameraModeOptionItem(
                            name = mode.name.lowercase().replaceFirstChar { it.uppercase() },
                            isSelected = isCurrentItemSelected,
                            roundStartCorners = prevCornerRounded,
                            roundEndCorners = nextCornerRounded,
                            onClick = {
                                coroutineScope.launch {
                                    // Called before the animation, so the flow updates at once;
                                    // centering happens afterwards.
                                    onModeSelected(mode)
                                    // The target offset is the viewport start, so the tapped
                                    // item's leading edge, including any extra start width from
                                    // its layout, moves to the left edge.
                                    animatedScrollToTarget(
                                        state = cameraModesListState,
                                        targetItemIndex = index,
                                        scrollTargetOffset = cameraModesListState.layoutInfo.viewportStartOffset,
                                    )
                                }
                            }
                        )
                    }
                )
            }
        }
    }
}

@Composable
private fun CameraModeOptionItem(
    name: String,
    isSelected: Boolean,
    roundStartCorners: Boolean,
    roundEndCorners: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = { },
) {
    // 50 percent of the height gives half-circle ends; 0 leaves that side square.
    val cornerShape = RoundedCornerShape(
        topStartPercent = if (roundStartCorners) { 50 } else { 0 },
        topEndPercent = if (roundEndCorners) { 50 } else { 0 },
        bottomStartPercent = if (roundStartCorners) { 50 } else { 0 },
        bottomEndPercent = if (roundEndCorners) { 50 } else { 0 }
    )

    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier
            .background(
                color = colorResource(id = color.background_overlay_alt),
                shape = cornerShape
            )
            .let {
                if (isSelected) {
                    // The selection border uses CircleShape whatever cornerShape is. Because
                    // padding comes after background, border and clickable, all three cover the
                    // padded area.
                    it.then(Modifier.border(2.dp, colorResource(id = color.text_base), CircleShape))
                } else {
                    it
                }
            }
            .clickable { onClick() }
            .padding(
                horizontal = dimensionResource(id = dimen.margin_32),
                vertical = dimensionResource(id = dimen.margin_8)
            )
    ) {
        Text(
            text = name,
            color = if (isSelected) {
                colorResource(id = color.text_base)
            } else {
                colorResource(id = color.text_alt_2)
            },
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}

@Composable
fun CameraModeSelector(
    cameraMode: MutableStateFlow<CameraMode>,
    onModeSelected: (CameraMode) -> Unit = {}
) {
    // Recomposes whenever the flow's value changes, and feeds the new value down as
    // selectedCameraMode.
    val selectedMode = cameraMode.collectAsState()

    BoxWithConstraints(modifier = Modifier.fillMaxWidth().wrapContentHeight()) {
        // The callback writes the passed-in flow first, so collectAsState sees the new mode, and
        // then notifies the caller.
        CameraModeItemsList(
            selectedCameraMode = selectedMode.value,
            onModeSelected = { mode ->
                cameraMode.value = mode
                onModeSelected(mode)
            }
        )
    }
}

/**
 * Adds extra space before the start item and after the end item so that they can be centered.
 */
@Composable
private fun CameraModeOptionListItemLayout(
    maxWidth: Dp,
    isStartItem: Boolean,
    isEndItem: Boolean,
    onLayout: (layoutCoordinates: LayoutCoordinates) -> Unit = {},
    item: @Composable () -> Unit
) {
    // onGloballyPositioned runs after placement, including while the row scrolls, so onLayout can
    // recompute the corner flags many times.
    Layout(
        content = item,
        modifier = Modifier.onGloballyPositioned { coordinates -> onLayout(coordinates) }
    ) { measurables, constraints ->
        val placeable = measurables.first().measure(constraints)

        // Extra width is half of what the item leaves free in the parent. With maxWidth at 1000 px
        // and an item 200 px wide, the start item gets 400 px, putting its center at 400 + 100 =
        // 500, the middle.
        val startPaddingToRemove = if (isStartItem) { (maxWidth.roundToPx() - placeable.width) / 2 } else { 0 }
        val endPaddingToRemove = if (isEndItem) { (maxWidth.roundToPx() - placeable.width) / 2 } else { 0 }

        // Reported width includes both extras. Only the start extra shifts the content; the end
        // extra is empty trailing space. placeRelative mirrors the offset in right-to-left
        // layouts.
        layout(placeable.width + startPaddingToRemove + endPaddingToRemove, placeable.height) {
            placeable.placeRelative(if (isStartItem) startPaddingToRemove else 0, 0)
        }
    }
}
