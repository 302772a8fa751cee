/*
 * Layout-coordinates callback that ignores whatever coordinates it receives.
 */
package tv.twitch.android.shared.stories.camera.controls.cameramodeselector

import androidx.compose.ui.layout.LayoutCoordinates

internal object CameraModeOptionListItemCoordinatesListener : Function1<LayoutCoordinates, Unit> {
    override fun invoke(properties: LayoutCoordinates) = Unit
}
