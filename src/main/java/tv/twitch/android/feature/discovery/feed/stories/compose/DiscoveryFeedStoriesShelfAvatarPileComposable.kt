/*
 * Draws a horizontally overlapping pile of circular avatars inside one clickable box, so a tap
 * anywhere on the pile fires the single onClick. Each card is shifted right by a fixed step times
 * its index. Each card also erases a circle of the layers beneath it with a SrcOut blend, leaving
 * a gap around the avatar in front. Missing or null URLs fall back to a flat colored circle
 * instead of an image.
 */
package tv.twitch.android.feature.discovery.feed.stories.compose

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import tv.twitch.android.core.compose.component.UrlImage
import tv.twitch.android.core.ui.kit.R

@Composable
fun AvatarPile(
    urls: List<String?>,
    avatarCount: Int = urls.size,
    onClick: () -> Unit
) {
    // The target never changes, so the value stays at 8.dp; it is the horizontal step between
    // neighbouring avatars.
    val borderStroke by animateDpAsState(targetValue = 8.dp, label = "border_stroke")

    Box(
        modifier = Modifier
            .clickable { onClick() }
    ) {
        val density = LocalDensity.current
        val containerSize = dimensionResource(R.dimen.avatar_size_small)
        val avatarPadding = dimensionResource(tv.twitch.android.feature.discovery.feed.R.dimen.discovery_feed_stories_facepile_border)
        val avatarTotalPadding = 2 * avatarPadding
        // The cut-out diameter is the avatar plus its border padding on both sides, so the hole
        // extends one border width beyond the avatar all round.
        val avatarTotalSize = containerSize + avatarTotalPadding

        val circleSizePx = with(density) {
            avatarTotalSize.toPx()
        }

        // Drawn back to front so each avatar cuts a ring out of the one behind it
        for (i in (0 until avatarCount).reversed()) {
            // Example: index 2 gives a 16.dp shift, while index 0 stays unshifted and, being
            // composed last, sits on top.
            val boxOffset = borderStroke * i
            val boxOffsetPx = with(density) {
                boxOffset.toPx()
            }

            // Extra end padding equal to the shift keeps the shifted card inside the space this
            // card measures.
            Card(
                modifier = Modifier
                    .padding(
                        start = avatarPadding,
                        top = avatarPadding,
                        end = boxOffset + avatarPadding,
                        bottom = avatarPadding
                    )
                    .size(containerSize)
                    .drawBehind {
                        // drawBehind comes before offset in the modifier chain, so it does not
                        // move with the card and adds the same shift itself to keep the hole
                        // centred on the avatar.
                        val circleX = center.x + boxOffsetPx
                        drawCircle(
                            color = Color.Transparent,
                            radius = circleSizePx / 2,
                            center = Offset(circleX, center.y),
                            blendMode = BlendMode.SrcOut
                        )
                    }
                    .offset(x = boxOffset)
                    .background(Color.Transparent),
                shape = CircleShape
            ) {
                // avatarCount may exceed urls.size; out-of-range or null entries render a plain
                // colored box instead of an image.
                urls.getOrNull(i)?.let { url -> UrlImage(imageUrl = url) } ?: Box(
                    modifier = Modifier
                        .background(colorResource(tv.twitch.android.core.ui.kit.resources.R.color.opac_gl_3))
                )
            }
        }
    }
}
