package app.load;

import java.io.File;

import app.codec.Encoder;
import app.codec.Options;
import app.codec.ResourceDecoder;
import app.model.ModelLoader;
import app.transcode.Transcoder;

/**
 * A wrapping {@link app.load.LoadPipeline} that allows individual parts of a {@link
 * app.load.LoadPipeline} to be set independently.
 * @param <A> The type of the model used to load data.
 * @param <T> The type of the intermediary resource to load.
 * @param <Z> The type of the decoded resource.
 * @param <R> The type of the transcoded resource.
 */
public class DelegatingLoadPipeline<A, T, Z, R> implements LoadPipeline<A, T, Z, R>, Cloneable {
    /**
     * Every part without an override is read from this delegate on each call.
     */
    public final LoadPipeline<A, T, Z, R> delegate;
    /**
     * A null override, for either this field or sourceEncoder, falls back to the delegate's value.
     */
    public ResourceDecoder<T, Z> resourceDecoder;
    public Encoder<T> sourceEncoder;

    /**
     * Shallow copy: the copy shares the delegate and the current overrides, but setting an
     * override on it later leaves this instance unchanged.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    public DelegatingLoadPipeline(LoadPipeline<A, T, Z, R> delegate) {
        this.delegate = delegate;
    }

    @Override
    public ResourceDecoder<File, Z> getCacheDecoder() {
        return delegate.getCacheDecoder();
    }

    @Override
    public Encoder<T> getSourceEncoder() {
        return sourceEncoder != null ? sourceEncoder : delegate.getSourceEncoder();
    }

    @Override
    public Transcoder<Z, R> getTranscoder() {
        return delegate.getTranscoder();
    }

    @Override
    public ModelLoader<A, T> getModelLoader() {
        return delegate.getModelLoader();
    }

    @Override
    public Options<Z> getEncoder() {
        return delegate.getEncoder();
    }

    @Override
    public ResourceDecoder<T, Z> getResourceDecoder() {
        return resourceDecoder != null ? resourceDecoder : delegate.getResourceDecoder();
    }

    /**
     * Same shallow copy as clone(), but typed, so callers need no cast.
     */
    public DelegatingLoadPipeline<A, T, Z, R> copy() {
        try {
            return (DelegatingLoadPipeline<A, T, Z, R>) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

}
