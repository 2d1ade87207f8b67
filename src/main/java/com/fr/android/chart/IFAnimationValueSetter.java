/*
 * Keeps the shapes that are currently animating and pushes progress to them. setFactor stores the
 * raw factor and gives each shape that factor divided by 100. clearShapes moves the current shapes
 * into a separate list, so dealClearListFactor can later set them to the end factor 1.0.
 */
package com.fr.android.chart;

import java.util.ArrayList;
import java.util.List;

/**
 * 值设置者,主要是为了描边动画时,能增加多个值设置者
 */

public class IFAnimationValueSetter {

    private List<IFAnimationSetter> list;
    private List<IFAnimationSetter> clearList;

    private float factor;

    public static final float END_ANIMATE_FACTOR = 1.0f;

    public IFAnimationValueSetter() {
        list = new ArrayList<IFAnimationSetter>();
        factor = 0;
        list.clear();
        clearList = new ArrayList<IFAnimationSetter>();
    }

    public void addShapes(IFAnimationSetter s) {
        // Adding a shape that is already present moves it to the end, so the list keeps no
        // duplicates by equals.
        if (list.contains(s)) {
            list.remove(list.indexOf(s));
        }
        list.add(s);
    }

    public void clearShapes() {
        clearList.clear();
        for (IFAnimationSetter clearShape : list) {
            clearList.add(clearShape);
        }
        list.clear();
    }

    public void dealClearListFactor() {
        for (IFAnimationSetter clearShape : clearList) {
            clearShape.setFactor(END_ANIMATE_FACTOR);
        }
    }

    public void setFactor(float factor) {
        this.factor = factor;
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                IFAnimationSetter setter = list.get(i);
                // Example: factor 50 gives each shape 0.5, while getFactor still returns 50.
                setter.setFactor((float) (factor / 100.0));
            }
        }

    }

    public float getFactor() {
        return this.factor;
    }
}
