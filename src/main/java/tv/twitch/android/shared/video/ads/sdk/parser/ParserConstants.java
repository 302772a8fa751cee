package tv.twitch.android.shared.video.ads.sdk.parser;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Container class that holds a collection of static final constants.
 */
class ParserConstants {

    // Required VAST InLine child elements
    static final Set<String> REQUIRED_INLINE_CHILD_ELEMENTS = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList(
            "adsystem",
            "impression",
            "adtitle",
            "creatives"
            ))
    );

    // Required VAST Wrapper elements
    static final Set<String> REQUIRED_WRAPPER_CHILD_ELEMENTS = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList(
                    "adsystem",
                    "impression",
                    "vastadtaguri"
                    ))
    );

    // Required VAST InLine Linear elements
    static final Set<String> REQUIRED_INLINE_LINEAR_CHILD_ELEMENTS = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList(
                    "duration",
                    "mediafiles"
                    ))
    );
}
