/*
 * Every implementation supplies all three methods; none declares checked exceptions.
 */
package app.resource;

/**
 * A decoded value with its size, released by recycle().
 */
public interface Resource<T> {
    T get();

    int getSize();

    void recycle();
}
