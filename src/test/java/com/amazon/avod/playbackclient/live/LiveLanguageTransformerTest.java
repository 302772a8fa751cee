/*
 * Checks LiveLanguageTransformer's handling of manifest language codes. A three-letter code
 * becomes a two-letter code. A region after an underscore is kept, upper-cased and joined with a
 * hyphen. A two-letter code passes through unchanged. An unrecognised code gives a null language
 * code, and its display name falls back to the code itself.
 */
package com.amazon.avod.playbackclient.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class LiveLanguageTransformerTest {
    @Test
    public void manifestCodesBecomeTwoLetterCodesKeepingTheRegion() {
        final LiveLanguageTransformer transformer = new LiveLanguageTransformer();

        assertEquals("en", transformer.transformManifestCodeToLanguageCode("eng"));
        assertEquals("es-MX", transformer.transformManifestCodeToLanguageCode("spa_mx"));
        assertEquals("de", transformer.transformManifestCodeToLanguageCode("de"));
        assertNull(transformer.transformManifestCodeToLanguageCode("xx1"));
        assertEquals("xx1", transformer.transformManifestCodeToDisplayName("xx1"));
    }
}
