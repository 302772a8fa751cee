/*
 * Describes one failover rule: a source name, an inclusive HTTP status range and a download type,
 * which together select a FailoverType, plus a retry count and an id that sets the rule's order.
 * matches tests a reported error against the rule, and compareTo orders rules by id. The nested
 * Parser binds rules from JSON through Jackson using the constructor's property names.
 */
package com.amazon.avod.content.urlvending;

import com.amazon.avod.util.json.JacksonJsonParser;
import com.amazon.avod.util.json.JsonContractException;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.IOException;

import javax.annotation.Nonnull;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Represents one of the entries in {@link FailoverMap}. Defines specifics of a failover action.
 * When player issues a request it identifies itself with (FailoverSource, HttpStatusCode).
 * This is used to pick the correct entry in the failover map to determine the failoverType.
 */
@SuppressFBWarnings(justification = "this class has a natural ordering that is inconsistent with equals",
                    value = "EQ_COMPARETO_USE_OBJECT_EQUALS")
public class FailoverRule implements Comparable<FailoverRule> {

    private final int mRuleId;
    private final String mFailoverSource;
    private final int mStatusCodeFrom;
    private final int mStatusCodeTo;
    private final int mRetryCount;
    private final FailoverType mFailoverType;
    private final DownloadType mDownloadType;

    public FailoverRule(
                @JsonProperty("ruleId") final int ruleId,
                @JsonProperty("failoverSource") @Nonnull final String failoverSource,
                @JsonProperty("statusCodeFrom") final int statusCodeFrom,
                @JsonProperty("stausCodeTo") final int statusCodeTo,
                @JsonProperty("retryCount") final int retryCount,
                @JsonProperty("failoverType") @Nonnull final FailoverType failoverType,
                @JsonProperty("downloadType") @Nonnull final DownloadType downloadType) {
        mRuleId = ruleId;
        // Only the reference fields are null-checked; the status bounds and retry count are taken
        // as given.
        mFailoverSource = checkNotNull(failoverSource, "failoverSource");
        mStatusCodeFrom = statusCodeFrom;
        mStatusCodeTo = statusCodeTo;
        mRetryCount = retryCount;
        mFailoverType = checkNotNull(failoverType, "failoverType");
        mDownloadType = checkNotNull(downloadType, "downloadType");
    }

    public boolean matches(@Nonnull final String failoverSource,
                           final int statusCode,
                           @Nonnull final DownloadType downloadType) {
        checkNotNull(failoverSource, "failoverSource");
        checkNotNull(downloadType, "downloadType");

        // A rule whose source is ANYWHERE matches every source; otherwise the names must be equal
        // ignoring case.
        if (!mFailoverSource.equalsIgnoreCase(FailoverMap.ANYWHERE) &&
                !mFailoverSource.equalsIgnoreCase(failoverSource)) {
            return false;
        }
        // Both bounds are inclusive: rule 4 of the default map, 400 to 599, accepts 400 and 599
        // but rejects 399 and 600.
        if (statusCode < mStatusCodeFrom || statusCode > mStatusCodeTo) {
            return false;
        }
        // DownloadType.ANY on the rule accepts every download type, but the reverse does not hold:
        // a FRAGMENT rule rejects a MANIFEST request.
        return (mDownloadType == DownloadType.ANY || mDownloadType == downloadType);
    }

    public int getRetryCount() {
        return mRetryCount;
    }

    @Nonnull
    public FailoverType getFailoverType() {
        return mFailoverType;
    }

    public int getRuleId() {
        return mRuleId;
    }

    @Override
    public int compareTo(@Nonnull final FailoverRule o) {
        // Explicit comparisons instead of subtraction avoid integer overflow for ids far apart;
        // rules with equal ids compare as 0 even when their other fields differ.
        return mRuleId > o.mRuleId ? 1 : mRuleId < o.mRuleId ? -1 : 0;
    }

    /*
     * Jackson {@link JsonParser} for {@link FailoverRule}
     * */
    public static class Parser implements JacksonJsonParser<FailoverRule> {
        /**
         * One ObjectMapper per Parser instance is reused for every parse call.
         */
        final ObjectMapper mObjectMapper = new ObjectMapper();

        @Nonnull
        @Override
        public FailoverRule parse(@Nonnull final JsonNode jsonNode) throws IOException, JsonContractException {
            // convertValue binds a tree that has already been read, while readValue in the other
            // overload pulls the rule straight from the token stream.
            return mObjectMapper.convertValue(jsonNode, FailoverRule.class);
        }

        @Nonnull
        @Override
        public FailoverRule parse(@Nonnull final JsonParser jsonParser) throws IOException, JsonContractException {
            return mObjectMapper.readValue(jsonParser, FailoverRule.class);
        }
    }
}
