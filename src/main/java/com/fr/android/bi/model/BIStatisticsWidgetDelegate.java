/*
 * Callbacks a widget uses to reach its host; the chart client calls widgetLink after a tap,
 * passing the sub-widgets linked by name.
 */
package com.fr.android.bi.model;

import java.util.List;

import org.json.JSONObject;

public interface BIStatisticsWidgetDelegate {

    JSONObject widgetDataForKey(long key);

    void widgetSet(int height, BIStatisticsWidget widget);

    void widgetLink(BIStatisticsWidget parentWidget, List<BIStatisticsWidget> linkSubWidgets);

    void widgetDataSave(JSONObject jsonObject, long key);

    void widgetZoomin(BIStatisticsWidget widget);

    void resetWidgetContextMenuState();

}
