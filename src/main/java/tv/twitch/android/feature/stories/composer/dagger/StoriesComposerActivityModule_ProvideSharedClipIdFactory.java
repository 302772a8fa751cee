/*
 * Passes the FragmentActivity to the module's provideSharedClipId and returns its Optional. A null
 * result throws through checkNotNullFromProvides, so "no clip id" must be an empty Optional.
 */
package tv.twitch.android.feature.stories.composer.dagger;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.util.Optional;

public final class StoriesComposerActivityModule_ProvideSharedClipIdFactory implements Factory<Optional<String>> {
  public static Optional<String> provideSharedClipId(StoriesComposerActivityModule instance,
      FragmentActivity source) {
    return Preconditions.checkNotNullFromProvides(instance.provideSharedClipId(source));
  }
}
