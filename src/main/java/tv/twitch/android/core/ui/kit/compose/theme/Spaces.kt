/*
 * Spacing tokens in dp, named by their value, running from 0 to 40: steps of 4 up to 16, then
 * steps of 8.
 */
package tv.twitch.android.core.ui.kit.compose.theme

import androidx.compose.ui.unit.dp

/**
 * Spacing design tokens
 */
object Spaces {
    val space0 = 0.dp
    val space4 = 4.dp
    val space8 = 8.dp
    val space12 = 12.dp
    val space16 = 16.dp
    val space24 = 24.dp
    val space32 = 32.dp
    val space40 = 40.dp
}
