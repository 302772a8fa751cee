/*
 * Turns the content-list arguments Bundle into a VerticalShelfContent through the module, throwing
 * a NullPointerException if the module returns null instead of a content value.
 */
package tv.twitch.android.feature.esports.dagger;

import android.os.Bundle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.shared.verticals.pub.VerticalShelfContent;

public final class EsportsContentListModule_ProvideContentFactory implements Factory<VerticalShelfContent> {
  public static VerticalShelfContent provideContent(EsportsContentListModule module,
      Bundle arguments) {
    return Preconditions.checkNotNullFromProvides(module.provideContent(arguments));
  }
}
