package tv.twitch.android.shared.creator.briefs.creator.info.banner

import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate

/**
 * The banner under a story in the theatre (the creator's info for viewers, the story's insights
 * for its creator): the story pager shows and hides it and hands it the taps on it.
 */
abstract class CreatorBriefsBottomBannerPresenter<S : PresenterState, VD : BaseViewDelegate> : RxPresenter<S, VD>() {
    abstract fun show()

    abstract fun hide()

    abstract fun handleClick()
}
