/*
 * Bundles a logo URL, an optional video resolution, an optional native size and an optional output
 * Surface into one immutable state shared by presenter and view delegate.
 */
package tv.twitch.android.shared.broadcast.scene

import android.view.Surface
import tv.twitch.android.app.broadcast.quality.VideoResolution
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.util.Size

data class SceneOverlayViewState(
    val logoUrl: String,
    val resolution: VideoResolution?,
    val nativeResolution: Size?,
    val surface: Surface?
) : PresenterState, ViewDelegateState
