/*
 * Shows a bottom sheet of points earnings. At attach it registers the injected presenter for
 * lifecycle events. At view creation it builds the view delegate, reads the earnings and the
 * points name from the arguments, attaches the presenter and pushes a Visible state holding both.
 * The presenter's dismiss listener closes the sheet. Both arguments must be set under their string
 * keys before the view is created.
 */
package tv.twitch.android.shared.community.points.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import javax.inject.Inject

import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.fragments.bottomsheet.DaggerBottomSheetDialogFragment
import tv.twitch.android.models.communitypoints.CommunityPointsEarnings
import tv.twitch.android.shared.community.points.presenters.CommunityPointsEarningPresenter
import tv.twitch.android.shared.community.points.viewdelegate.CommunityPointsEarningsViewDelegate

class CommunityPointsEarningsDialogFragment: DaggerBottomSheetDialogFragment() {

    @Inject
    lateinit var experience: Experience

    @Inject
    lateinit var presenter: CommunityPointsEarningPresenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Reads the lateinit presenter, so injection must already have filled it; otherwise Kotlin
        // throws UninitializedPropertyAccessException.
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val viewDelegate = CommunityPointsEarningsViewDelegate.create(inflater.context, container, experience)
        // A missing arguments Bundle and a missing key both end in IllegalStateException, so
        // leaving out either argument crashes here instead of showing an empty sheet.
        val earnings = arguments?.getParcelable<CommunityPointsEarnings>("parcelableCommunityPointsEarnings")
            ?: throw IllegalStateException("Earnings argument cannot be null")
        val pointsName = arguments?.getString("stringCommunityPointsName")
            ?: throw IllegalStateException("Points name cannot be null")

        presenter.attach(viewDelegate)
        // The listener calls dismiss() on this fragment. These three calls run each time the view
        // is created.
        presenter.addDismissListener { dismiss() }
        presenter.pushState(CommunityPointsEarningPresenter.State.Visible(earnings, pointsName))

        return viewDelegate.contentView
    }

    companion object
}
