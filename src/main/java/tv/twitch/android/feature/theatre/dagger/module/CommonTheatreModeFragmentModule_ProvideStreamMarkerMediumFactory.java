/*
 * Provides the BookmarkMedium bound for stream markers by calling CommonTheatreModeFragmentModule
 * with no arguments; a null result is rejected with a NullPointerException rather than injected.
 */
package tv.twitch.android.feature.theatre.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.shared.video.bookmarks.pub.BookmarkMedium;

public final class CommonTheatreModeFragmentModule_ProvideStreamMarkerMediumFactory implements Factory<BookmarkMedium> {
    public static BookmarkMedium provideStreamMarkerMedium(CommonTheatreModeFragmentModule commonTheatreModeFragmentModule) {
        return Preconditions.checkNotNullFromProvides(commonTheatreModeFragmentModule.provideStreamMarkerMedium());
    }
}
