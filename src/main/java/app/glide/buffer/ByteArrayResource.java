package app.glide.buffer;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.m_2;

/**
 * Glide resource around a byte array. Its size is the array length.
 */
public class ByteArrayResource implements Resource<byte[]> {
    private final byte[] bytes;
    public ByteArrayResource(byte[] bytes) {
        this.bytes = m_2.d(bytes);
    }
    @Override
    public void a() {}
    @Override
    @NonNull
    public byte[] get() {
        return bytes;
    }
    /**
     * Size in bytes: a 1024-element array reports 1024.
     */
    @Override
    public int c() {
        return bytes.length;
    }
    @Override
    @NonNull
    public Class<byte[]> d() {
        return byte[].class;
    }
}
