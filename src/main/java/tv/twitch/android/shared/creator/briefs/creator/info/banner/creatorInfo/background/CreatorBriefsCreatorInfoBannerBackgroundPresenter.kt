/*
 * Drives the blurred banner background by listening to a CreatorBrief data provider. Each brief
 * becomes a state holding the thumbnail URL and an overlay color derived from the creator's color.
 * Registration with the view factory and render-on-state-change are set up at construction, but
 * the subscription starts only on attach and is disposed when the view detaches. show and hide
 * inflate and detach the view through the factory.
 */
package tv.twitch.android.shared.creator.briefs.creator.info.banner.creatorInfo.background

import android.content.Context
import androidx.core.content.ContextCompat
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.ui.kit.accentcolorgenerator.AccentColorGenerator
import tv.twitch.android.core.ui.kit.resources.R
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBrief

class CreatorBriefsCreatorInfoBannerBackgroundPresenter @Inject constructor(
    private val context: Context,
    private val creatorBriefModelProvider: DataProvider<CreatorBrief>,
    private val viewFactory: CreatorBriefsCreatorInfoBannerBackgroundViewDelegateFactory,
) : RxPresenter<CreatorBriefsCreatorInfoBannerBackgroundPresenter.State, CreatorBriefsCreatorInfoBannerBackgroundViewDelegate>() {

    data class State(
        val imageUrl: String?,
        val overlayColor: Int,
    ) : PresenterState, ViewDelegateState

    init {
        registerWithContainer(viewFactory)
        renderViewOnStateChange()
    }

    override fun attach(viewDelegate: CreatorBriefsCreatorInfoBannerBackgroundViewDelegate) {
        super.attach(viewDelegate)
        // Subscribing here rather than in init ties the stream to the attached view's lifetime,
        // and no state is pushed before the first attach.
        observeCreatorBriefModel()
    }

    fun show() {
        viewFactory.inflate()
    }

    fun hide() {
        viewFactory.detach()
    }

    private fun observeCreatorBriefModel() {
        // Each emitted brief replaces the whole state. Because disposal happens at view detach, a
        // later attach starts a fresh subscription instead of stacking a second one.
        directSubscribe(creatorBriefModelProvider.dataObserver(), DisposeOn.VIEW_DETACHED) { brief ->
            pushState(
                State(
                    imageUrl = brief.thumbnailUrl,
                    overlayColor = getOverlayColor(brief.creator.creatorColorHex)
                )
            )
        }
    }

    /**
     * Only color2 of the generated accent colors is kept. A null hex uses the palette purple
     * resource instead, while a non-null hex goes to the generator unchanged.
     */
    private fun getOverlayColor(colorHex: String?): Int {
        val generator = AccentColorGenerator()
        // Falls back to the default purple when no usable creator color is available
        return (colorHex?.let { generator.generateAccentColors(it) }
            ?: generator.generateAccentColors(ContextCompat.getColor(context, R.color.twitch_purple)))
            .color2
    }
}
