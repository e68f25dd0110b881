/*
 * Maps an array of stack frames to the array to report in its place.
 */
package app.stacktrace;

public interface StackTraceFilter {
    StackTraceElement[] filter(StackTraceElement[] frames);
}
