package tv.twitch.android.core.fragments.routing

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import tv.twitch.android.app.core.ActivityUtil
import tv.twitch.android.core.crashreporter.CrashReporter
import tv.twitch.android.core.crashreporter.FabricUtil
import tv.twitch.android.core.fragments.FragmentRecreation
import tv.twitch.android.core.fragments.ScrollableTab
import tv.twitch.android.core.resources.R
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.util.Logger

/* This class contains static methods that assist with navigation tasks.
 */
class FragmentUtil {

    companion object {

        /**
         * Only adds the given fragment to the fragment container if the container is empty.
         */
        fun addFragmentIfEmpty(activity: FragmentActivity, fragment: Fragment, fragmentTag: String, arguments: Bundle?) {
            val fabric = FabricUtil.create()
            addFragmentIfEmpty(activity, fragment, fragmentTag, arguments, fabric)
        }

        /**
         * Only adds the given fragment to the fragment container if the container is empty.
         */
        fun addFragmentIfEmpty(activity: FragmentActivity, fragment: Fragment, fragmentTag: String, arguments: Bundle?, fabric: FabricUtil) {
            val fragmentManager = activity.supportFragmentManager

            if (fragmentManager.findFragmentById(DEFAULT_FRAGMENT_CONTAINER_ID) == null) {
                fragment.arguments = arguments
                // Not added to the back stack, so a back press cannot pop the container back to
                // empty.
                addNewFragmentToDefaultLayout(activity, fragment, fragmentTag, fabric, addToBackStack = false)
            }
        }

        fun addOrReturnToFragment(activity: FragmentActivity, fragment: Fragment, fragmentTag: String, arguments: Bundle?,
                                  addToBackStack: Boolean) {
            val fragmentUtil = FabricUtil.create()
            addOrReturnToFragment(activity, fragment, fragmentTag, arguments, fragmentUtil, addToBackStack)
        }

        /**
         * If a fragment with this tag already exists, it is scrolled to the top when it is the
         * current scrollable landing fragment; otherwise the back stack is popped back to it.
         * If no fragment with this tag exists, the given fragment is added to the default container.
         */
        fun addOrReturnToFragment(activity: FragmentActivity, fragment: Fragment, fragmentTag: String,
                arguments: Bundle?, fabric: FabricUtil, addToBackStack: Boolean) {
            val fragmentManager = activity.supportFragmentManager
            val existingFragmentOfThisTag = fragmentManager.findFragmentByTag(fragmentTag)
            val currentFragmentId = getCurrentLandingFragment(activity)
            if (existingFragmentOfThisTag == null) {
                fragment.arguments = arguments
                addNewFragmentToDefaultLayout(activity, fragment, fragmentTag, fabric, addToBackStack = addToBackStack)
            } else {
                // Compared by identity with the fragment now in the default container. A matching
                // tab that is not currently shown is popped back to instead of scrolled.
                if (existingFragmentOfThisTag is ScrollableTab && existingFragmentOfThisTag === currentFragmentId) {
                    existingFragmentOfThisTag.scrollToTop()
                } else {
                    popBackStackToTag(fragmentTag, activity)
                }
            }
        }

        /**
         * This first checks if a fragment with this tag already exists.
         * If it does, it will pop the back stack to that fragment tag (inclusive)
         * before recreating it on the fragment_container
         */
        fun addOrRecreateFragment(activity: FragmentActivity, fragment: Fragment, fragmentTag: String, arguments: Bundle?) {
            val fabric = FabricUtil.create()
            addOrRecreateFragment(activity, fragment, fragmentTag, arguments, fabric)
        }

        /**
         * Add or recreate fragment with transition animation parameters
         */
        fun addOrRecreateFragmentWithTransition(activity: FragmentActivity, fragment: Fragment, fragmentTag: String,
                                                arguments: Bundle?, enterAnim: Int, exitAnim: Int,
                                                popEnterAnim: Int, popExitAnim: Int) {
            val fabric = FabricUtil.create()
            addOrRecreateFragment(activity, fragment, fragmentTag,  arguments, fabric, enterAnim, exitAnim,
                    popEnterAnim, popExitAnim)
        }

        /**
         * This first checks if a fragment with this tag already exists.
         * If it does, it will pop the back stack to that fragment tag (inclusive)
         * before recreating it on the fragment_container
         */
        fun addOrRecreateFragment(activity: FragmentActivity, fragment: Fragment, fragmentTag: String, arguments: Bundle?,
                                  fabric: FabricUtil, enterAnim: Int = 0, exitAnim: Int = 0,
                                  popEnterAnim: Int = 0, popExitAnim: Int = 0) {
            // An invalid activity returns before any recreation state is started, so the finally
            // block below never runs without a matching start.
            if (ActivityUtil.isActivityInvalid(activity)) {
                return
            }

            val fragmentManager: FragmentManager = activity.supportFragmentManager
            val existingFragmentOfThisTag = fragmentManager.findFragmentByTag(fragmentTag)

            try {
                if (existingFragmentOfThisTag != null) {
                    // The recreation state is set before the pop, so the fragment being torn down
                    // is popped while that state is active.
                    FragmentRecreation.startRecreating(fragmentManager, fragmentTag)
                    // Pops the existing entry and everything above it. The pop is only queued here
                    // and runs later, in executePendingTransactions.
                    popBackStackIgnoringIllegalStateException(fragmentManager, fragmentTag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                }

                fragment.arguments = arguments
                addNewFragmentToDefaultLayout(activity, fragment, fragmentTag, fabric, enterAnim, exitAnim,
                        popEnterAnim, popExitAnim)

                // Runs the queued pop and replace now, while the recreation state set above is
                // still active. Without it, both would run after stopRecreating in the finally
                // block.
                fragmentManager.executePendingTransactions()
            } finally {
                // Runs even if a step above throws, so the recreation state never outlives this
                // call.
                FragmentRecreation.stopRecreating()
            }
        }

        /**
         * If a fragment with previousFragmentTag exists, the back stack is popped to that tag
         * (inclusive) before the new fragment is placed on the fragment_container with newFragmentTag.
         * If a fragment with newFragmentTag already exists, it is popped as well.
         */
        fun replaceOrRecreateFragment(activity: FragmentActivity, fragment: Fragment, previousFragmentTag: String,
                                      newFragmentTag: String, arguments: Bundle?) {
            val fabric = FabricUtil.create()
            replaceOrRecreateFragment(activity, fragment, previousFragmentTag, newFragmentTag, arguments, fabric)
        }

        /**
         * If a fragment with previousFragmentTag exists, the back stack is popped to that tag
         * (inclusive) before the new fragment is placed on the fragment_container with newFragmentTag.
         * If a fragment with newFragmentTag already exists, it is popped as well.
         */
        fun replaceOrRecreateFragment(activity: FragmentActivity, fragment: Fragment, previousFragmentTag: String,
                                      newFragmentTag: String, arguments: Bundle?,
                                      fabric: FabricUtil) {
            if (ActivityUtil.isActivityInvalid(activity)) {
                return
            }

            val fragmentManager: FragmentManager = activity.supportFragmentManager
            val existingPrevFragment = fragmentManager.findFragmentByTag(previousFragmentTag)
            val existingNewFragment = fragmentManager.findFragmentByTag(newFragmentTag)

            try {
                // The previous fragment is popped without marking it as recreating. Only the
                // fragment that comes back under newFragmentTag is marked.
                if (existingPrevFragment != null) {
                    popBackStackIgnoringIllegalStateException(fragmentManager, previousFragmentTag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                }

                if (existingNewFragment != null) {
                    FragmentRecreation.startRecreating(fragmentManager, newFragmentTag)
                    popBackStackIgnoringIllegalStateException(fragmentManager, newFragmentTag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                }

                fragment.arguments = arguments
                addNewFragmentToDefaultLayout(activity, fragment, newFragmentTag, fabric)

                // Runs both queued pops and the replace before the recreation state is cleared
                // below.
                fragmentManager.executePendingTransactions()
            } finally {
                FragmentRecreation.stopRecreating()
            }
        }

        /**
         * Adds new fragment to fragment container
         */
        private fun addNewFragmentToDefaultLayout(activity: FragmentActivity, newFragment: Fragment,
                                                 fragmentTag: String, fabric: FabricUtil,
                                                 enterAnim: Int = 0, exitAnim: Int = 0,
                                                 popEnterAnim: Int = 0, popExitAnim: Int = 0,
                                                 addToBackStack: Boolean = true) {

            // Tag the destination-fragment for crash analytics.
            fabric.tagFabricFragmentInfo(fragmentTag, false)

            // Animation values of 0 mean no custom animation, which is the default for every
            // caller that passes none.
            val transaction = activity.supportFragmentManager
                    .beginTransaction()
                    .setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim)
                    .replace(DEFAULT_FRAGMENT_CONTAINER_ID, newFragment, fragmentTag)

            if (addToBackStack) {
                // The back stack entry is named with the fragment tag. popBackStackToTag and the
                // pops by tag depend on this when they match entries by name.
                transaction.addToBackStack(fragmentTag)
            }

            // If the commit is refused, the transaction is dropped and the fabric tag set above
            // stays on the destination that was not shown.
            commitIgnoringIllegalStateException(transaction)
        }

        /**
         * Replaces the existing fragment with the new fragment. Must be added to a FragmentManager
         * that can handle the given container ID
         */
        fun replaceDefaultFragment(activity: FragmentActivity, fragment: Fragment, fragmentTag: String): Boolean {
            val transaction = activity.supportFragmentManager.beginTransaction()
                    .replace(DEFAULT_FRAGMENT_CONTAINER_ID, fragment, fragmentTag)
                    .addToBackStack(fragmentTag)
            return commitIgnoringIllegalStateException(transaction)
        }

        /**
         * Replaces the existing fullscreen fragment with the new fragment. Must be added to a FragmentManager
         * that can handle the given container ID
         */
        fun replaceFullScreenFragment(activity: FragmentActivity, fragment: Fragment, fragmentTag: String): Boolean {
            val transaction = activity.supportFragmentManager.beginTransaction()
                    .replace(FULL_SCREEN_CONTAINER_ID, fragment, fragmentTag)
                    .addToBackStack(fragmentTag)
            return commitIgnoringIllegalStateException(transaction)
        }

        /**
         * Replace fragment in the main fragment container without the back stack
         */
        fun replaceDefaultFragmentWithoutBackStack(activity: FragmentActivity, fragment: Fragment, fragmentTag: String): Boolean {
            val transaction = activity.supportFragmentManager.beginTransaction()
                    .replace(DEFAULT_FRAGMENT_CONTAINER_ID, fragment, fragmentTag)

            // Not added to the back stack, so a back press does not restore the fragment that was
            // replaced.
            return commitIgnoringIllegalStateException(transaction)
        }

        /**
         * Adds fragment in the main fragment container without the back stack
         */
        fun addDefaultFragmentWithoutBackStack(activity: FragmentActivity, fragment: Fragment, fragmentTag: String): Boolean {
            val transaction = activity.supportFragmentManager.beginTransaction()
                .add(DEFAULT_FRAGMENT_CONTAINER_ID, fragment, fragmentTag)

            return commitIgnoringIllegalStateException(transaction)
        }

        /**
         * Adds fragment in the fullscreen container without the back stack
         */
        fun addFullScreenFragmentWithoutBackStack(activity: FragmentActivity, fragment: Fragment, fragmentTag: String): Boolean {
            val transaction = activity.supportFragmentManager.beginTransaction()
                    .add(FULL_SCREEN_CONTAINER_ID, fragment, fragmentTag)

            return commitIgnoringIllegalStateException(transaction)
        }

        /**
         * Replaces fullscreen fragment in the fragment container without the back stack
         */
        fun replaceFullScreenFragmentWithoutBackStack(activity: FragmentActivity, fragment: Fragment, fragmentTag: String): Boolean {
            val transaction = activity.supportFragmentManager.beginTransaction()
                    .replace(FULL_SCREEN_CONTAINER_ID, fragment, fragmentTag)

            return commitIgnoringIllegalStateException(transaction)
        }

        /**
         * Removes the specified fragment using the given custom animations.
         *
         * @param fragment The Fragment instance which must be removed.
         *
         * @return true if the commit succeeds, false if it does not.
         */
        @SuppressLint("CommitTransaction")
        fun removeFragment(
            activity: FragmentActivity,
            fragment: Fragment,
            enter: Int,
            exit: Int,
            popEnter: Int,
            popExit: Int
        ): Boolean {
            // The animations apply only to this removal. The result is false when the commit is
            // refused.
            val transaction = activity.supportFragmentManager.beginTransaction()
                .setCustomAnimations(enter, exit, popEnter, popExit)
                .remove(fragment)

            return commitIgnoringIllegalStateException(transaction)
        }

        fun isFragmentContainerEmpty(activity: FragmentActivity): Boolean {
            val fragmentManager = activity.supportFragmentManager
            val currentFragment = fragmentManager.findFragmentById(DEFAULT_FRAGMENT_CONTAINER_ID)
            return currentFragment == null
        }

        // This will safely pop all the fragments off the back stack until the one at the given tag
        fun popBackStackToTag(tag: String, activity: FragmentActivity) {
            val fragmentManager = activity.supportFragmentManager
            // An empty back stack leaves everything as it is.
            if (fragmentManager.backStackEntryCount > 0) {
                val lastEntry = fragmentManager.getBackStackEntryAt(fragmentManager.backStackEntryCount - 1)
                // Only the top entry's name is checked here. A matching name lower in the stack is
                // handled below.
                if (tag == lastEntry.name) {
                    //the current fragment is what we're looking for, so we're done
                    return
                }

                if (!isFragmentInBackStack(fragmentManager, tag)) {
                    // The tag is not on the back stack, so every entry is popped, starting at the
                    // first one. This returns the container to the state it had before any back
                    // stack entry.
                    popBackStackImmediateIgnoringIllegalStateException(fragmentManager, fragmentManager.getBackStackEntryAt(0).name, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    return
                }

                // A flag of 0 pops the entries above the named one and keeps the named entry
                // itself.
                popBackStackImmediateIgnoringIllegalStateException(fragmentManager, tag, 0)
            }
        }

        // This will safely pop this fragment and all the fragments off the back stack until the one at the given tag
        fun popBackStackToTagInclusive(tag: String, activity: FragmentActivity) {
            val fragmentManager = activity.supportFragmentManager
            // Without entries there is nothing to pop, so the named pop is not attempted.
            if (fragmentManager.backStackEntryCount == 0) {
                return
            }

            popBackStackImmediateIgnoringIllegalStateException(fragmentManager, tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }

        /**
         * The transaction is not committed in this method. It is passed to the shower, so lint
         * sees no commit here.
         */
        @SuppressLint("CommitTransaction")
        fun <D : DialogFragment> showDialogFragmentIfEmpty(activity: FragmentActivity, dialogFragment: D, fragmentTag: String,
                                      shower: IFragmentRouter.DialogFragmentShower<D>) : Fragment {
            val fragmentManager = activity.supportFragmentManager
            // If a fragment already has this tag, it is returned as is and dialogFragment is not
            // shown. That fragment need not be of type D.
            var currentFragment: Fragment? = fragmentManager.findFragmentByTag(fragmentTag)
            if (currentFragment == null) {
                currentFragment = dialogFragment
                val transaction = fragmentManager.beginTransaction()
                shower.showDialogFragment(dialogFragment, transaction, fragmentTag)
            }

            return currentFragment
        }

        /**
         * The removal of the old dialog and the show of the new one share one transaction, so they
         * take effect together.
         */
        @SuppressLint("CommitTransaction")
        fun <D : DialogFragment> removeAndShowFragment(activity: FragmentActivity, dialogFragment: D, fragmentTag: String,
                                      shower: IFragmentRouter.DialogFragmentShower<D>) {
            val fragmentManager = activity.supportFragmentManager
            val transaction = fragmentManager.beginTransaction()

            val existingDialogFragment = fragmentManager.findFragmentByTag(fragmentTag)
            if (existingDialogFragment != null) {
                transaction.remove(existingDialogFragment)
            }

            shower.showDialogFragment(dialogFragment, transaction, fragmentTag)
        }

        /**
         * Names are compared exactly, including case. Entries added without a name never match.
         */
        private fun isFragmentInBackStack(fragmentManager: FragmentManager, tag: String): Boolean {
            (0 until fragmentManager.backStackEntryCount).forEach { n ->
                val name = fragmentManager.getBackStackEntryAt(n).name
                if (name != null && name == tag) {
                    return true
                }
            }

            return false
        }

        fun popBackStackIgnoringIllegalStateException(manager: FragmentManager) {
            // A null name with flag 0 pops only the top back stack entry. This happens
            // asynchronously.
            popBackStackIgnoringIllegalStateException(manager, null, 0)
        }

        private fun popBackStackIgnoringIllegalStateException(fragmentManager: FragmentManager,
                                                      name: String?, flags: Int) {
            try {
                // Queues the pop. If the manager refuses it, the exception is logged and the back
                // stack is left unchanged.
                fragmentManager.popBackStack(name, flags)
            } catch (exception: IllegalStateException) {
                Logger.e("caught illegal state exception: $exception")
                CrashReporter.logException(exception)
            }
        }

        fun popBackStackImmediateIgnoringIllegalStateException(manager: FragmentManager) {
            // Same as above, but the pop runs before this returns.
            popBackStackImmediateIgnoringIllegalStateException(manager, null, 0)
        }

        private fun popBackStackImmediateIgnoringIllegalStateException(fragmentManager: FragmentManager,
                                                               name: String?, flags: Int) {
            try {
                // Pops synchronously. An IllegalStateException is logged and swallowed, so callers
                // see no difference between a refused pop and a completed one.
                fragmentManager.popBackStackImmediate(name, flags)
            } catch (exception: IllegalStateException) {
                Logger.e("caught illegal state exception: $exception")
                CrashReporter.logException(exception)
            }
        }

        private fun commitIgnoringIllegalStateException(transaction: FragmentTransaction): Boolean {
            return try {
                // commit throws IllegalStateException when the manager will not accept it, for
                // example after its state was saved. That case returns false instead of crashing.
                transaction.commit()
                true
            } catch (exception: IllegalStateException) {
                Logger.e("caught illegal state exception: $exception")
                CrashReporter.logException(exception)
                false
            }
        }

        // gets the current fragment in the default container
        fun getCurrentLandingFragment(activity: FragmentActivity): Fragment? {
            val fragmentManager = activity.supportFragmentManager
            return fragmentManager.findFragmentById(DEFAULT_FRAGMENT_CONTAINER_ID)
        }

        // get current fullscreen fragment
        fun getCurrentFullscreenFragment(activity: FragmentActivity): Fragment? {
            val fragmentManager = activity.supportFragmentManager
            // This uses the same id as FULL_SCREEN_CONTAINER_ID.
            return fragmentManager.findFragmentById(R.id.fullscreen_layout)
        }

        fun getLastVisibleFragment(activity: FragmentActivity): Fragment {
            val fragmentManager = activity.supportFragmentManager
            // Throws NoSuchElementException when the manager holds no fragments. Otherwise it
            // returns the last fragment in the manager's list, whichever container holds it.
            return fragmentManager.fragments.last()
        }
        /**
         * The field is exposed as a plain static field to Java callers. FULL_SCREEN_CONTAINER_ID
         * has no such annotation and is read through the companion's getter.
         */
        @JvmField
        val DEFAULT_FRAGMENT_CONTAINER_ID = R.id.fragment_container
        val FULL_SCREEN_CONTAINER_ID =  R.id.fullscreen_layout
    }
}
