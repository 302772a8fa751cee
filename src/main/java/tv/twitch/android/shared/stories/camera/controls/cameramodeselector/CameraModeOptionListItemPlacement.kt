/*
 * Places a measured list item on its top edge. Only the start item is shifted right, by
 * startSpace.
 */
package tv.twitch.android.shared.stories.camera.controls.cameramodeselector

import androidx.compose.ui.layout.Placeable

internal class CameraModeOptionListItemPlacement(
    private val isStartItem: Boolean,
    private val startSpace: Int,
    private val placeable: Placeable,
) : Function1<Placeable.PlacementScope, Unit> {

    override fun invoke(props: Placeable.PlacementScope) {
        // With startSpace 540, the start item lands at x = 540 and every other item at x = 0.
        val position = if (isStartItem) startSpace else 0
        props.run {
            placeable.place(position, 0)
        }
    }
}
