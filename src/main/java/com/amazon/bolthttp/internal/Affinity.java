package com.amazon.bolthttp.internal;

/**
 * The kind of thread a {@link Command} runs on.
 */
public interface Affinity {
    /**
     * Computation, such as parsing a response.
     */
    final class CPUAffinity implements Affinity {
        private CPUAffinity() {
        }
    }

    /**
     * Blocking network input and output.
     */
    final class NetworkAffinity implements Affinity {
        private NetworkAffinity() {
        }
    }
}
