/*
 * Brings a stack trace down to maxDepth frames: shorter traces are returned as is; otherwise the
 * filters run in order, stopping once the latest result fits, and a StackTraceTrimmer built with
 * maxDepth trims anything still too long.
 */
package app.stacktrace;

public class StackTraceChain implements StackTraceFilter {

    public final int maxDepth;

    public final StackTraceFilter[] filters;

    public final StackTraceTrimmer trimmer;

    public StackTraceChain(int maxDepth, StackTraceFilter... filters) {
        this.maxDepth = maxDepth;
        this.filters = filters;
        this.trimmer = new StackTraceTrimmer(maxDepth);
    }

    @Override
    public StackTraceElement[] filter(StackTraceElement[] frames) {
        if (frames.length <= maxDepth) {
            return frames;
        }

        StackTraceElement[] temp = frames;
        for (StackTraceFilter filter: filters) {
            if (temp.length <= maxDepth) {
                break;
            }

            temp = filter.filter(frames);
        }

        return (temp.length > maxDepth) ? trimmer.trim(temp) : temp;
    }
}
