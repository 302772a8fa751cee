package tv.twitch.android.shared.clip.manager.pub

import io.reactivex.Single
import tv.twitch.android.util.Optional

/**
 * Manages the signed-in creator's clips.
 */
interface ClipManagerApi {
    /** The deleted clip, or empty when the back end deleted none. */
    fun deleteClip(slugId: String): Single<Optional<DeletedClipModel>>
}
