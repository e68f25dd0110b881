package components;

/**
 * A part kept by name in an {@link app.registry.ComponentRegistry}.
 */
public interface Component {
}
