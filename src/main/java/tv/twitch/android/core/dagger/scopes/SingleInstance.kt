package tv.twitch.android.core.dagger.scopes

import javax.inject.Scope

/**
 * One instance per component that carries this scope: the chat input's shared dispatchers and
 * repositories are made once there and shared by the presenters it injects.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class SingleInstance
