/*
 * Lets Glide read one ByteBuffer again from its start: rewindAndGet sets the position back to
 * zero, keeps the limit, and returns the same buffer, while cleanup does nothing. The cast to
 * Buffer binds the call to Buffer.position(int) rather than the ByteBuffer override that newer
 * JDKs declare.
 */
package app.glide.buffer;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferRewinder implements DataRewinder<ByteBuffer> {
    /**
     * The buffer is not duplicated, so every caller of rewindAndGet on this object shares one
     * position.
     */
    private final ByteBuffer buffer;
    public ByteBufferRewinder(ByteBuffer buffer) {
        this.buffer = buffer;
    }
    @Override
    @NonNull
    public ByteBuffer rewindAndGet() {
        ((Buffer) buffer).position(0);
        return buffer;
    }
    @Override
    public void cleanup() {}
    /**
     * Builds a new rewinder around each buffer it is given. getDataClass reports ByteBuffer as the
     * handled type.
     */
    public static class ByteBufferFactory implements DataRewinder.Factory<ByteBuffer> {
        @Override
        @NonNull
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }
        @Override
        @NonNull
        public DataRewinder<ByteBuffer> build(ByteBuffer buffer) {
            return new ByteBufferRewinder(buffer);
        }
    }
}
