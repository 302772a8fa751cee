/*
 * Hosts the prediction menu in a bottom sheet. The injected presenter is registered for lifecycle
 * events on attach. onCreateView builds the view delegate, binds it to the presenter with the
 * event id and channel taken from the fragment arguments, and turns the presenter's dismiss signal
 * into closing the sheet.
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
import tv.twitch.android.shared.community.points.presenters.PredictionBottomSheetMenuPresenter
import tv.twitch.android.shared.community.points.viewdelegate.PredictionBottomSheetMenuViewDelegate
import tv.twitch.android.util.NullableUtils

class PredictionsBottomSheetDialogFragment : DaggerBottomSheetDialogFragment() {

    @Inject
    lateinit var presenter: PredictionBottomSheetMenuPresenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val viewDelegate = PredictionBottomSheetMenuViewDelegate(
            inflater.context,
            container
        )
        val predictionEvent: String? = arguments?.getString("stringPredictionEventId")
        val channelInfo: ChannelInfo? = arguments?.getParcelable("channelInfo")

        // If either argument is missing, the presenter is never attached and the delegate's
        // content view is still returned, unbound.
        NullableUtils.ifNotNull(predictionEvent, channelInfo) { event, channel ->
            presenter.attach(viewDelegate, event, channel)
            presenter.addDismissListener { dismiss() }
        }

        return viewDelegate.contentView
    }

    companion object
}
