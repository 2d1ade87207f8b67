/*
 * Drives a tree-shaped parameter picker: it reads the options into flags, builds one
 * CoreTreeEditor and fills it from the server through IFParaDataLoader, passing itself as the
 * callback target for the public handlers that take the returned JSON arrays. Loading starts in
 * setNetworkPara or setSubmitNetworkPara, which supply host and session. With async set, it
 * fetches the roots and then each expanded node on demand; otherwise it fetches the whole tree in
 * one call. Setting submit parameters switches every later request to the submit variant keyed by
 * cell column, row and index. item and idList track loaded nodes, and currentParentNode tells
 * getNode where child results belong.
 */
package com.fr.android.parameter.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fr.android.app.model.IFAppConfig;
import com.fr.android.cache.IFCacheManager;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.data.IFParaTreeNode;
import com.fr.android.parameter.ui.uitools.IFParaTitle;
import com.fr.android.parameter.ui.widget.core.CoreTreeEditor;
import com.fr.android.parameter.utils.ChooseListener;
import com.fr.android.parameter.utils.IFParaDataLoader;
import com.fr.android.parameter.utils.IFParaEditListener;
import com.fr.android.parameter.utils.ItemClickListener;
import com.fr.android.stable.IFLogger;
import com.fr.android.utils.IFContextManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFParaTreeCombobox extends IFParaBaseEditor {
	/**
	 * Created once in createRenderer and null until then, which the null checks in the
	 * constructor, getFocus and setItemClickedListener allow for.
	 */
	protected CoreTreeEditor editor;

	protected String host;
	/**
	 * The options this widget was rendered from; doRefreshSelectedNode rereads the preset
	 * selection from them.
	 */
	protected JSONObject object;

	/**
	 * A single field naming the node of the most recent doLoadNode call; getNode appends every
	 * returned child under it.
	 */
	protected IFParaTreeNode currentParentNode;

	protected boolean customData;
	protected boolean multiSelection;
	protected boolean selectLeafOnly;
	protected boolean async;

	protected boolean returnFullPath;

	protected JSONObject controlAttr;

	/**
	 * Paging bounds sent with every node request, taken from the options startIndex and limitIndex
	 * with defaults of 0 and 100.
	 */
	private int startIndex;
	private int limitIndex;

	/**
	 * True once setSubmitNetworkPara has run; each request method then uses loadSubmitNode instead
	 * of loadNode.
	 */
	private boolean inWrite;
	/**
	 * Kept in step with idList: every node added here has its ID added there, and the duplicate
	 * checks in getNode, getChildAsync and getChild search idList.
	 */
	protected ArrayList<IFParaTreeNode> item;
	protected ArrayList<String> idList;

	public IFParaTreeCombobox(Context context, org.mozilla.javascript.Context cx, Scriptable scope,
			JSONObject options, String name, IFParaEditListener listener) {
		super(context, cx, scope, options, name, listener);
		if(editor != null){
			editor.setEditListener(this.listener);
		}
	}

	@Override
	protected View createRenderer(Context context, org.mozilla.javascript.Context cx, JSONObject jsonObject) {
		this.object = jsonObject;
		// initParameter must run before the editor is built, because the editor's modes are copied
		// from the flags it sets. It also resets item, idList and inWrite on every call.
		initParameter(context, jsonObject);
		if (editor == null) {
			editor = new CoreTreeEditor(context);
			editor.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			editor.setHandler(this);
			editor.setReturnFullPath(returnFullPath);
			editor.setCustomData(customData);
			editor.setSelectMode(multiSelection, selectLeafOnly);
			editor.setAsync(async);
			editor.setControlAttr(controlAttr);
			editor.setEditListener(listener);
			// Applies the preset selection from the options once the editor is configured.
			doRefreshSelectedNode();
		}
		return editor;
	}

	protected void initParameter(Context context, JSONObject options){
		customData = options.optBoolean("customData");
		type = options.optString("type");

		returnFullPath = options.optBoolean("returnFullPath");
		// async defaults to true, so a missing flag means on-demand loading; the other booleans
		// default to false.
		async = options.optBoolean("async",true);

		multiSelection = options.optBoolean("mutiSelection");
		selectLeafOnly = options.optBoolean("selectLeafOnly");

		startIndex = options.optInt("startIndex",0);
		limitIndex = options.optInt("limitIndex", 100);
		widgetName = options.optString("widgetName");
		controlAttr = options.optJSONObject("controlAttr");

		item = new ArrayList<IFParaTreeNode>();
		idList = new ArrayList<String>();

		inWrite = false;
	}

	/**
	 * The preset value is a semicolon-separated list, so "a;b" gives two entries. For single
	 * selection, more than one entry is logged but still passed on.
	 */
	protected void initSelectedNode(JSONObject options) {
		String value = readValueFromOption(options);
		editor.setPreValue(value);
		if(multiSelection) {
			String[] valueList = value.split(";");
			if(valueList.length > 0){
				convertSelectedNode(valueList);
			}
		}else {
			String[] valueList = value.split(";");
			if(valueList.length > 1){
				IFLogger.info("错误：为单选下拉树设置了多个默认值");
			}
			if(valueList.length > 0){
				convertSelectedNode(valueList);
			}
		}
	}

	/**
	 * Entries that are empty or only spaces are dropped and the rest are kept as written, so "a;
	 * ;b" gives ["a","b"]. With returnFullPath the entries reach the editor as paths, otherwise as
	 * plain items.
	 */
	protected void convertSelectedNode(String[] value){
		ArrayList<String> selectedValues = new ArrayList<String>();
		for (String aValue : value) {
			String item = aValue;
			if (!IFStringUtils.isEmpty(item.replace(" ", ""))) {
				selectedValues.add(item);
			}
		}
		if(returnFullPath) {
			editor.setSelectItemPath(selectedValues);
		}else{
			editor.setSelectedItem(selectedValues);
		}
	}

	@Override
	public void doSaveValue(String str) {

	}
	@Override
	public void doRefreshSelectedNode(){
		initSelectedNode(object);
	}

	protected ArrayList<IFParaTreeNode> initNodeList(JSONArray nodeList){
		ArrayList<IFParaTreeNode> result = new ArrayList<IFParaTreeNode>();
		int count = nodeList.length();
		for(int i=0;i<count;i++){
			result.add(initNode(nodeList, i));
		}
		if(result.isEmpty()){
			IFLogger.error("Empty nodeList!");
		}
		return result;
	}

	/**
	 * Each top-level result is appended with an empty parent, then its ChildNodes subtree is
	 * walked through getSearchChild using the node's value as the link. The completion notice is
	 * sent even when the array is null, so the editor still learns that the search ended.
	 */
	public void getSearchResult(JSONArray searchResult){
		if(searchResult != null){
			for(int i=0;i<searchResult.length();i++){
				JSONObject object = searchResult.optJSONObject(i);
				IFParaTreeNode node = initNode(object);
				editor.appendSearchNode(node, "");
				if(node != null){
					JSONArray child = object.optJSONArray("ChildNodes");
					if(child != null){
						getSearchChild(child, node.getValue());
					}
				}
			}
			
		}
		editor.notifyLoadSearchNodeComplete();
	}
	
	/**
	 * Depth first: each node is appended under its parent's value before its own ChildNodes are
	 * visited, and a null node from initNode is skipped together with its subtree.
	 */
	public void getSearchChild(JSONArray childNodes, String parent){
		for(int i=0;i<childNodes.length();i++){
			JSONObject object = childNodes.optJSONObject(i);
			IFParaTreeNode node = initNode(object);
			if(node != null){
				editor.appendSearchNode(node, parent);
				JSONArray child = object.optJSONArray("ChildNodes");
				if(child != null){
					getSearchChild(child, node.getValue());
				}
			}			
		}
	}

	/**
	 * Unlike getRootNode, skips any node whose ID is already in idList, so reloading an expanded
	 * node does not append duplicates.
	 */
	public void getNode(JSONArray nodeArray){
		if(nodeArray != null) {
			int count = nodeArray.length();
			for (int i = 0; i < count; i++) {
				IFParaTreeNode node = initNode(nodeArray, i);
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
			if (!parentNode.isLeaf()) {
				if (inWrite) {
					IFParaDataLoader.loadSubmitNode(getContext(), startIndex, limitIndex, null,
							parentNode.getID(), parentNode.getValue(), getDepPara(), col, row, index, false, true,
							host, sessionID, this);
				} else {
					IFParaDataLoader.loadNode(getContext(), widgetName, startIndex, limitIndex, null,
							parentNode.getID(), parentNode.getValue(), getDepPara(), true, false, true,
							host, sessionID, this);
				}
			}
		}else {
			IFLogger.error("parent node is null!!!");
		}
	}

	/**
	 * Each node not yet seen is marked checked and expanded and then recorded. The editor still
	 * receives the whole list, seen nodes included, under the parent the caller names.
	 */
	public void getChildAsync(JSONArray childNodes, String parentNode){
		if(childNodes != null) {
			ArrayList<IFParaTreeNode> nodeList = initNodeList(childNodes);
			for(int i=0;i<nodeList.size();i++){
				IFParaTreeNode node = nodeList.get(i);
				if(!idList.contains(node.getID())) {
					node.setChecked(true);
					node.setExpanded(true);
					item.add(node);
					idList.add(node.getID());
				}
			}
			editor.autoAppendNodeAsync(nodeList, parentNode);
		}
	}

	/**
	 * Builds a tree that arrives in one piece: roots first, then each root's ChildNodes level by
	 * level through getChild, with a single notifyLoadComplete and checkItems at the end.
	 */
	public void autoGetNode(JSONArray rootNode){
		autoGetRootNode(rootNode);
		for(int i=0;i<rootNode.length();i++){
			JSONObject jo = rootNode.optJSONObject(i);
			JSONArray rootChild = jo.optJSONArray("ChildNodes");
			if(rootChild != null) {
				getChild(rootChild);
			}
		}
		editor.notifyLoadComplete();
		editor.checkItems();
	}
	
	/**
	 * Appends one level with autoAppendNode, then recurses into each entry's ChildNodes; unlike
	 * getChildAsync, it leaves check and expand state as the nodes arrived.
	 */
	public void getChild(JSONArray childNodes){
		if(childNodes != null){
			ArrayList<IFParaTreeNode> nodeList = initNodeList(childNodes);
			for(int i=0;i<nodeList.size();i++){
				IFParaTreeNode node = nodeList.get(i);
				if(!idList.contains(node.getID())) {
					item.add(node);
					idList.add(node.getID());
				}
			}
			editor.autoAppendNode(nodeList);
			for(int i=0;i<childNodes.length();i++){
				JSONObject jo = childNodes.optJSONObject(i);
				JSONArray singleChild = jo.optJSONArray("ChildNodes");
				if(singleChild != null){
					getChild(singleChild);
				}
			}
		}
	}

	/**
	 * Same as getRootNode but without the completion calls, which autoGetNode makes after the
	 * children are in.
	 */
	public void autoGetRootNode(JSONArray rootArray){
		if(rootArray != null) {
			for (int i = 0; i < rootArray.length(); i++) {
				IFParaTreeNode node = initNode(rootArray, i);
				editor.appendNode(node, null, true);
				idList.add(node.getID());
				item.add(node);
			}
		}
	}

	public void getRootNode(JSONArray rootArray) {
		if(rootArray != null) {
			for (int i = 0; i < rootArray.length(); i++) {
				IFParaTreeNode node = initNode(rootArray, i);
				editor.appendNode(node, null, true);
				idList.add(node.getID());
				item.add(node);
			}
			editor.notifyLoadComplete();
			editor.checkItems();
		}
	}

	/**
	 * The root request carries no parent ID or value; of all the request methods, only this one
	 * sets the first submit flag or the second node flag.
	 */
	@Override
	public void doLoadRoot() {
		if(inWrite) {
			IFParaDataLoader.loadSubmitNode(getContext(), startIndex, limitIndex, null,
					null, null, getDepPara(), col, row, index, true, false, host, sessionID, this);
		}else {
			IFParaDataLoader.loadNode(getContext(), widgetName, startIndex, limitIndex, null,
					null, null, getDepPara(), true, true, false, host, sessionID, this);
		}
	}

	@Override
	public void doSearchNode(String searchKey) {
		// An empty key sends nothing; otherwise the key is sent with no parent and the usual
		// paging bounds.
		if(IFStringUtils.isNotEmpty(searchKey)) {
			if (inWrite) {
				IFParaDataLoader.loadSubmitNode(getContext(), startIndex, limitIndex, searchKey, null,
						null, getDepPara(), col, row, index, false, false, host, sessionID, this);
			} else {
				IFParaDataLoader.loadNode(getContext(), widgetName, startIndex, limitIndex, searchKey,
						null, null, getDepPara(), true, false, false, host, sessionID, this);
			}
		}
	}

	@Override
	public void doLoadNode(IFParaTreeNode parentNode) {
		if(parentNode != null){
			currentParentNode = parentNode;
			if(!parentNode.isLeaf()) {
				if(inWrite){
					IFParaDataLoader.loadSubmitNode(getContext(), startIndex, limitIndex, null,
							parentNode.getID(), parentNode.getValue(), getDepPara(), col, row, index, false, false,
							host, sessionID, this);
				}else {
					IFParaDataLoader.loadNode(getContext(), widgetName, startIndex, limitIndex, null,
							parentNode.getID(), parentNode.getValue(), getDepPara(), true, false, false,
							host, sessionID, this);
				}
			}
		}else{
			IFLogger.error("parent node is null!!!");
		}
	}

	/**
	 * Fetches the entire tree in one request; setNetworkPara and setSubmitNetworkPara call this
	 * when async is off.
	 */
	public void doAutoLoadNode() {
		if(inWrite) {
			IFParaDataLoader.autoLoadSubmitNode(getContext(), col, row, index, host, sessionID, getDepPara(), this);
		}else {
			IFParaDataLoader.autoLoadNode(getContext(), widgetName, host, sessionID, getDepPara(), this);
		}
	}

	@Override
	public String getValue() {
		return editor.getSelectedItem();
	}


	@Override
	public String getRealValue() {
		return editor.getSelectedValue();
	}

	@Override
	public void getFocus() {
		if(editor != null){
			editor.getFocus();
		}
	}

	@Override
	public void clean() {
		editor.clean();
	}

	@Override
	public void setTitleBar(IFParaTitle titleBar) {
		editor.setTitleBar(titleBar);
	}

	@Override
	public void setNetworkPara(String host, String sessionID) {
		// host and sessionID must be stored before loading, because every request method reads
		// them.
		this.host = host;
		this.sessionID = sessionID;
		if(async){
			doLoadRoot();
		}else{
			doAutoLoadNode();
		}
	}

	@Override
	public void setSubmitNetworkPara(String host, String sessionID, int col, int row, int index) {
		this.host = host;
		this.sessionID = sessionID;
		this.col = col;
		this.row = row;
		this.index = index;
		// From here on, every request method goes through the submit loader with these cell
		// coordinates.
		this.inWrite = true;
		// Offline or from a temporary page, the tree comes from the local cache for this entry and
		// cell and is built at once with autoGetNode. A parse error is logged and the build is
		// skipped, and the cache database is closed in both cases.
		if (IFAppConfig.isOffLine || IFContextManager.isFromTempPage()) {
			IFCacheManager cacheManager = new IFCacheManager(getContext());
			String treeData = cacheManager.getWidgetData(getContext(), entryInfoID, col, row, index);
			try {
				JSONArray result = new JSONArray(treeData);
				autoGetNode(result);
			} catch (JSONException e) {
				IFLogger.error(e.getMessage());
			}
			cacheManager.closeDB();
		} else {
			if (async) {
				doLoadRoot();
			} else {
				doAutoLoadNode();
			}
		}
	}

	@Override
	public void exitSearch() {
	}

	@Override
	public void reset() {
	}

	@Override
	public void setChooseListener(ChooseListener listener){
		super.setChooseListener(listener);

		// Single selection only: a choice in the editor goes straight to the choose listener,
		// while multi-selection uses the item click listener below.
		if(chooseListener != null && !multiSelection){
			editor.setChooseListener(chooseListener);
		}
	}

	@Override
	public void setItemClickedListener(ItemClickListener listener){
		// Ignored when the editor is not built yet or when single selection is active.
		if(editor != null && multiSelection){
			editor.setItemClickListener(listener);
		}
	}
}
