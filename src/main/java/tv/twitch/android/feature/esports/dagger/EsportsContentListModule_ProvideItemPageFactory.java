/*
 * Gets the item-page String from the module given a ShelfType; a null result throws instead of
 * being injected.
 */
package tv.twitch.android.feature.esports.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.shared.verticals.pub.ShelfType;

public final class EsportsContentListModule_ProvideItemPageFactory implements Factory<String> {
  public static String provideItemPage(EsportsContentListModule module, ShelfType shelfType) {
    return Preconditions.checkNotNullFromProvides(module.provideItemPage(shelfType));
  }
}
