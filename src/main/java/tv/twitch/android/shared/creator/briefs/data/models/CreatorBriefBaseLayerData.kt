/*
 * Sealed, Parcelable set of base-layer choices for a creator brief, so that a chosen clip, image,
 * color or video layer can travel in a Bundle or Intent and be matched exhaustively with when.
 */
package tv.twitch.android.shared.creator.briefs.data.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import tv.twitch.android.models.clips.ClipAsset
import tv.twitch.android.models.clips.ClipModel

sealed class CreatorBriefBaseLayerData : Parcelable {

    @Parcelize
    data class Clip(
        val clipModel: ClipModel,
        val clipAsset: ClipAsset,
        val fillClip: Boolean
    ) : CreatorBriefBaseLayerData()

    @Parcelize
    data class Image(
        val assetUrl: String
    ) : CreatorBriefBaseLayerData()

    @Parcelize
    data class TwitchImage(
        val assetUrl: String
    ) : CreatorBriefBaseLayerData()

    @Parcelize
    data class Color(
        val assetUrl: String
    ) : CreatorBriefBaseLayerData()

    /**
     * Video carries no data, so it is a single object rather than a data class.
     */
    @Parcelize
    object Video : CreatorBriefBaseLayerData()
}
