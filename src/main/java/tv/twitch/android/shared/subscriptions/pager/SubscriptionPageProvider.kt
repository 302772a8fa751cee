/*
 * Turns a prebuilt list of presenters into pager pages: the list is handed back as is, and for
 * each page a view delegate matching the presenter's runtime type is created and the presenter is
 * attached to it. Four presenter types are supported, a standard and a "meow" variant for both the
 * product page and the community gift page; any other presenter throws. Pages have no titles.
 */
package tv.twitch.android.shared.subscriptions.pager

import androidx.fragment.app.FragmentActivity
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.adapters.PresenterPageProvider
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.shared.experiments.ExperimentHelperImpl
import tv.twitch.android.shared.subscriptions.gift.CommunityGiftSubscriptionPresenter
import tv.twitch.android.shared.subscriptions.gift.CommunityGiftSubscriptionViewDelegate
import tv.twitch.android.shared.subscriptions.gift.meow.MeowCommunityGiftSubscriptionPresenter
import tv.twitch.android.shared.subscriptions.gift.meow.MeowCommunityGiftSubscriptionViewDelegate
import tv.twitch.android.shared.subscriptions.iap.SubscriptionProductPresenter
import tv.twitch.android.shared.subscriptions.iap.SubscriptionProductViewDelegate
import tv.twitch.android.shared.subscriptions.iap.meow.MeowSubscriptionProductPresenter
import tv.twitch.android.shared.subscriptions.iap.meow.MeowSubscriptionProductViewDelegate
import tv.twitch.android.shared.ui.elements.span.ISpanHelper
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

class SubscriptionPageProvider(
    private val activity: FragmentActivity,
    private val presenters: List<BasePresenter>,
    private val urlSpanHelper: ISpanHelper,
    private val experience: Experience,
    private val experimentHelper: ExperimentHelperImpl,
    private val transitionHelper: TransitionHelper,
) : PresenterPageProvider {
    /**
     * Returns the constructor list unchanged, so page order and binding are decided by whoever
     * built the list, not here.
     */
    override fun createPresenters(): List<BasePresenter> = presenters

    override fun createAndAttachViewDelegate(position: Int, presenter: BasePresenter): BaseViewDelegate {
        // Each branch creates the view delegate, attaches the presenter to it and then returns it
        // to the pager. A presenter of any other type throws an IllegalArgumentException naming
        // its class.
        return when (presenter) {
            is SubscriptionProductPresenter -> {
                // The standard product view is the only one built with the Overlay config and the
                // URL span and transition helpers, and it gets null as its second argument.
                val viewDelegate = SubscriptionProductViewDelegate.createSubscriptionProductViewDelegate(
                    activity,
                    null,
                    SubscriptionProductViewDelegate.Config.Overlay,
                    urlSpanHelper,
                    transitionHelper
                )
                presenter.attach(viewDelegate)
                viewDelegate
            }
            is MeowSubscriptionProductPresenter -> {
                val viewDelegate = MeowSubscriptionProductViewDelegate.create(activity)
                presenter.attach(viewDelegate)
                viewDelegate
            }
            is CommunityGiftSubscriptionPresenter -> {
                // The standard gift view receives the experience, while the meow gift view below
                // receives the experiment helper instead.
                val viewDelegate = CommunityGiftSubscriptionViewDelegate.create(
                    activity,
                    null,
                    experience
                )
                presenter.attach(viewDelegate)
                viewDelegate
            }
            is MeowCommunityGiftSubscriptionPresenter -> {
                val viewDelegate = MeowCommunityGiftSubscriptionViewDelegate.create(activity, experimentHelper)
                presenter.attach(viewDelegate)
                viewDelegate
            }
            else -> throw IllegalArgumentException("Unsupported presenter: ${presenter.javaClass.simpleName}")
        }
    }

    /**
     * Null for every position, so no page shows a title.
     */
    override fun getPageTitle(position: Int): String? = null
}
