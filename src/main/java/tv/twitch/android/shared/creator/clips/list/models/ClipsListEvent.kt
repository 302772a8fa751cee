package tv.twitch.android.shared.creator.clips.list.models

import tv.twitch.android.models.clips.ClipAsset
import tv.twitch.android.models.clips.ClipModel

/**
 * Events a clip list pushes on a tap: a plain clip, or an edited clip together with its chosen
 * asset.
 */
sealed class ClipsListEvent {
    data class ClipClicked(val clipModel: ClipModel) : ClipsListEvent()
    data class EditedClipClicked(val clipModel: ClipModel, val asset: ClipAsset) : ClipsListEvent()
}
