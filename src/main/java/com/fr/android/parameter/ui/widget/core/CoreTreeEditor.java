/*
 * A tree-shaped parameter picker that shows nodes in a ListView under a hidden root, with a search
 * bar, a dimming cover and a footer counter for multi-choice edits. Nodes arrive through
 * appendNode, autoAppendNode or the data handler (async), and notifyLoadComplete builds the
 * adapter on its first call; later calls finish the expansion of the last clicked row. Selected
 * nodes live in selectedItemList, while selectedList holds incoming strings that checkItems
 * resolves into nodes. Search swaps the adapter root between invisibleRootNode and searchRootNode,
 * so enterSearch must run before applySearch. getSelectedValue and getSelectedItem serialize the
 * selection, or return previousValue while nothing has changed.
 */
package com.fr.android.parameter.ui.widget.core;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.data.IFParaDataHandler;
import com.fr.android.parameter.data.IFParaTreeAdapter;
import com.fr.android.parameter.data.IFParaTreeNode;
import com.fr.android.parameter.ui.uitools.IFParaLabelButton;
import com.fr.android.parameter.ui.uitools.IFParaSearchBar;
import com.fr.android.parameter.ui.uitools.IFParaSearchBar4Pad;
import com.fr.android.parameter.ui.uitools.IFParaSearchBar4Phone;
import com.fr.android.parameter.ui.uitools.IFParaTitle;
import com.fr.android.parameter.utils.IFUIMessager;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.utils.IFContextManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers itself as the tree's row-click listener, so taps on rows reach onItemClick.
 */
public class CoreTreeEditor extends CoreChooseEditor implements AdapterView.OnItemClickListener {

    /**
     * Milliseconds the footer counter stays visible before CountTimer.onFinish removes it.
     */
    private static final int NOTIFICATION_DELAY = 1200;

    /**
     * While false, getSelectedItem and getSelectedValue return previousValue verbatim instead of
     * serializing selectedItemList.
     */
    protected boolean                changed;
    protected boolean                multiChoice;
    /**
     * True between enterSearch and exitSearch; row clicks then only expand or collapse, and
     * adapter picks do not set changed.
     */
    protected boolean                searchStatus;
    protected String                 previousValue;
    /**
     * Selection operations counted since the last refreshFeet, which shows the count in the footer
     * and resets it to zero.
     */
    protected int                    operationNum;
    /**
     * Joins values in getSelectedValue, and is used by makeCustomNode to extend previousValue.
     */
    protected String                 delimiter;
    protected IFParaSearchBar        searchBar;
    protected IFParaDataHandler      handler;
    /**
     * Node whose subtree loadAndCheck asked the handler to load; autoAppendNodeAsync checks it
     * recursively once its last leaf batch arrives.
     */
    protected IFParaTreeNode         recurNode;
    protected IFParaTreeAdapter      treeAdapter;
    /**
     * Chosen nodes in order; in single choice only the first is serialized.
     */
    protected ArrayList<IFParaTreeNode> selectedItemList;
    /**
     * Strings from setSelectedItem or setSelectItemPath (texts, or comma paths when returnFullPath
     * is set) that checkItems resolves into nodes; multi-choice search picks with no local node
     * are recorded here by text.
     */
    protected ArrayList<String>      selectedList;
    /**
     * User-typed options; addCustomNode always inserts them at index 0 of invisibleRootNode.
     */
    protected ArrayList<IFParaTreeNode> customNodeList;

    /**
     * When false, customNodeExist reports true for every text, so no custom node is ever created.
     */
    private boolean      customData;
    private boolean      async;
    /**
     * Makes the first notifyLoadComplete build the adapter instead of finishing a row expansion.
     */
    private boolean      firstLoad;
    private boolean      returnFullPath;
    private boolean      selectLeafOnly;
    /**
     * Last search text, read by findInCustomNode, findInNode and the placeholder in
     * notifyLoadSearchNodeComplete.
     */
    private String       input;
    /**
     * The clicked row's view and position, saved by setClickedPara so that childLoadEnd can expand
     * it once an async load finishes.
     */
    private View         view;
    private int          position;
    /**
     * Translucent overlay handed to the search bar; it is hidden again whenever a non-empty search
     * is applied.
     */
    private LinearLayout coverView;
    private LinearLayout feet;
    private FrameLayout  frame;
    private FrameLayout  shadowLayout;
    private ListView     tree;

    private AdapterView<?>              adapterView;
    private TranslateAnimation          inAnimation;
    private CountTimer                  timer;
    private IFParaTreeNode              newCustomNode;
    /**
     * Adapter root outside search; its children are the top-level nodes and the custom nodes.
     */
    private IFParaTreeNode              invisibleRootNode;
    private IFParaTreeNode              searchRootNode;

    /**
     * Flat list of every loaded node across all levels, used for lookups by text, value and ID.
     */
    private ArrayList<IFParaTreeNode>   item;
    /**
     * Top-level nodes only; isCustomNode and findAbsoluteRoot test membership here.
     */
    private ArrayList<IFParaTreeNode>   rootNodeList;
    private ArrayList<IFParaTreeNode>   searchItem;
    /**
     * Nodes already returned by findParentByID; the list is never cleared, so each node receives
     * children through autoAppendNode at most once.
     */
    private ArrayList<IFParaTreeNode>   usedParent;
    /**
     * Texts and values flattened from the control attribute's "data" tree; isCustomNodeWithoutPath
     * treats them as known options.
     */
    private ArrayList<String>           ctrlData;
    private IFParaLabelButton           feetLabel;
    private JSONObject                  controlAttr;

    /**
     * initSearch and initTree must run before initLayout, which adds tree, coverView and searchBar
     * to the frame; the adapter is created later by notifyLoadComplete.
     */
    public CoreTreeEditor(Context context) {
        super(context);
        initParameter(context);
        initAnimation();
        initSearch(context);
        initTree(context);
        initFeet(context);
        initLayout(context);
        this.addView(frame);
    }

    @Override
    public String getValue() {
        return getSelectedValue();
    }

    /**
     * The hidden root has ID "0" and is expanded so its children are listed.
     */
    private void initParameter(Context context){
        customData = false;
        changed = false;
        firstLoad = true;
        operationNum = 0;
        controlAttr = new JSONObject();
        delimiter = ",";
        item = new ArrayList<IFParaTreeNode>();
        selectedList = new ArrayList<String>();
        selectedItemList = new ArrayList<IFParaTreeNode>();
        customNodeList = new ArrayList<IFParaTreeNode>();
        rootNodeList = new ArrayList<IFParaTreeNode>();
        searchItem = new ArrayList<IFParaTreeNode>();
        usedParent = new ArrayList<IFParaTreeNode>();
        ctrlData = new ArrayList<String>();
        invisibleRootNode = new IFParaTreeNode("0", "rootNode", "rootNode");
        invisibleRootNode.setExpanded(true);
    }

    private void initAnimation(){
        // Only onFinish acts; the 1000 ms tick interval has no effect.
        timer = new CountTimer(NOTIFICATION_DELAY, 1000);
        // Slides the footer label up from one own-height below its place to its place over 300 ms.
        inAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        inAnimation.setDuration(300);
    }

    public void setCustomData(boolean customData) {
        this.customData = customData;
    }

    /**
     * FrameLayout draws later children on top, so the stack from bottom to top is tree, cover,
     * search bar, footer.
     */
    private void initLayout(Context context){
        frame = new FrameLayout(context);
        frame.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        feet = new LinearLayout(context);
        ViewGroup.LayoutParams baseLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        feet.setLayoutParams(baseLayoutParams);
        feet.setFitsSystemWindows(true);
        // feet fills the frame, and bottom gravity keeps the label at the bottom edge.
        feet.setGravity(Gravity.BOTTOM);

        frame.addView(tree);
        frame.addView(coverView);
        frame.addView(searchBar);
        frame.addView(feet);
    }

    public void setSearchBarVisibility(boolean show) {
        if(show){
            searchBar.setVisibility(View.VISIBLE);
        } else {
            searchBar.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the pad or phone search bar, registers this editor as its input watcher and gives it
     * the cover overlay.
     */
    private void initSearch(Context context){
        coverView = new LinearLayout(context);
        coverView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        coverView.setBackgroundColor(Color.parseColor("#77000000"));
        coverView.setVisibility(View.GONE);
        // A clickable cover takes the taps, so they do not reach the tree underneath.
        coverView.setClickable(true);

        if(IFContextManager.isPad()){
            searchBar = new IFParaSearchBar4Pad(context);
        } else {
            searchBar = new IFParaSearchBar4Phone(context);
        }

        searchBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        searchBar.setInputWatcher(context, this);
        searchBar.setCoverView(coverView);
    }

    private void initTree(final Context context) {
        tree = new ListView(context);
        tree.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tree.setOnItemClickListener(this);
        // Only custom nodes respond: after confirmation the node is removed from customNodeList,
        // item, rootNodeList and the hidden root, and from the selection if it was checked.
        // Returning true consumes the long press for every row.
        tree.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                final IFParaTreeNode node = (IFParaTreeNode) treeAdapter.getItem(position);
                if (customNodeList.contains(node)) {
                    String message = context.getString(IFResourceUtil.getStringId(context, "fr_sure_delete_user_defined_option"));
                    IFUIMessager.operation(context, message
                            , new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    customNodeList.remove(node);
                                    item.remove(node);
                                    rootNodeList.remove(node);
                                    invisibleRootNode.remove(node);
                                    if (node.isChecked()) {
                                        selectedItemList.remove(node);
                                        refreshFeet();
                                    }
                                    treeAdapter.refreshNode();
                                    treeAdapter.notifyDataSetChanged();
                                    IFUIMessager.dismiss();
                                }
                            });
                }
                return true;
            }
        });
    }

    /**
     * Sync trees open three levels at first and async trees one, since deeper async levels are not
     * loaded yet; setParas only runs here, so setSelectMode and setAsync must be called before the
     * first load completes.
     */
    private void initAdapter(Context context){
        if(invisibleRootNode != null){
            treeAdapter = createAdapter(context, invisibleRootNode);
            if(async){
                treeAdapter.setExpandLevel(1);
            } else {
                treeAdapter.setExpandLevel(3);
            }
            treeAdapter.setParas(multiChoice, selectLeafOnly, async);
            tree.setAdapter(treeAdapter);
        }
    }

    /**
     * Hook for subclasses to supply their own adapter; the default wires adapter callbacks back
     * into this editor.
     */
    protected IFParaTreeAdapter createAdapter(Context context, IFParaTreeNode node){
        return new MyParaTreeAdapter(context, node);
    }

    /**
     * Footer label is 40dp tall and shows a number, starting at 0.
     */
    private void initFeet(Context context) {
        feetLabel = new IFParaLabelButton(context);
        feetLabel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, 40)));
        feetLabel.setNumberMode();
        feetLabel.setNum(0);
    }

    /**
     * Top-level nodes are parented to the hidden root and recorded in rootNodeList; other nodes
     * are skipped if the parent already holds them. A node that arrives fully checked is selected
     * and sets changed, so serialization then uses the nodes rather than previousValue.
     */
    public void appendNode(IFParaTreeNode child, IFParaTreeNode parent, boolean isRoot) {
        if (isRoot) {
            child.setParent(invisibleRootNode);
            invisibleRootNode.add(child);
            rootNodeList.add(child);
            item.add(child);
        } else if(!parent.hasNodeAsChildren(child)){
            child.setParent(parent);
            parent.add(child);
            item.add(child);
        }
        if(child.isCompleteChecked()){
            selectedItemList.add(child);
            changed = true;
        }
    }

    /**
     * A null parent drops the child; duplicates are detected against searchItem by identity or
     * equal ID and value, and the parent is expanded so the results show open.
     */
    public void appendSearchNode2List(IFParaTreeNode child, IFParaTreeNode parent){
        if(parent != null){
            if(!containsNode(searchItem, child)){
                parent.add(child);
                parent.setExpanded(true);
                child.setParent(parent);
                searchItem.add(child);
            }
        }
    }

    /**
     * The parent is located from the first node's ID, and the whole batch is attached to it
     * without duplicate checks; for example child ID "010203" finds parent "0102".
     */
    public void autoAppendNode(ArrayList<IFParaTreeNode> nodeList){
        if(nodeList.isEmpty()) return;
        IFParaTreeNode recurringNode = nodeList.get(0);
        IFParaTreeNode parent = findParentByID(recurringNode.getID());
        if(parent == null) {
            IFLogger.error("Could not find parent!");
            return;
        }
        for(IFParaTreeNode child : nodeList){
            child.setParent(parent);
            parent.add(child);
            item.add(child);
        }
    }

    /**
     * The parent must have an ID equal to the child ID minus its last two characters and a value
     * equal to ctrlValue. Children already in item or under the parent are skipped.
     */
    public void autoAppendNodeAsync(ArrayList<IFParaTreeNode> nodeList, String ctrlValue){
        if(nodeList.isEmpty()) return;
        IFParaTreeNode recurringNode = nodeList.get(0); //有可能递归
        IFParaTreeNode parent = findParentByIDAndValue(recurringNode.getID(), ctrlValue, item);
        if(parent == null) {
            IFLogger.error("Could not find parent!");
            return;
        }
        for(IFParaTreeNode child : nodeList){
            // 跳过已存在的节点
            if(!containsNode(item, child)){
                if(!parent.hasNodeAsChildren(child)){
                    child.setParent(parent);
                    parent.add(child);
                    item.add(child);
                }
            }
        }
        // Non-leaf children ask the handler to load their subtrees; at the first leaf that passes
        // needRefresh, recurNode is checked recursively, the list refreshed and listeners
        // notified, and the loop stops.
        for(IFParaTreeNode child : nodeList){
            if(!child.isLeaf()){
                handler.doLoadAllChild2Leaf(child);
            } else {
                if(!needRefresh(nodeList, child)) continue;
                treeAdapter.checkRecursively(recurNode);
                refreshList();
                treeAdapter.notification();
                if(editListener != null) {
                    editListener.onValueEdited();
                }
                break;
            }
        }
    }

    /**
     * True only for the last node of the batch, when it is already in item and
     * recurNode.allHasChildren() holds; recurNode must have been set by loadAndCheck.
     */
    private boolean needRefresh(ArrayList<IFParaTreeNode> nodeList, IFParaTreeNode child) {
        return item.contains(child) && nodeList.indexOf(child) == nodeList.size() - 1 && recurNode.allHasChildren();
    }

    /**
     * Marks every ancestor expanded, walking up until a node has no parent.
     */
    private void expandParent(IFParaTreeNode child){
        if(child != null){
            if(child.getParent() != null){
                IFParaTreeNode parent = child.getParent();
                parent.setExpanded(true);
                expandParent(parent);
            }
        }
    }

    /**
     * Returns the first node whose ID equals id without its last two characters, whose value
     * equals ctrlValue and which does not already hold a child with that id and value. For example
     * id "0103" with value "A" matches node "01" whose value is "A". Returns null for an empty id
     * or no match.
     */
    protected IFParaTreeNode findParentByIDAndValue(String id, String ctrlValue, ArrayList<IFParaTreeNode> nodeList){
        if(IFStringUtils.isNotEmpty(id)){
            String kid;
            for(IFParaTreeNode node : nodeList){
                kid = node.getID();
                //需要同时满足ID和selectedValue符合条件, 并且父节点不存在和子类相同的Node
                if(id.contains(kid) && IFComparatorUtils.equals(id.substring(0, id.length() - 2), kid) && IFComparatorUtils.equals(ctrlValue, node.getValue())){
                    if(!node.hasNodeAsChildren(id, ctrlValue)){
                        return node;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the first unused node in item whose ID is a prefix of id exactly two characters
     * shorter, and marks it used; "0102" gives "01", but only once.
     */
    private IFParaTreeNode findParentByID(String id){
        if(IFStringUtils.isNotEmpty(id)){
            String kid;
            for(IFParaTreeNode node : item){
                kid = node.getID();
                if(id.startsWith(kid) && !usedParent.contains(node)){
                    if(id.length() - kid.length() == 2) {
                        usedParent.add(node);
                        return node;
                    }
                }
            }
        }
        return null;
    }

    private void loadNode(IFParaTreeNode node) {
        this.handler.doLoadNode(node);
    }

    /**
     * Later calls are taken as the end of an async child load started by the last click, so the
     * row saved by setClickedPara is expanded.
     */
    public void notifyLoadComplete() {
        if (firstLoad) {
            initAdapter(getContext());
            firstLoad = false;
        } else {
            childLoadEnd(adapterView, view, position);
        }
    }

    /**
     * Refreshes first so newly attached children show; with no recorded click it stops there.
     * Otherwise it toggles the clicked row and resolves the pending selections against the new
     * nodes.
     */
    public void childLoadEnd(AdapterView<?> parent, View view, int position) {
        if(treeAdapter != null){
            //refresh已加在父级下的node
            treeAdapter.refreshNode();
        }
        if (parent == null) return;
        IFParaTreeAdapter adapter = (IFParaTreeAdapter) parent.getAdapter();
        adapter.setExpandOrCollapse(position);
        checkItems();
        setSelectedItemWithLocalData();
        refreshList();
    }

    /**
     * Path matching is used when returnFullPath is set and text matching otherwise;
     * setSelectedItemWithLocalData then syncs the checked flags onto loaded nodes.
     */
    public void checkItems() {
        if(returnFullPath){
            checkSelectedItemPath();
        } else {
            checkSelectedItem();
        }
        setSelectedItemWithLocalData();
    }

    /**
     * During search, a click only toggles expansion. Otherwise an async non-leaf with no children
     * is loaded through the handler, and its expansion waits for notifyLoadComplete; all other
     * rows toggle at once.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (searchStatus) {
            IFParaTreeAdapter adapter = (IFParaTreeAdapter) parent.getAdapter();
            adapter.setExpandOrCollapse(position);
            return;
        }
        setClickedPara(parent, view, position);
        // This local item shadows the field of the same name within this method.
        IFParaTreeNode item = (IFParaTreeNode) this.treeAdapter.getItem(position);
        if (async && !(item.isLeaf()) && !(item.hasChildren())) {
            loadNode(item);
        } else {
            IFParaTreeAdapter adapter = (IFParaTreeAdapter) parent.getAdapter();
            adapter.setExpandOrCollapse(position);
        }
        if(multiChoice) doWhenItemClicked();
    }

    public void setClickedPara(AdapterView<?> parent, View view, int position) {
        this.adapterView = parent;
        this.view = view;
        this.position = position;
    }

    public void setSelectMode(boolean multiChoice, boolean selectLeafOnly) {
        this.multiChoice = multiChoice;
        this.selectLeafOnly = selectLeafOnly;
    }

    /**
     * Both setters replace selectedList with the caller's list; checkItems decides whether its
     * entries are read as paths or as texts.
     */
    public void setSelectItemPath(ArrayList<String> value) {
        this.selectedList = value;
    }

    public void setSelectedItem(ArrayList<String> itemList){
        this.selectedList = itemList;
    }

    /**
     * selectedIdList holds the IDs already selected so no node is added twice. A path whose first
     * segment matches no top-level node is treated as custom; others are resolved with
     * findNodeByPath from the hidden root. Single choice reads only the first entry and uses
     * custom ID "00".
     */
    private void checkSelectedItemPath() {
        IFParaTreeNode foundNode = null;
        ArrayList<String> selectedIdList = generateSelectedIdList();
        if(selectedList.isEmpty()) return;
        if(multiChoice){
            for(int i = 0; i < selectedList.size(); i++){
                String path = selectedList.get(i);
                if(isCustomNode(path)){
                    // Custom IDs grow one character per existing custom node: "00" for the first,
                    // "000" for the second.
                    IFParaTreeNode customNode = new IFParaTreeNode(customIdMaker(customNodeList.size()), path, path);
                    if (!customNodeExist(path)) {
                        addCustomNode(customNode);
                    }
                } else {
                    foundNode = invisibleRootNode.findNodeByPath(path);
                    if(foundNode != null && !selectedIdList.contains(foundNode.getID())){
                        selectedIdList.add(foundNode.getID());
                        selectedItemList.add(foundNode);
                        foundNode.setChecked(true);
                    }
                }
            }
        } else {
            String path = selectedList.get(0);
            if(isCustomNode(path)){
                IFParaTreeNode customNode = new IFParaTreeNode("00", path, path);
                if (!customNodeExist(path)) {
                    addCustomNode(customNode);
                }
            } else {
                foundNode = invisibleRootNode.findNodeByPath(path);
                if(foundNode != null && !selectedIdList.contains(foundNode.getID())){
                    selectedIdList.add(foundNode.getID());
                    selectedItemList.add(foundNode);
                    foundNode.setChecked(true);
                }
            }
        }
    }

    /**
     * Entries that match a loaded node's text or value are resolved by text across all of item,
     * and the last match wins because the inner loop does not break. Entries that match nothing
     * become custom nodes.
     */
    private void checkSelectedItem() {
        IFParaTreeNode selectedItem = null;
        ArrayList<String> selectedIdList = generateSelectedIdList();
        if(selectedList.isEmpty()) return;
        if (multiChoice) {
            for (int i = 0; i < selectedList.size(); i++) {
                String selected = selectedList.get(i);
                if(!isCustomNodeWithoutPath(selected)){
                    // Reset for each entry, so a match for the previous entry does not carry over.
                    selectedItem = null;
                    for (int j = 0; j < item.size(); j++) {
                        IFParaTreeNode node = item.get(j);
                        if (IFComparatorUtils.equals(node.getText(), selected)) {
                            selectedItem = node;
                        }
                    }
                    if (selectedItem != null && !selectedIdList.contains(selectedItem.getID())) {
                        selectedIdList.add(selectedItem.getID());
                        selectedItemList.add(selectedItem);
                        selectedItem.setChecked(true);
                    }
                } else {
                    IFParaTreeNode customNode = new IFParaTreeNode(customIdMaker(customNodeList.size()), selected, selected);
                    if (!customNodeExist(selected)) {
                        addCustomNode(customNode);
                    }
                }
            }
        } else {
            String selected = selectedList.get(0);
            if(!isCustomNodeWithoutPath(selected)){
                for (int j = 0; j < item.size(); j++) {
                    IFParaTreeNode node = item.get(j);
                    if (IFComparatorUtils.equals(node.getText(), selected)) {
                        selectedItem = node;
                    }
                }
                if (selectedItem != null && !selectedIdList.contains(selectedItem.getID())) {
                    selectedIdList.add(selectedItem.getID());
                    selectedItemList.add(selectedItem);
                    selectedItem.setChecked(true);
                }
            } else {
                IFParaTreeNode customNode = new IFParaTreeNode("00", selected, selected);
                if (!customNodeExist(selected)) {
                    addCustomNode(customNode);
                }
            }
        }
    }

    private ArrayList<String> generateSelectedIdList(){
        ArrayList<String> selectedIdList = new ArrayList<String>();
        for (int i = 0; i < selectedItemList.size(); i++) {
            selectedIdList.add(selectedItemList.get(i).getID());
        }
        return selectedIdList;
    }

    /**
     * Returns the first index whose node has the target's ID, or -1 for a null or empty list or a
     * null target.
     */
    private int indexInListWitID(ArrayList<IFParaTreeNode> list, IFParaTreeNode target){
        if(list == null || list.isEmpty() || target == null){
            return -1;
        }
        for(int i = 0; i < list.size(); i++){
            if(IFComparatorUtils.equals(target.getID(), list.get(i).getID())){
                return i;
            }
        }
        return -1;
    }

    /**
     * Matches selected nodes to loaded nodes by ID, so a different object with the same ID also
     * gets checked. Multi choice only adds checks; single choice clears every check, then checks
     * the first selected node.
     */
    private void setSelectedItemWithLocalData() {
        if(selectedItemList.isEmpty()) return;
        IFParaTreeNode target = null;
        if (multiChoice) {
            for (int i = 0; i < selectedItemList.size(); i++) {
                target = selectedItemList.get(i);
                int indexLocal = indexInListWitID(item, target);
                if(indexLocal > -1){
                    item.get(indexLocal).setChecked(true);
                }
            }
        } else {
            target = selectedItemList.get(0);
            for(int k = 0; k < item.size(); k++){
                item.get(k).setChecked(false);
            }
            int indexLocal = indexInListWitID(item, target);
            if(indexLocal > -1){
                item.get(indexLocal).setChecked(true);
            }
        }
    }

    /**
     * A non-empty query clears the previous results. Async search goes through the handler, whose
     * results arrive via appendSearchNode and notifyLoadSearchNodeComplete; sync search scans
     * local nodes and shows them at once. An empty query shows the full tree again. searchRootNode
     * comes from enterSearch.
     */
    @Override
    public void applySearch(String input) {
        this.input = input;
        if (IFStringUtils.isNotEmpty(input)){
            searchRootNode.clear();
            searchItem.clear();
            if(async){
                handler.doSearchNode(input);
            }else{
                //for search
                findInCustomNode();
                findInNode();
                notifyLoadSearchNodeComplete();
            }
            coverView.setVisibility(View.GONE);
        }else{
            if(treeAdapter != null) {
                treeAdapter.setIvRootNode(invisibleRootNode);
            }
            refreshList();
        }
    }

    /**
     * Matches custom nodes by text only, attaching the matched node objects themselves under
     * searchRootNode.
     */
    private void findInCustomNode(){
        for(IFParaTreeNode n : customNodeList){
            if(n.getText().contains(input)){
                n.setParent(searchRootNode);
                searchRootNode.add(n);
            }
        }
    }

    // 非根节点命中时，把其所在的顶层节点加入搜索结果
    private void findInNode(){
        // Custom nodes were handled by findInCustomNode. A top-level node is added when its text
        // or value contains the query; a deeper hit adds its expanded top-level node once.
        for(IFParaTreeNode n : item){
            if(customNodeList.contains(n)) continue;
            if(rootNodeList.contains(n)){
                if(n.getText().contains(input) || n.getValue().contains(input)){
                    n.setParent(searchRootNode);
                    searchRootNode.add(n);
                }
            } else if(n.getText().contains(input) || n.getValue().contains(input)){
                IFParaTreeNode absoluteRoot = findAbsoluteRoot(n);
                absoluteRoot.setExpanded(true);
                if(!searchRootNode.getChildren().contains(absoluteRoot)){
                    absoluteRoot.setParent(searchRootNode);
                    searchRootNode.add(absoluteRoot);
                }
            }
        }
    }

    /**
     * Climbs parents until one is in rootNodeList and returns it; if the chain ends first, it
     * returns the topmost node reached.
     */
    private IFParaTreeNode findAbsoluteRoot(IFParaTreeNode node){
        IFParaTreeNode parent = node.getParent();
        if(parent == null) return node;
        if(rootNodeList.contains(parent)) return parent;
        return findAbsoluteRoot(parent);
    }

    /**
     * An empty parentValue puts the child at the top of the search tree; otherwise the parent is
     * found among searchItem by the ID and value rule.
     */
    public void appendSearchNode(IFParaTreeNode child, String parentValue){
        if(IFStringUtils.isEmpty(parentValue)){
            appendSearchNode2List(child, searchRootNode);
            return;
        }
        IFParaTreeNode parent = findParentByIDAndValue(child.getID(), parentValue, searchItem);
        if(parent == null) {
            IFLogger.error("Could not find parent!");
            return;
        }
        appendSearchNode2List(child, parent);
    }

    /**
     * The adapter is built here if results arrive before the first load. When custom data is
     * allowed and the query is non-empty, the reusable placeholder is relabelled with the query
     * and put first, so the typed text can be chosen.
     */
    public void notifyLoadSearchNodeComplete(){
        if (treeAdapter == null) {
            initAdapter(getContext());
        }
        treeAdapter.setIvRootNode(searchRootNode);
        if(IFStringUtils.isNotEmpty(input) && this.customData){
            newCustomNode.setText(input);
            searchRootNode.addTo(newCustomNode, 0);
            newCustomNode.setParent(searchRootNode);
        }
        setSelectedItemWithLocalData();
        refreshList();
    }

    /**
     * Returns the first loaded node with the same value, text and parent text, or null; both the
     * replacement and each node in item need a parent.
     */
    protected IFParaTreeNode replaceNodeWithLocal(IFParaTreeNode replacement){
        for(IFParaTreeNode original : item){
            // 按值、父节点文本和文本匹配本地节点
            if(IFComparatorUtils.equals(replacement.getValue(), original.getValue()) &&
                    IFComparatorUtils.equals(replacement.getParent().getText(), original.getParent().getText()) &&
                    IFComparatorUtils.equals(replacement.getText(), original.getText())){
                return original;
            }
        }
        return null;
    }

    /**
     * Each search session gets a fresh result root and placeholder; the placeholder is a collapsed
     * leaf with ID "new".
     */
    @Override
    public void enterSearch() {
        searchStatus = true;
        searchRootNode = new IFParaTreeNode("0", "searchRoot", "searchRoot");
        newCustomNode = new IFParaTreeNode("new", "newNode", "newNode");
        newCustomNode.setLeaf(true);
        newCustomNode.setExpanded(false);
    }

    /**
     * Restores the full tree; in single choice the checks are reset to the first selected node,
     * because search picks may have changed them.
     */
    @Override
    public void exitSearch() {
        searchStatus = false;
        if(handler != null) {
            handler.exitSearch();
        }
        if(treeAdapter != null) {
            treeAdapter.setIvRootNode(invisibleRootNode);
        }
        if(!multiChoice) setSelectedItemWithLocalData();
        refreshList();
    }

    /**
     * Ignores the value; values come in through setPreValue and setSelectedItem or
     * setSelectItemPath.
     */
    @Override
    public void setValue(String v) {
    }

    @Override
    public void getFocus() {
        if (tree != null) {
            tree.requestFocus();
        }
    }

    /**
     * Compares the part before the first comma with each top-level node's text and value; for
     * example "East,Shanghai" is tested as "East". With no top-level nodes, every path counts as
     * custom.
     */
    private boolean isCustomNode(String target){
        boolean result = true;
        for(int i = 0; i < rootNodeList.size(); i++){
            String searchText = target;
            int index = target.indexOf(",");
            if(index >= 0){
                searchText = target.substring(0, index);
            }
            if(IFComparatorUtils.equals(rootNodeList.get(i).getText(), searchText)
                    || IFComparatorUtils.equals(rootNodeList.get(i).getValue(), searchText)){
                return false;
            }
        }
        return result;
    }

    /**
     * A text is known if any loaded node's text or value equals it. With empty ctrlData nothing
     * counts as custom; otherwise it is custom only if it is also absent from ctrlData.
     */
    private boolean isCustomNodeWithoutPath(String path){
        boolean result = true;
        for(int i = 0; i < item.size(); i++){
            if(IFComparatorUtils.equals(item.get(i).getText(), path)
                    || IFComparatorUtils.equals(item.get(i).getValue(), path)){
                return false;
            }
        }
        if(ctrlData.isEmpty()) return false;
        for(String s : ctrlData){
            if(IFComparatorUtils.equals(s, path)){
                return false;
            }
        }
        return result;
    }

    /**
     * Reports true while custom data is off, which blocks creation; otherwise it compares by text
     * with existing custom nodes.
     */
    protected boolean customNodeExist(String value) {
        if(!customData) return true;
        boolean result = false;
        if (customNodeList.isEmpty()) {
            return result;
        }
        for (int i = 0; i < customNodeList.size(); i++) {
            IFParaTreeNode customNode = customNodeList.get(i);
            if (IFComparatorUtils.equals(customNode.getText(), value)) {
                return true;
            }
        }
        return result;
    }

    /**
     * Returns "00" followed by size zeros; size 3 gives "00000".
     */
    protected String customIdMaker(int size) {
        String base = "00";
        for (int i = 0; i < size; i++) {
            base = base + "0";
        }
        return base;
    }

    /**
     * In single choice the previous custom node is replaced; removing index 0 of the hidden root
     * works because custom nodes are always inserted there. The new node is checked, selected and
     * made a leaf at the top of the tree.
     */
    protected void addCustomNode(IFParaTreeNode node) {
        if(!multiChoice && !customNodeList.isEmpty()){
            //只有一个
            item.remove(customNodeList.get(0));
            customNodeList.clear();
            invisibleRootNode.remove(0);
        }
        node.setChecked(true);
        selectedItemList.add(node);
        node.setLeaf(true);
        node.setParent(invisibleRootNode);
        item.add(node);
        invisibleRootNode.addTo(node, 0);
        customNodeList.add(node);
        if(treeAdapter != null){
            treeAdapter.refreshNode();
        }
    }

    public void refreshList() {
        if (treeAdapter != null) {
            treeAdapter.refreshNode();
            treeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Multi choice only. Removing the views first keeps feetLabel from being added while it still
     * has a parent. Restarting the timer hides the label 1.2 s after the latest refresh.
     */
    public void refreshFeet() {
        if (multiChoice) {
            feet.removeAllViews();
            timer.cancel();
            feetLabel.setNum(operationNum);
            operationNum = 0;
            feetLabel.startAnimation(inAnimation);
            feet.addView(feetLabel);
            timer.start();
        }
    }

    public void setTitleBar(IFParaTitle titleBar) {
        this.searchBar.setTitle(titleBar);
    }

    public void setHandler(IFParaDataHandler handler) {
        this.handler = handler;
    }

    public void setPreValue(String value) {
        previousValue = value;
    }

    /**
     * Joins texts, or full text paths with the trailing comma stripped, using ";"; single choice
     * takes only the first node. It returns previousValue while unchanged and "" when changed with
     * nothing selected.
     */
    public String getSelectedItem() {
        String result = "";
        if(!changed){
            return previousValue;
        }
        if (selectedItemList == null || selectedItemList.isEmpty()) {
            return result;
        }
        List<String> selectedList = new ArrayList<String>();
        for (IFParaTreeNode node : selectedItemList) {
            if(returnFullPath){
                String path = getFullPath(node);
                selectedList.add(path.substring(0, path.length() - 1));
            } else {
                selectedList.add(node.getText());
            }
            if (!multiChoice) {
                break;
            }
        }
        result = IFStringUtils.join(";", selectedList);
        return result;
    }

    /**
     * Multi choice gives quoted values in brackets, e.g. values a and b give ["a","b"]; with full
     * paths each node becomes a bracketed quoted path such as [["E","S"]]. Single choice gives the
     * bare value, or a path that keeps its trailing comma such as "E,S,". An empty multi-choice
     * selection gives "[]".
     */
    public String getSelectedValue() {
        String result = "";
        if(!changed){
            return previousValue;
        }
        if (selectedItemList != null && !selectedItemList.isEmpty()) {
            List<String> selectedList = new ArrayList<String>();
            for (IFParaTreeNode node : selectedItemList) {
                if(returnFullPath){
                    String path = getFullPath4Value(node);
                    if(multiChoice){
                        selectedList.add("[" + path.substring(0, path.length() - 1) + "]");
                    } else {
                        selectedList.add(path);
                    }
                } else {
                    if(multiChoice){
                        selectedList.add("\"" + node.getValue() + "\"");
                    } else {
                        selectedList.add(node.getValue());
                    }
                }
                if(!multiChoice){
                    break;
                }
            }
            result = IFStringUtils.join(delimiter, selectedList);
        }
        if(multiChoice){
            result = "[" + result + "]";
        }
        return result;
    }

    /**
     * Recurses up to the root node, putting each ancestor's text before the node's text, each
     * followed by a comma.
     */
    protected String getFullPath(IFParaTreeNode node) {
        if (node.isRootNode()) {
            return "";
        }
        return getFullPath(node.getParent()) + node.getText() + ",";
    }

    /**
     * Like getFullPath but uses values, quoted only in multi choice.
     */
    protected String getFullPath4Value(IFParaTreeNode node) {
        if (node.isRootNode()) {
            return "";
        }
        if(multiChoice){
            return getFullPath4Value(node.getParent()) + "\"" + node.getValue() + "\",";
        } else {
            return getFullPath4Value(node.getParent()) + node.getValue() + ",";
        }
    }

    private IFParaTreeNode findNodeByValueAndText(String value, String text){

        return null;
    }

    /**
     * Sets changed so the now-empty selection serializes as empty instead of previousValue; the
     * adapter and footer refresh only once the adapter exists.
     */
    public void clean(){
        changed = true;
        selectedItemList.clear();
        operationNum = 0;
        selectedList.clear();
        for(int i = 0; i < item.size(); i++){
            item.get(i).setChecked(false);
        }
        if(treeAdapter != null){
            treeAdapter.clean();
            refreshList();
            refreshFeet();
        }
    }

    /**
     * A null attribute is ignored; the "data" array is appended to ctrlData without clearing it,
     * so repeated calls accumulate entries.
     */
    public void setControlAttr(JSONObject attr) {
        if(attr != null) {
            this.controlAttr = attr;
            JSONArray data = controlAttr.optJSONArray("data");
            if (data != null) {
                add2CtrlMap(data);
            }
        }
    }

    /**
     * Adds each object's text, then its value (optString gives "" when a key is missing), and
     * recurses depth-first into "ChildNodes".
     */
    private void add2CtrlMap(JSONArray array){
        JSONObject jo;
        for(int i = 0; i < array.length(); i++){
            jo = array.optJSONObject(i);
            ctrlData.add(jo.optString("text"));
            ctrlData.add(jo.optString("value"));
            JSONArray childData = jo.optJSONArray("ChildNodes");
            if(childData != null){
                add2CtrlMap(childData);
            }
        }
    }

    public void setAsync(boolean async) {
        this.async = async;
    }

    public void setReturnFullPath(boolean returnFullPath){
        this.returnFullPath = returnFullPath;
    }

    /**
     * True for an equal element or for one with the same ID and value; false for a null or empty
     * list.
     */
    public boolean containsNode(ArrayList<IFParaTreeNode> nodeList,IFParaTreeNode dest){
        if(nodeList == null || nodeList.isEmpty()) return false;
        if(nodeList.contains(dest)) return true;
        for(IFParaTreeNode node : nodeList){
            if (IFComparatorUtils.equals(node.getID(), dest.getID())
                    && IFComparatorUtils.equals(node.getValue(), dest.getValue()))
                return true;
        }
        return false;
    }

    /**
     * Counts down NOTIFICATION_DELAY, then removes the footer label.
     */
    class CountTimer extends CountDownTimer {

        public CountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            feet.removeView(feetLabel);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Do nothing
        }
    }

    /**
     * Adapter callbacks that write selections, async loads and custom entries back into the
     * editor's state.
     */
    public class MyParaTreeAdapter extends IFParaTreeAdapter {

        public MyParaTreeAdapter(Context context, IFParaTreeNode ifParaTreeNode) {
            super(context, ifParaTreeNode);
        }

        /**
         * Single choice clears the list so the new node replaces the old one. In multi-choice
         * search the pick is mapped to its loaded equal; if none exists, only its text is
         * recorded. The choose listener fires only in single choice, where the size is always 1
         * after the clear.
         */
        @Override
        public void addSelectedItem(IFParaTreeNode node) {
            if(!CoreTreeEditor.this.searchStatus){
                CoreTreeEditor.this.changed = true;
            }
            if(!CoreTreeEditor.this.multiChoice){
                CoreTreeEditor.this.selectedItemList.clear();
            } else {
                // 搜索结果中本地不存在的节点，仅按文本记入selectedList
                if(CoreTreeEditor.this.searchStatus){
                    IFParaTreeNode replaceNode = CoreTreeEditor.this.replaceNodeWithLocal(node);
                    if(replaceNode == null){
                        if(!CoreTreeEditor.this.selectedList.contains(node.getText())){
                            CoreTreeEditor.this.operationNum++;
                            CoreTreeEditor.this.selectedList.add(node.getText());
                        }
                        return;
                    } else {
                        replaceNode.setChecked(true);
                        node = replaceNode;
                    }
                }
                if (CoreTreeEditor.this.selectedItemList.contains(node)) return;
            }
            CoreTreeEditor.this.selectedItemList.add(node);
            CoreTreeEditor.this.operationNum++;
            if(CoreTreeEditor.this.chooseListener != null ){
                if(CoreTreeEditor.this.multiChoice){
                    // do nothing
                } else if(CoreTreeEditor.this.selectedItemList.size() == 1){
                    CoreTreeEditor.this.chooseListener.doAfterChoose();
                }
            }
        }

        /**
         * Remembers the node so autoAppendNodeAsync can check its subtree once all leaves are
         * loaded.
         */
        @Override
        public void loadAndCheck(IFParaTreeNode node) {
            CoreTreeEditor.this.recurNode = node;
            if(CoreTreeEditor.this.handler != null){
                CoreTreeEditor.this.handler.doLoadAllChild2Leaf(node);
            }
        }

        /**
         * changed is set only when the node was actually selected; operationNum is not changed.
         */
        @Override
        public void removeSelectedItem(IFParaTreeNode node) {
            if (CoreTreeEditor.this.selectedItemList.contains(node)) {
                CoreTreeEditor.this.changed = true;
                CoreTreeEditor.this.selectedItemList.remove(node);
            }
        }

        @Override
        public void notification() {
            CoreTreeEditor.this.doWhenEdited();
            if (CoreTreeEditor.this.multiChoice) {
                CoreTreeEditor.this.refreshFeet();
            }
        }

        /**
         * Counts the operation and adds the node. While the editor is unchanged, previousValue is
         * extended with the text, e.g. "a" becomes "a,new". addSelectedItem then applies the
         * mode's rules to a node addCustomNode already selected, and the search bar exits.
         */
        @Override
        public void makeCustomNode(String customText) {
            if (!CoreTreeEditor.this.customNodeExist(customText)) {
                IFParaTreeNode customNode = new IFParaTreeNode(CoreTreeEditor.this.customIdMaker(CoreTreeEditor.this.customNodeList.size()), customText, customText);
                CoreTreeEditor.this.operationNum++;
                CoreTreeEditor.this.addCustomNode(customNode);
                if(!CoreTreeEditor.this.changed){
                    if(IFStringUtils.isNotEmpty(CoreTreeEditor.this.previousValue)){
                        CoreTreeEditor.this.previousValue += (CoreTreeEditor.this.delimiter + customText);
                    } else {
                        CoreTreeEditor.this.previousValue = customText;
                    }
                }
                addSelectedItem(customNode);
                CoreTreeEditor.this.searchBar.exit();
            }
        }
    }
}
