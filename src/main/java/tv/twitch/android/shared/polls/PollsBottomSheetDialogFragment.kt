/*
 * Shows the polls options sheet by building a PollsOptionsViewDelegate, attaching it to the
 * injected presenter along with the ChannelInfo and optional poll content id taken from the
 * fragment arguments, and closing itself when the presenter calls its dismiss listener. The
 * presenter also receives the fragment's lifecycle events once the fragment is attached.
 */
package tv.twitch.android.shared.polls

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import javax.inject.Inject

import tv.twitch.android.core.fragments.bottomsheet.DaggerBottomSheetDialogFragment
import tv.twitch.android.models.channel.ChannelInfo

class PollsBottomSheetDialogFragment : DaggerBottomSheetDialogFragment() {

    @Inject lateinit var presenter: PollsOptionsPresenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val viewDelegate = PollsOptionsViewDelegate(inflater.context, container)
        // With no ChannelInfo argument, the presenter is never attached and the returned view's
        // clicks reach no subscriber.
        arguments?.getParcelable<ChannelInfo>(CHANNEL_INFO)?.let {
            // A missing POLL_CONTENT_ID argument passes null, which the presenter turns into an
            // empty string in the report.
            presenter.attach(viewDelegate, it, arguments?.getString(POLL_CONTENT_ID))
            presenter.addDismissListener { dismiss() }
        }
        return viewDelegate.contentView
    }

    companion object {

        /**
         * Callers must put values under these keys in the arguments Bundle for the sheet to work.
         */
        internal const val CHANNEL_INFO = "channelInfo"
        internal const val POLL_CONTENT_ID = "pollContentId"
    }
}
