/*
 * Works on an activity's fragments: finds the current landing, last visible or fullscreen
 * fragment, pops the back stack, and adds, replaces or removes fragments by tag with an optional
 * arguments Bundle. replaceDefaultFragment, replaceFullScreenFragment, the three
 * without-back-stack forms and removeFragment return Boolean, and the other add and replace forms
 * return nothing. Dialogs can be shown through a caller-supplied DialogFragmentShower.
 */
package tv.twitch.android.routing.routers

import android.os.Bundle
import androidx.annotation.AnimRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

/**
 * Puts fragments and dialogs on an activity's screen and takes them off again.
 */
interface IFragmentRouter {

    /**
     * Shows a dialog fragment within a transaction.
     */
    interface DialogFragmentShower<D : DialogFragment> {
        /**
         * Gets the transaction and the tag, so the caller decides how the dialog is shown within
         * that transaction.
         */
        fun showDialogFragment(dialogFragment: D, transaction: FragmentTransaction, fragmentTag: String)
    }

    fun getCurrentLandingFragment(activity: FragmentActivity): Fragment?

    fun getLastVisibleFragment(activity: FragmentActivity): Fragment?

    fun getCurrentFullscreenFragment(fragmentActivity: FragmentActivity): Fragment?

    fun isFragmentContainerEmpty(activity: FragmentActivity): Boolean

    fun popBackStackToTag(fragmentActivity: FragmentActivity, tag: String)

    /**
     * Like popBackStackToTag, but the tagged entry is popped too, as with
     * FragmentManager.POP_BACK_STACK_INCLUSIVE.
     */
    fun popBackStackToTagInclusive(fragmentActivity: FragmentActivity, tag: String)

    /**
     * Takes a FragmentManager rather than an activity, so it also works with a fragment's child
     * manager.
     */
    fun popBackStackIgnoringIllegalStateException(fragmentManager: FragmentManager)

    /**
     * Matches FragmentManager.popBackStackImmediate, which pops synchronously instead of
     * scheduling the pop.
     */
    fun popBackStackImmediateIgnoringIllegalStateException(fragmentManager: FragmentManager)

    fun popBackStackOrFinishActivity(activity: FragmentActivity)

    fun addFragmentIfEmpty(fragmentActivity: FragmentActivity, fragment: Fragment, fragmentTag: String, bundle: Bundle?)

    fun addOrRecreateFragment(fragmentActivity: FragmentActivity, fragment: Fragment, fragmentTag: String, bundle: Bundle? = null)

    /**
     * The four animation resources are in setCustomAnimations order: enter, exit, pop enter, pop
     * exit.
     */
    fun addOrRecreateFragmentWithTransition(
        activity: FragmentActivity,
        fragment: Fragment,
        fragmentTag: String,
        bundle: Bundle?,
        @AnimRes enterAnim: Int,
        @AnimRes exitAnim: Int,
        @AnimRes popEnterAnim: Int,
        @AnimRes popExitAnim: Int
    )

    fun addOrRecreateFragmentWithDefaultTransitions(activity: FragmentActivity, fragment: Fragment, fragmentTag: String, bundle: Bundle?)

    /**
     * addToBackStack defaults to true.
     */
    fun addOrReturnToFragment(
        fragmentActivity: FragmentActivity,
        fragment: Fragment,
        fragmentTag: String,
        bundle: Bundle?,
        addToBackStack: Boolean = true
    )

    /**
     * Takes the tag of the fragment to replace as well as the new tag.
     */
    fun replaceOrRecreateFragment(
        fragmentActivity: FragmentActivity,
        fragment: Fragment,
        previousFragmentTag: String,
        newFragmentTag: String,
        bundle: Bundle?
    )

    /**
     * Also defaults addToBackStack to true, and returns a Boolean.
     */
    fun replaceDefaultFragment(activity: FragmentActivity, fragment: Fragment, fragmentTag: String, addToBackStack: Boolean = true): Boolean

    fun replaceFullScreenFragment(activity: FragmentActivity, fragment: Fragment, fragmentTag: String, bundle: Bundle? = null): Boolean

    fun addDefaultFragmentWithoutBackStack(activity: FragmentActivity, fragment: Fragment, fragmentTag: String): Boolean

    /**
     * The fullscreen without-back-stack forms need a non-null arguments Bundle.
     */
    fun addFullScreenFragmentWithoutBackStack(activity: FragmentActivity, fragment: Fragment, arguments: Bundle, fragmentTag: String): Boolean

    fun replaceFullScreenFragmentWithoutBackStack(activity: FragmentActivity, fragment: Fragment, arguments: Bundle, fragmentTag: String): Boolean

    /**
     * Each animation defaults to 0, which Android treats as no animation.
     */
    fun removeFragment(
        activity: FragmentActivity,
        fragment: Fragment,
        @AnimRes enterAnim: Int = 0,
        @AnimRes exitAnim: Int = 0,
        @AnimRes popEnterAnim: Int = 0,
        @AnimRes popExitAnim: Int = 0
    ): Boolean

    fun removeAndShowFragment(activity: FragmentActivity, dialogFragment: DialogFragment, fragmentTag: String)

    /**
     * The generic overload below adds a DialogFragmentShower typed to the same dialog class.
     */
    fun showDialogFragmentIfEmpty(activity: FragmentActivity, dialogFragment: DialogFragment, fragmentTag: String): Fragment?

    fun <D : DialogFragment> showDialogFragmentIfEmpty(
        activity: FragmentActivity,
        dialogFragment: D,
        fragmentTag: String,
        shower: DialogFragmentShower<D>
    ): Fragment?
}
