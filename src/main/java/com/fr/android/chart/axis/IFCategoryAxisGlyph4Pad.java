/*
 * Category axis built from JSON, relying on its parent's constructor.
 */
package com.fr.android.chart.axis;

import org.json.JSONObject;

/**
 * 分类轴glyph
 */
public class IFCategoryAxisGlyph4Pad extends IFCategoryAxisGlyph {
    public IFCategoryAxisGlyph4Pad(JSONObject json) {
        super(json);
    }

}
