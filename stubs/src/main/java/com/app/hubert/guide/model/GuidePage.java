package com.app.hubert.guide.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for NewbieGuide's GuidePage: one page of a guide, made of highlighted views. */
public class GuidePage {
    /**
     * Only highlights are kept here; NewbieGuide's GuidePage also takes a layout and a background
     * colour.
     */
    private final List<HighLight> highLights = new ArrayList<>();

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLightWithOptions(View view, HighLight.Shape shape, HighlightOptions options) {
        HighLight highLight = new HighLight(view, shape, options);
        if (options != null && options.relativeGuide != null) {
            options.relativeGuide.highLight = highLight;
        }
        highLights.add(highLight);
        return this;
    }

    public List<HighLight> getHighLights() {
        return highLights;
    }
}
