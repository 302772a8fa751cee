/*
 * Shows the followed-channel list from a view model shared with the host activity, and sends
 * clicks and scroll impressions back to it as events. onCreateView sets the binding, and
 * onViewCreated then attaches the adapter and starts two collectors tied to the view's STARTED
 * state. State updates reset the impression tracker and replace the list. Of the actions, only
 * ScrollToTop changes this view.
 */
package tv.twitch.android.feature.viewer.landing.followingdrawer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import javax.inject.Inject
import tv.twitch.android.core.adapters.RecyclerViewImpressionTracker
import tv.twitch.android.feature.viewer.landing.databinding.FollowingDrawerFragmentBinding

@AndroidEntryPoint
class FollowingDrawerFragment : Hilt_FollowingDrawerFragment() {
    private lateinit var binding: FollowingDrawerFragmentBinding
    /**
     * Scoped to the host activity, so the same instance outlives this fragment's view and its
     * state survives view recreation.
     */
    private val viewModel: FollowingDrawerViewModel by activityViewModels()

    @Inject
    internal lateinit var impressionTracker: RecyclerViewImpressionTracker

    /**
     * Built when the fragment is constructed, before attachment, which is possible only because
     * the click lambdas read viewModel when a click arrives, not when they are created.
     */
    private val drawerAdapter: FollowingDrawerAdapter = buildDrawerAdapter()

    private val impressionTrackerListener = object : RecyclerViewImpressionTracker.Listener {
        override fun onScrollFinished(viewedPositions: Iterable<Int>) {
            // Positions are adapter indexes into the list most recently submitted.
            viewModel.pushEvent(FollowingDrawerViewModel.Event.ListScrolled(viewedPositions))
        }
    }

    private fun buildDrawerAdapter(): FollowingDrawerAdapter {
        // Both callbacks send ChannelClicked with the channel's id and trackingInfo; only the live
        // flag differs, true for live rows and false for offline ones.
        return FollowingDrawerAdapter(
            onLiveChannelClickedListener = {
                viewModel.pushEvent(
                    FollowingDrawerViewModel.Event.ChannelClicked(
                        it.id,
                        true,
                        it.trackingInfo
                    )
                )
            },
            onOfflineChannelClickedListener = {
                viewModel.pushEvent(
                    FollowingDrawerViewModel.Event.ChannelClicked(
                        it.id,
                        false,
                        it.trackingInfo
                    )
                )
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FollowingDrawerFragmentBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.followingDrawerRecycler.let {
            it.adapter = drawerAdapter
            // A new one for each view: a layout manager can't move to a second RecyclerView.
            it.layoutManager = LinearLayoutManager(context)
        }
        // Runs after the adapter is attached, so the first state submitted has a list to fill.
        collectViewModel()
        observeViewActions()
        setUpItemDisplayTracking()
    }

    private fun collectViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts from the current state, which clears the
            // tracker again on each restart.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest drops the handling of an older state once a newer one arrives.
                // Viewed positions are cleared before each new list so they are counted against
                // the new items, not the old ones.
                viewModel.state.collectLatest {
                    impressionTracker.clearViewedItems()
                    drawerAdapter.submitList(it.drawerItems)
                }
            }
        }
    }

    private fun observeViewActions() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Plain collect handles every action in the order it arrives.
                viewModel.viewActions.collect { action ->
                    when (action) {
                        is FollowingDrawerViewModel.Action.NavigateToLiveChannel -> {
                            // Not handled here
                        }
                        is FollowingDrawerViewModel.Action.NavigateToOfflineChannel -> {
                            // Not handled here
                        }
                        FollowingDrawerViewModel.Action.ScrollToTop -> {
                            scrollToTop()
                        }
                    }
                }
            }
        }
    }

    private fun scrollToTop() {
        binding.followingDrawerRecycler.let {
            it.smoothScrollToPosition(0)
        }
    }

    private fun setUpItemDisplayTracking() {
        // Registered on each newly created view, and the same listener object is set again each
        // time.
        binding.followingDrawerRecycler.addOnScrollListener(impressionTracker)
        impressionTracker.listener = impressionTrackerListener
    }
}
