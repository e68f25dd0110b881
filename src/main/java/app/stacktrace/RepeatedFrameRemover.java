/*
 * Shortens a stack trace by collapsing runs where the same block of frames repeats back to back,
 * keeping at most maxRepeats copies of each block. A map holds the last index of each frame; when
 * a frame reappears and the frames since that index recur right after, the block is copied only
 * while under the limit, then skipped.
 */
package app.stacktrace;

import java.util.HashMap;

public class RepeatedFrameRemover implements StackTraceFilter {

    public final int maxRepeats;

    public RepeatedFrameRemover(int maxRepeats) {
        this.maxRepeats = maxRepeats;
    }

    @Override
    public StackTraceElement[] filter(StackTraceElement[] frames) {
        final int maxRepeats = this.maxRepeats;
        final HashMap<StackTraceElement, Integer> positions = new HashMap<StackTraceElement, Integer>();
        final StackTraceElement[] newFrames = new StackTraceElement[frames.length];

        int repeats = 1;
        int position = 0;
        int originalLength = frames.length;
        for (int i = 0; i < originalLength; i++) {
            final StackTraceElement frame = frames[i];
            final Integer repeatedPosition = positions.get(frame);

            // A repeated frame starts a repeated sequence when the frames since its last position repeat right after it
            boolean sequence = false;
            if (repeatedPosition != null) {
                final int lastPosition = repeatedPosition.intValue();
                final int frameCount = i - lastPosition;

                if (i + frameCount <= originalLength) {
                    sequence = true;
                    for (int j = 0; j < frameCount; j++) {
                        if (!frames[lastPosition + j].equals(frames[i + j])) {
                            sequence = false;
                            break;
                        }
                    }
                }
            }

            if (sequence) {
                final int skipped = i - repeatedPosition.intValue();
                // Example with maxRepeats 2: A B A B A B keeps the first A B, copies the second
                // block (repeats becomes 2), skips the third, and returns A B A B; a limit of 1 or
                // less keeps one copy.
                if (repeats < maxRepeats) {
                    System.arraycopy(frames, i, newFrames, position, skipped);
                    position += skipped;
                    repeats++;
                }

                positions.put(frame, Integer.valueOf(i));
                i += skipped - 1;
                continue;
            }

            newFrames[position++] = frames[i];
            repeats = 1;
            positions.put(frame, Integer.valueOf(i));
        }

        final StackTraceElement[] filteredFrames = new StackTraceElement[position];
        System.arraycopy(newFrames, 0, filteredFrames, 0, position);
        // When nothing was dropped the input array itself is returned, not the copy.
        return (filteredFrames.length < originalLength) ? filteredFrames : frames;
    }
}
