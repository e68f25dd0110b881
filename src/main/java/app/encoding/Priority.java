/*
 * Three priority levels; compareTo and ordinal() follow declaration order, so DEFAULT compares
 * below VERY_LOW.
 */
package app.encoding;

public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
