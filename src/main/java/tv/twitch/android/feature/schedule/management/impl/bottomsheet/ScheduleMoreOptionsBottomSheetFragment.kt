/*
 * Hosts the schedule "more options" bottom sheet. It builds the view delegate, hands it to the
 * injected presenter, and passes results on to the listener the caller registered. The presenter
 * must be injected before onAttach uses it. It closes the sheet through the onDismissListener
 * wired there.
 */
package tv.twitch.android.feature.schedule.management.impl.bottomsheet

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.bottomsheet.DaggerBottomSheetDialogFragment
import tv.twitch.android.core.fragments.result.FragmentResultPublisher
import tv.twitch.android.core.fragments.result.SimpleFragmentResultPublisher

class ScheduleMoreOptionsBottomSheetFragment :
    DaggerBottomSheetDialogFragment(),
    FragmentResultPublisher<ScheduleMoreOptionsBottomSheetFragment.FragmentResult> {

    @Inject
    lateinit var presenter: ScheduleMoreOptionsBottomSheetPresenter

    /**
     * Both publishResult and setOnFragmentResultListener below forward to this publisher, so a
     * result published here reaches the listener stored in it.
     */
    private val resultPublisher = SimpleFragmentResultPublisher<FragmentResult>()

    sealed class FragmentResult {
        object VacationModeClicked : FragmentResult()
        object DeleteScheduleClicked : FragmentResult()
    }

    companion object {
        fun create(): ScheduleMoreOptionsBottomSheetFragment {
            return ScheduleMoreOptionsBottomSheetFragment()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The presenter is tied to the fragment's lifecycle before any view exists. The dismiss
        // callback lets the presenter close the whole sheet once the user accepts one of its
        // confirmation dialogs.
        registerForLifecycleEvents(presenter)
        presenter.onDismissListener = {
            dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val viewDelegate = ScheduleMoreOptionsBottomSheetViewDelegate.create(inflater.context, container)
        // The delegate is inflated without being attached to container, because the fragment
        // framework adds the returned contentView itself.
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
