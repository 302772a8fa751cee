/*
 * Hosts the segment bottom sheet. At attach, the presenter is registered for lifecycle events and
 * given a callback that dismisses the sheet; each onCreateView attaches it to a new view delegate.
 * Results go through a SimpleFragmentResultPublisher that the fragment delegates to, so the dagger
 * module can supply the fragment itself as the presenter's publisher. The opener registers its
 * listener on that same object. The create method writes the arguments, and the module reads them
 * back under the same keys.
 */
package tv.twitch.android.feature.schedule.management.impl.bottomsheet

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
import tv.twitch.android.models.profile.ScheduleSegmentItem

/**
 * Bottom sheet of one schedule segment: edit its details, share its link, cancel or uncancel it.
 * A cancel choice reaches setOnFragmentResultListener; the other two act at once.
 */
class EditScheduleSegmentBottomSheetFragment :
    DaggerBottomSheetDialogFragment(),
    FragmentResultPublisher<EditScheduleSegmentBottomSheetFragment.FragmentResult> {

    /**
     * First used in onAttach, after super.onAttach.
     */
    @Inject
    lateinit var presenter: EditScheduleSegmentBottomSheetPresenter

    /**
     * Holds the listener set through setOnFragmentResultListener and passes each published result
     * to it.
     */
    private val resultPublisher = SimpleFragmentResultPublisher<FragmentResult>()

    /**
     * Typed form of the arguments, built by
     * EditScheduleSegmentBottomSheetFragmentModule.provideArguments.
     */
    data class FragmentArgumentsBundle(
        val scheduleId: String,
        val segmentItem: ScheduleSegmentItem
    )

    sealed class FragmentResult {
        // Names the segment by its schedule id and segment id, together with the shouldCancel
        // flag.
        data class EditScheduleClicked(
            val scheduleId: String,
            val segmentId: String,
            val shouldCancel: Boolean
        ) : FragmentResult()
    }

    companion object {
        fun create(scheduleId: String, scheduleSegmentItem: ScheduleSegmentItem): EditScheduleSegmentBottomSheetFragment {
            return EditScheduleSegmentBottomSheetFragment().apply {
                // These keys must match the ones provideArguments reads; the segment item is read
                // back with getParcelable.
                arguments = bundleOf("scheduleId" to scheduleId, "scheduleSegmentItem" to scheduleSegmentItem)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        registerForLifecycleEvents(presenter)
        // Lets the presenter close the sheet without holding a reference to the fragment.
        presenter.setOnDismissListener { dismiss() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val viewDelegate = EditScheduleSegmentBottomSheetViewDelegate.create(inflater.context, container)
        // Attached on every view creation, so a recreated view gets a new delegate.
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    override fun publishResult(result: FragmentResult) {
        resultPublisher.publishResult(result)
    }

    override fun setOnFragmentResultListener(listener: (FragmentResult) -> Unit) {
        resultPublisher.setOnFragmentResultListener(listener)
    }
}
