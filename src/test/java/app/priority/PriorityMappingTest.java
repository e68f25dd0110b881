/*
 * Checks that PriorityMapping turns every Priority into an int and back into the same Priority,
 * that HIGHEST maps to 2, and that 3 is rejected.
 */
package app.priority;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.encoding.Priority;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PriorityMappingTest {
    @Test
    public void prioritiesMapBothWays() {
        for (Priority priority : Priority.values()) {
            assertEquals(priority, PriorityMapping.fromValue(PriorityMapping.toValue(priority)));
        }
        assertEquals(2, PriorityMapping.toValue(Priority.HIGHEST));
        try {
            PriorityMapping.fromValue(3);
            // Reached only if fromValue returned normally. An AssertionError is not an
            // IllegalArgumentException, so the catch below does not swallow it and the test fails.
            throw new AssertionError("3 was mapped");
        } catch (IllegalArgumentException expected) {
        }
    }
}
