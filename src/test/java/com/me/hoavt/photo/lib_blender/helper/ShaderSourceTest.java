/*
 * Collects every shader source the overlays hand to GL, through the RecordingGLES20 shadow. Each
 * distinct source is then compiled in an external glslangValidator process. The source list is
 * shared static state, so it is cleared first. Overlays are then built and initialised in turn:
 * one per factory blender, and, for each camera facing, a camera overlay given each blender whose
 * preview body differs. Sources are deduplicated in first-seen order and written to temp files
 * with a version header. Every non-zero exit adds the compiler output and the source to the
 * failures.
 */
package com.me.hoavt.photo.lib_blender.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.me.hoavt.photo.lib_blender.RecordingGLES20;
import com.me.hoavt.photo.lib_blender.custom.surface.BlendSource;
import com.me.hoavt.photo.lib_blender.custom.surface.blender.BaseBlender;
import com.me.hoavt.photo.lib_blender.custom.surface.overlay.BlenderOverlay;
import com.me.hoavt.photo.lib_blender.custom.surface.overlay.BorderOverlay;
import com.me.hoavt.photo.lib_blender.custom.surface.overlay.OpenGLOverlay;
import com.me.hoavt.photo.lib_blender.custom.surface.overlay.SolidColorOverlay;
import com.me.hoavt.photo.lib_blender.custom.surface.overlay.TransformOverlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import graphics.BlenderFactory;
import settings.AppSettings;

/**
 * Every program the overlays can assemble goes through Debian's glslangValidator as GLSL ES 1.00:
 * the editor's blend shader with each factory blender and with none, the layer, colour and border
 * passes, and the camera shader for both facings with no blender and with each preview variant.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingGLES20.class)
public class ShaderSourceTest {

    @Test
    public void everyAssembledShaderCompiles() throws Exception {
        // sources is static and outlives a single test, so it is emptied before collecting.
        RecordingGLES20.sources.clear();
        new BlenderOverlay(100, 100, 2).initBuffers();
        for (Object blender : BlenderFactory.createBlenders()) {
            // Each factory object is cast to BlendSource and set on a fresh overlay, which hands
            // its program to GL.
            new BlenderOverlay(100, 100, 2).setOperations((BlendSource) blender);
        }
        new TransformOverlay("a.jpg", 0, 100, 100, 0, 1).initBuffers();
        new OpenGLOverlay("a.jpg", 100, 100, 0).initBuffers();
        new SolidColorOverlay().initBuffers();
        new BorderOverlay().initBuffers();
        // cameraFacing is private, so it is set on the singleton by reflection, and it is put back
        // to 0 after the loop.
        Field facing = AppSettings.class.getDeclaredField("cameraFacing");
        facing.setAccessible(true);
        for (int cameraFacing = 0; cameraFacing <= 1; cameraFacing++) {
            facing.setInt(AppSettings.getInstance(), cameraFacing);
            BlenderOverlay camera = new BlenderOverlay();
            camera.initBuffers();
            // allBlenders is called again for each facing, so setPreview acts on fresh instances
            // each time.
            for (BaseBlender blender : allBlenders()) {
                String editorSnippet = blender.getShaderBody();
                blender.setPreview(true);
                // Blenders without a preview variant give their editor snippet: not for the camera.
                if (!blender.getShaderBody().equals(editorSnippet)) {
                    camera.setOperations(blender);
                }
            }
        }
        facing.setInt(AppSettings.getInstance(), 0);

        // LinkedHashSet drops repeats and keeps first-seen order, so file numbers follow call
        // order.
        Set<String> distinct = new LinkedHashSet<>(RecordingGLES20.sources);
        assertTrue(distinct.contains(ShaderSource.VERTEX_SHADER));
        List<String> failures = new ArrayList<>();
        File dir = Files.createTempDirectory("glsl").toFile();
        int n = 0;
        for (String source : distinct) {
            // Only the shared vertex shader gets .vert and every other source gets .frag, since
            // glslangValidator picks the stage from the extension.
            File file = new File(dir, (n++) + (source.equals(ShaderSource.VERTEX_SHADER) ? ".vert" : ".frag"));
            // "#version 100" is put in front so each source is checked as GLSL ES 1.00.
            Files.write(file.toPath(), ("#version 100\n" + source).getBytes(StandardCharsets.UTF_8));
            // stderr is merged into stdout so one read gets all messages before waitFor.
            Process process = new ProcessBuilder("glslangValidator", file.getPath()).redirectErrorStream(true).start();
            String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (process.waitFor() != 0) {
                failures.add(out + "\n" + source);
            }
        }
        // All failures are joined into the message, each with its compiler output and source.
        assertEquals(String.join("\n-----\n", failures), 0, failures.size());
        // At least 61 distinct programs must have been checked.
        assertTrue("programs checked: " + distinct.size(), distinct.size() > 60);
    }

    private static List<BaseBlender> allBlenders() throws Exception {
        List<BaseBlender> blenders = new ArrayList<>();
        String pkg = BaseBlender.class.getPackage().getName();
        // Lists the blender source folder relative to the working directory, so the test relies on
        // running from the module folder.
        File[] files = new File("src/main/java/" + pkg.replace('.', '/')).listFiles();
        for (File file : files) {
            // A file name becomes a class name by dropping ".java".
            Class<?> c = Class.forName(pkg + "." + file.getName().replace(".java", ""));
            // Only subclasses of BaseBlender are kept, not BaseBlender itself. Each is built
            // through its no-argument constructor.
            if (BaseBlender.class.isAssignableFrom(c) && c != BaseBlender.class) {
                blenders.add((BaseBlender) c.getDeclaredConstructor().newInstance());
            }
        }
        // At least 31 blenders must be found.
        assertTrue(blenders.size() > 30);
        return blenders;
    }
}
