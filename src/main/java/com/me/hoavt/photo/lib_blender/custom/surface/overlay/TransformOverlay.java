/*
 * Builds the quad's matrix from a translation given in pixels, a rotation and a scale, each
 * applied only when its flag is enabled, and draws with the transform fragment shader.
 */
package com.me.hoavt.photo.lib_blender.custom.surface.overlay;

import android.opengl.Matrix;

import com.me.hoavt.photo.lib_blender.helper.ShaderSource;

public class TransformOverlay extends OpenGLOverlay {

    @Override
    protected void updateMatrix() {
        Matrix.setIdentityM(mvpMatrix, 0);
        if (translateEnabled) {
            // Clip space is 2 units across the view, so translateX 540 in a 1080-wide view moves
            // the quad by 1.0, half the width.
            Matrix.translateM(mvpMatrix, 0, translateX * 2.0f / viewWidth, translateY * 2.0f / viewHeight, 0);
        }
        if (rotateEnabled) {
            // The angle is in radians; an angle of 0 gives a 180-degree turn about -z.
            Matrix.setRotateM(rotationMatrix, 0, (float) (180.0 - angle * 180.0f / Math.PI), 0, 0, -1);
            tempMatrix = mvpMatrix.clone();
            Matrix.multiplyMM(mvpMatrix, 0, tempMatrix, 0, rotationMatrix, 0);
        }
        if (scaleEnabled) {
            Matrix.scaleM(mvpMatrix, 0, scaleX * ratioX, scaleY * ratioY, 1);
        }
    }

    public TransformOverlay(String file, int resizeMode, int translateUnitW, int translateUnitH, int textureUnit, int projection) {
        super(file, resizeMode, translateUnitW, translateUnitH, textureUnit, projection);
    }

    @Override
    protected String getFragmentShader() {
        return ShaderSource.TRANSFORM_FRAGMENT_SHADER;
    }
}
