/*
 * Shortens long stack traces to a fixed depth, keeping frames from both ends and dropping the
 * middle.
 */
package app.stacktrace;

/**
 * Cuts a trace to maxDepth frames out of its middle: the first half (rounded up) and the last
 * half stay.
 */
public class StackTraceTrimmer {

    public final int maxDepth;

    public StackTraceTrimmer(int maxDepth) {
        this.maxDepth = maxDepth;
    }

    public StackTraceElement[] trim(StackTraceElement[] frames) {
        // A trace that is already short enough is returned as the same array, not a copy.
        if (frames.length <= maxDepth) {
            return frames;
        }
        // For example, maxDepth 5 with 12 frames gives head 3 and tail 2, so frames 0 to 2 and 10
        // to 11 are kept.
        int head = (maxDepth + 1) / 2;
        int tail = maxDepth / 2;
        StackTraceElement[] trimmed = new StackTraceElement[maxDepth];
        System.arraycopy(frames, 0, trimmed, 0, head);
        System.arraycopy(frames, frames.length - tail, trimmed, head, tail);
        return trimmed;
    }
}
