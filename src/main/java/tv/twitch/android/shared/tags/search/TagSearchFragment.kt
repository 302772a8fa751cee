/*
 * Shows a tag search dialog that is opened through navigation and passes the chosen tags back to
 * whoever opened it. The companion builds the fragment from a TagSearch destination. It packs the
 * category, scope and preselected tags into the arguments and links the destination's listener to
 * the result publisher. On creation the presenter is registered for lifecycle events. The view is
 * attached to the presenter only when a scope argument exists, and onShow sizes the window before
 * notifying the presenter.
 */
package tv.twitch.android.shared.tags.search

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import javax.inject.Inject
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.fragments.TwitchDaggerDialogFragment
import tv.twitch.android.core.fragments.result.FragmentResultPublisher
import tv.twitch.android.core.fragments.result.SimpleFragmentResultPublisher
import tv.twitch.android.core.resources.R
import tv.twitch.android.models.TagScope
import tv.twitch.android.models.tags.Tag
import tv.twitch.android.navigator.NavigationDestination
import tv.twitch.android.navigator.NavigationResolver

class TagSearchFragment : TwitchDaggerDialogFragment(), DialogInterface.OnShowListener,
    FragmentResultPublisher<TagSearchFragment.TagsSelectedResult> {

    data class TagsSelectedResult(val tags: List<Tag>)

    @Inject
    lateinit var experience: Experience
    @Inject
    lateinit var presenter: TagSearchPresenter

    /**
     * Both publishResult and setOnFragmentResultListener delegate here, so the listener set in
     * createFragment receives whatever this fragment publishes.
     */
    private val resultPublisher = SimpleFragmentResultPublisher<TagsSelectedResult>()

    companion object : NavigationResolver.Dialog<NavigationDestination.TagSearch> {
        override fun createFragment(destination: NavigationDestination.TagSearch): DialogFragment =
            TagSearchFragment().apply {
                val bundle = Bundle()
                // The category is stored only when the destination has one; otherwise the key is
                // simply absent from the bundle.
                destination.game?.let { bundle.putParcelable(ARG_SELECTED_CATEGORY, it) }
                bundle.putSerializable(ARG_SCOPE, destination.scope)
                // The tags are copied into an ArrayList because putParcelableArrayList requires
                // that concrete type.
                bundle.putParcelableArrayList(ARG_SELECTED_TAGS, ArrayList(destination.selectedTags))
                arguments = bundle

                setOnFragmentResultListener {
                    destination.tagsSelectedListener(it.tags)
                }
            }

        const val ARG_SELECTED_CATEGORY = "selectedCategory"
        const val ARG_SELECTED_TAGS = "selectedTags"
        const val ARG_SCOPE = "tagScope"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
        // Phones get a frameless dialog and other devices a titleless one, both themed with
        // Theme_Twitch.
        setStyle(
            if (experience.isPhone) STYLE_NO_FRAME else STYLE_NO_TITLE,
            R.style.Theme_Twitch
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(this)
        // A missing argument, or one that is not a TagScope, becomes null and falls into the
        // slide-animation branch below.
        val scope = arguments?.getSerializable(ARG_SCOPE) as? TagScope
        when (scope) {
            TagScope.CATEGORY,
            TagScope.IN_CATEGORY_LIVE_CHANNELS,
            TagScope.LIVE_CHANNELS,
            TagScope.SEARCH,
            -> {
                // These scopes keep the default window animation
            }
            TagScope.DASHBOARD,
            null, -> {
                // For example, DASHBOARD on a phone slides in from the left, while on any other
                // device it uses the overshoot slide-up style.
                dialog.window?.attributes?.windowAnimations =
                    if (experience.isPhone) {
                        R.style.SlideLeftDialog
                    } else {
                        R.style.OverShootAnticipateSlideUpDialog
                    }
            }
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val scope = arguments?.getSerializable(ARG_SCOPE) as? TagScope
        val delegate = TagSearchViewDelegate(inflater.context, container)

        // Without a scope the presenter is never attached and only the bare delegate view is
        // shown. The lambda handed to the presenter dismisses this dialog when invoked.
        scope?.let {
            presenter.attachViewDelegate(delegate, it) {
                dismiss()
            }
        }
        return delegate.contentView
    }

    override fun onShow(dialogInterface: DialogInterface?) {
        dialogInterface?.let {
            // Tablets use the modal width, height and margin dimensions, and everything else fills
            // the screen. presenter.onShow still runs even when dialogInterface is null.
            if (experience.isTablet) {
                sizeForTablet()
            } else {
                dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            }
        }
        presenter.onShow()
    }

    private fun sizeForTablet() =
        resizeDialog(
            resources.getDimensionPixelSize(R.dimen.chatroom_modal_width),
            resources.getDimensionPixelSize(R.dimen.chatroom_modal_height),
            resources.getDimensionPixelSize(R.dimen.default_margin)
        )

    override fun publishResult(result: TagsSelectedResult) {
        resultPublisher.publishResult(result)
    }

    override fun setOnFragmentResultListener(listener: (TagsSelectedResult) -> Unit) {
        resultPublisher.setOnFragmentResultListener(listener)
    }

}
