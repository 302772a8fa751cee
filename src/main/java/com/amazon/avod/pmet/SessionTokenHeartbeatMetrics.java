package com.amazon.avod.pmet;

import com.amazon.avod.metrics.pmet.MetricParameter;

import javax.annotation.Nonnull;

/**
 * What the heartbeats sent with a session token report: the kind of bookmark and the token's status.
 */
public class SessionTokenHeartbeatMetrics {
    private SessionTokenHeartbeatMetrics() {
    }

    public enum BookmarkType implements MetricParameter {
        ;

        @Nonnull
        @Override
        public String toReportableString() {
            return name();
        }
    }

    public enum TokenStatus implements MetricParameter {
        ;

        @Nonnull
        @Override
        public String toReportableString() {
            return name();
        }
    }
}
