/*
 * Emits a GLSL fragment split where (s-ptX)(t-ptY) changes sign, which happens along both axis
 * lines through (ptX, ptY).
 */
package com.me.hoavt.photo.lib_blender.custom.surface.blender;

public class DiagonalProductBlender extends BaseBlender {

    /**
     * Within ±blurV/25 of zero, the mix weight rises linearly, so a product of 0 gives an even
     * blend.
     */
    @Override
    public String getShaderBody() {
        //(x-ptX)*(y-ptY)=0
        return " float absV = (s-ptX)*(t-ptY);\n" +
                "float delta=blurV/25.0;\n" +
                "if(absV< -delta){\n\t\ttexel=srcTexel;\n}else if(absV < delta){\n "
                        + "\tfloat param= (absV+delta)/(2.0*delta);\n \ttexel= mix(srcTexel, desTexel, param);\n}else{\n\t\ttexel=desTexel;\n}";
    }

}
