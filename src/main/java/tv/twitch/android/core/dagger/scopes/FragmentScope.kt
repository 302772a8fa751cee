package tv.twitch.android.core.dagger.scopes

import javax.inject.Scope

/**
 * One instance per fragment component: a binding with this scope is shared by everything injected
 * into the same fragment.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class FragmentScope
