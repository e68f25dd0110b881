/*
 * Both getters return interface types, so callers see no concrete part classes.
 */
package app.settings;

/**
 * Gives the second and third parts of a {@link ConfigBundle}.
 */
public interface ConfigParts {
    SecondaryConfig getSecondary();

    TertiaryConfig getTertiary();
}
