/*
 * Checks CircleZoomBlender's shader text. With preview and the effect turned on, the body must
 * differ from the one read before and must contain the effect call line, and getStrength must
 * return 0.05.
 */
package com.me.hoavt.photo.lib_blender.custom.surface.blender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BlenderShaderTest {
    @Test
    public void flipSwitchesShaderVariantAndEffectIsSpliced() {
        CircleZoomBlender blender = new CircleZoomBlender();
        String normal = blender.getShaderBody();
        blender.setPreview(true);
        blender.setEffectEnabled(true);
        String preview = blender.getShaderBody();
        assertNotEquals(normal, preview);
        assertTrue(preview.contains("texel=effect(texel);"));
        assertEquals(0.05f, blender.getStrength(), 0f);
    }
}
