/*
 * Runnable that turns a keyed stored timestamp into a clamped offset for the queue's listener.
 */
package app.decoder.state;

import kotlin.Pair;

public final class PresentationTimeTask implements Runnable {
    public final OutputQueue owner;
    public final long key;
    public final long value;

    public PresentationTimeTask(OutputQueue owner, long key, long value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void run() {
        Pair<Long, Long> result;
        Pair<Long, Long>[] pairs = this.owner.timestamps;
        Pair<Long, Long> res = null;
        // The first pair whose first element equals key wins; no match leaves the listener
        // untouched.
        for (Pair<Long, Long> pair : pairs) {
            if (pair.getFirst().longValue() == this.key) {
                res = pair;
                break;
            }
        }

        result = res;
        if (result != null) {
            var skew = result.getSecond().longValue();
            var threshold1 = 0;
            var threshold2 = OutputQueue.MAX_SKEW;
            // For example value 5000 and stored 7000 give -2000, which is clamped up to 0; results
            // above MAX_SKEW are cut to MAX_SKEW.
            var offset = (int) (value - skew);
            owner.listener.setOffset(Math.max(threshold1, Math.min(offset, threshold2)));
        }
    }
}
