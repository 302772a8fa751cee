/*
 * Supplies a BookmarkMedium from StreamManagerFragmentModule.Companion. Each get() calls the
 * companion again through the static method, and a null medium causes a NullPointerException.
 */
package tv.twitch.android.feature.stream.manager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.shared.video.bookmarks.pub.BookmarkMedium;

public final class StreamManagerFragmentModule_Companion_ProvideStreamMarkerMediumFactory implements Factory<BookmarkMedium> {
  @Override
  public BookmarkMedium get() {
    return provideStreamMarkerMedium();
  }

  public static BookmarkMedium provideStreamMarkerMedium() {
    return Preconditions.checkNotNullFromProvides(
        StreamManagerFragmentModule.Companion.provideStreamMarkerMedium());
  }
}
