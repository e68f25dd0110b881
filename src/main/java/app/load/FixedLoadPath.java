package app.load;

import java.io.File;

import app.codec.Encoder;
import app.codec.Options;
import app.codec.ResourceDecoder;
import app.model.ModelLoader;
import app.transcode.Transcoder;

/**
 * A load pipeline with a fixed model loader and transcoder; the other parts come from a {@link DataStage}.
 *
 * @param <A> The type of the model used to load data.
 * @param <T> The type of the intermediary resource to load.
 * @param <Z> The type of the decoded resource.
 * @param <R> The type of the transcoded resource.
 */
public class FixedLoadPath<A, T, Z, R> implements LoadPipeline<A, T, Z, R> {
    /**
     * 来源数据
     */
    public final DataStage<T, Z> dataStage;
    public final ModelLoader<A, T> modelLoader;
    public final Transcoder<Z, R> transcoder;

    /**
     * The model loader and transcoder are checked here, so their getters never return null.
     * dataStage is not checked, and a null stage makes every DataStage getter throw
     * NullPointerException.
     */
    public FixedLoadPath(ModelLoader<A, T> modelLoader, Transcoder<Z, R> transcoder, DataStage<T, Z> dataStage) {
        if (modelLoader == null) {
            throw new NullPointerException("ModelLoader must not be null");
        }
        this.modelLoader = modelLoader;
        if (transcoder == null) {
            throw new NullPointerException("Transcoder must not be null");
        }
        this.transcoder = transcoder;
        // The four DataStage getters read through to this stage on every call, so its current
        // values apply.
        this.dataStage = dataStage;
    }

    @Override
    public ResourceDecoder<File, Z> getCacheDecoder() {
        return dataStage.getCacheDecoder();
    }

    @Override
    public Encoder<T> getSourceEncoder() {
        return dataStage.getSourceEncoder();
    }

    @Override
    public Transcoder<Z, R> getTranscoder() {
        return transcoder;
    }

    @Override
    public ModelLoader<A, T> getModelLoader() {
        return modelLoader;
    }

    @Override
    public Options<Z> getEncoder() {
        return dataStage.getEncoder();
    }

    @Override
    public ResourceDecoder<T, Z> getResourceDecoder() {
        return dataStage.getResourceDecoder();
    }
}
