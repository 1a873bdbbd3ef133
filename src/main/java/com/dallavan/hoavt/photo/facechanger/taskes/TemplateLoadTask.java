/*
 * Loads every collage template listed in the asset file template_info.xml off the UI thread and
 * parses each template's SVG into its TemplateModel. doInBackground creates two maps and calls
 * parseTemplateInfo with ratio TEMPLATE_RATIO_11. For each recognized tag, that parser reads the
 * size_1 to size_N attributes and calls loadTemplates, which fills a per-key list and a per-type
 * list. onPostExecute gives both maps to a TemplateLoadListener. On an XML or I/O error, both maps
 * are first set to null, so the listener receives nulls instead of partial results.
 */
package com.dallavan.hoavt.photo.facechanger.taskes;

import android.content.Context;
import android.os.AsyncTask;

import com.dallavan.hoavt.photo.facechanger.models.photocollage.TemplateModel;
import com.dallavan.hoavt.photo.facechanger.utils.LogUtils;
import com.me.hoavt.photo.collageview.helpers.svg.SVGItem;
import com.me.hoavt.photo.collageview.helpers.svg.SVGParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class TemplateLoadTask extends AsyncTask<Void, Void, Void> {

    private Context context;

    /**
     * Keyed by the template type code as a decimal string, e.g. "4097" for circle; each list
     * collects that type's templates for all image counts.
     */
    private Map<String, List<TemplateModel>> templatesByType;
    /**
     * Keyed by buildKey, e.g. "4097_h_3" for circle with 3 images; each list holds the templates
     * for one type and one image count.
     */
    private Map<String, List<TemplateModel>> templatesByKey;

    private TemplateLoadListener callback = null;


    public TemplateLoadTask(Context context) {
        this.context = context;
    }

    /**
     * Opens filePath relative to the assets root and closes the stream after parsing, whether or
     * not SVGParser.parse throws.
     */
    public static SVGItem loadSvgItem(Context context, String filePath) throws IOException, XmlPullParserException {
        try (InputStream is = context.getAssets().open(filePath)) {
            LogUtils.debug("FILEPATH " + filePath);
            return SVGParser.parse(is);
        }
    }

    /**
     * Reads template_info.xml and loads the templates of every type it lists.
     */
    private void parseTemplateInfo(Context context, int ratio) throws XmlPullParserException, IOException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser parser = factory.newPullParser();
        InputStream inputStream = context.getAssets().open("template_info.xml");
        parser.setInput(new InputStreamReader(inputStream));
        int event = parser.getEventType();
        String namespace = parser.getNamespace();
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                String tag = parser.getName();
                int templateType = TemplateModel.TEMPLATE_NONE;
                switch (tag) {
                    case "square": {
                        templateType = TemplateModel.TEMPLATE_SQUARE;
                        break;
                    }
                    case "circle": {
                        templateType = TemplateModel.TEMPLATE_CIRCLE;
                        break;
                    }
                    case "shape": {
                        templateType = TemplateModel.TEMPLATE_SHAPE;
                        break;
                    }
                    case "magazine": {
                        templateType = TemplateModel.TEMPLATE_MAGAZINE;
                        break;
                    }
                }
                if (templateType != TemplateModel.TEMPLATE_NONE) {
                    // For a recognized tag, size_1 to size_6 give how many template files exist
                    // for collages of 1 to 6 images. Each attribute must be present and an
                    // integer, or parseInt throws NumberFormatException. For example, <circle
                    // size_3="4"> loads circle_1.xml to circle_4.xml from 11/Circle/3.
                    for (int i = 0; i < TemplateModel.MAX_COLLAGE_IMAGE; ++i) {
                        int cnt = i + 1;
                        String sizeVal = parser.getAttributeValue(namespace, "size_" + cnt);
                        LogUtils.debug("sizeVal = " + sizeVal + ", templateType = " + templateType);
                        int templateSize = Integer.parseInt(sizeVal);
                        loadTemplates(context, ratio, templateType, cnt, templateSize);
                    }
                }
            }
            event = parser.next();
        }
        inputStream.close();
    }

    /**
     * Load templates from assets
     *
     * @param context      current context
     * @param ratio        Ratio of collage: 1x1, 3x4, 4x5
     * @param templateType Template type: square, circle, shape, magazine
     * @param imageCnt     Size of image
     * @param numOfFile    number of XML file inside folder
     */
    public List<TemplateModel> loadTemplates(Context context, int ratio, int templateType,
                                             int imageCnt, int numOfFile) throws IOException, XmlPullParserException {
        String key = buildKey(templateType, imageCnt);
        // Returns an empty list without loading when the maps are null, which happens before
        // doInBackground runs or after a failed load has cleared them.
        if (templatesByKey == null) {
            return new ArrayList<>();
        }
        List<TemplateModel> templates = templatesByKey.get(key);
        if (templates == null) {
            templates = new ArrayList<>();
            templatesByKey.put(key, templates);
        }

        List<TemplateModel> typeTemplates = templatesByType.get(templateType + "");
        if (typeTemplates == null) {
            typeTemplates = new ArrayList<>();
            templatesByType.put(templateType + "", typeTemplates);
        }
        // File indices are 1-based, so numOfFile 3 loads files _1 to _3 with the type's prefix.
        for (int i = 0; i < numOfFile; ++i) {
            String fileName = TemplateModel.getFileNameBy(templateType, i + 1);
            TemplateModel model = new TemplateModel(ratio, templateType, imageCnt, fileName);
            // Magazine templates also get a matching ic_magazine_<n>.png thumbnail and a
            // zero-based childIndex; the first file gets ic_magazine_1.png and index 0.
            if (templateType == TemplateModel.TEMPLATE_MAGAZINE) {
                model.magazineFileName = "ic_magazine_" + (i + 1) + ".png";
                model.childIndex = i;
            }
            // Parsing happens here, one file at a time, so a missing or malformed asset throws and
            // ends the whole load.
            SVGItem item = loadSvgItem(context, model.getTemplatePath());
            model.setItem(item);
            templates.add(model);
        }
        // The per-type list receives the whole per-key list, so a type's templates are grouped by
        // image count in the order they were loaded.
        typeTemplates.addAll(templates);
        return templates;
    }

    private void clearTemplates() {
        templatesByKey = null;
        templatesByType = null;
    }

    /**
     * Builds the map key for a template type and image count.
     */
    private String buildKey(int templateType, int size) {
        StringBuilder sb = new StringBuilder();
        sb.append(templateType);
        sb.append("_h_");
        sb.append(size);
        return sb.toString();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Each run assigns new maps, so maps a listener received from an earlier run are left
        // unchanged.
        templatesByKey = new HashMap<>();
        templatesByType = new HashMap<>();
        try {
            parseTemplateInfo(context, TemplateModel.TEMPLATE_RATIO_11);
        } catch (XmlPullParserException exception) {
            exception.printStackTrace();
            clearTemplates();
        } catch (IOException exception) {
            exception.printStackTrace();
            clearTemplates();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        if (callback != null) {
            callback.onTemplatesLoaded(templatesByKey, templatesByType);
        }
    }

    public TemplateLoadTask setCallback(TemplateLoadListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Listener
     */
    public interface TemplateLoadListener {
        void onTemplatesLoaded(Map<String, List<TemplateModel>> keyMap, Map<String, List<TemplateModel>> typeMap);
    }
}
