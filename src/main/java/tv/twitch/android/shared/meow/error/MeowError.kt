/*
 * Shows a full-screen error state for a Meow view when its data fails to load. A centered column
 * stacks a ghost image, a "something went wrong" title and a body line. When onRetryClick is
 * given, the body asks the user to refresh or try later and a small secondary Refresh button is
 * added below it. Without a callback, the body only says to try later and no button is drawn.
 * isFullLandscape changes how the image is sized: half the available height, filled by height,
 * instead of half the width, filled by width, so the image does not take over a wide, short
 * screen.
 */
package tv.twitch.android.shared.meow.error

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import tv.twitch.android.shared.meow.R
import tv.twitch.android.shared.meow.components.typography.MeowBody
import tv.twitch.android.shared.meow.components.typography.MeowTitleDefault
import tv.twitch.android.shared.meow.components.typography.primitives.MeowButton
import tv.twitch.android.shared.meow.components.typography.primitives.MeowButtonSize
import tv.twitch.android.shared.meow.components.typography.primitives.MeowButtonVariant

/**
 * MeowError is shown if the Meow view failed to load data.
 *
 * @param isFullLandscape If true, sizes the image to half the height instead of half the width
 * @param onRetryClick if this parameter is non-null, the refresh button will appear to refresh the error screen
 */
@Composable
fun MeowError(
    isFullLandscape: Boolean,
    onRetryClick: (() -> Unit)? = null,
) {
    // Both margins are resolved once from the UI kit dimensions and reused below. margin16 pads
    // the title and body on the sides and sits above the title. margin8 sits above the body and
    // the button, so the text block stays tighter than its gap to the image.
    val margin16 = dimensionResource(tv.twitch.android.core.ui.kit.R.dimen.margin_16)
    val margin8 = dimensionResource(tv.twitch.android.core.ui.kit.R.dimen.margin_8)
    // The Box fills the space it is given and centers the column, so the whole group sits in the
    // middle. Arrangement.Top only stacks the children from the top of the column itself.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
        content = {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top,
                content = {
                    Image(
                        painter = painterResource(R.drawable.ic_glow_ghost),
                        contentDescription = null,
                        modifier =
                            if (isFullLandscape) Modifier.fillMaxHeight(.5f)
                            else Modifier.fillMaxWidth(.5f),
                        contentScale =
                            if (isFullLandscape) ContentScale.FillHeight
                            else ContentScale.FillWidth,
                    )
                    MeowTitleDefault(
                        text = stringResource(tv.twitch.android.core.strings.R.string.err_something_went_wrong),
                        modifier =
                            Modifier
                                .padding(
                                    start = margin16,
                                    top = margin16,
                                    end = margin16,
                                    bottom = 0.dp,
                                ),
                    )
                    MeowBody(
                        text =
                            stringResource(
                                if (onRetryClick == null) tv.twitch.android.core.strings.R.string.try_again_later
                                else tv.twitch.android.core.strings.R.string.refresh_or_try_again_later,
                            ),
                        modifier =
                            Modifier
                                .padding(
                                    start = margin16,
                                    top = margin8,
                                    end = margin16,
                                    bottom = 0.dp,
                                ),
                    )
                    if(onRetryClick != null) {
                        // Drawn under the same non-null check that picked the refresh wording for
                        // the body, so the text and the button always agree. A click calls
                        // onRetryClick directly.
                        MeowButton(
                            modifier = Modifier.padding(top = margin8),
                            text = stringResource(tv.twitch.android.core.strings.R.string.refresh),
                            size = MeowButtonSize.SMALL,
                            variant = MeowButtonVariant.SECONDARY,
                            onClick = onRetryClick,
                        )
                    }
                },
            )
        },
    )
}
