// Stand-in for the cast framework (play-services-cast-framework, not served): a device's casting is not rebuilt.
package com.google.android.gms.cast.framework;

import android.content.Context;
import java.util.List;

/**
 * Gives the cast framework the app's cast options.
 */
public interface OptionsProvider {
    CastOptions getCastOptions(Context context);

    List<SessionProvider> getAdditionalSessionProviders(Context context);
}
