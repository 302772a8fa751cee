/*
 * Piecewise-linear curve built from paired x and y values, which are either given directly or
 * parsed from a JSON array of [x, y] pairs. project finds the segment containing an x by binary
 * search and interpolates along it, holding the first or last y outside the curve's x range. The
 * arrays are stored as passed and returned by the getters by reference, so callers share them.
 */
package com.amazon.avod.content.dash.quality.heuristic;

import com.amazon.avod.json.JacksonCache;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;

import java.io.IOException;
import java.util.Locale;

import javax.annotation.Nonnull;

public class HeuristicsGraph {
    @Nonnull private final double[] mXValues;
    @Nonnull private final double[] mYValues;

    @Nonnull
    public static HeuristicsGraph parseHeuristicsGraphFromString(@Nonnull final String input) {
        Preconditions.checkNotNull(input, "input");

        try {
            // Expects input like [[0,0],[10,100]]; Jackson parse failures are IOExceptions and are
            // rethrown below as IllegalArgumentException.
            final double[][] vars = JacksonCache.OBJECT_MAPPER.readValue(input, double[][].class);
            Preconditions.checkArgument(vars.length > 0, "Incorrect format of input: %s", input);
            Preconditions.checkArgument(vars[0].length == 2, "Incorrect format of input: %s", input);
            // Transposes the rows of pairs into one row of x values and one row of y values.
            final double[][] transformedVars = new double[2][vars.length];

            for (int i = 0; i < vars.length; i++) {
                transformedVars[0][i] = vars[i][0];
                transformedVars[1][i] = vars[i][1];
            }

            return new HeuristicsGraph(transformedVars[0], transformedVars[1]);
        } catch (final IOException ex) {
            DLog.errorf("Failed to parse heuristics graph with exception: %s", ex);
            throw new IllegalArgumentException(String.format(Locale.US, "Incorrect format of input: %s", input));
        }
    }

    public HeuristicsGraph(@Nonnull final double[] xValues, @Nonnull final double[] yValues) {
        this.mXValues = Preconditions.checkNotNull(xValues, "xValues");
        this.mYValues = Preconditions.checkNotNull(yValues, "yValues");

        Preconditions.checkArgument(this.mXValues.length == this.mYValues.length,
                "length of xValues must be equal to length of yValues");
    }

    @Nonnull
    public double[] getXValues() { return this.mXValues; }

    @Nonnull
    public double[] getYValues() {
        return this.mYValues;
    }

    /**
     * Relies on mXValues being sorted ascending. Trace with x = [0,10,20] and y = [0,100,300]: 15
     * falls between points 1 and 2 and gives 0.5 * 200 + 100 = 200; -5 narrows to index 0 and
     * returns 0; 25 walks past the end and returns 300.
     */
    public double project(final double xValue) {
        int indexLow = 0;
        int indexHigh = mYValues.length - 1;
        int indexMid = 0;

        while (indexHigh > indexLow) {
            indexMid = indexLow + (indexHigh - indexLow) / 2;

            if (xValue < this.mXValues[indexMid]) {
                indexHigh = indexMid;
            }
            else {
                indexLow = indexMid + 1;
                // When x is at or beyond the next point, the segment starting at indexMid is not
                // the right one, so the search continues from indexLow, which becomes the returned
                // index if the loop ends there.
                if (xValue >= this.mXValues[indexLow]) {
                    indexMid = indexLow;
                    continue;
                }

                // projection lies on the line segment between points indexMid and indexLow
                double xL = this.mXValues[indexMid];
                double xH = this.mXValues[indexLow];
                double yL = this.mYValues[indexMid];
                double yH = this.mYValues[indexLow];
                double xDelta = xValue - xL;
                double yDelta = yH - yL;
                double xRange = xH - xL;
                return (xDelta / xRange) * yDelta + yL;
            }
        }

        return this.mYValues[indexMid];
    }
}
