package com.fr.android.chart.plot;

import com.fr.android.base.IFProjection;

/**
 * 三维plot
 */
public interface IFPlot3DGlyph {

    /**
     *设置基础深度
     */
    void set3DDeepBase(int base);

    /**
     * 设置相机投影
     */
    void setProjection(IFProjection ip);

    /**
     * 得到深度
     */
    int getDeep();

    /**
     * 得到基本的深度
     */
    int getDeepBase();

    /**
     * 获取相机投影
     */
    IFProjection getProjection();
}
