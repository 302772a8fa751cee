/*
 * Inflates the progress layout and plays an animated hourglass GIF in its image view. render does
 * nothing with the presenter's State, so what the screen shows never changes with state updates.
 */
package tv.twitch.android.feature.prime.linking.progress

import android.view.LayoutInflater

import com.bumptech.glide.Glide

import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.feature.prime.linking.R
import tv.twitch.android.feature.prime.linking.databinding.PrimeLinkingProgressLayoutBinding

class PrimeLinkingProgressViewDelegate(
    layoutInflater: LayoutInflater,
    viewBinding: PrimeLinkingProgressLayoutBinding = PrimeLinkingProgressLayoutBinding.inflate(layoutInflater)
) : RxViewDelegate<PrimeLinkingProgressPresenter.State, ViewDelegateEvent>(viewBinding.root) {

    /**
     * Runs once per delegate, at construction; centerCrop scales the GIF to fill progressImage.
     */
    init {
        Glide.with(context)
            .asGif()
            .centerCrop()
            .load(R.drawable.progress_hourglass)
            .into(viewBinding.progressImage)
    }

    override fun render(state: PrimeLinkingProgressPresenter.State) {
    }
}
