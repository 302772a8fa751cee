/*
 * Passes the hosting FragmentActivity to the module's provideShareClipAsset and returns the
 * resulting Optional. checkNotNullFromProvides throws instead of returning null, so an absent clip
 * asset has to come back as an empty Optional.
 */
package tv.twitch.android.feature.stories.composer.dagger;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.models.clips.ClipAsset;
import tv.twitch.android.util.Optional;

public final class StoriesComposerActivityModule_ProvideShareClipAssetFactory implements Factory<Optional<ClipAsset>> {
  public static Optional<ClipAsset> provideShareClipAsset(StoriesComposerActivityModule instance,
      FragmentActivity source) {
    return Preconditions.checkNotNullFromProvides(instance.provideShareClipAsset(source));
  }
}
