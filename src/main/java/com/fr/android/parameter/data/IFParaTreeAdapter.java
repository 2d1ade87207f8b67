/*
 * Backs a list view that shows a tree of parameter nodes as indented, foldable rows, each with a
 * check box. The constructor and refreshNode flatten the tree depth-first into allsCache.
 * filterIFParaTreeNode then copies the rows that should show into alls, which getCount, getItem
 * and getView read. A tap on a row's right-hand click area changes check state according to
 * multiSelection and selectLeafOnly (set through setParas), pushes it to children and ancestors,
 * then rebuilds the lists and calls notifyDataSetChanged. Selection bookkeeping goes through hook
 * methods that do nothing in this class.
 */
package com.fr.android.parameter.data;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;

import java.util.ArrayList;
import java.util.List;

public class IFParaTreeAdapter extends BaseAdapter {
    private Context context;
    protected IFParaTreeNode ivRootNode;
    /**
     * Every node of the tree in depth-first pre-order, root first; getSeletedIFParaTreeNodes and
     * the filters read it.
     */
    private List<IFParaTreeNode> allsCache = new ArrayList<IFParaTreeNode>();
    /**
     * Rows currently shown, a subset of allsCache in the same order; list positions index into it.
     */
    private List<IFParaTreeNode> alls = new ArrayList<IFParaTreeNode>();
    private int icFold;
    private int icUnfold;
    private boolean inSearch;
    protected boolean multiSelection;
    protected boolean selectLeafOnly;
    /**
     * When true in leaf-only multi-selection mode, a tap on a folder whose children are not all
     * present goes to loadAndCheck instead of being checked in place.
     */
    private boolean async;

    public IFParaTreeAdapter(Context context, IFParaTreeNode rootNode) {
        ivRootNode = rootNode;
        inSearch = false;
        this.context = context;
        initResource(context);
        // Both lists are built here, so the adapter can be shown before any refresh.
        addIFParaTreeNode(ivRootNode);
    }

    public void setSearchStatus(boolean status) {
        inSearch = status;
    }

    public void addSelectedItem(IFParaTreeNode item) {

    }

    public void removeSelectedItem(IFParaTreeNode item) {

    }

    public void notification() {

    }

    public void makeCustomNode(String content) {

    }

    public void loadAndCheck(IFParaTreeNode node) {

    }

    public void setIvRootNode(IFParaTreeNode rootNode) {
        ivRootNode = rootNode;
        refreshNode();
    }

    /**
     * Both lists must be cleared first: addIFParaTreeNode only appends, so walking the tree again
     * without clearing would list every node twice.
     */
    public void refreshNode() {
        alls.clear();
        allsCache.clear();
        addIFParaTreeNode(ivRootNode);
    }

    /**
     * Checks the node; its descendants are checked too only in leaf-only multi-selection mode, as
     * checkIFParaTreeNode decides.
     */
    public void checkRecursively(IFParaTreeNode rootNode) {
        if (rootNode != null) {
            checkIFParaTreeNode(rootNode, true);
        }
    }

    /**
     * Clears the checked flag on every ancestor up to the top, because once a node is unchecked no
     * ancestor can count as fully checked.
     */
    public void unCheckParent(IFParaTreeNode node) {
        if (node == null) {
            return;
        }
        IFParaTreeNode parent = node.getParent();
        if (parent == null) {
            return;
        }
        parent.setChecked(false);
        unCheckParent(parent);
    }

    /**
     * Walks upward: a parent is checked only if none of its non-null children is unchecked, and
     * the grandparent is then judged the same way. A parent with an empty child list ends up
     * checked.
     */
    public void refreshParentStatus(IFParaTreeNode node) {
        if (node == null) {
            return;
        }

        IFParaTreeNode parent = node.getParent();
        if (parent == null) {
            return;
        }
        List<IFParaTreeNode> list = parent.getChildren();
        boolean checked = true;
        for (IFParaTreeNode item : list) {
            if (item != null && !item.isChecked()) {
                checked = false;
                break;
            }
        }
        parent.setChecked(checked);
        refreshParentStatus(parent);
    }

    /**
     * Holders built before this call keep the old icon style, because multiSelection is copied
     * into each check box only when its holder is made.
     */
    public void setParas(boolean multiSelection, boolean selectLeafOnly, boolean async) {
        this.multiSelection = multiSelection;
        this.async = async;
        this.selectLeafOnly = selectLeafOnly;
    }

    private void initResource(Context context) {
        icFold = IFResourceUtil.getDrawableId(context, "icon_fold_normal");
        icUnfold = IFResourceUtil.getDrawableId(context, "icon_unfold_normal");
    }

    /**
     * Single-selection path: it walks only the shown rows in alls, checking those whose ID equals
     * the tapped node's and unchecking the rest, so nodes hidden under a collapsed parent keep
     * their state.
     */
    private void unCheckOthers(IFParaTreeNode node) {
        for (int i = 0; i < alls.size(); i++) {
            IFParaTreeNode item = alls.get(i);
            if (IFComparatorUtils.equals(item.getID(), node.getID())) {
                item.setChecked(true);
                addSelectedItem(node);
            } else {
                item.setChecked(false);
            }
        }
    }

    /**
     * Appends the node and then, recursively, its subtree in pre-order. Each nested call also
     * re-runs filterIFParaTreeNode, but only the outermost call's run, after the whole walk,
     * decides the final alls.
     */
    private void addIFParaTreeNode(IFParaTreeNode rootNode) {
        allsCache.add(rootNode);
        if (rootNode != null && !rootNode.isLeaf()) {
            for (int i = 0; i < rootNode.getChildren().size(); i++) {
                IFParaTreeNode item = rootNode.getChildren().get(i);
                addIFParaTreeNode(item);
            }
        }
        filterIFParaTreeNode();
    }

    //(selectLeafOnly & multiSelection)->check all
    private void checkIFParaTreeNode(IFParaTreeNode rootNode, boolean checked) {
        // Removal is reported for every node, while in leaf-only mode only leaves are reported as
        // added.
        rootNode.setChecked(checked);
        if (checked) {
            if (!selectLeafOnly || rootNode.isLeaf()) {
                addSelectedItem(rootNode);
            }
        } else {
            removeSelectedItem(rootNode);
        }

        // Only in leaf-only multi-selection mode does the state spread to the subtree. Each
        // visited node and child is expanded so the newly checked leaves show once the lists are
        // rebuilt.
        if (selectLeafOnly && multiSelection) {
            if (rootNode.hasChildren()) {
                rootNode.setExpanded(true);
                for (int i = 0; i < rootNode.getChildren().size(); i++) {
                    IFParaTreeNode item = rootNode.getChildren().get(i);
                    item.setExpanded(true);
                    checkIFParaTreeNode(item, checked);
                }
            }
        }
    }

    //(selectLeafOnly)->only get leaf
    public ArrayList<IFParaTreeNode> getSeletedIFParaTreeNodes() {
        // Reads allsCache, not alls, so checked nodes under collapsed parents are returned too, in
        // pre-order; in leaf-only mode checked inner nodes are logged and left out.
        ArrayList<IFParaTreeNode> ids = new ArrayList<IFParaTreeNode>();

        for (int i = 0; i < allsCache.size(); i++) {
            IFParaTreeNode item = allsCache.get(i);
            if (item.isChecked()) {
                if (selectLeafOnly && !item.isLeaf()) {
                    IFLogger.info(item.getText() + " is not a leaf node");
                } else {
                    ids.add(item);
                }
            }
        }
        return ids;
    }

    /**
     * A node is shown when isParentCollapsed() is false for it. The root is always kept so that it
     * fills position 0, which getView hides.
     */
    private void filterIFParaTreeNode() {
        alls.clear();
        for (int i = 0; i < allsCache.size(); i++) {
            IFParaTreeNode item = allsCache.get(i);
            if (!item.isParentCollapsed() || item.isRoot()) {
                alls.add(item);
            }
        }
    }

    /**
     * Unchecks the root; the change reaches the rest of the tree only in leaf-only multi-selection
     * mode.
     */
    public void clean() {
        checkIFParaTreeNode(ivRootNode, false);
    }

    /**
     * Rebuilds alls from levels alone, without the collapse filter. With level 2, nodes below
     * level 2 are expanded and shown, level-2 nodes are shown collapsed, and deeper ones are
     * dropped.
     */
    public void setExpandLevel(int level) {
        alls.clear();
        for (int i = 0; i < allsCache.size(); i++) {
            IFParaTreeNode item = allsCache.get(i);
            if (item.getLevel() <= level) {
                if (item.getLevel() < level) {
                    item.setExpanded(true);
                } else {
                    item.setExpanded(false);
                }
                alls.add(item);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * position indexes alls, so it must come from the current list. A leaf has nothing to fold,
     * but the list is still redrawn.
     */
    public void setExpandOrCollapse(int position) {
        IFParaTreeNode item = alls.get(position);
        if (item != null) {
            if (!item.isLeaf()) {
                item.setExpanded(!item.isExpanded());
                filterIFParaTreeNode();
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Only sets the expanded flags on the whole subtree; a caller must rebuild the lists with
     * refreshNode for the new rows to appear.
     */
    public void expandAllChild(IFParaTreeNode item) {
        item.setExpanded(true);
        if (item.hasChildren()) {
            for (IFParaTreeNode child : item.getChildren()) {
                expandAllChild(child);
            }
        }
    }

    @Override
    public int getCount() {
        return alls.size();
    }

    @Override
    public Object getItem(int position) {
        return alls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final ViewHolder finalHolder;
        View view;
        // A new row is a horizontal LinearLayout whose content and ViewHolder are built once in
        // initHolder; a recycled row gets its holder back from its tag.
        if (convertView == null) {
            view = new LinearLayout(context);
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            ((LinearLayout) view).setOrientation(LinearLayout.HORIZONTAL);
            ((LinearLayout) view).setGravity(Gravity.CENTER_VERTICAL);
            holder = new ViewHolder();
            initHolder(holder, view);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        finalHolder = holder;
        IFParaTreeNode item = alls.get(position);
        int level = item.getLevel();

        // The node is kept on the check box's tag so the click listener, bound once per holder,
        // acts on whichever node the recycled row shows now.
        finalHolder.chbSelect.setTag(item);
        setHolderCheckedStatus(item, finalHolder);
        finalHolder.tvText.setText(item.getText());

        // A node with ID "new" is the row for adding a custom value: it shows the add icon and its
        // tap goes to makeCustomNode. setAddMode(false) redraws from the check state just set, so
        // setHolderCheckedStatus must run before it.
        if (IFComparatorUtils.equals(item.getID(), "new")) {
            finalHolder.chbSelect.setAddMode(true);
        } else {
            finalHolder.chbSelect.setAddMode(false);
        }

        setNode(item, finalHolder, view, level);
        view.setBackgroundColor(Color.WHITE);

        // the first row is the root node and stays hidden
        if (position == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * In leaf-only multi-selection mode a folder's box shows whether all of its children are
     * checked, overriding the folder's own flag.
     */
    protected void setHolderCheckedStatus(IFParaTreeNode item, ViewHolder finalHolder) {
        finalHolder.chbSelect.setChecked(item.isChecked());
        if (selectLeafOnly && multiSelection && !item.isLeaf()) {
            finalHolder.chbSelect.setChecked(item.allChildrenChecked());
        }
    }


    /**
     * Leaves get 17dp × (level + 1) + 5dp of left padding and no fold icon. Folders get 17dp ×
     * (level − 1) plus the 39dp-wide icon, so texts at one level line up: at level 2 a leaf is
     * padded 56dp, and a folder 17dp + 39dp = 56dp.
     */
    private void setNode(IFParaTreeNode item, ViewHolder finalHolder, View view, int level) {
        if (item.isLeaf()) {
            finalHolder.chbSelect.setVisibility(View.VISIBLE);
            finalHolder.clickArea.setVisibility(View.VISIBLE);
            view.setPadding(IFHelper.dip2px(context, 17) * (level + 1) + IFHelper.dip2px(context, 5), 0, 0, 0);
            finalHolder.iconFold.setVisibility(View.GONE);

        } else {
            // In single-selection leaf-only mode a folder cannot be picked, so both its box and
            // its tap area are hidden.
            if (selectLeafOnly && !multiSelection) {
                finalHolder.chbSelect.setVisibility(View.GONE);
                finalHolder.clickArea.setVisibility(View.GONE);
            } else {
                finalHolder.chbSelect.setVisibility(View.VISIBLE);
                finalHolder.clickArea.setVisibility(View.VISIBLE);
            }

            finalHolder.iconFold.setVisibility(View.VISIBLE);
            view.setPadding(IFHelper.dip2px(context, 17) * (level - 1), 0, 0, 0);
            if (item.isExpanded()) {
                finalHolder.iconFold.setImageResource(icUnfold);
            } else {
                finalHolder.iconFold.setImageResource(icFold);
            }
        }
    }

    /**
     * The row stacks two layers in a FrameLayout. container draws the icon, the text and the box.
     * clickContainer, on top, holds a 120dp tap area at the right edge, over the box, and only
     * that area gets a click listener.
     */
    private void initHolder(ViewHolder holder, View convertView) {
        holder.base = new FrameLayout(context);
        holder.base.setLayoutParams(new AbsListView.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        ((LinearLayout) convertView).addView(holder.base);
        initHolderContainer(holder);
        initHolderClickContainer(holder);
        holder.base.addView(holder.container);
        holder.base.addView(holder.clickContainer);
        initClickListener(holder);
        convertView.setTag(holder);
    }

    private void initHolderContainer(ViewHolder holder) {
        holder.container = new RelativeLayout(context);
        holder.container.setLayoutParams(new AbsListView.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        holder.container.setGravity(Gravity.CENTER_VERTICAL);
        holder.chbSelect = new myCheckBox(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(IFHelper.dip2px(context, 20), IFHelper.dip2px(context, 20));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.setMargins(0, 0, IFHelper.dip2px(context, 15), 0);
        holder.chbSelect.setLayoutParams(params);
        holder.chbSelect.setMultiChoice(multiSelection);
        // The box, icon and text are kept unfocusable so the list row itself can still receive
        // item clicks.
        holder.chbSelect.setFocusable(false);
        holder.chbSelect.setFocusableInTouchMode(false);

        holder.iconFold = new ImageView(context);
        holder.iconFold.setLayoutParams(new ViewGroup.LayoutParams(IFHelper.dip2px(context, 39), IFHelper.dip2px(context, 40)));
        holder.iconFold.setPadding(IFHelper.dip2px(context, 15), IFHelper.dip2px(context, 13), IFHelper.dip2px(context, 10), IFHelper.dip2px(context, 13));
        holder.iconFold.setImageResource(icFold);
        holder.iconFold.setFocusable(false);

        holder.tvText = new TextView(context);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, 40));
        textParams.setMargins(0, 0, IFHelper.dip2px(context, 35), 0);
        holder.tvText.setLayoutParams(textParams);
        holder.tvText.setSingleLine(true);
        holder.tvText.setEllipsize(TextUtils.TruncateAt.END);
        holder.tvText.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
        holder.tvText.setTextSize(17);
        holder.tvText.setGravity(Gravity.CENTER_VERTICAL);
        holder.tvText.setFocusable(false);

        LinearLayout tempLayout = new LinearLayout(context);
        tempLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams tempLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tempLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        tempLayout.setLayoutParams(tempLayoutParams);

        tempLayout.addView(holder.iconFold);
        tempLayout.addView(holder.tvText);
        holder.container.addView(tempLayout);
        holder.container.addView(holder.chbSelect);
    }

    private void initHolderClickContainer(ViewHolder holder) {
        holder.clickArea = new LinearLayout(context);
        holder.clickArea.setLayoutParams(new AbsListView.LayoutParams(IFHelper.dip2px(context, 120), LinearLayout.LayoutParams.MATCH_PARENT));
        holder.clickContainer = new LinearLayout(context);
        holder.clickContainer.setLayoutParams(new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        holder.clickContainer.setGravity(Gravity.RIGHT);
        holder.clickContainer.addView(holder.clickArea);
    }

    protected void initClickListener(final ViewHolder finalHolder) {
        finalHolder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IFParaTreeNode item = (IFParaTreeNode) finalHolder.chbSelect.getTag();
                // The box is flipped first, and its new state is what the multi-selection branch
                // applies to the node.
                finalHolder.chbSelect.setChecked(!finalHolder.chbSelect.isChecked());
                if (IFComparatorUtils.equals(item.getID(), "new")) {
                    makeCustomNode(item.getText());
                    notification();
                    notifyDataSetChanged();
                } else {
                    if (multiSelection) {
                        // A lazily loaded folder whose children are not all present goes to
                        // loadAndCheck, which does nothing in this class, instead of being checked
                        // in place.
                        if (selectLeafOnly && async && !item.allHasChildren() && !item.isLeaf()) {
                            loadAndCheck(item);
                        } else {
                            checkIFParaTreeNode(item, finalHolder.chbSelect.isChecked());
                            // Checking may complete a parent, so ancestors are recomputed; after
                            // unchecking, no ancestor can stay fully checked.
                            if (finalHolder.chbSelect.isChecked()) {
                                refreshParentStatus(item);
                            } else {
                                unCheckParent(item);
                            }
                            notification();
                            // Leaf-only taps expand the whole subtree, and refreshNode then
                            // rebuilds both lists so the expanded rows appear.
                            if (selectLeafOnly) {
                                expandAllChild(item);
                            }
                            refreshNode();
                            notifyDataSetChanged();
                        }
                    } else {
                        // In single selection, a tap on a folder is ignored in leaf-only mode.
                        // Otherwise a checked node is unchecked, and an unchecked one becomes the
                        // only checked row.
                        if (!selectLeafOnly || item.isLeaf()) {
                            // uncheck current item
                            if (item.isChecked()) {
                                item.setChecked(false);
                                removeSelectedItem(item);
                            } else {
                                // uncheck other item
                                unCheckOthers(item);
                            }
                            notification();
                            notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }


    /**
     * Does nothing here; IFParaTreeAdapter4BI overrides it.
     */
    protected void traverseNodeCheckedStatus(IFParaTreeNode node) {
    }

    public class ViewHolder {
        FrameLayout base;
        RelativeLayout container;
        LinearLayout clickContainer;
        LinearLayout clickArea;
        ImageView iconFold;
        myCheckBox chbSelect;
        TextView tvText;
    }

    /**
     * Check box that draws its state as a background image over a transparent button drawable.
     * multiChoice picks between the multi-choice and single-choice icon sets, and partialChecked
     * adds a part-checked look for multi-choice.
     */
    public class myCheckBox extends CheckBox {
        private boolean multiChoice;
        private int iconOnlyOn, iconOnlyOff, iconManyOn, iconManyPartial, iconManyOff, iconAdd;

        private boolean partialChecked;

        private void initResource(Context context) {
            iconOnlyOn = IFResourceUtil.getDrawableId(context, "icon_only_press");
            iconOnlyOff = IFResourceUtil.getDrawableId(context, "icon_only_normal");
            iconManyOn = IFResourceUtil.getDrawableId(context, "icon_many_press");
            iconManyPartial = IFResourceUtil.getDrawableId(context, "icon_many_partial");
            iconManyOff = IFResourceUtil.getDrawableId(context, "icon_many_normal");
            iconAdd = IFResourceUtil.getDrawableId(context, "icon_add_normal");
        }

        public myCheckBox(Context context) {
            super(context);
            initResource(context);
            this.multiChoice = true;
            partialChecked = false;
            setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            initChangeIcon();
        }

        public void setMultiChoice(boolean multiChoice) {
            this.multiChoice = multiChoice;
            if (multiChoice) {
                this.setBackgroundResource(iconManyOff);
            } else {
                this.setBackgroundResource(iconOnlyOff);
            }

        }

        public void setAddMode(boolean isNewItem) {
            if (isNewItem) {
                this.setBackgroundResource(iconAdd);
            } else {
                setNormalIcon();
            }
        }

        /**
         * Unchecking also drops the partial flag, so a box is never partial while unchecked.
         */
        public void setChecked(boolean checked) {
            super.setChecked(checked);
            if (!checked) {
                partialChecked = false;
            }
        }

        /**
         * Partial implies checked: setting the flag also checks the box, while clearing it leaves
         * the check state alone.
         */
        public void setPartialChecked(boolean checked) {
            if (checked) {
                super.setChecked(true);
            }
            this.partialChecked = checked;
        }

        public void setNoIcon() {
            this.setBackgroundColor(Color.WHITE);
        }

        /**
         * The only place the partial icon is drawn; the change listener below knows only fully on
         * and off.
         */
        public void setNormalIcon() {
            if (multiChoice) {
                if (this.isChecked()) {
                    if (partialChecked) {
                        this.setBackgroundResource(iconManyPartial);
                    } else {
                        this.setBackgroundResource(iconManyOn);
                    }
                } else {
                    this.setBackgroundResource(iconManyOff);
                }
            } else {
                if (this.isChecked()) {
                    this.setBackgroundResource(iconOnlyOn);
                } else {
                    this.setBackgroundResource(iconOnlyOff);
                }
            }
        }

        /**
         * The listener fires only when the state actually flips, so a recycled box whose state
         * stayed the same is repainted through setNormalIcon instead.
         */
        private void initChangeIcon() {
            this.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (multiChoice) {
                        if (isChecked) {
                            myCheckBox.this.setBackgroundResource(iconManyOn);
                        } else {
                            myCheckBox.this.setBackgroundResource(iconManyOff);
                        }
                    } else {
                        if (isChecked) {
                            myCheckBox.this.setBackgroundResource(iconOnlyOn);
                        } else {
                            myCheckBox.this.setBackgroundResource(iconOnlyOff);
                        }
                    }
                }
            });
        }
    }
}
