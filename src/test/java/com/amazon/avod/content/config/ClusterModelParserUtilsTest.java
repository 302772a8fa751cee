/*
 * Checks cluster-string parsing. The label is the text after a double dash, else Legacy, which
 * null also gets. The version is the dash-delimited token after the first dash, else v4 when there
 * is no dash.
 */
package com.amazon.avod.content.config;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ClusterModelParserUtilsTest {
    @Test
    public void theLabelFollowsTheDoubleDashAndTheVersionTheFirstDash() {
        final ClusterModelParserUtils utils = ClusterModelParserUtils.INSTANCE;

        assertEquals("CdnThrottling-v1", utils.parseClusterLabel("v4-nj--CdnThrottling-v1"));
        assertEquals("Legacy", utils.parseClusterLabel("v4-nj"));
        assertEquals("Legacy", utils.parseClusterLabel(null));
        assertEquals("v0", utils.parseClusterModelVersion("a-v0-b"));
        assertEquals("v4", utils.parseClusterModelVersion("Legacy"));
        assertEquals("v4", utils.parseClusterModelVersion("nodash"));
    }
}
