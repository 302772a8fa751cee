/*
 * Checks that a graph parsed from a list of [x, y] pairs interpolates linearly between
 * neighbouring points, holds the end values outside its x range, and rejects points that aren't
 * pairs.
 */
package com.amazon.avod.content.dash.quality.heuristic;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HeuristicsGraphTest {
    @Test
    public void projectsLinearlyBetweenPointsAndHoldsTheEndValuesOutside() {
        final HeuristicsGraph graph = HeuristicsGraph.parseHeuristicsGraphFromString("[[0,0],[10,100],[20,40]]");

        assertEquals(50.0, graph.project(5), 1e-9);
        assertEquals(100.0, graph.project(10), 1e-9);
        // x=15 lies halfway between (10,100) and (20,40), so 100 + 0.5 × (40 − 100) = 70.
        assertEquals(70.0, graph.project(15), 1e-9);
        assertEquals(0.0, graph.project(-3), 1e-9);
        assertEquals(40.0, graph.project(25), 1e-9);
    }

    @Test(expected = IllegalArgumentException.class)
    public void rejectsPointsThatAreNotPairs() {
        HeuristicsGraph.parseHeuristicsGraphFromString("[[0,0,1]]");
    }
}
