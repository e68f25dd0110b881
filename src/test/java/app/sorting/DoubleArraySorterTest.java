/*
 * Checks DoubleArraySorter.select against a full sort, for every array length from 1 to 40 and
 * every index k.
 */
package app.sorting;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Random;
import org.junit.Test;

public class DoubleArraySorterTest {
    // The whistle detector reads the cut-off for the strongest values at one index after the
    // selection: that index must hold the value a full sort would put there.
    @Test
    public void selectLeavesTheKthSmallestAtItsIndex() {
        // A fixed seed, so any failure repeats on every run.
        Random random = new Random(7);
        for (int length = 1; length <= 40; length++) {
            double[] values = new double[length];
            for (int i = 0; i < length; i++) {
                // nextInt(10) / 4.0 gives ten values from 0.0 to 2.25 in steps of 0.25, so the
                // longer arrays hold duplicates.
                values[i] = random.nextInt(10) / 4.0;
            }
            double[] sorted = values.clone();
            Arrays.sort(sorted);
            for (int k = 0; k < length; k++) {
                // A fresh copy for each k, because select reorders the array it is given.
                double[] array = values.clone();
                new DoubleArraySorter().select(array, 0, length - 1, k);
                assertEquals(sorted[k], array[k], 0.0);
            }
        }
    }
}
