/*
 * Bottom sheet dialog for moderation actions that hands its work to an injected presenter. The
 * argument constructor packs the target's details into a ModerationActionBundle stored under
 * "ParcelableModerationBundle", and ModerationActionDialogModule reads it back during injection.
 * On attach, the presenter joins the fragment's lifecycle and receives dismiss as its dismiss
 * listener; onCreateView then attaches it to a fresh view delegate. Results pass through a
 * SimpleFragmentResultPublisher to the listener set on the fragment.
 */
package tv.twitch.android.shared.chat.moderation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import javax.inject.Inject
import tv.twitch.android.core.fragments.bottomsheet.DaggerBottomSheetDialogFragment
import tv.twitch.android.core.fragments.result.FragmentResultPublisher
import tv.twitch.android.core.fragments.result.SimpleFragmentResultPublisher

class ModerationActionBottomSheetFragment()
    : DaggerBottomSheetDialogFragment(), FragmentResultPublisher<ModerationActionEvent> {

    @Inject
    lateinit var presenter: ModerationActionBottomSheetDialogPresenter

    /**
     * Holds the result listener, so publishResult and setOnFragmentResultListener delegate to this
     * one instance.
     */
    private val publisher = SimpleFragmentResultPublisher<ModerationActionEvent>()

    constructor(
        userId: Int?,
        channelId: Int,
        messageId: String?,
        rawMessageString: String?,
        messageHasBeenDeleted: Boolean,
        currentUserIsBroadcaster: Boolean,
        showMoreUserActions: Boolean,
    ) : this() {
        // The key must match the one ModerationActionDialogModule reads, or injection throws. The
        // data is kept in arguments so it survives recreation through the no-arg constructor.
        arguments = bundleOf("ParcelableModerationBundle" to ModerationActionBundle(
            userId,
            channelId,
            messageId,
            rawMessageString,
            messageHasBeenDeleted,
            currentUserIsBroadcaster,
            showMoreUserActions,
        ))
    }

    companion object {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        registerForLifecycleEvents(presenter)
        // Lets the presenter close the sheet itself by calling dismiss.
        presenter.onDismissListener = this::dismiss
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A new delegate is made for each view creation, and the presenter is re-attached to it.
        val delegate = ModerationActionBottomSheetViewDelegate(inflater.context, inflater)
        presenter.attach(delegate)
        return delegate.contentView
    }

    override fun publishResult(result: ModerationActionEvent) {
        publisher.publishResult(result)
    }

    override fun setOnFragmentResultListener(listener: (ModerationActionEvent) -> Unit) {
        publisher.setOnFragmentResultListener(listener)
    }
}
