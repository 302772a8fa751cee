package com.amazon.avod.content.urlvending;

import androidx.core.util.Pair;

import com.amazon.avod.content.ContentException;
import com.amazon.avod.util.DLog;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Tracks player errors and error counts against failover sources.
 * It is constructed with a {@link FailoverMap} and keeps its {@link FailoverRule}s ordered by rule id,
 * together with a map that maintains error counts per {@link FailoverRule}.
 * When it's requested to issue the {@link FailoverType} for the latest player error we loop through
 * the rules and (1) match the failoverSource, downloadType and status code to the first matching rule;
 * (2) increment the counter for this rule or issue the failover type corresponding to this rule if the
 * count reaches its upper limit (i.e., retryCount).
 * */
public class FailoverRuleStatusManager {

    // FailoverRule list.
    private final List<FailoverRule> mFailoverRuleList;
    // Holds the error counts against a failover rule.
    private final Map<Integer, Integer> mFailoverStatusMap;
    /**
     * True while every counter is zero, which lets clearStatusMap skip the reset loop.
     */
    private boolean mIsStatusMapEmpty;

    /**
     * Every read and write of the counters and the empty flag happens under this lock.
     */
    private final Object mStatusMapMutex = new Object();

    public FailoverRuleStatusManager(@Nonnull final FailoverMap failoverMap) {
        checkNotNull(failoverMap, "failoverMap");

        // Sorting a private copy sets id order for matching and leaves the map's list untouched.
        mFailoverRuleList = Lists.newArrayList();
        mFailoverRuleList.addAll(failoverMap.getFailoverRuleList());
        Collections.sort(mFailoverRuleList);
        mFailoverStatusMap = Maps.newHashMap();

        // One counter per rule id. Rules that share an id also share a counter.
        for(final FailoverRule rule : mFailoverRuleList) {
            mFailoverStatusMap.put(Integer.valueOf(rule.getRuleId()), Integer.valueOf(0));
        }

        mIsStatusMapEmpty = true;
    }

    /**
     * The reason is used only for logging. This method is also called from inside
     * updateStatusAndGetFailoverType while the lock is held; Java monitors are reentrant, so that
     * call does not block.
     */
    public void clearStatusMap(@Nullable final String reason) {
        synchronized (mStatusMapMutex) {
            if (!mIsStatusMapEmpty) {
                DLog.devf("FailoverRuleStatusManager clearing error map reason:%s", reason);

                for (final Integer key : mFailoverStatusMap.keySet()) {
                    mFailoverStatusMap.put(key, Integer.valueOf(0));
                }

                mIsStatusMapEmpty = true;
            }
        }
    }

    @Nonnull
    Pair<FailoverType, String> updateStatusAndGetFailoverType(@Nonnull String failoverSource,
                                                  final int statusCode,
                                                  @Nonnull final DownloadType downloadType) {
        synchronized (mStatusMapMutex) {
            // Convert failover source-HttpStatusCode pair found in the exception to a failoverType based on the
            // recorded error counts.
            DLog.logf("FailoverRuleStatusManager registering failure: %s-%s-%s", failoverSource, statusCode, downloadType.toString());

            // Log FailoverRuleStatusMap
            for (final FailoverRule rule : mFailoverRuleList) {
                final int exchangeCount = mFailoverStatusMap.get(rule.getRuleId()).intValue();
                DLog.devf("FailoverRuleStatusManager RuleId:%s Count:%s", rule.getRuleId(), exchangeCount);
            }

            // With no matching rule the result is NO_ACTION with an empty rule id, and the
            // counters stay unchanged.
            FailoverType failoverType = FailoverType.NO_ACTION;
            String ruleIdString = "";

            // Only the first matching rule in id order is counted or fired.
            for (final FailoverRule rule : mFailoverRuleList) {
                if (rule.matches(failoverSource, statusCode, downloadType)) {
                    final int exchangeCount = mFailoverStatusMap.get(rule.getRuleId()).intValue();
                    // The current error counts toward the limit. With retryCount 3, the first two
                    // matches raise the count to 1 and 2, and the third returns the rule's type. A
                    // retryCount of 1 or less fires on the first match. Firing resets the counters
                    // of all rules, not just this one.
                    if (exchangeCount + 1 >= rule.getRetryCount()) {
                        // Retry limit reached: reset all counters and issue this rule's failover type
                        clearStatusMap(rule.getFailoverType().toString());
                        failoverType = rule.getFailoverType();
                        ruleIdString = Integer.toString(rule.getRuleId());
                    } else {
                        mFailoverStatusMap.put(rule.getRuleId(), exchangeCount + 1);
                        mIsStatusMapEmpty = false;
                    }
                    break;
                }
            }
            DLog.logf("FailoverRuleStatusManager returning %s for %s-%s", failoverType.toString(), failoverSource, statusCode);
            return new Pair<>(failoverType, ruleIdString);
        }
    }

    /**
     * Method to compute failover type based on http failure code and error history.
     * @param contentException ContentException
     * @return {@link Pair} of {@link FailoverType}, ruledId
     */
    @Nonnull
    public Pair<FailoverType, String> getFailoverType(@Nonnull final ContentException contentException, @Nonnull final DownloadType downloadType) {
        checkNotNull(contentException, "contentException");

        // A null or empty source becomes empty and matches only ANYWHERE rules. Locale.US keeps
        // lower-casing independent of the device locale.
        final String failoverSource = Strings.isNullOrEmpty(contentException.getFailoverSource()) ?
                "" : contentException.getFailoverSource().trim().toLowerCase(Locale.US);

        return updateStatusAndGetFailoverType(failoverSource, contentException.getStatusCode(), downloadType);
    }
}
