/*
 * Draws a video trimming timeline in Compose: a scrollable strip of frame thumbnails, a purple
 * border between two draggable grab handles, and a draggable playhead with a timestamp label.
 * VideoTrimmer collects state flows from VideoTrimmerViewModel and shows a grey placeholder until
 * frames exist and the view model reports it is measured, calling onMaxWidth with the available
 * width before then. Every drag or scroll is converted to Dp and sent to the view model through
 * callbacks, and positions come back as parameters. Handles and playhead keep a local drag
 * position, clamp it to bounds read through rememberUpdatedState, and report each clamped value.
 */
package tv.twitch.android.shared.stories.video.trimmer.ui.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.systemGestureExclusion
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.coerceIn
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.comparisons.maxOf
import kotlin.comparisons.minOf
import tv.twitch.android.shared.stories.video.trimmer.R
import tv.twitch.android.shared.stories.video.trimmer.data.VideoTrimmerState
import tv.twitch.android.shared.stories.video.trimmer.ui.viewmodels.VideoTrimmerViewModel

/**
 * Draws the playhead at its local position within the selection. The drag hit box is the bar plus
 * one grabber width on each side, and the timestamp label appears only while a drag is in
 * progress.
 */
@Composable
private fun Playhead(
    playheadPositionDp: Dp,
    durationTimestampText: String,
    selectedStartDp: Dp,
    selectedEndDp: Dp,
    onPlayheadSeek: (Dp) -> Unit
) {
    val playheadBarWidth = dimensionResource(id = R.dimen.playhead_bar_width)
    val playheadBarHeightPx = dimensionResource(id = R.dimen.playhead_bar_height)
    val grabberWidth = dimensionResource(id = R.dimen.grabber_width)
    val playheadContainerWidth = playheadBarWidth + grabberWidth * 2

    val playheadIsDragged = remember { mutableStateOf(false) }
    // A local copy lets a drag move the playhead at once. It is overwritten whenever the caller
    // passes a new playheadPositionDp.
    val currentPlayheadPosition = remember { mutableStateOf(playheadPositionDp) }
    // These are read inside the gesture lambda, which pointerInput(Unit) installs once. Without
    // rememberUpdatedState the drag would clamp against the bounds from the first composition.
    val selectedStartDpState = rememberUpdatedState(newValue = selectedStartDp)
    val selectedEndDpState = rememberUpdatedState(newValue = selectedEndDp)

    LaunchedEffect(playheadPositionDp) {
        currentPlayheadPosition.value = playheadPositionDp
    }

    // This also runs on first composition. When the selection moves, the playhead is pulled back
    // inside it and the result is reported. For example, a playhead at 120dp with a new selection
    // of 40dp..100dp becomes 100dp, and onPlayheadSeek(100dp) is called.
    LaunchedEffect(selectedStartDp, selectedEndDp) {
        currentPlayheadPosition.value = currentPlayheadPosition.value
            .coerceIn(selectedStartDp, selectedEndDp)
        onPlayheadSeek(currentPlayheadPosition.value)
    }
        // The container starts one bar width left of the position and the bar is centred in it.
        // With position 100dp, bar 4dp and grabber 16dp, the container covers 96dp..132dp and the
        // bar 112dp..116dp.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .offset((currentPlayheadPosition.value - playheadBarWidth), y = 0.dp)
                .width(playheadContainerWidth)
                .height(playheadBarHeightPx)
                .pointerInput(Unit) {
                    // Each pixel delta is converted to Dp with the pointer scope's density, added
                    // to the position, clamped to the latest selection and reported immediately,
                    // so seeking follows the finger. Cancel clears the dragged flag just as end
                    // does.
                    detectHorizontalDragGestures(
                        onDragStart = {
                            playheadIsDragged.value = true
                        },
                        onDragEnd = {
                            playheadIsDragged.value = false
                        },
                        onDragCancel = {
                            playheadIsDragged.value = false
                        },
                        onHorizontalDrag = { _, dragAmount ->
                            val dragDelta = dragAmount.toDp()
                            val updated = currentPlayheadPosition.value + dragDelta
                            currentPlayheadPosition.value = updated.coerceIn(
                                minimumValue = selectedStartDpState.value,
                                maximumValue = selectedEndDpState.value
                            )
                            onPlayheadSeek(currentPlayheadPosition.value)
                        }
                    )
                }
        ) {
            if (playheadIsDragged.value) {
                // The label is centred over the container and shifted upward by the trimmer's
                // vertical padding, above the bar's top edge.
                Text(
                    text = durationTimestampText,
                    color = colorResource(id = tv.twitch.android.core.ui.kit.resources.R.color.white),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .offset(y = -dimensionResource(id = R.dimen.video_trimmer_vertical_padding))
                        .background(
                            color = colorResource(id = tv.twitch.android.core.ui.kit.resources.R.color.opac_b_9),
                            shape = RoundedCornerShape(
                                dimensionResource(id = tv.twitch.android.core.ui.kit.R.dimen.corner_radius_small)
                            ),
                        )
                        .padding(
                            horizontal = dimensionResource(id = tv.twitch.android.core.ui.kit.R.dimen.space_0_5),
                            vertical = dimensionResource(id = tv.twitch.android.core.ui.kit.R.dimen.space_0_25)
                        )
                )
            }

            // This is the visible bar: one bar width wide and the full container height, white
            // with a circular shadow.
            Box(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .offset(x = 0.dp, y = 0.dp)
                    .width(playheadBarWidth)
                    .fillMaxHeight()
                    .shadow(
                        elevation = dimensionResource(id = tv.twitch.android.core.ui.kit.R.dimen.tw_elevation_2),
                        shape = CircleShape,
                    )
                    .background(
                        color = colorResource(id = tv.twitch.android.core.ui.kit.resources.R.color.white),
                        shape = CircleShape
                    )
            )
        }
    }

/**
 * This is an extension on BoxWithConstraintsScope so that maxWidth, the width of the box it is
 * placed in, gives the rightmost allowed end. The handle is drawn at selectedEndDp plus one
 * grabber width, while values passed to onDrag are selection-end positions without that width.
 */
@Composable
fun BoxWithConstraintsScope.RightGrabHandle(
    selectedStartDp: Dp,
    selectedEndDp: Dp,
    minSelectionWidth: Dp,
    maxSelectionWidth: Dp,
    videoFramesSelectionInset: Dp,
    onDrag: (Dp) -> Unit,
) {
    val grabberWidth = dimensionResource(id = R.dimen.grabber_width)
    val halfGrabber = grabberWidth / 2
    val additionalPadding = videoFramesSelectionInset / 2
    // This is the rightmost allowed end. For example, with maxWidth 328dp, an inset of 64dp and a
    // 16dp grabber: 328 − 32 − 8 = 288dp.
    val absoluteEndPosition = maxWidth - additionalPadding - halfGrabber
    val truePosition = rememberUpdatedState(newValue = selectedEndDp + grabberWidth)
    val currentPosition = remember { mutableStateOf(truePosition.value) }
    val rightGrabberMinValue = rememberUpdatedState(newValue = selectedStartDp + minSelectionWidth)
    // The end may exceed neither start plus the maximum selection width nor the absolute end. With
    // start 50dp, maximum width 200dp and absolute end 288dp, the bound is 250dp.
    val rightGrabberMaxValue = rememberUpdatedState(newValue = minOf(selectedStartDp + maxSelectionWidth, absoluteEndPosition))

    // This runs on first composition and whenever maxSelectionWidth changes. It snaps the end to
    // the largest allowed value and reports it, so a new maximum resizes the selection at once.
    LaunchedEffect(maxSelectionWidth) {
        currentPosition.value = rightGrabberMaxValue.value
        onDrag(currentPosition.value)
    }

    Image(
        modifier = Modifier
            .width(grabberWidth)
            .height(dimensionResource(id = R.dimen.video_trimmer_height))
            .offset(x = truePosition.value)
            .pointerInput(Unit) {
                // Each drag restarts from the latest selectedEndDp (offset minus one grabber
                // width) rather than the last drag value, so changes made between drags are picked
                // up.
                detectHorizontalDragGestures(
                    onDragStart = {
                        currentPosition.value = truePosition.value - grabberWidth
                    },
                    onHorizontalDrag = { _, dragAmount ->
                        val updated = currentPosition.value + dragAmount.toDp()
                        currentPosition.value = updated.coerceIn(
                            minimumValue = rightGrabberMinValue.value,
                            maximumValue = rightGrabberMaxValue.value,
                        )
                        onDrag(currentPosition.value)
                    }
                )
            },
        imageVector = ImageVector.vectorResource(id = R.drawable.right_grab_handle),
        contentDescription = stringResource(
            id = tv.twitch.android.core.strings.R.string.stories_trimmer_edit_end_time_talkback,
        ),
        contentScale = ContentScale.FillHeight,
    )
}

/**
 * The border runs from the left handle's centre to the right handle's centre. The left handle
 * spans start..start+grabber and the right handle end+grabber..end+2·grabber. With start 20dp, end
 * 120dp and a 16dp grabber, the border is 116dp wide at offset 28dp and ends at 144dp.
 */
@Composable
private fun SelectionBorder(
    selectedStartDp: Dp,
    selectedEndDp: Dp,
) {
    val grabberWidth = dimensionResource(id = R.dimen.grabber_width)
    val halfGrabber = grabberWidth / 2

    Box(
        modifier = Modifier
            .width(grabberWidth + selectedEndDp - selectedStartDp)
            .fillMaxHeight()
            .offset(x = halfGrabber + selectedStartDp)
            .border(
                width = 2.dp,
                color = colorResource(id = tv.twitch.android.core.ui.kit.resources.R.color.twitch_purple),
            ),
    )
}

/**
 * The start handle is drawn at selectedStartDp. Drags are clamped so the selection stays between
 * minSelectionWidth and maxSelectionWidth wide and the start never goes below 0dp.
 */
@Composable
fun LeftGrabHandle(
    selectedStartDp: Dp,
    selectedEndDp: Dp,
    minSelectionWidth: Dp,
    maxSelectionWidth: Dp,
    onDrag: (Dp) -> Unit,
) {
    val currentPosition = remember { mutableStateOf(selectedStartDp) }
    val truePosition = rememberUpdatedState(newValue = selectedStartDp)
    // For example, with end 200dp, maximum width 150dp and minimum width 30dp, the start may move
    // within 50dp..170dp. When the end is less than the maximum width, the lower bound is 0dp.
    val leftGrabberMinValue = rememberUpdatedState(newValue = maxOf(0.dp, selectedEndDp - maxSelectionWidth))
    val leftGrabberMaxValue = rememberUpdatedState(newValue = (selectedEndDp - minSelectionWidth))

    Image(
        modifier = Modifier
            .width(dimensionResource(id = R.dimen.grabber_width))
            .height(dimensionResource(id = R.dimen.video_trimmer_height))
            .offset(x = truePosition.value)
            .pointerInput(Unit) {
                // As with the right handle, each drag restarts from the latest selectedStartDp and
                // reports every clamped step through onDrag.
                detectHorizontalDragGestures(
                    onDragStart = {
                        currentPosition.value = truePosition.value
                    },
                    onHorizontalDrag = { _, dragAmount ->
                        val updated = currentPosition.value + dragAmount.toDp()
                        currentPosition.value = updated.coerceIn(
                            minimumValue = leftGrabberMinValue.value,
                            maximumValue = leftGrabberMaxValue.value,
                        )
                        onDrag(currentPosition.value)
                    }
                )
            },
        imageVector = ImageVector.vectorResource(id = R.drawable.left_grab_handle),
        contentDescription = stringResource(
            id = tv.twitch.android.core.strings.R.string.stories_trimmer_edit_start_time_talkback,
        ),
        contentScale = ContentScale.FillHeight,
    )
}



/**
 * This is a horizontal list laid out as a start spacer, one item per frame, then an end spacer.
 * Its scroll position is reported as a Dp distance from the start of the list.
 */
@Composable
private fun TimelineStrip(
    videoFrames: List<ImageBitmap>,
    videoFrameWidthDp: Dp,
    endsSpacerDp: Dp,
    scrollState: LazyListState,
    onScrollOffset: (Dp) -> Unit
) {
    val density = LocalDensity.current
    // The collection restarts if the scroll state or frame width changes. snapshotFlow emits
    // whenever the first visible index or its pixel offset changes.
    LaunchedEffect(scrollState, videoFrameWidthDp) {
        snapshotFlow {
            scrollState.firstVisibleItemIndex to scrollState.firstVisibleItemScrollOffset
        }.collect { (firstVisibleItemIndex, firstVisibleItemScrollOffset) ->
            // The first item is the start spacer, every following item is one video frame
            val scrolledItemsWidth = if (firstVisibleItemIndex == 0) {
                0.dp
            } else {
                // This sums everything before the first visible item: the start spacer plus the
                // frames before it. For example, spacer 32dp, frame 40dp and index 3 give 32 +
                // 40·2 = 112dp.
                endsSpacerDp + videoFrameWidthDp * (firstVisibleItemIndex - 1)
            }
            // This adds the pixel offset into the first visible item. For example, 10px at density
            // 2 adds 5dp, for 117dp in total.
            val itemScrollOffset = with(density) { firstVisibleItemScrollOffset.toDp() }
            onScrollOffset(scrolledItemsWidth + itemScrollOffset)
        }
    }

    // The first padding lies outside the fixed trimmer height and the second inside it. Frames
    // that fill the height are therefore shorter than the strip by twice the strip vertical
    // padding.
    LazyRow(
        modifier = Modifier
            .padding(
                horizontal = 0.dp,
                vertical = dimensionResource(id = tv.twitch.android.core.ui.kit.R.dimen.space_0_5),
            )
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.video_trimmer_height))
            .padding(
                horizontal = 0.dp,
                vertical = dimensionResource(id = R.dimen.video_trimmer_strip_vertical_padding),
            ),
        state = scrollState,
    ) {
        // The leading spacer must stay item index 0, because the offset calculation above treats
        // index 0 as the spacer.
        item {
            Spacer(modifier = Modifier.width(endsSpacerDp))
        }

        items(videoFrames.size) { index ->
            VideoFrame(
                imageBitmap = videoFrames[index],
                frameWidth = videoFrameWidthDp,
            )
        }

        // The trailing spacer matches the leading one, giving the last frame the same room at the
        // end that the first frame has at the start.
        item {
            Spacer(modifier = Modifier.width(endsSpacerDp))
        }
    }
}

/**
 * This is the entry point. It collects the view model's trimmer state and measured flag and
 * chooses between the placeholder and the full trimmer.
 */
@Composable
fun VideoTrimmer(trimmerViewModel: VideoTrimmerViewModel) {
    val trimmerState = trimmerViewModel.trimmerState.collectAsState()
    val measured = trimmerViewModel.measured.collectAsState()

    // BottomCenter alignment stacks the children at the bottom, with later ones drawn on top.
    // systemGestureExclusion stops the system from claiming horizontal drags over this area, such
    // as edge back gestures.
    BoxWithConstraints(
        contentAlignment = Alignment.BottomCenter,
        modifier = Modifier
            .padding(
                horizontal = 0.dp,
                vertical = dimensionResource(id = R.dimen.video_trimmer_vertical_padding),
            )
            .fillMaxWidth()
            .wrapContentHeight()
            .systemGestureExclusion(),
    ) {
        // Each end spacer in the strip is one grabber width plus margin_16. horizontalInset uses
        // the same margin, so trim window coordinates start at that margin.
        val endsSpacerDp = dimensionResource(id = R.dimen.grabber_width) + dimensionResource(id = tv.twitch.android.core.ui.kit.R.dimen.margin_16)
        val horizontalInset = dimensionResource(id = tv.twitch.android.core.ui.kit.R.dimen.margin_16)

        // videoFramesSelectionInset is the offset for the start and end frames images inside the trimWindow
        val videoFramesSelectionInset = endsSpacerDp * 2

        // The placeholder shows while frames are missing or the view model has not reported
        // measured. Once frames exist, onMaxWidth is called from composition with this box's
        // maxWidth and runs again on each recomposition while in this branch.
        if (!measured.value || trimmerState.value.videoFrames.isEmpty()) {
            PlaceholderTrimmer(horizontalInset)
            if (trimmerState.value.videoFrames.isNotEmpty()) {
                // Report the available width once video frames are present
                trimmerViewModel.onMaxWidth(
                    screenWidthDp = maxWidth,
                    videoFramesSelectionInset = videoFramesSelectionInset
                )
            }
        } else {
            // The strip is emitted before TrimWindow, so the border, handles and playhead are
            // drawn over the frames.
            TimelineStrip(
                videoFrames = trimmerState.value.videoFrames,
                videoFrameWidthDp = trimmerState.value.videoFrameWidth,
                endsSpacerDp = endsSpacerDp,
                scrollState = trimmerState.value.scrollState,
                onScrollOffset = { offset -> trimmerViewModel.onScrollOffset(offset) }
            )

            // Handle positions are re-read from trimmerState on every recomposition. A handle drag
            // therefore becomes visible only after the view model updates selectedStartTimeDp or
            // selectedEndTimeDp.
            TrimWindow(
                playheadPositionDp = trimmerState.value.playheadPositionDp,
                durationTimestampText = trimmerState.value.durationTimeStampText,
                selectedStartDp = trimmerState.value.selectedStartTimeDp,
                selectedEndDp = trimmerState.value.selectedEndTimeDp,
                minSelectionWidth = trimmerState.value.minSelectionWidth,
                maxSelectionWidth = trimmerState.value.maxSelectionWidth,
                trimWindowHorizontalInset = horizontalInset,
                videoFramesSelectionInset = videoFramesSelectionInset,
                onPlayheadSeek = { position -> trimmerViewModel.onPlayheadSeek(position) },
                onStartPositionChanged = { position -> trimmerViewModel.onStartPositionChanged(position) },
                onEndPositionChanged = { position -> trimmerViewModel.onEndPositionChanged(position) },
            )
        }
    }
}

/**
 * This is an extension on BoxWithConstraintsScope so the playhead box can use align. It draws two
 * siblings with the same horizontal inset so handles and playhead share one x origin: a
 * fixed-height box holding the border and handles, and a box aligned CenterStart holding the
 * playhead.
 */
@Composable
fun BoxWithConstraintsScope.TrimWindow(
    playheadPositionDp: Dp,
    durationTimestampText: String,
    selectedStartDp: Dp,
    selectedEndDp: Dp,
    minSelectionWidth: Dp,
    maxSelectionWidth: Dp,
    trimWindowHorizontalInset: Dp,
    videoFramesSelectionInset: Dp,
    onPlayheadSeek: (Dp) -> Unit,
    onStartPositionChanged: (Dp) -> Unit,
    onEndPositionChanged: (Dp) -> Unit,
) {
    BoxWithConstraints(
        modifier = Modifier
            .padding(
                horizontal = trimWindowHorizontalInset,
                vertical = dimensionResource(id = tv.twitch.android.core.ui.kit.R.dimen.space_0_5)
            )
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.video_trimmer_height))) {
        // Inside this box, the right handle reads this inner maxWidth, which is the width left
        // after the horizontal inset.
        SelectionBorder(
            selectedStartDp = selectedStartDp,
            selectedEndDp = selectedEndDp
        )

        // Left grabber handle with its hit box
        LeftGrabHandle(
            selectedStartDp = selectedStartDp,
            selectedEndDp = selectedEndDp,
            minSelectionWidth = minSelectionWidth,
            maxSelectionWidth = maxSelectionWidth,
            onDrag = onStartPositionChanged,
        )

        // Right grabber handle with its hit box
        RightGrabHandle(
            selectedStartDp = selectedStartDp,
            selectedEndDp = selectedEndDp,
            minSelectionWidth = minSelectionWidth,
            maxSelectionWidth = maxSelectionWidth,
            videoFramesSelectionInset = videoFramesSelectionInset,
            onDrag = onEndPositionChanged
        )
    }

    // wrapContentHeight with CenterStart centres the playhead vertically in VideoTrimmer's box,
    // independent of the handles' box.
    BoxWithConstraints(
        modifier = Modifier
            .padding(horizontal = trimWindowHorizontalInset, vertical = 0.dp)
            .fillMaxWidth()
            .align(Alignment.CenterStart)
            .wrapContentHeight()
    ) {
        // Playhead
        Playhead(
            playheadPositionDp = playheadPositionDp,
            durationTimestampText = durationTimestampText,
            selectedStartDp = selectedStartDp,
            selectedEndDp = selectedEndDp,
            onPlayheadSeek = onPlayheadSeek,
        )
    }
}

/**
 * Stretches the bitmap to frameWidth and the available height, ignoring aspect ratio. The null
 * contentDescription makes screen readers skip each thumbnail.
 */
@Composable
fun VideoFrame(imageBitmap: ImageBitmap, frameWidth: Dp) {
    Image(
        bitmap = imageBitmap,
        contentDescription = null,
        modifier = Modifier
            .width(frameWidth)
            .fillMaxHeight(),
        contentScale = ContentScale.FillBounds,
    )
}

/**
 * A grey block with a frame's width and full height, showing no image.
 */
@Composable
fun PlaceholderVideoFrame(frameWidth: Dp) {
    Box(
        modifier = Modifier
            .width(frameWidth)
            .fillMaxHeight()
            .background(colorResource(id = tv.twitch.android.core.ui.kit.resources.R.color.hinted_grey_6)),
    )
}

/**
 * Occupies the same padding and height as the trim window's handle box, with a rounded grey
 * background. VideoTrimmer shows it in place of the strip and handles until they are ready.
 */
@Composable
fun PlaceholderTrimmer(trimWindowHorizontalInset: Dp) {
    Box(
        modifier = Modifier
            .padding(
                horizontal = trimWindowHorizontalInset,
                vertical = dimensionResource(id = tv.twitch.android.core.ui.kit.R.dimen.space_0_5)
            )
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.video_trimmer_height))
            .background(
                color = colorResource(id = tv.twitch.android.core.ui.kit.resources.R.color.hinted_grey_4),
                shape = RoundedCornerShape(
                    dimensionResource(id = tv.twitch.android.core.ui.kit.R.dimen.corner_radius_medium)
                )
            )
    )
}
