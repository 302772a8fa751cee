/*
 * Shows a non-cancelable, title-less dialog that walks the user through two onboarding pages in a
 * pager that cannot be swiped. Buttons on the pages push view events to the view model. While the
 * view is started, the fragment collects the view model's actions: one moves the pager to the
 * second page and another dismisses the dialog. The view model is created through an assisted
 * factory that receives the injected feed location, so injection must finish before the view model
 * is first read. Back presses are swallowed, so the view model's dismiss action is the dialog's
 * only way out.
 */
package tv.twitch.android.shared.firefly.onboarding

import android.app.Dialog
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager.widget.PagerAdapter
import dagger.hilt.android.lifecycle.withCreationCallback
import javax.inject.Inject
import kotlinx.coroutines.launch
import tv.twitch.android.core.fragments.FragmentBindingDelegate
import tv.twitch.android.core.resources.R as ResourcesR
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.models.feed.FeedLocation
import tv.twitch.android.navigator.NavigationDestination
import tv.twitch.android.navigator.NavigationResolver
import tv.twitch.android.shared.firefly.onboarding.FireflyOnboardingViewModel.Action
import tv.twitch.android.shared.firefly.onboarding.FireflyOnboardingViewModel.ViewEvent
import tv.twitch.android.shared.firefly.onboarding.dagger.FireflyOnboardingViewModelAssistedFactory
import tv.twitch.android.shared.firefly.onboarding.databinding.FireflyFirstTimeEducationHolderBinding
import tv.twitch.android.shared.firefly.onboarding.databinding.FireflyFirstTimeEducationPageBinding

class FireflyOnboardingDialogFragment : Hilt_FireflyOnboardingDialogFragment() {

    /**
     * Holds the binding only between onCreateView and onDestroyView. The delegate reads through
     * this property, so using binding outside that window fails.
     */
    private var _binding: FireflyFirstTimeEducationHolderBinding? = null
    private val binding by FragmentBindingDelegate(this::_binding)

    @Inject
    lateinit var feedLocation: FeedLocation

    /**
     * The extras producer adds a creation callback, so Hilt builds the view model by passing
     * feedLocation to the assisted factory. Because feedLocation is lateinit, reading the view
     * model before injection throws.
     */
    private val viewModel: FireflyOnboardingViewModel by viewModels(extrasProducer = {
        defaultViewModelCreationExtras.withCreationCallback<FireflyOnboardingViewModelAssistedFactory> { factory ->
            factory.createFeedLocation(feedLocation)
        }
    })

    /**
     * Builds each page on demand. instantiateItem returns the page's root view itself, which is
     * why isViewFromObject can compare the view and the object directly.
     */
    class Adapter(private val viewModel: FireflyOnboardingViewModel) : PagerAdapter() {

        override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

        override fun instantiateItem(container: ViewGroup, position: Int): Any =
            when (position) {
                // Inflating with attachToParent set to true adds the page to the pager container
                // immediately, and the root is returned as the page key.
                0 -> FireflyFirstTimeEducationPageBinding.inflate(
                    LayoutInflater.from(container.context),
                    container,
                    true,
                ).apply {
                    fireflyFtueCta.setOnClickListener {
                        viewModel.pushEvent(ViewEvent.AdvancePrompt)
                    }
                    fireflyFtueTitle.setText(StringsR.string.firefly_ftue_intro_to_firefly_title)
                    fireflyFtueBody.setText(StringsR.string.firefly_ftue_intro_to_firefly_body)
                    // Only the first page's body is made scrollable. The second page keeps its
                    // default movement method.
                    fireflyFtueBody.movementMethod = ScrollingMovementMethod()
                    fireflyFtueCta.text = container.context.getString(StringsR.string.next)
                }.root
                1 -> FireflyFirstTimeEducationPageBinding.inflate(
                    LayoutInflater.from(container.context),
                    container,
                    true,
                ).apply {
                    fireflyFtueCta.setOnClickListener {
                        viewModel.pushEvent(ViewEvent.FinishPrompt)
                    }
                    fireflyFtueTitle.setText(StringsR.string.firefly_ftue_follow_drawer_title)
                    fireflyFtueBody.setText(StringsR.string.firefly_ftue_follow_drawer_body)
                    fireflyFtueCta.text = container.context.getString(StringsR.string.lets_go)
                    // Only the second page sets an animation resource on its animation view.
                    fireflyFtueAnimation.setAnimation(R.raw.following_drawer_animation)
                }.root
                else -> super.instantiateItem(container, position)
            }

        // A fixed count of 2 matches the two handled positions, so the pager only asks for
        // positions 0 and 1.
        override fun getCount(): Int = 2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before the dialog is built. onCreate runs before onCreateDialog,
        // so calling it here takes effect.
        setStyle(STYLE_NO_TITLE, ResourcesR.style.FireflyOnboardingFragmentStyle)
        // Stops DialogFragment from dismissing the dialog on a touch outside it or a cancel.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FireflyFirstTimeEducationHolderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = Adapter(viewModel)
        // With swiping off, the page only changes when the view model emits its advance action.
        binding.fireflyFirstTimeEducationPager.setSwipingEnabled(false)
        binding.fireflyFirstTimeEducationPager.adapter = adapter
        // Collect view model actions while the view is started
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts each time the view reaches STARTED and is cancelled when it stops,
            // so the binding is not touched while the view is stopped or destroyed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.viewActions.collect {
                    if (it == Action.AdvancePrompt) {
                        binding.fireflyFirstTimeEducationPager.setCurrentItem(1, true)
                    } else if (it == Action.DismissPrompt) {
                        // Allows dismissal even after instance state has been saved, where a plain
                        // dismiss would throw IllegalStateException.
                        dismissAllowingStateLoss()
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // Clearing the binding before super releases the view hierarchy with the view.
        _binding = null
        super.onDestroyView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AppCompatDialog(requireContext(), theme)
        dialog.window?.attributes?.windowAnimations = ResourcesR.style.SlideUpDialog
        // The callback is tied to the dialog's lifecycle and enabled from the start, so it takes
        // every back press ahead of the default handling.
        dialog.onBackPressedDispatcher.addCallback(dialog, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back presses are ignored.
            }
        })
        return dialog
    }

    companion object : NavigationResolver.Dialog<NavigationDestination.FireflyOnboardingDialog> {
        /**
         * Every destination gets the same constant tag.
         */
        override fun createTag(destination: NavigationDestination.FireflyOnboardingDialog): String =
            "FireflyFtueDialogFragment"

        override fun createFragment(
            destination: NavigationDestination.FireflyOnboardingDialog,
        ): DialogFragment =
            FireflyOnboardingDialogFragment().apply {
                arguments = Bundle().apply {
                    // Stores the location's name string under "feed_location", not the enum value
                    // itself.
                    putSerializable("feed_location", destination.location.name)
                }
            }
    }
}
