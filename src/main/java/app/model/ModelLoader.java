package app.model;

/**
 * Turns a model of type A into data of type T.
 */
public interface ModelLoader<A, T> {
}
