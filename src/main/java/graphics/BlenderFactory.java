/*
 * Builds the fixed catalogue of blender objects that callers pick from. Each call constructs a new
 * list filled with new instances of thirty blender classes. The order in which they are added is
 * the only thing that gives each blender its position, so callers that pick one by index depend on
 * this sequence.
 */
package graphics;

import com.me.hoavt.photo.lib_blender.custom.surface.blender.AntiDiagonalStepBlender;
import com.me.hoavt.photo.lib_blender.custom.surface.blender.CircleZoomBlender;
import com.me.hoavt.photo.lib_blender.custom.surface.blender.CosineSignBlender;
import com.me.hoavt.photo.lib_blender.custom.surface.blender.CosineSignXBlender;
import com.me.hoavt.photo.lib_blender.custom.surface.blender.CosineStepBlender;
import com.me.hoavt.photo.lib_blender.custom.surface.blender.CosineStripeBlender;
import com.me.hoavt.photo.lib_blender.custom.surface.blender.DiagonalProductBlender;
import com.me.hoavt.photo.lib_blender.custom.surface.blender.DiagonalSplitBlender;
import com.me.hoavt.photo.lib_blender.custom.surface.blender.DiagonalSplitBlender2;
import com.me.hoavt.photo.lib_blender.custom.surface.blender.DiagonalStepBlender;
import com.me.hoavt.photo.lib_blender.custom.surface.blender.DiamondBlender;
import com.me.hoavt.photo.lib_blender.custom.surface.blender.HorizontalBandBlender;
import com.me.hoavt.photo.lib_blender.custom.surface.blender.HorizontalStepBlender;
import com.me.hoavt.photo.lib_blender.custom.surface.blender.HyperbolaBlender;
import com.me.hoavt.photo.lib_blender.custom.surface.blender.LinearMixBlender;
import com.me.hoavt.photo.lib_blender.custom.surface.blender.LinearSplitBlender;
import com.me.hoavt.photo.lib_blender.custom.surface.blender.LinearStepBlender;
import com.me.hoavt.photo.lib_blender.custom.surface.blender.ParabolaBlender;
import com.me.hoavt.photo.lib_blender.custom.surface.blender.RadialSineBlender;
import com.me.hoavt.photo.lib_blender.custom.surface.blender.RadialStepBlender;
import com.me.hoavt.photo.lib_blender.custom.surface.blender.SaddleBlender;
import com.me.hoavt.photo.lib_blender.custom.surface.blender.SineRadialBlender;
import com.me.hoavt.photo.lib_blender.custom.surface.blender.SkewSplitBlender;
import com.me.hoavt.photo.lib_blender.custom.surface.blender.SmoothShiftBlender;
import com.me.hoavt.photo.lib_blender.custom.surface.blender.SquareBlender;
import com.me.hoavt.photo.lib_blender.custom.surface.blender.SumWaveBlender;
import com.me.hoavt.photo.lib_blender.custom.surface.blender.VerticalSmoothBlender;
import com.me.hoavt.photo.lib_blender.custom.surface.blender.VerticalStripeBlender;
import com.me.hoavt.photo.lib_blender.custom.surface.blender.VerticalWaveBlender;
import com.me.hoavt.photo.lib_blender.custom.surface.blender.WaveBlender;

import java.util.ArrayList;
import java.util.List;

/**
 * Has only a static method; it keeps no state between calls.
 */
public class BlenderFactory {

    /**
     * Returns a raw List, so callers must cast each element to the blender type they expect. Every
     * call allocates thirty new objects and shares nothing with earlier calls.
     */
    public static List createBlenders()
    {
        // A new ArrayList that the caller owns and may change without affecting later calls.
        List list = new ArrayList();
        // Position 0; each following add takes the next index, so inserting or removing a line
        // here moves the index of every blender below it.
        list.add(new WaveBlender());
        list.add(new VerticalWaveBlender());
        list.add(new VerticalSmoothBlender());
        list.add(new SmoothShiftBlender());
        list.add(new DiagonalSplitBlender());
        list.add(new DiagonalSplitBlender2());
        list.add(new HyperbolaBlender());
        list.add(new ParabolaBlender());
        list.add(new DiagonalProductBlender());
        list.add(new SaddleBlender());
        list.add(new HorizontalBandBlender());
        list.add(new VerticalStripeBlender());
        list.add(new SineRadialBlender());
        list.add(new RadialSineBlender());
        // Index 14 in the returned list, counting WaveBlender as 0.
        list.add(new CircleZoomBlender());
        list.add(new SquareBlender());
        list.add(new DiamondBlender());
        list.add(new LinearMixBlender());
        list.add(new CosineSignBlender());
        list.add(new CosineSignXBlender());
        list.add(new LinearSplitBlender());
        list.add(new SkewSplitBlender());
        list.add(new CosineStepBlender());
        list.add(new CosineStripeBlender());
        list.add(new SumWaveBlender());
        list.add(new RadialStepBlender());
        list.add(new DiagonalStepBlender());
        list.add(new AntiDiagonalStepBlender());
        list.add(new HorizontalStepBlender());
        // Last entry, at index 29, so the returned list always has size 30.
        list.add(new LinearStepBlender());
        // The list is returned as built, with no sorting or filtering.
        return list;
    }
}
