/*
 * Callback contract for widget linkage: show a notification bubble for related widgets, change
 * linked widgets, refresh them with a dependency map, and react to a bubble click.
 */
package com.fr.android.parameter.data;

import com.fr.android.ui.IFWidget;

import java.util.List;
import java.util.Map;

public interface IFWidgetLinkHandler {

	public void doMakeNotificationBubble(List<IFWidget> depRelatedParam);

	public void doChangeLinkedWidget(List<IFWidget> depFieldParas);

	public void doRefreshLinkedWidget(Map<String, String> depParaMap, List<IFWidget> needRefWidgets);

	public void doClickBubble();
}
