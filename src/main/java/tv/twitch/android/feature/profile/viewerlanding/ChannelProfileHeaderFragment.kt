/*
 * Shows a channel profile header inside a fragment. onCreateView inflates the layout and builds a
 * view delegate over its header container. onViewCreated collects the view model's view state
 * while the view is at least started. Each state that carries a non-null model gets a new
 * presenter attached to that delegate.
 */
package tv.twitch.android.feature.profile.viewerlanding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import javax.inject.Inject
import kotlinx.coroutines.launch
import tv.twitch.android.feature.profile.R
import tv.twitch.android.feature.profile.profilecard.NewProfileCardPresenter
import tv.twitch.android.feature.profile.profilecard.NewProfileCardViewDelegate
import tv.twitch.android.models.profile.ProfileResponseModel

class ChannelProfileHeaderFragment : Hilt_ChannelProfileHeaderFragment() {
    @Inject
    lateinit var headerViewFactory: NewProfileCardViewDelegate.Factory

    @Inject
    lateinit var headerPresenterFactory: NewProfileCardPresenter.Factory
    /**
     * Set in onCreateView and cleared in onDestroyView so no view is held after it is destroyed;
     * while it is null, bindHeader binds nothing.
     */
    private var headerViewDelegate: NewProfileCardViewDelegate? = null

    internal val viewModel: ChannelProfileHeaderViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.channel_profile_header, container, false)
        val headerContainer = view.findViewById<ViewGroup>(R.id.channel_profile_header)

        headerViewDelegate =
            headerViewFactory.create(headerContainer)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        headerViewDelegate = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.apply {
            lifecycleScope.launch {
                // Collection is cancelled when the view drops below STARTED and begins again each
                // time it returns to STARTED.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.viewState.collect {
                        handleViewState(it)
                    }
                }
            }
        }
    }

    @VisibleForTesting
    internal fun handleViewState(viewState: ChannelProfileHeaderViewModel.ViewState) {
        bindHeader(viewState.model)
    }

    private fun bindHeader(model: ProfileResponseModel?) {
        // A null model leaves the current header as it is.
        if (model == null) return

        headerViewDelegate?.let { viewDelegate ->
            headerPresenterFactory.create(model).apply {
                // The presenter is registered with this fragment's lifecycle events before it is
                // attached to the view delegate.
                registerForLifecycleEvents(this)
                attach(viewDelegate)
            }
        }
    }
}
