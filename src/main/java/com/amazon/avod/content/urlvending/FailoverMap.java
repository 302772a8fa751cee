/*
 * Holds an ordered list of FailoverRule entries, either parsed from JSON by the nested Parser or
 * taken from a built-in default set created once in the static initializer. The string constants
 * are failover source names that FailoverRule.matches compares case-insensitively, with ANYWHERE
 * matching any source.
 */
package com.amazon.avod.content.urlvending;

import com.amazon.avod.util.json.JacksonJsonParser;
import com.amazon.avod.util.json.JsonContractException;
import com.amazon.avod.util.json.ListParser;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.common.collect.ImmutableList;

import java.io.IOException;
import java.util.List;

import javax.annotation.Nonnull;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Representation of the FailoverMap element in {@link PlaybackUrls}.
 */
public class FailoverMap {

    public static final String CDN = "CDN";
    public static final String ANYWHERE = "anywhere";
    public static final String MIDAS = "Midas";
    public static final String LIVE_PLAYBACK_ORIGIN = "LivePlaybackOrigin";

    private final List<FailoverRule> mFailoverRuleList;

    private static final FailoverMap DEFAULT_INSTANCE;

    static {
        // Rule ids run 1 to 9 in list order, so a matcher that takes the first matching rule in id
        // order sees specific rules before broader ones. For example, a 591 from any source hits
        // rule 2 before rule 8's 400 to 599 range. A 404 manifest from LivePlaybackOrigin skips
        // rule 3, which needs FRAGMENT, and lands on rule 4 with a retry count of 3.
        final ImmutableList<FailoverRule> DEFAULT_FAILOVER_RULE_LIST = ImmutableList.<FailoverRule>builder()
                            //ruleId, failoverSource, statusCodeFrom, statusCodeTo, retryCount, failoverType, downloadType
                .add(new FailoverRule(1,  LIVE_PLAYBACK_ORIGIN, 260, 260, 1,  FailoverType.CLOSE_PLAYER, DownloadType.ANY))
                .add(new FailoverRule(2,  ANYWHERE,             591, 591, 1,  FailoverType.ORIGIN,       DownloadType.ANY))
                .add(new FailoverRule(3,  LIVE_PLAYBACK_ORIGIN, 404, 404, 100,FailoverType.ORIGIN,       DownloadType.FRAGMENT))
                .add(new FailoverRule(4,  LIVE_PLAYBACK_ORIGIN, 400, 599, 3,  FailoverType.ORIGIN,       DownloadType.MANIFEST))
                .add(new FailoverRule(5,  MIDAS,                400, 599, 3, FailoverType.MANIFEST_SERVICE,  DownloadType.ANY))
                .add(new FailoverRule(6,  CDN,                  400, 599, 3, FailoverType.CDN,       DownloadType.ANY))
                .add(new FailoverRule(7,  ANYWHERE,             -2,  -2,  3, FailoverType.CDN,       DownloadType.ANY))
                .add(new FailoverRule(8,  ANYWHERE,             400, 599, 3, FailoverType.CDN,       DownloadType.ANY))
                .add(new FailoverRule(9,  ANYWHERE,             301, 302, 1, FailoverType.CDN,       DownloadType.FRAGMENT)).build();
        // The default instance is built once at class load and shared by every caller of
        // getDefaultInstance.
        DEFAULT_INSTANCE = new FailoverMap(DEFAULT_FAILOVER_RULE_LIST);
    }

    public static FailoverMap getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public FailoverMap (@Nonnull final ImmutableList<FailoverRule> failoverRuleList) {
        // The list is stored as given; the ImmutableList parameter type keeps it from changing
        // underneath this map.
        mFailoverRuleList = checkNotNull(failoverRuleList, "failoverRulesList");
    }

    public List<FailoverRule> getFailoverRuleList() {
        return mFailoverRuleList;
    }

    public static class Parser implements JacksonJsonParser<FailoverMap> {

        private final ListParser<FailoverRule> mParser =
                ListParser.newParser(new FailoverRule.Parser());

        @Nonnull
        @Override
        public FailoverMap parse(@Nonnull final JsonNode jsonNode) throws IOException, JsonContractException {
            // Both overloads delegate to a ListParser over FailoverRule.Parser, so each array
            // element is bound as a FailoverRule and the result is wrapped in a new map.
            return new FailoverMap(mParser.parse(jsonNode));
        }

        @Nonnull
        @Override
        public FailoverMap parse(@Nonnull final JsonParser jsonParser) throws IOException, JsonContractException {
            return new FailoverMap(mParser.parse(jsonParser));
        }
    }
}
