package tv.twitch.android.navigator

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavOptions

/**
 * Sealed, so Navigator's when over these five kinds is exhaustive. Each destination class maps to
 * exactly one resolver through the binding map.
 */
sealed interface NavigationResolver<Destination : NavigationDestination> {
    interface NavGraphFragment<FragmentDestination : NavigationDestination> : NavigationResolver<FragmentDestination> {
        /**
         * Typically the same ID as [NavGraph.startDestination] specified in the current NavGraph.
         */
        fun getDestinationId(): Int
        /**
         * The navigation graph ID to use. Should be specified if it should be coming from a separate
         * navigation graph that should be combined with the main graph.
         */
        fun getNavGraphId(): Int? {
            // Null means this resolver adds no child graph; Navigator.setNavGraph merges only
            // non-null graph IDs into the main graph.
            return null
        }
        /**
         * Used to create bundle to pass to navigation args.
         */
        fun createBundle(destination: FragmentDestination): Bundle {
            // An empty bundle by default, so the destination's fields reach the fragment only if
            // this is overridden.
            return bundleOf()
        }
        /**
         * Custom [NavOptions] to use when navigating to fragment.
         */
        fun navOptions(destination: FragmentDestination): NavOptions? {
            return null
        }
        /**
         * Invoked when navigating to the provided destination using [Navigator]
         * @see Navigator.navigateTo
         */
        fun onNavigate(destination: FragmentDestination) {
            return
        }
    }

    interface Dialog<DialogDestination : NavigationDestination> : NavigationResolver<DialogDestination> {
        /**
         * Create the dialog fragment to display.
         */
        fun createFragment(destination: DialogDestination): DialogFragment
        /**
         * The tag to use when showing the dialog.
         */
        fun createTag(destination: DialogDestination): String {
            // The tag is the destination class's simple name, so every instance of one destination
            // class shares the same tag.
            return destination::class.java.simpleName
        }
    }

    interface Activity<ActivityDestination : NavigationDestination> : NavigationResolver<ActivityDestination> {
        /**
         * Creates the intent that will be used when starting a new Activity based on this destination.
         */
        fun createIntent(context: Context, destination: ActivityDestination): Intent
    }

    interface FullScreenFragment<FragmentDestination : NavigationDestination> : NavigationResolver<FragmentDestination> {
        /**
         * Create the fullscreen fragment to show.
         */
        fun createFragment(destination: FragmentDestination): Fragment
        /**
         * The tag to use when showing the fullscreen fragment.
         */
        fun createTag(destination: FragmentDestination): String {
            return destination::class.java.simpleName
        }
        /**
         * Invoked when navigating to the provided destination using [Navigator]
         * @see Navigator.navigateTo
         */
        fun onNavigate(destination: FragmentDestination) {
            return
        }
    }

    /**
     * Shows nothing itself. Navigator dispatches again on whatever getDestination returns, and
     * that may be another Conditional.
     */
    interface Conditional<ConditionalDestination : NavigationDestination> : NavigationResolver<ConditionalDestination> {
        /**
         * Resolves the destination to route the user to. The fragment passed in is the one matching
         * [currentFragmentType]: the fullscreen fragment or the embedded landing fragment.
         * If the result is null the flow will exit.
         * @return The destination (or null) to route the user through to the next/fulfilled destination.
         */
        fun getDestination(activity: FragmentActivity,
                fragment: Fragment?,
                destination: ConditionalDestination): NavigationDestination?
        /**
         * The type of UI fragment we are currently on. Used to decide which fragment to pass in
         * during resolution.
         * @see getDestination
         */
        val currentFragmentType: FragmentType
    }
}
