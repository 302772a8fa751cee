/*
 * Implements IFragmentRouter by forwarding each routing request to FragmentUtil, so callers depend
 * on the injectable interface rather than on the static helper. Most methods pass their arguments
 * straight through. A few add their own logic first: they attach argument bundles to fragments,
 * pick a back-stack or no-back-stack replace, fill in default transition animations, or decide
 * between popping the back stack and finishing the activity. Dialog calls that take no shower use
 * one shared shower, which commits the dialog with DialogFragment.show on the given transaction
 * and tag.
 */
package tv.twitch.android.core.fragments.routing

import android.os.Bundle
import androidx.annotation.AnimRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import javax.inject.Inject
import tv.twitch.android.core.resources.R
import tv.twitch.android.routing.routers.IFragmentRouter

/**
 * [IFragmentRouter] implementation that delegates to [FragmentUtil].
 */
class FragmentUtilWrapper @Inject constructor() : IFragmentRouter {
    override fun getCurrentLandingFragment(activity: FragmentActivity): Fragment? {
        return FragmentUtil.getCurrentLandingFragment(activity)
    }

    override fun getLastVisibleFragment(activity: FragmentActivity): Fragment? {
        return FragmentUtil.getLastVisibleFragment(activity)
    }

    /**
     * FragmentUtil takes the tag before the activity, which is the reverse of this interface's
     * parameter order.
     */
    override fun popBackStackToTag(fragmentActivity: FragmentActivity, tag: String) {
        FragmentUtil.popBackStackToTag(tag, fragmentActivity)
    }

    override fun addFragmentIfEmpty(fragmentActivity: FragmentActivity, fragment: Fragment, fragmentTag: String, bundle: Bundle?) {
        FragmentUtil.addFragmentIfEmpty(fragmentActivity, fragment, fragmentTag, bundle)
    }

    override fun replaceOrRecreateFragment(
            fragmentActivity: FragmentActivity, fragment: Fragment, previousFragmentTag: String, newFragmentTag: String, bundle: Bundle?) {
        FragmentUtil.replaceOrRecreateFragment(fragmentActivity, fragment, previousFragmentTag, newFragmentTag, bundle)
    }

    override fun popBackStackIgnoringIllegalStateException(fragmentManager: FragmentManager) {
        FragmentUtil.popBackStackIgnoringIllegalStateException(fragmentManager)
    }

    override fun popBackStackImmediateIgnoringIllegalStateException(fragmentManager: FragmentManager) {
        FragmentUtil.popBackStackImmediateIgnoringIllegalStateException(fragmentManager)
    }

    override fun removeFragment(
            activity: FragmentActivity, fragment: Fragment, @AnimRes enterAnim: Int, @AnimRes exitAnim: Int, @AnimRes popEnterAnim: Int, @AnimRes popExitAnim: Int): Boolean {
        return FragmentUtil.removeFragment(activity, fragment, enterAnim, exitAnim, popEnterAnim, popExitAnim)
    }

    /**
     * Uses the default shower, so the dialog is shown by calling dialogFragment.show(transaction,
     * fragmentTag).
     */
    override fun removeAndShowFragment(activity: FragmentActivity, dialogFragment: DialogFragment, fragmentTag: String) {
        removeAndShowFragment(activity, dialogFragment, fragmentTag, DIALOG_FRAGMENT_SHOWER)
    }

    /**
     * This generic overload is not part of IFragmentRouter, so a caller can reach it only through
     * this concrete class type. It lets the caller supply a custom shower typed to the exact
     * DialogFragment subclass.
     */
    fun <D : DialogFragment> removeAndShowFragment(activity: FragmentActivity, dialogFragment: D, fragmentTag: String,
                                                   shower: IFragmentRouter.DialogFragmentShower<D>) {
        FragmentUtil.removeAndShowFragment(activity, dialogFragment, fragmentTag, shower)
    }

    /**
     * Returns whatever FragmentUtil returns; the interface types this result as a nullable
     * Fragment.
     */
    override fun showDialogFragmentIfEmpty(activity: FragmentActivity, dialogFragment: DialogFragment, fragmentTag: String): Fragment? {
        return showDialogFragmentIfEmpty(activity, dialogFragment, fragmentTag, DIALOG_FRAGMENT_SHOWER)
    }

    override fun <D : DialogFragment> showDialogFragmentIfEmpty(activity: FragmentActivity, dialogFragment: D, fragmentTag: String,
                                                                shower: IFragmentRouter.DialogFragmentShower<D>): Fragment? {
        return FragmentUtil.showDialogFragmentIfEmpty(activity, dialogFragment, fragmentTag, shower)
    }

    override fun getCurrentFullscreenFragment(fragmentActivity: FragmentActivity): Fragment? {
        return FragmentUtil.getCurrentFullscreenFragment(fragmentActivity)
    }

    override fun addDefaultFragmentWithoutBackStack(activity: FragmentActivity, fragment: Fragment, fragmentTag: String) : Boolean {
        return FragmentUtil.addDefaultFragmentWithoutBackStack(activity, fragment, fragmentTag)
    }

    /**
     * Replaces any arguments the fragment already holds with the given non-null bundle before the
     * add, so the fragment sees these arguments once it is attached.
     */
    override fun addFullScreenFragmentWithoutBackStack(activity: FragmentActivity, fragment: Fragment, arguments: Bundle, fragmentTag: String): Boolean {
        fragment.arguments = arguments
        return FragmentUtil.addFullScreenFragmentWithoutBackStack(activity, fragment, fragmentTag)
    }
    /**
     * Same argument handling as addFullScreenFragmentWithoutBackStack, but it ends in a replace
     * instead of an add.
     */
    override fun replaceFullScreenFragmentWithoutBackStack(activity: FragmentActivity, fragment: Fragment, arguments: Bundle, fragmentTag: String): Boolean {
        fragment.arguments = arguments
        return FragmentUtil.replaceFullScreenFragmentWithoutBackStack(activity, fragment, fragmentTag)
    }

    /**
     * The flag only picks which helper runs. For example, addToBackStack = true calls
     * replaceDefaultFragment, and false calls replaceDefaultFragmentWithoutBackStack; the helper's
     * Boolean result is returned unchanged.
     */
    override fun replaceDefaultFragment(activity: FragmentActivity, fragment: Fragment, fragmentTag: String, addToBackStack: Boolean): Boolean {
        return if (addToBackStack) {
            FragmentUtil.replaceDefaultFragment(activity, fragment, fragmentTag)
        } else {
            FragmentUtil.replaceDefaultFragmentWithoutBackStack(activity, fragment, fragmentTag)
        }
    }

    /**
     * A null bundle leaves any existing fragment arguments untouched, whereas the full-screen add
     * and replace methods above always overwrite the arguments.
     */
    override fun replaceFullScreenFragment(activity: FragmentActivity, fragment: Fragment, fragmentTag: String, bundle: Bundle?): Boolean {
        if (bundle != null) {
            fragment.arguments = bundle
        }
        return FragmentUtil.replaceFullScreenFragment(activity, fragment, fragmentTag)
    }

    override fun addOrRecreateFragment(fragmentActivity: FragmentActivity, fragment: Fragment, fragmentTag: String, bundle: Bundle?) {
        FragmentUtil.addOrRecreateFragment(fragmentActivity, fragment, fragmentTag, bundle)
    }

    override fun addOrReturnToFragment(fragmentActivity: FragmentActivity, fragment: Fragment, fragmentTag: String, bundle: Bundle?, addToBackStack: Boolean) {
        FragmentUtil.addOrReturnToFragment(fragmentActivity, fragment, fragmentTag, bundle, addToBackStack)
    }

    /**
     * As with popBackStackToTag, the tag is passed before the activity.
     */
    override fun popBackStackToTagInclusive(fragmentActivity: FragmentActivity, tag: String) {
        FragmentUtil.popBackStackToTagInclusive(tag, fragmentActivity)
    }

    override fun isFragmentContainerEmpty(activity: FragmentActivity): Boolean {
        return FragmentUtil.isFragmentContainerEmpty(activity)
    }

    override fun addOrRecreateFragmentWithTransition(
            activity: FragmentActivity,
            fragment: Fragment,
            fragmentTag: String,
            bundle: Bundle?,
            @AnimRes enterAnim: Int,
            @AnimRes exitAnim: Int,
            @AnimRes popEnterAnim: Int,
            @AnimRes popExitAnim: Int
    ) {
        FragmentUtil.addOrRecreateFragmentWithTransition(activity, fragment, fragmentTag, bundle, enterAnim, exitAnim, popEnterAnim, popExitAnim)
    }

    /**
     * The four resources fill, in order, the enter, exit, popEnter and popExit slots of
     * addOrRecreateFragmentWithTransition.
     */
    override fun addOrRecreateFragmentWithDefaultTransitions(activity: FragmentActivity, fragment: Fragment, fragmentTag: String, bundle: Bundle?) {
        FragmentUtil.addOrRecreateFragmentWithTransition(activity, fragment, fragmentTag, bundle,
                R.anim.grow_fade_enter, R.anim.fade_out_fast, R.anim.fade_in_slow, R.anim.shrink_fade_exit
        )
    }

    /**
     * With one or more back-stack entries, the top entry is popped immediately through the
     * exception-ignoring wrapper. With an empty back stack, the activity is finished instead, so a
     * back action always has an effect.
     */
    override fun popBackStackOrFinishActivity(activity: FragmentActivity) {
        val fragmentManager = activity.supportFragmentManager

        if (fragmentManager.backStackEntryCount > 0) {
            popBackStackImmediateIgnoringIllegalStateException(fragmentManager)
        } else {
            activity.finish()
        }
    }

    companion object {
        /**
         * One stateless instance is shared by every call that omits a shower, which is enough
         * because it keeps no per-call data.
         */
        private val DIALOG_FRAGMENT_SHOWER: IFragmentRouter.DialogFragmentShower<DialogFragment> =
                object : IFragmentRouter.DialogFragmentShower<DialogFragment> {
            override fun showDialogFragment(dialogFragment: DialogFragment, transaction: FragmentTransaction, fragmentTag: String) {
                dialogFragment.show(transaction, fragmentTag)
            }
        }
    }
}
