/*
 * Renders the banner background by loading the state's image URL through Glide with a blur
 * transformation into the photo view. The overlay view is then painted with the state's color. It
 * emits no events of its own.
 */
package tv.twitch.android.shared.creator.briefs.creator.info.banner.creatorInfo.background

import android.widget.ImageView
import com.bumptech.glide.Glide
import javax.inject.Inject
import jp.wasabeef.glide.transformations.BlurTransformation
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.shared.creator.briefs.creator.info.banner.databinding.CreatorInfoBannerBackgroundBinding

class CreatorBriefsCreatorInfoBannerBackgroundViewDelegate @Inject constructor(
    private val binding: CreatorInfoBannerBackgroundBinding
) : RxViewDelegate<CreatorBriefsCreatorInfoBannerBackgroundPresenter.State, ViewDelegateEvent>(
    binding.root
) {
    /**
     * Built once per view delegate and reused for every load, so each render blurs with the same
     * radius and sampling.
     */
    private val backgroundBlurTransformation = BlurTransformation(
        BLUR_RADIUS,
        BLUR_SAMPLING
    )

    override fun render(state: CreatorBriefsCreatorInfoBannerBackgroundPresenter.State) {
        with(binding) {
            photoContainer.setBlurImage(state.imageUrl)
            creatorColorOverlay.setBackgroundColor(state.overlayColor)
        }
    }

    /**
     * Glide is bound to this ImageView, so the request follows the view's lifecycle. A null URL is
     * passed to Glide as is.
     */
    private fun ImageView.setBlurImage(imageUrl: String?) {
        Glide
            .with(this)
            .load(imageUrl)
            .transform(backgroundBlurTransformation)
            .into(this)
    }

    companion object {
        private const val BLUR_RADIUS = 16
        private const val BLUR_SAMPLING = 3
    }
}
