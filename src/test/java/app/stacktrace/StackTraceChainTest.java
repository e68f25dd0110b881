/*
 * Checks that StackTraceChain cuts a trace down to its frame limit, with RepeatedFrameRemover
 * shortening repeated runs of frames first.
 */
package app.stacktrace;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class StackTraceChainTest {

    /**
     * Frames differ only by method name, so comparing arrays compares the sequence of methods.
     */
    static StackTraceElement[] frames(String... methods) {
        StackTraceElement[] frames = new StackTraceElement[methods.length];
        for (int i = 0; i < methods.length; i++) {
            frames[i] = new StackTraceElement("C", methods[i], "C.java", 1);
        }
        return frames;
    }

    @Test
    public void deepTraceLosesItsRepeatsThenItsMiddle() {
        // Limit 5, used by the second check; the first check builds its own chain with limit 6.
        StackTraceChain chain = new StackTraceChain(5, new RepeatedFrameRemover(2));
        // A recursion repeated five times keeps two copies, which fits.
        assertArrayEquals(frames("m", "a", "b", "a", "b", "z"),
                new StackTraceChain(6, new RepeatedFrameRemover(2))
                        .filter(frames("m", "a", "b", "a", "b", "a", "b", "a", "b", "a", "b", "z")));
        // Without repeats the first three and last two frames stay.
        assertArrayEquals(frames("1", "2", "3", "7", "8"),
                chain.filter(frames("1", "2", "3", "4", "5", "6", "7", "8")));
    }
}
