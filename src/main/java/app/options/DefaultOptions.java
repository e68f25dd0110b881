/*
 * A stateless Options; the wildcard-typed INSTANCE lets one object stand for every Z.
 */
package app.options;

import app.codec.Options;

/**
 * Encodes nothing; one instance serves every resource type.
 */
public class DefaultOptions<Z> implements Options<Z> {
    public static final DefaultOptions<?> INSTANCE = new DefaultOptions<>();
}
