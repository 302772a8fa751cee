package tv.twitch.android.core.dagger.scopes

import javax.inject.Scope

/**
 * One instance per activity component: a binding with this scope is shared by everything injected
 * into the same activity.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScope
