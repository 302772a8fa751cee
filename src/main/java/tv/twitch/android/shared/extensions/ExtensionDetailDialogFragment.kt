/*
 * Shows extension details in a bottom sheet whose behaviour lives in an injected presenter. create
 * packs the launch flags and the optional extension and channel into a parcelable arguments
 * bundle. onAttach ties the presenter to the fragment lifecycle, and onCreateView inflates a view
 * delegate and attaches it to the presenter. Results such as a grant-access toggle are relayed
 * through an internal publisher to whichever listener the host sets.
 */
package tv.twitch.android.shared.extensions

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import javax.inject.Inject
import kotlinx.parcelize.Parcelize
import tv.twitch.android.core.fragments.bottomsheet.DaggerBottomSheetDialogFragment
import tv.twitch.android.core.fragments.result.FragmentResultPublisher
import tv.twitch.android.core.fragments.result.SimpleFragmentResultPublisher
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.extensions.ExtensionModel

class ExtensionDetailDialogFragment : DaggerBottomSheetDialogFragment(),
        FragmentResultPublisher<ExtensionDetailDialogFragment.FragmentResult> {
    @Inject
    lateinit var presenter: ExtensionDetailDialogPresenter

    private val simpleResultPublisher = SimpleFragmentResultPublisher<FragmentResult>()

    /**
     * presenter is a lateinit, so it must already be set when this method reaches the
     * registration, or the access throws UninitializedPropertyAccessException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A new delegate is built and attached on every onCreateView, so a recreated view hands
        // the presenter a fresh delegate.
        val viewDelegate = ExtensionDetailViewDelegate.create(inflater.context, container)
        presenter.attach(viewDelegate)

        return viewDelegate.contentView
    }


    /**
     * Publishing and listener registration both go through the same SimpleFragmentResultPublisher
     * instance, which is what connects a published result to the host's listener.
     */
    override fun publishResult(result: FragmentResult) {
        simpleResultPublisher.publishResult(result)
    }

    override fun setOnFragmentResultListener(listener: (result: FragmentResult) -> Unit) {
        simpleResultPublisher.setOnFragmentResultListener(listener)
    }

    companion object {
        fun create(
            withGrantAccessButton: Boolean,
            hasGrantedAccess: Boolean,
            model: ExtensionModel?,
            info: ChannelInfo?
        ): ExtensionDetailDialogFragment {
            val fragment = ExtensionDetailDialogFragment()
            fragment.arguments = bundleOf(
                FragmentArgumentsBundle.KEY to FragmentArgumentsBundle(
                    withGrantAccessButton = withGrantAccessButton,
                    hasGrantedAccess = hasGrantedAccess,
                    extensionModel = model,
                    channelInfo = info
                )
            )
            return fragment
        }
    }
    
    sealed class FragmentResult {
        object GrantAccessToggled : FragmentResult()
    }

    @Parcelize
    data class FragmentArgumentsBundle(
        val withGrantAccessButton: Boolean,
        val hasGrantedAccess: Boolean,
        val extensionModel: ExtensionModel?,
        val channelInfo: ChannelInfo?
    ) : Parcelable {

        internal companion object {
            /**
             * Key under which create stores the arguments; any code reading them back must use the
             * same key.
             */
            const val KEY = "FragmentBundle"
        }
    }
}
