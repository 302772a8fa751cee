/*
 * Passes the hosting FragmentActivity to the module's provideSharedClipModel and returns the
 * Optional it yields. checkNotNullFromProvides throws on null, so a missing clip model must be
 * expressed as an empty Optional.
 */
package tv.twitch.android.feature.stories.composer.dagger;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.models.clips.ClipModel;
import tv.twitch.android.util.Optional;

public final class StoriesComposerActivityModule_ProvideSharedClipModelFactory implements Factory<Optional<ClipModel>> {
  public static Optional<ClipModel> provideSharedClipModel(StoriesComposerActivityModule instance,
      FragmentActivity source) {
    return Preconditions.checkNotNullFromProvides(instance.provideSharedClipModel(source));
  }
}
