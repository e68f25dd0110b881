package app.load;

import java.io.File;

import app.codec.Encoder;
import app.codec.Options;
import app.codec.ResourceDecoder;

/**
 * A {@link app.load.DataStage} implementation that supplies no decoders or encoders.
 *
 * @param <T> The type of intermediate data produced.
 * @param <Z> The type of the decoded resource.
 */
public class EmptyDataStage<T, Z> implements DataStage<T, Z> {
    /**
     * Holds no state, so one instance can serve every T and Z. Callers must handle the null that
     * every getter returns.
     */
    public static final DataStage<?, ?> EMPTY = new EmptyDataStage<>();

    @Override
    public ResourceDecoder<File, Z> getCacheDecoder() {
        return null;
    }

    @Override
    public Encoder<T> getSourceEncoder() {
        return null;
    }

    @Override
    public Options<Z> getEncoder() {
        return null;
    }

    @Override
    public ResourceDecoder<T, Z> getResourceDecoder() {
        return null;
    }
}
