package tv.twitch.android.shared.meow.components.typography.primitives

import androidx.compose.material.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * An on/off switch. With a null onCheckedChange it only shows the state, and a parent handles
 * the taps.
 */
@Composable
fun MeowToggle(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    enabled: Boolean = true,
    modifier: Modifier = Modifier,
) {
    Switch(checked = checked, onCheckedChange = onCheckedChange, modifier = modifier, enabled = enabled)
}
