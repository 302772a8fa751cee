/*
 * Hosts a bottom sheet whose content comes from a view delegate driven by an injected presenter.
 * The presenter is registered for lifecycle events on attach; in onCreateView it is attached to a
 * new view delegate and given a listener that dismisses the sheet.
 */
package tv.twitch.android.shared.community.points.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import javax.inject.Inject

import tv.twitch.android.core.fragments.bottomsheet.DaggerBottomSheetDialogFragment
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.community.points.presenters.CommunityPointsBottomSheetPresenter
import tv.twitch.android.shared.community.points.viewdelegate.CommunityPointsBottomSheetViewDelegate

class CommunityPointsBottomSheetDialogFragment : DaggerBottomSheetDialogFragment() {
    @Inject
    lateinit var presenter: CommunityPointsBottomSheetPresenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val viewDelegate = CommunityPointsBottomSheetViewDelegate(inflater.context, container)
        // Without a ChannelInfo under "channelInfo" the presenter is never attached and no dismiss
        // listener is set, but the delegate's view is still returned.
        arguments?.getParcelable<ChannelInfo>("channelInfo")?.let { channelInfo ->
            presenter.attach(viewDelegate, channelInfo)
            presenter.addDismissListener {
                dismiss()
            }
        }
        return viewDelegate.contentView
    }

    companion object
}
