package app.settings;

/**
 * Gives the second and third parts of a {@link ConfigBundle}.
 */
public interface e_2 {
    d_2 a();

    c_2 b();
}
