package com.amazon.avod.content.smoothstream.streamstate.retentionpolicy;

/**
 * Which downloaded fragments of a content session are kept; {@link RetentionPolicyFactory} picks one by the
 * session's type.
 */
public interface RetentionPolicy {
}
