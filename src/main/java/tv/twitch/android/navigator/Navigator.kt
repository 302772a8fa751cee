package tv.twitch.android.navigator

import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.findNavController

import javax.inject.Inject
import javax.inject.Provider

import kotlin.collections.filterIsInstance

import tv.twitch.android.core.resources.R
import tv.twitch.android.routing.routers.IFragmentRouter

/**
 * Handles navigation by delegating each [NavigationDestination] to the [NavigationResolver]
 * bound for it.
 */
class Navigator @Inject constructor(
    private val fragmentRouter: IFragmentRouter,
    private val resolverMap: Map<Class<*>, @JvmSuppressWildcards Provider<NavigationResolver<NavigationDestination>>>,
) {
    /**
     * If using fragment resolver, will use fragment router to replace full screen fragments
     * or show dialogs.
     */
    fun navigateTo(activity: FragmentActivity, destination: NavigationDestination) {
        // Throws IllegalStateException when no resolver is bound for this exact destination class.
        val resolver = getResolver(destination::class.java)
        when (resolver) {
            is NavigationResolver.Activity<*> -> navigateToActivity(
                activity,
                resolver as NavigationResolver.Activity<NavigationDestination>,
                destination
            )
            is NavigationResolver.Conditional<*> -> conditionalNavigateTo(
                activity,
                destination,
                resolver as NavigationResolver.Conditional<NavigationDestination>
            )
            is NavigationResolver.Dialog<*> -> navigateToDialog(
                activity,
                destination,
                resolver as NavigationResolver.Dialog<NavigationDestination>
            )
            is NavigationResolver.FullScreenFragment<*> -> navigateToFullScreenFragment(
                activity,
                destination,
                resolver as NavigationResolver.FullScreenFragment<NavigationDestination>
            )
            is NavigationResolver.NavGraphFragment<*> -> {
                // Always uses the controller found at R.id.fragment_container. The overload that
                // takes a NavController lets callers use a different one.
                navigateToNavGraphFragment(activity.findNavController(R.id.fragment_container),
                    destination, resolver as NavigationResolver.NavGraphFragment<NavigationDestination>)
            }
        }
    }

    /**
     * Navigate to destination if using NavGraph resolver. Will route to fullscreen fragment // activity
     * if using fullscreen resolver.
     * @param activity activity used for [NavigationDestination]s not resolved by a NavGraph resolver.
     * @param navController nav controller used for routing inside a navigation graph.
     * @param destination the [NavigationDestination] to route to.
     */
    fun navigateTo(
        activity: FragmentActivity,
        navController: NavController,
        destination: NavigationDestination,
    ) {
        // Only NavGraph resolvers use the given controller. Every other kind falls back to the
        // activity overload.
        when (val resolver = getResolver(destination::class.java)) {
            is NavigationResolver.NavGraphFragment<*> -> {
                navigateToNavGraphFragment(navController, destination,
                    resolver as NavigationResolver.NavGraphFragment<NavigationDestination>)
            }
            is NavigationResolver.Activity<*>,
            is NavigationResolver.Conditional<*>,
            is NavigationResolver.Dialog<*>,
            is NavigationResolver.FullScreenFragment<*> -> navigateTo(
                activity, destination
            )
        }
    }

    /**
     * Sets the current navigation graph for navigation
     * @param navController the navigation controller used for in-app routing
     * @param navGraphId the navigation graph the [startDestination] is included in
     * @param startDestination the destination to navigate to when opening
     * @see NavController.setGraph
     */
    fun setNavGraph(
        navController: NavController,
        @IdRes navGraphId: Int,
        startDestination: NavigationDestination,
    ) {
        val resolver = getResolver(startDestination::class.java)
        // The start destination must resolve to a NavGraph resolver, because its destination ID
        // becomes the graph's start.
        val navGraphResolver = (resolver as? NavigationResolver.NavGraphFragment<NavigationDestination>)
            ?: throw IllegalStateException("Must use NavGraphFragment resolver for start destination")
        val mainGraph = navController.navInflater.inflate(navGraphId)
        // This calls get() on every bound provider, so all resolvers are created here, not only
        // NavGraph ones.
        mainGraph.setStartDestination(navGraphResolver.getDestinationId())
        // include the additional nav graphs declared by NavGraph resolvers.
        resolverMap.map { destinationResolver ->
            destinationResolver.value.get()
        }
            .filterIsInstance<NavigationResolver.NavGraphFragment<NavigationDestination>>()
            .forEach { navResolver ->
                val graphId = navResolver.getNavGraphId()
                // Resolvers without their own graph live in the main graph and add nothing here.
                if (graphId != null) {
                    // Child graphs are merged into mainGraph so their destinations can be reached
                    // by ID from the single graph.
                    val childNavGraph = navController.navInflater.inflate(graphId)
                    mainGraph.addAll(childNavGraph)
                }
            }
        // Set last, once every child graph has been merged. The start destination's bundle becomes
        // the graph's start arguments.
        navController.setGraph(mainGraph, navGraphResolver.createBundle(startDestination))
    }

    /**
     * Move up a level in the navigation graph if using the navigation component.
     * @see NavController.navigateUp
     */
    @Throws(IllegalStateException::class)
    fun navigateUp(activity: FragmentActivity) {
        // Throws IllegalStateException if R.id.fragment_container has no NavController.
        activity.findNavController(R.id.fragment_container).navigateUp()
    }

    /**
     * Completely remove a destination from the backstack if using the navigation component.
     * @see NavController.popBackStack
     */
    fun popBackstack(activity: FragmentActivity) {
        activity.findNavController(R.id.fragment_container).popBackStack()
    }

    private fun navigateToActivity(
        activity: FragmentActivity,
        resolver: NavigationResolver.Activity<NavigationDestination>,
        destination: NavigationDestination,
    ) {
        val intent = resolver.createIntent(activity, destination)
        activity.startActivity(intent)
    }

    private fun navigateToNavGraphFragment(
        controller: NavController,
        destination: NavigationDestination,
        fragment: NavigationResolver.NavGraphFragment<NavigationDestination>,
    ) {
        // onNavigate runs before the navigate call, so it fires even if navigation then fails.
        fragment.onNavigate(destination)
        controller.navigate(fragment.getDestinationId(), fragment.createBundle(destination),
            fragment.navOptions(destination))
    }

    private fun navigateToFullScreenFragment(
        activity: FragmentActivity,
        destination: NavigationDestination,
        fragment: NavigationResolver.FullScreenFragment<NavigationDestination>,
    ) {
        // createFragment is called twice. This first instance only supplies the arguments, and a
        // second instance is the one handed to the router.
        val initialFragment = fragment.createFragment(destination)
        fragment.onNavigate(destination)
        // todo- is there a point to using a factory vs instantiation here ever? shouldn't be needed
        fragmentRouter.replaceFullScreenFragmentWithoutBackStack(
            activity,
            fragment.createFragment(destination),
            initialFragment.arguments ?: bundleOf(),
            fragment.createTag(destination)
        )
    }

    private fun navigateToDialog(
        activity: FragmentActivity,
        destination: NavigationDestination,
        dialog: NavigationResolver.Dialog<NavigationDestination>
    ) {
        // The dialog is keyed by createTag, which by default is the destination class name.
        fragmentRouter.showDialogFragmentIfEmpty(
            activity,
            dialog.createFragment(destination),
            dialog.createTag(destination),
        )
    }

    private fun conditionalNavigateTo(
        activity: FragmentActivity,
        destination: NavigationDestination,
        conditional: NavigationResolver.Conditional<NavigationDestination>,
    ) {
        // The resolver's fragment type decides which fragment it inspects: the landing fragment or
        // the fullscreen one.
        val currentFragment: Fragment? = when (conditional.currentFragmentType) {
            FragmentType.Embedded -> fragmentRouter.getCurrentLandingFragment(activity)
            FragmentType.FullScreen -> fragmentRouter.getCurrentFullscreenFragment(activity)
        }
        val updatedDestination = conditional.getDestination(activity, currentFragment, destination)
        // A null result ends the flow without navigating anywhere.
        if (updatedDestination != null) {
            // Goes through full dispatch again. A Conditional that keeps returning conditional
            // destinations keeps recursing.
            navigateTo(activity, updatedDestination)
        }
    }

    private fun getResolver(c: Class<out NavigationDestination>): NavigationResolver<NavigationDestination> {
        // The lookup uses the exact runtime class, so a subclass does not inherit its parent's
        // binding.
        return resolverMap[c]?.get() ?: throw IllegalStateException(
            "No NavigationResolver found for ${c.simpleName}. Did you forget to add @NavigationKey binding?"
        )
    }
}
