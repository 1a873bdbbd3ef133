/*
 * Wraps a byte array as a Glide Resource and rejects null at construction. get returns that same
 * array each time, getSize reports its length in bytes, and recycle does nothing, so the array
 * stays usable after release.
 */
package app.glide.buffer;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

public class ByteArrayResource implements Resource<byte[]> {
    private final byte[] bytes;
    public ByteArrayResource(byte[] bytes) {
        this.bytes = Preconditions.checkNotNull(bytes);
    }
    @Override
    public void recycle() {}
    @Override
    @NonNull
    public byte[] get() {
        return bytes;
    }
    @Override
    public int getSize() {
        return bytes.length;
    }
    @Override
    @NonNull
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }
}
