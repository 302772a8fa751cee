/*
 * Fetches clip info for a slug and succeeds only once its default asset reports
 * ClipCreationState.CREATED. Any other state becomes an error that, together with request
 * failures, is handed to retryWithInterval(4, 3000).
 */
package tv.twitch.android.feature.clip.editor.network

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.models.clips.ClipCreationState
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.network.retryWithInterval
import tv.twitch.android.shared.api.pub.clips.IClipsApi

class CreateClipPoller @Inject constructor(
        private val api: IClipsApi
) {
    fun createSingle(slug: String): Single<ClipModel> {
        return api.requestClipInfo(slug)
                .flatMap { clip ->
                    if (clip.defaultAsset.clipCreationState == ClipCreationState.CREATED) {
                        Single.just(clip)
                    } else {
                        Single.error(Throwable("CreateClipPoller - clip creationState never reached CREATED"))
                    }
                }.retryWithInterval(4, 3000)
    }

    companion object
}
