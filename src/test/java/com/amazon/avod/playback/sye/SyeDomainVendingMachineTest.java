/*
 * Checks that SyeDomainVendingMachine hands out domains in list order. The current domain starts
 * at the first one, and nextSyeDomain advances and returns the new current domain. Once the list
 * is used up, nextSyeDomain returns null and the current domain stays on the last one.
 */
package com.amazon.avod.playback.sye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.common.collect.ImmutableList;
import com.valvovik.sye.syeClient.SyeDomain;

import org.junit.Test;

public class SyeDomainVendingMachineTest {
    /**
     * Builds a holder whose domain name, URL and consumption id all come from name, so "a" gives
     * consumption-a. The other fields are fixed.
     */
    private static SyeDomainHolder domain(final String name) {
        return new SyeDomainHolder(new SyeDomain(name, "https://" + name + ".example"), "token", "consumption-" + name,
                "channel", 0L, 0L, 0);
    }

    @Test
    public void failoverMovesThroughTheDomainsInOrderAndStaysOnTheLastOne() {
        final SyeDomainVendingMachine machine = new SyeDomainVendingMachine(ImmutableList.of(domain("a"), domain("b")));

        assertEquals("consumption-a", machine.currentSyeDomain().getConsumptionId());
        assertEquals("b", machine.nextSyeDomain().getSyeDomain().getName());
        assertEquals("consumption-b", machine.currentSyeDomain().getConsumptionId());
        // With no domain after b, failover yields null instead of wrapping back to a.
        assertNull(machine.nextSyeDomain());
        assertEquals("consumption-b", machine.currentSyeDomain().getConsumptionId());
    }
}
