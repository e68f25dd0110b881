package app.load;

import java.io.File;

import app.codec.Encoder;
import app.codec.Options;
import app.codec.ResourceDecoder;

/**
 * 数据流程阶段：提供缓存解码、原样编码、编码和资源解码
 *
 * @param <T> 中间数据类型
 * @param <Z> 资源类型
 */
public interface DataStage<T, Z> {
    /**
     * 得到缓存Decoder
     */
    ResourceDecoder<File, Z> getCacheDecoder();

    /**
     * 得到原样编码
     */
    Encoder<T> getSourceEncoder();

    /**
     * 得到编码
     */
    Options<Z> getEncoder();

    /**
     * 得到资源解码
     */
    ResourceDecoder<T, Z> getResourceDecoder();
}
