package app.settings;

/**
 * A part of a {@link ConfigBundle}.
 */
public interface SecondaryConfig {
}
