/*
 * One-method callback through which an animation pushes its progress factor into a shape.
 */
package com.fr.android.chart;

public interface IFAnimationSetter {
    void setFactor(float factor);
}
