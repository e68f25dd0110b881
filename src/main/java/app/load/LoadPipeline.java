package app.load;

import app.model.ModelLoader;
import app.transcode.Transcoder;

/**
 * {@link DataStage} 加上加载器和转码器
 *
 * @param <A> The type of the model used to load data.
 * @param <T> The type of the intermediary resource to load.
 * @param <Z> The type of the decoded resource.
 * @param <R> The type of the transcoded resource.
 */
public interface LoadPipeline<A, T, Z, R> extends DataStage<T, Z> {
    /**
     * 得到转码器
     */
    Transcoder<Z, R> getTranscoder();

    /**
     * 得到加载器
     */
    ModelLoader<A, T> getModelLoader();
}
