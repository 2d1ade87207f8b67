/*
 * Adapts the tree parameter widget so that its options always force multi-selection, leaf-only
 * selection and full-path return. Before the base setup reads the options, the preset selection in
 * the "value" option is reshaped into a nested object keyed by node value. That option is a JSON
 * array of nodes with nested "childs". The reshaped string goes with every root and child request
 * through IFParaDataLoader4BI instead of being applied to the editor locally. Loaded nodes
 * accumulate in the inherited item and idList, and child results attach to the inherited
 * currentParentNode that doLoadNode sets.
 */
package com.fr.android.parameter.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.data.IFParaTreeNode;
import com.fr.android.parameter.ui.widget.core.CoreTreeEditor4BI;
import com.fr.android.parameter.utils.IFParaDataLoader4BI;
import com.fr.android.parameter.utils.IFParaEditListener;
import com.fr.android.stable.IFLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFParaTreeComboBox4BI extends IFParaTreeCombobox {
	/**
	 * Nested-object form of the preset selection built by initSelectedValue: "{}" when no value is
	 * given, and an empty string when the value does not parse as a JSON array.
	 */
	private String selectedValue;

	public IFParaTreeComboBox4BI(Context context, org.mozilla.javascript.Context cx, Scriptable scope,
								 JSONObject options, String id, IFParaEditListener listener) {
		super(context, cx, scope, options, id, listener);
	}

	public IFParaTreeComboBox4BI(Context context, org.mozilla.javascript.Context cx, Scriptable scope,
								 JSONObject options, String id, IFParaEditListener listener, boolean showSearchBar) {
		super(context, cx, scope, options, id, listener);
		// The editor may already exist when super returns, and the search bar setting is applied
		// only if it does.
		if(editor != null){
			editor.setSearchBarVisibility(showSearchBar);
		}
	}

	@Override
	protected View createRenderer(Context context, org.mozilla.javascript.Context cx, JSONObject jsonObject) {
		// object must be set first, because initConfig reads the value option from it through
		// initSelectedValue.
		this.object = jsonObject;
		// initConfig writes the three forced flags into the options before initParameter reads
		// them, so multiSelection, selectLeafOnly and returnFullPath end up true whatever the
		// options held.
		initConfig(jsonObject);
		initParameter(context, jsonObject);
		if (editor == null) {
			editor = new CoreTreeEditor4BI(context);
			editor.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			editor.setHandler(this);
			editor.setReturnFullPath(returnFullPath);
			editor.setCustomData(customData);
			editor.setSelectMode(multiSelection, selectLeafOnly);
			editor.setAsync(async);
			editor.setControlAttr(controlAttr);
			doRefreshSelectedNode();
		}
		return editor;
	}

	private void initConfig(JSONObject jsonObject){
		try {
			jsonObject.put("mutiSelection", true);
			jsonObject.put("selectLeafOnly", true);
			jsonObject.put("returnFullPath", true);
		} catch (JSONException e) {
			IFLogger.error(e.getMessage());
		}
		selectedValue = initSelectedValue();

	}

	/**
	 * Example: a value of [{"value":"A","childs":[{"value":"a1"}]}] gives {"A":{"a1":{}}}. An
	 * empty value gives {}, and a value that fails to parse is logged and gives an empty string.
	 */
	private String initSelectedValue(){
		String strValue = object.optString("value");
		JSONArray valueArray = null;
		try {
			if(IFStringUtils.isEmpty(strValue)) {
				return new JSONObject().toString();
			}
			valueArray = new JSONArray(strValue);
		}catch(JSONException e){
			IFLogger.error(e.getMessage());
		}

		return valueArray != null ? prepareSelectValue(valueArray).toString() : "";
	}

	/**
	 * Each array entry becomes a key holding the object built from its own children, so the result
	 * mirrors the tree's depth. Duplicate values at one level overwrite each other, with the later
	 * entry winning.
	 */
	private JSONObject prepareSelectValue(JSONArray array){
		JSONObject jsonObject = new JSONObject();

		int count = array == null ? 0 : array.length();
		for(int i = 0; i < count; i++){
			JSONObject nodeObject = array.optJSONObject(i);

			String valueKey = nodeObject.optString("value");
			// Recurses into "childs" directly; a node with no "childs" array hands null to the
			// next call, which then gives an empty object.
			JSONObject valueObject = prepareSelectValue(nodeObject.optJSONArray("childs"));
			try {
				jsonObject.put(valueKey, valueObject);
			} catch (JSONException e) {
				IFLogger.error(e.getMessage());
			}
		}

		return jsonObject;
	}

	@Override
	public void doLoadRoot() {
		// Sends the options, widget name and encoded selection, with this object passed as the
		// callback target.
		IFParaDataLoader4BI.loadRootNode(getContext(), widgetName, this.object, selectedValue, host, sessionID, this);
	}

	@Override
	public void getRootNode(JSONArray rootArray) {
		// Root nodes are appended without the idList check that getNode applies, and
		// notifyLoadComplete and checkItems then run once for the whole batch.
		if(rootArray != null) {
			int count = rootArray.length();
			for (int i = 0; i < count; i++) {
				IFParaTreeNode node = initNode4BI(rootArray, i);
				editor.appendNode(node, null, true);
				idList.add(node.getID());
				item.add(node);
			}
			editor.notifyLoadComplete();
			editor.checkItems();
		}
	}

	@Override
	public void getNode(JSONArray nodeArray) {
		if(nodeArray != null) {
			int count = nodeArray.length();
			for (int i = 0; i < count; i++) {
				IFParaTreeNode node = initNode4BI(nodeArray, i);
				// A node whose ID is already in idList is skipped, so a repeated child response
				// adds nothing; new nodes attach under currentParentNode.
				if(!idList.contains(node.getID())) {
					item.add(node);
					idList.add(node.getID());
					editor.appendNode(node, currentParentNode, false);
				}
			}
			editor.notifyLoadComplete();
		}
	}

	@Override
	public void doLoadAllChild2Leaf(IFParaTreeNode parentNode){
		if(parentNode != null) {
			// Marks the node and every descendant already loaded as checked, depth first, without
			// any server request; children not yet loaded are not reached.
			parentNode.setChecked(true);
			for (final IFParaTreeNode aChildList : parentNode.getChildren()) {
				doLoadAllChild2Leaf(aChildList);
			}

		}
	}

	@Override
	protected ArrayList<IFParaTreeNode> initNodeList(JSONArray nodeList){
		ArrayList<IFParaTreeNode> result = new ArrayList<IFParaTreeNode>();
		int count = nodeList.length();
		for(int i=0;i<count;i++){
			// Same as the base version, except that nodes come from initNode4BI.
			result.add(initNode4BI(nodeList, i));
		}
		if(result.isEmpty()){
			IFLogger.error("Empty nodeList!");
		}
		return result;
	}

	@Override
	public void doLoadNode(IFParaTreeNode parentNode) {
		if(parentNode != null){
			// Recorded before the request so that getNode knows where to attach the returned
			// children; leaf nodes update it but send nothing.
			currentParentNode = parentNode;
			if(!parentNode.isLeaf()){
				// The parent's check state goes with the request as {"checked":bool,"half":bool},
				// for example {"checked":false,"half":true} for a partly checked node.
				JSONObject checkedStatus = new JSONObject();
				try {
					checkedStatus.put("checked", parentNode.isChecked());
					checkedStatus.put("half", parentNode.isPartialChecked());
				} catch (JSONException e) {
					IFLogger.error(e.getMessage());
				}

				IFParaDataLoader4BI.loadChildNode(getContext(), widgetName, this.object,
						parentNode.getID(), selectedValue, getParentNodePath(parentNode), checkedStatus.toString(), host, sessionID, this);
			}
		}else{
			IFLogger.error("parent node is null!!!");
		}
	}

	/**
	 * Builds the value path from the topmost non-root ancestor down to the node, wraps each value
	 * in quotes and relies on List.toString for the brackets and separators. For C under B under A
	 * under the root it returns ["A", "B", "C"]. The root's own value is never included, and a
	 * null node gives null.
	 */
	private String getParentNodePath(IFParaTreeNode childNode){
		if(childNode == null){
			return null;
		}

		List<String> nodeList = new ArrayList<String>();
		nodeList.add("\"" + childNode.getValue() + "\"");

		while (childNode.getParent() != null) {
			if (childNode.getParent().isRoot()) {
				break;
			}
			childNode = childNode.getParent();
			nodeList.add(0, "\"" + childNode.getValue() + "\"");
		}

		return nodeList.toString();
	}

	@Override
	protected void initSelectedNode(JSONObject options) {
		// The selection is sent along with the load requests instead.
	}
}
