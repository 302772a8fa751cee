/*
 * Shows the recommendation feedback bottom sheet and passes the user's choice to a registered
 * listener. onCreateView builds the view delegate and wires its not-interested row to publish
 * NotInterestedSelected and then dismiss the sheet. Publishing and listener registration both go
 * through one SimpleFragmentResultPublisher, so the result reaches whatever listener was set
 * through setOnFragmentResultListener.
 */
package tv.twitch.android.shared.recommendations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import tv.twitch.android.core.fragments.result.FragmentResultPublisher
import tv.twitch.android.core.fragments.result.SimpleFragmentResultPublisher

class RecommendationFeedbackBottomSheetFragment
    : BottomSheetDialogFragment(), FragmentResultPublisher<RecommendationFeedbackBottomSheetFragment.FragmentResult> {

    private val resultPublisher = SimpleFragmentResultPublisher<FragmentResult>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = inflater.context
        val viewDelegate = RecommendationFeedbackBottomSheetViewDelegate(context)

        viewDelegate.setNotInterestedActionListener(listener = {
            this.publishResult(FragmentResult.NotInterestedSelected)
            this.dismiss()
        })

        return viewDelegate.contentView
    }

    override fun publishResult(result: FragmentResult) {
        resultPublisher.publishResult(result)
    }

    override fun setOnFragmentResultListener(listener: (FragmentResult) -> Unit) {
        resultPublisher.setOnFragmentResultListener(listener)
    }

    // The only result this sheet produces; closing the sheet without tapping the row publishes
    // nothing.
    sealed class FragmentResult {
        object NotInterestedSelected : FragmentResult()
    }

    companion object
}
