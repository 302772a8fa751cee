package tv.twitch.android.core.fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * When Android recreates a Fragment (after storing its instanceState) in the activity, it always does it from the current position in the backstack
 * That means that if then, the user navigates back, you'll recreate the last Fragment again (whereas, generally, you'd need to recreate the second to last one)
 * Since we can't know that the last Fragment will be recreated, this allows controlling that it will be recreated (and callbacks like onResume, onStart, onPause, onStop won't be called)
 */
class FragmentRecreation {
    private sealed class State {
        object NotRecreating : State()
        data class Recreating(val tagBeforeRecreatedFragment: String?) : State()
    }

    companion object {
        /**
         * Kept in the companion, so there is one state for the whole process and only one
         * recreation is tracked at a time.
         */
        private var state: State = State.NotRecreating

        fun startRecreating(fragmentManager: FragmentManager, tag: String?) {
            // Walks the back stack from top to bottom, so the topmost entry named tag wins. A null
            // tag matches an unnamed entry.
            val indexOfTaggedFragment = (fragmentManager.backStackEntryCount - 1).downTo(0).firstOrNull {
                val previousFragmentName = fragmentManager.getBackStackEntryAt(it).name
                previousFragmentName == tag
            }

            // For stack [A, B, C] and tag "C", the index is 2 and "B" is returned. A tag at index
            // 0 or not found leaves null, so no fragment is suppressed.
            val tagBeforeRecreatedFragment = if (indexOfTaggedFragment != null && indexOfTaggedFragment > 0) {
                fragmentManager.getBackStackEntryAt(indexOfTaggedFragment - 1).name
            } else null

            state = State.Recreating(tagBeforeRecreatedFragment)
        }

        /**
         * Until this is called, the matching fragment keeps skipping its lifecycle dispatch.
         */
        fun stopRecreating() {
            state = State.NotRecreating
        }

        /**
         * This tells if we're still before the "real" fragment that will be recreated.
         * This is typically used to prevent calls to onResume, onStart, etc. in all Fragments
         * before the last one called.
         */
        @JvmStatic
        fun isJustBeforeRecreatedFragment(fragment: Fragment): Boolean {
            return when (val currentState = state) {
                is State.NotRecreating -> false
                is State.Recreating -> {
                    // The null check stops an untagged fragment from matching when there is no
                    // previous entry.
                    currentState.tagBeforeRecreatedFragment != null && currentState.tagBeforeRecreatedFragment == fragment.tag
                }

            }
        }
    }
}
