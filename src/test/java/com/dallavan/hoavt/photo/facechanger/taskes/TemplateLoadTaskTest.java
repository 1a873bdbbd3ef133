/*
 * Checks that the bundled collage templates load and parse, under Robolectric. The first test runs
 * the loader task on the test thread by calling doInBackground and then onPostExecute. It captures
 * the two maps the callback hands over: one keyed by type, "_h_" and photo count, and one keyed by
 * type alone. The second test loads single SVG items straight from the ratio asset folders and
 * compares each with the same file in the "11" folder.
 */
package com.dallavan.hoavt.photo.facechanger.taskes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.dallavan.hoavt.photo.facechanger.models.photocollage.TemplateModel;
import com.me.hoavt.photo.collageview.helpers.svg.SVGItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TemplateLoadTaskTest {
    private Map<String, List<TemplateModel>> byKey, byType;

    @Test
    public void everyTemplateParsesIntoOneSlotPerPhoto() {
        Context context = RuntimeEnvironment.getApplication();
        // The callback only stores both maps in fields, so onPostExecute must run before the
        // assertions read them.
        TemplateLoadTask task = new TemplateLoadTask(context).setCallback((k, t) -> { byKey = k; byType = t; });
        task.doInBackground();
        task.onPostExecute(null);
        assertNotNull(byKey);
        for (int type : new int[]{TemplateModel.TEMPLATE_SQUARE, TemplateModel.TEMPLATE_CIRCLE,
                TemplateModel.TEMPLATE_SHAPE, TemplateModel.TEMPLATE_MAGAZINE}) {
            int total = 0;
            for (int n = 1; n <= TemplateModel.MAX_COLLAGE_IMAGE; n++) {
                // Keys join the numeric type constant, "_h_" and the slot count n, which runs from
                // 1 to MAX_COLLAGE_IMAGE.
                List<TemplateModel> templates = byKey.get(type + "_h_" + n);
                for (TemplateModel model : templates) {
                    // A template listed under n photos must have exactly n paths. Its template
                    // path is the failure message.
                    assertEquals(model.getTemplatePath(), n, model.getItem().paths.size());
                }
                total += templates.size();
            }
            // The lists for each count together must hold as many templates as the by-type list.
            // Only the sizes are compared.
            assertEquals(total, byType.get(type + "").size());
        }
    }

    /** A ratio change reads the same template from the 34 and 45 folders (RatioMenuFragment types 4, 6). */
    @Test
    public void everyRatioFolderHoldsTheSameTemplatesAtItsRatio() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        for (String[] ratio : new String[][]{{"34", "0.75"}, {"45", "0.8"}}) {
            for (String type : new String[]{"Square/4/square_2.xml", "Circle/3/circle_1.xml", "Shape/6/shape_1.xml"}) {
                SVGItem item = TemplateLoadTask.loadSvgItem(context, ratio[0] + "/" + type);
                // width / height must match the folder's ratio within 0.001: 0.75 for the 34
                // folder and 0.8 for the 45 folder.
                assertEquals(Float.parseFloat(ratio[1]), item.width / item.height, 1e-3);
                // The same file under 11 must have the same number of paths.
                assertEquals(TemplateLoadTask.loadSvgItem(context, "11/" + type).paths.size(), item.paths.size());
            }
        }
    }
}
