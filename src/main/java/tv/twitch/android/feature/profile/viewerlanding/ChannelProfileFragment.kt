/*
 * Shows a channel's profile by rendering the states and one-off actions of a view model that reads
 * this fragment's arguments. The view model comes from the base class's factory, which builds
 * ChannelProfileViewModel with a SavedStateHandle made from the creation extras. Both flows are
 * collected only while the view is at least STARTED. A loaded channel adds the profile pager as a
 * child fragment. A theatre state hands off to the navigator with the same arguments. A load error
 * shows a toast and goes back. The companion object turns a ChannelProfile destination into the
 * argument bundle that the view model later reads.
 */
package tv.twitch.android.feature.profile.viewerlanding

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.profile.ChannelProfileHeaderContainer
import tv.twitch.android.feature.profile.ProfileViewPagerFragment
import tv.twitch.android.feature.profile.R
import tv.twitch.android.feature.profile.databinding.ChannelProfileBinding
import tv.twitch.android.models.profile.ProfileResponseModel
import tv.twitch.android.navigator.NavigationDestination
import tv.twitch.android.navigator.NavigationResolver
import tv.twitch.android.navigator.Navigator
import tv.twitch.android.util.ToastUtil

/**
 * A channel's profile in the viewer landing screens: loads the profile through its view model,
 * then shows its tabbed pager below the header, or the player when the profile resolves to
 * theatre.
 */
class ChannelProfileFragment : Hilt_ChannelProfileFragment(), ChannelProfileHeaderContainer {

    /**
     * What the view model loads: a channel id ("-1" for none), a channel name or a clip id, or a
     * profile already loaded.
     */
    @Parcelize
    data class NavDirections(
        val channelId: String,
        val channelName: String? = null,
        val clipId: String? = null,
        val profileResponseModel: ProfileResponseModel? = null
    ) : Parcelable

    /**
     * Used here only to open the theatre destination.
     */
    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var accountManager: TwitchAccountManager

    /**
     * Shows the short load-error toast before the fragment goes back.
     */
    @Inject
    lateinit var toastUtil: ToastUtil

    /**
     * viewModels() asks getDefaultViewModelProviderFactory, which the base class overrides, so the
     * SavedStateHandle given to the view model holds this fragment's arguments, including the
     * directions written by createBundle.
     */
    internal val viewModel: ChannelProfileViewModel by viewModels()

    /**
     * Non-null only between onCreateView and onDestroyView; each method that reads it checks for
     * null and does nothing without a view.
     */
    private var binding: ChannelProfileBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        val binding = ChannelProfileBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view (for example on the back stack), so the binding is
        // dropped to stop it holding the destroyed view hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // repeatOnLifecycle starts both collectors each time the view reaches STARTED and cancels
        // them when it drops below STARTED. Nothing is rendered while the view is stopped, and
        // both flows are collected again on every restart.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Two child launches let the state and action flows be collected at the same time;
                // collect suspends, so two collect calls in a row would never reach the second
                // one.
                launch { viewModel.viewState.collect { handleViewState(it) } }
                launch { viewModel.viewActions.collect { handleViewAction(it) } }
            }
        }
    }

    private fun handleViewState(state: ChannelProfileViewModel.ViewState) {
        // A state that arrives while there is no view is dropped.
        val binding = binding ?: return
        // The loading indicator is visible only for Init. For example, ShowChannel hides it and
        // adds the pager, and ChannelLoadFailed hides it and adds nothing.
        binding.channelProfileLoadingView.visibility =
            if (state is ChannelProfileViewModel.ViewState.Init) View.VISIBLE else View.GONE
        // Init and ChannelLoadFailed need nothing beyond the indicator update above. Theatre gets
        // this fragment's arguments, or an empty Bundle when there are none.
        when (state) {
            is ChannelProfileViewModel.ViewState.Init, is ChannelProfileViewModel.ViewState.ChannelLoadFailed -> {}
            is ChannelProfileViewModel.ViewState.ShowChannel -> showPager(state.responseModel)
            is ChannelProfileViewModel.ViewState.ShowTheatre ->
                navigator.navigateTo(requireActivity(), NavigationDestination.Theatre(state.playable, arguments ?: Bundle()))
        }
    }

    private fun handleViewAction(action: ChannelProfileViewModel.ViewAction) {
        when (action) {
            is ChannelProfileViewModel.ViewAction.ShowLoadingError -> {
                // The error is reported first; the back press that follows then leaves this
                // screen. If the fragment is no longer attached, activity is null and no back
                // press is sent.
                toastUtil.showShortToast(StringsR.string.channel_load_error)
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
    }

    /**
     * The pager is a child fragment, so its module takes this fragment as the header's container.
     */
    private fun showPager(model: ProfileResponseModel) {
        // ShowChannel can be handled more than once, for example each time collection restarts on
        // STARTED. A pager already in the container, including one the child fragment manager
        // restored, is kept instead of being added again.
        if (childFragmentManager.findFragmentById(R.id.channel_profile_view_pager_fragment_container) != null) return
        val pager = ProfileViewPagerFragment().apply {
            // The pager receives the loaded model together with this fragment's own arguments, so
            // it sees the same extras.
            arguments = ProfileViewPagerFragment.createArgs(model, this@ChannelProfileFragment.arguments)
        }
        childFragmentManager.beginTransaction()
            .replace(R.id.channel_profile_view_pager_fragment_container, pager)
            .commit()
    }

    /**
     * Views are appended in call order. With no view (binding null) the call is ignored. Only
     * resetCustomHeaderContainer removes them.
     */
    override fun addToCustomHeaderContainer(view: View) {
        binding?.channelProfileCustomHeaderContainer?.addView(view)
    }

    /**
     * Clears every view added through addToCustomHeaderContainer; ignored when there is no view.
     */
    override fun resetCustomHeaderContainer() {
        binding?.channelProfileCustomHeaderContainer?.removeAllViews()
    }

    /**
     * Lets the navigation resolver locate this screen by nav graph and destination id and build
     * its arguments through createBundle.
     */
    companion object : NavigationResolver.NavGraphFragment<NavigationDestination.ChannelProfile> {
        override fun getNavGraphId(): Int? = R.navigation.profile_navigation

        override fun getDestinationId(): Int = R.id.channel_profile

        override fun createBundle(destination: NavigationDestination.ChannelProfile): Bundle {
            // Each launch option fills one field of NavDirections. For example, ChannelName "abc"
            // gives channelId "-1" with channelName "abc", and a ProfileResponse gives its channel
            // model's id as a string along with the model itself.
            val directions = when (val option = destination.launchOption) {
                is NavigationDestination.ChannelProfile.LaunchOption.ProfileResponse ->
                    NavDirections(option.value.channelModel.id.toString(), profileResponseModel = option.value)
                is NavigationDestination.ChannelProfile.LaunchOption.ChannelId -> NavDirections(option.value)
                is NavigationDestination.ChannelProfile.LaunchOption.ChannelName -> NavDirections("-1", channelName = option.value)
                is NavigationDestination.ChannelProfile.LaunchOption.ClipId -> NavDirections("-1", clipId = option.value)
            }
            // The view model reads the directions and the extras' flags (forceProfile,
            // fromDeepLink, forceLaunchPlayer) from its saved state, which holds these arguments.
            return Bundle().apply {
                // Extras go in first and the directions second; putAll overwrites matching keys,
                // so the directions entry wins if the extras held the same key.
                destination.extraArguments?.let { putAll(it) }
                putAll(bundleOf("channel_profile/nav_directions" to directions))
            }
        }
    }
}
