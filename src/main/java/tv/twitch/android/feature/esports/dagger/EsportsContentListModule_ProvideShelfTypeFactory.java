/*
 * Derives the ShelfType from a VerticalShelfContent through the module; Dagger's null check throws
 * a NullPointerException if the module returns null.
 */
package tv.twitch.android.feature.esports.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.shared.verticals.pub.ShelfType;
import tv.twitch.android.shared.verticals.pub.VerticalShelfContent;

public final class EsportsContentListModule_ProvideShelfTypeFactory implements Factory<ShelfType> {
  public static ShelfType provideShelfType(EsportsContentListModule module,
      VerticalShelfContent shelfContent) {
    return Preconditions.checkNotNullFromProvides(module.provideShelfType(shelfContent));
  }
}
