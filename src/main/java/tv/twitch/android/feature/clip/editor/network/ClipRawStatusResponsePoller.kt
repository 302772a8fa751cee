/*
 * Polls the raw clip status for a slug until a 480p quality URL exists. Each subscription issues
 * one getRawClipStatus request. A response without 480p, or a failed request, signals an error
 * that goes to retryWithInterval(30, 1000L), and the result is wrapped by async(). Subscribers can
 * see an early response that carries sprite sheets before the final one.
 */
package tv.twitch.android.feature.clip.editor.network

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.models.clips.ClipQuality
import tv.twitch.android.network.graphql.GraphQlCallback
import tv.twitch.android.network.retryWithInterval
import tv.twitch.android.util.async

class ClipRawStatusResponsePoller @Inject constructor(
    private val clipEditorApi: ClipEditorApi
) {

    /**
     * Remembers the first response with a sprite sheet URL so the early emission happens only once
     * per poller instance. It is never reset, so later flowables from the same poller skip that
     * early emission.
     */
    private var mClipRawStatusResponse: ClipRawStatusResponse? = null

    fun createFlowable(slug: String): Flowable<ClipRawStatusResponse> {
        val flowable = Flowable.create<ClipRawStatusResponse>({ emitter ->
            clipEditorApi.getRawClipStatus(slug, object : GraphQlCallback<ClipRawStatusResponse> {
                override fun onRequestSucceeded(response: ClipRawStatusResponse) {
                    // One response can be emitted twice: if the first sprite-sheet response
                    // already has 480p, it is sent here and again below before completion.
                    if (mClipRawStatusResponse == null && !response.rawMediaSpritesheetUrl.isNullOrEmpty()) {
                        // if the qualities aren't expected, we still will need sprite sheets for the clip editor
                        mClipRawStatusResponse = response
                        emitter.onNext(response)
                    }
                    // at 480, if the requested option is available we are good to go
                    if (response.getUrlForQuality(ClipQuality.Quality480p.toString()) != null) {
                        emitter.onNext(response)
                        emitter.onComplete()
                    } else {
                        // try again
                        emitter.tryOnError(Throwable("quality options not valid"))
                    }
                }

                override fun onRequestFailed() {
                    emitter.tryOnError(Throwable("failed network request"))
                }
            })

        }, BackpressureStrategy.BUFFER)
        val retryFlowable = flowable.retryWithInterval(30, 1000L)
        return retryFlowable.async()
    }

    companion object
}
