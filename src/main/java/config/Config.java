package config;

/**
 * The configuration an {@link app.registry.ComponentRegistry} is built with.
 */
public interface Config {
}
