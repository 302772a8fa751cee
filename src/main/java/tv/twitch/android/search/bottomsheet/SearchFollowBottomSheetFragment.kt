/*
 * newInstance packs an Arguments object into the fragment's Bundle; onAttach reads it back, builds
 * the presenter once through the injected factory and registers it for lifecycle events.
 * onCreateView then hands that presenter a fresh view delegate. Results go out through a
 * SimpleFragmentResultPublisher, to which both FragmentResultPublisher methods delegate.
 */
package tv.twitch.android.search.bottomsheet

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
import tv.twitch.android.models.FollowUserErrorCode
import tv.twitch.android.shared.follow.button.FollowProperties
import tv.twitch.android.shared.search.SearchTracker

/**
 * Sheet shown after following a channel from search. Its arguments travel under
 * [ARGUMENTS_KEY], the key SearchFollowBottomSheetFragmentModule reads; the presenter is built
 * from them once the fragment is injected.
 */
class SearchFollowBottomSheetFragment : DaggerBottomSheetDialogFragment(),
    FragmentResultPublisher<SearchFollowBottomSheetFragment.Result> {

    /**
     * Read in onAttach only after super.onAttach(context) has returned.
     */
    @Inject
    lateinit var presenterFactory: SearchFollowBottomSheetPresenter.Factory

    private val resultPublisher = SimpleFragmentResultPublisher<Result>()
    /**
     * Null until the first onAttach; after that the same presenter serves every later attach and
     * view.
     */
    private var presenter: SearchFollowBottomSheetPresenter? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The null check makes a second onAttach reuse the presenter instead of creating and
        // registering another.
        if (presenter == null) {
            // Missing arguments, or arguments stored under another key, fail fast with
            // IllegalArgumentException instead of leaving the presenter null.
            val args = requireArguments().getParcelable<Arguments>(ARGUMENTS_KEY)
                ?: throw IllegalArgumentException("Attempting to start search follow bottom sheet without required arguments.")
            // Registration happens once, right when the presenter is created, so it follows this
            // fragment's lifecycle from the start.
            presenter = presenterFactory.create(args).also { registerForLifecycleEvents(it) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A new delegate on every onCreateView, so a recreated view gets its own delegate attached
        // to the same presenter.
        val viewDelegate = SearchFollowBottomSheetViewDelegate(inflater.context)
        // onAttach always runs before onCreateView and throws if it cannot build the presenter, so
        // presenter is set by this point.
        presenter?.attach(viewDelegate)
        return viewDelegate.contentView
    }

    override fun publishResult(result: Result) {
        // Both publisher methods go to the one SimpleFragmentResultPublisher, so a listener set
        // here receives every published result.
        resultPublisher.publishResult(result)
    }

    override fun setOnFragmentResultListener(listener: (Result) -> Unit) {
        resultPublisher.setOnFragmentResultListener(listener)
    }

    /**
     * Parcelize generates the Parcelable code that lets Arguments travel inside the fragment's
     * Bundle.
     */
    @Parcelize
    data class Arguments(
        val screenName: String,
        val followProperties: FollowProperties,
        val trackingInfo: SearchTracker.SearchResultClickTrackingInfo
    ) : Parcelable

    /**
     * Three outcomes: the user navigated away, the follow succeeded, or the follow failed with its
     * FollowUserErrorCode.
     */
    sealed class Result {
        object UserNavigated : Result()
        object FollowChannelSucceeded : Result()
        data class FollowChannelFailed(val errorCode: FollowUserErrorCode) : Result()
    }

    companion object {
        /**
         * newInstance writes under this key and onAttach reads under it; if they ever differ,
         * onAttach throws.
         */
        const val ARGUMENTS_KEY = "search_follow_args"

        fun newInstance(arguments: Arguments): SearchFollowBottomSheetFragment =
            SearchFollowBottomSheetFragment().apply {
                // Example: newInstance(args) stores args under "search_follow_args", the same key
                // onAttach reads back.
                this.arguments = bundleOf(ARGUMENTS_KEY to arguments)
            }
    }
}
