/*
 * Draws the save button as an icon button over a filled circle, with a progress arc around its
 * edge, all derived from the view model's state flow. Each recomposition maps the current state to
 * enabled, opacity, arc sweep and icon pulse values, and clicks go straight to the view model's
 * click listener. While saving, the button is disabled but at full opacity, with the arc growing
 * and the icon fading in and out.
 */
package tv.twitch.android.shared.creator.briefs.publish.menu.savebutton

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.inset
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.vectorResource
import tv.twitch.android.core.ui.kit.R as CoreUiKitR
import tv.twitch.android.core.ui.kit.resources.R
import tv.twitch.android.shared.creator.briefs.publish.menu.R as PublishMenuR

@Composable
fun SaveButtonComposable(viewModel: SaveButtonViewModel) {
    // Collecting the flow recomposes on each state change, which recomputes every derived value
    // below.
    val state by viewModel.state.collectAsState()

    val density = LocalDensity.current
    val innerIconSize = dimensionResource(id = PublishMenuR.dimen.save_button_size)
    val backgroundColor = colorResource(id = R.color.opac_gd_2)

    // Only an enabled idle state accepts taps; saving and saved both block repeat saves.
    val shouldEnableButton =
        when (val updatedState = state) {
            is SaveButtonState.Idle -> updatedState.enabled
            is SaveButtonState.Saving, is SaveButtonState.Saved -> false
        }
    // Dimmed to half opacity when idle but disabled, or already saved; the saving state stays
    // fully opaque.
    val buttonAlpha =
        when (val updatedState = state) {
            is SaveButtonState.Idle ->
                if (updatedState.enabled) {
                    1f
                } else {
                    0.5f
                }
            is SaveButtonState.Saving -> 1f
            is SaveButtonState.Saved -> 0.5f
        }

    // Progress becomes degrees of a full turn: a progress of 0.25 sweeps 90°. No arc is drawn
    // outside the saving state.
    val arcSweepDegrees =
        when (val updatedState = state) {
            is SaveButtonState.Idle, is SaveButtonState.Saved -> 0f
            is SaveButtonState.Saving -> updatedState.progress * 360f
        }

    val progressBarStrokeWidth =
        with(density) { dimensionResource(id = CoreUiKitR.dimen.space_0_25).toPx() }
    // Half the stroke width is used as the arc inset, so the stroke, which is centred on the arc
    // path, stays within the circle's bounds.
    val progressInsetPx = progressBarStrokeWidth.div(2f)
    val progressBarColor = colorResource(id = R.color.hinted_grey_14)

    val currentIconTint = colorResource(id = R.color.hinted_grey_14)

    val currentIconPainter = rememberVectorPainter(image = ImageVector.vectorResource(id = R.drawable.align_bottom))

    val infiniteTransition = rememberInfiniteTransition(label = "Save Button Animation")

    val iconAlpha =
        when (state) {
            is SaveButtonState.Idle, is SaveButtonState.Saved -> {
                1f
            }
            is SaveButtonState.Saving -> {
                // This animation exists only while saving; it runs from 0 to 1 over 500 ms and
                // then back, repeating, so the icon pulses.
                infiniteTransition
                    .animateFloat(
                        initialValue = 0f,
                        targetValue = 1f,
                        animationSpec =
                            infiniteRepeatable(
                                animation = tween(durationMillis = 500),
                                repeatMode = RepeatMode.Reverse,
                            ),
                        label = "Animate Icon Alpha",
                    )
                    .value
            }
        }

    Box(
        modifier =
            Modifier.wrapContentSize()
                .alpha(buttonAlpha)
                .drawBehind {
                    // The circle fills the box; the arc starts at 270°, which is the top in
                    // Compose's clockwise-from-three-o'clock angles, and grows clockwise.
                    drawCircle(color = backgroundColor)
                    inset(inset = progressInsetPx) {
                        drawArc(
                            color = progressBarColor,
                            startAngle = 270f,
                            sweepAngle = arcSweepDegrees,
                            useCenter = false,
                            style =
                                Stroke(
                                    width = progressBarStrokeWidth,
                                    cap = StrokeCap.Round,
                                ),
                        )
                    }
                },
        contentAlignment = Alignment.TopStart,
    ) {
        // The icon button's fixed size sets the box size through wrapContentSize, so the circle
        // and the arc match it.
        IconButton(
            onClick = viewModel.clickListener,
            modifier = Modifier.size(innerIconSize),
            enabled = shouldEnableButton,
        ) {
            Icon(
                painter = currentIconPainter,
                contentDescription = null,
                modifier = Modifier.alpha(iconAlpha),
                tint = currentIconTint,
            )
        }
    }
}
