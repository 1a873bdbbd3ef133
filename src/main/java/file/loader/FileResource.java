/*
 * Glide Resource holding a File, relying on SimpleResource for all behavior.
 */
package file.loader;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.File;

public class FileResource extends SimpleResource<File> {

    public FileResource(File file) {
        super(file);
    }
}
