/*
 * Models one node of a parameter selection tree, holding an id, display text, value, check,
 * partial-check, expanded and leaf flags, a parent link and an ordered child list. add and addTo
 * attach children without setting their parent, so callers must also call setParent for getLevel,
 * isLastChild, isParentCollapsed and isParent, which all walk the parent chain. The check flags
 * keep one rule: setPartialChecked(true) also checks the node, and setChecked(false) clears the
 * partial flag. Children can be found by identity, by id and value, by id, value and text, or by a
 * comma-separated path of text or value segments.
 */
package com.fr.android.parameter.data;

import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.ifbase.IFStringUtils;

import java.util.ArrayList;

public class IFParaTreeNode {

	/**
	 * Set only through setParent; add, addTo and replace never set it on the child.
	 */
	private IFParaTreeNode parent;

	private String id;

	private String text;

	private String value;

	private boolean isChecked;

	private boolean isPartialChecked;

	private boolean isExpanded;

	private boolean isLeaf;

	/**
	 * Set to true by add and addTo and never reset by clear, remove or removeAll, so it can stay
	 * true while the child list is empty.
	 */
	private boolean hasChildren;

	private ArrayList<IFParaTreeNode> children;

	public IFParaTreeNode(String id, String text, String value) {
		this(id, text, value, false, false);
	}

	/**
	 * Fields first get defaults (expanded, not a leaf, no children); the two check flags are then
	 * overwritten with the arguments.
	 */
	public IFParaTreeNode(String id, String text, String value, boolean isChecked, boolean isPartialChecked) {
		this.children = new ArrayList<IFParaTreeNode>();
		this.isChecked = false;
		this.isPartialChecked = false;
		this.isExpanded = true;
		this.isLeaf = false;
		this.hasChildren = false;
		this.id = id;
		this.text = text;
		this.value = value;
		this.isChecked = isChecked;
		this.isPartialChecked = isPartialChecked;
	}

	public void setParent(IFParaTreeNode parent) {
		this.parent = parent;
	}

	public IFParaTreeNode getParent() {
		return this.parent;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return this.text;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getValue() {
		return this.value;
	}

	public void setID(String id) {
		this.id = id;
	}

	public String getID() {
		return this.id;
	}

	/**
	 * A node counts as the root only when its id equals "0"; isRootNode applies the same test.
	 */
	public boolean isRoot() {
		return IFComparatorUtils.equals(this.id, "0");
	}

	public ArrayList<IFParaTreeNode> getChildren() {
		return this.children;
	}

	public boolean hasChildren() {
		return this.hasChildren;
	}

	/**
	 * True when this node, and every ancestor below node, is the last child of its parent. For
	 * example, for root > a > b with b last under a and a last under root, b.isLastChild(root)
	 * goes to a.isLastChild(root) and then to root.isLastChild(root), which returns true. Reaching
	 * a node with no parent before meeting node gives false.
	 */
	public boolean isLastChild(IFParaTreeNode node) {
		if (this == node) {
			return true;
		}
		final IFParaTreeNode parent = this.getParent();
		if (parent == null) {
			return false;
		}
		final ArrayList<IFParaTreeNode> children = parent.getChildren();
		final int index = children.indexOf(this);
		if (index == children.size() - 1) {
			return parent.isLastChild(node);
		}
		return false;
	}

	/**
	 * A child counts only when it is fully checked, meaning checked but not partial. The result is
	 * false when the hasChildren flag is false, and true when the flag is set but the list is
	 * empty.
	 */
	public boolean allChildrenChecked() {
		if (!this.hasChildren()) {
			return false;
		}
		for (final IFParaTreeNode node : this.children) {
			if (!node.isPartialChecked() && node.isChecked()) {
				continue;
			}
			return false;
		}
		return true;
	}

	/**
	 * Recursively true only when every branch ends in a node flagged as a leaf. A non-leaf node
	 * with no flag or an empty child list makes the whole result false.
	 */
	public boolean allHasChildren() {
		if (this.isLeaf()) {
			return true;
		}
		if (!this.hasChildren()) {
			return false;
		}
		if (this.children.isEmpty()) {
			return false;
		}
		for (final IFParaTreeNode node : this.children) {
			if (!node.allHasChildren()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * True when some children are checked, directly or through a descendant of their own, but not
	 * all are fully checked. A partially checked child also has isChecked set, so it counts here.
	 */
	public boolean isChildrenIncompleteChecked() {
		if (!this.hasChildren()) {
			return false;
		}
		if (this.allChildrenChecked()) {
			return false;
		}
		for (final IFParaTreeNode node : this.children) {
			if (node.isChecked() || node.isChildrenIncompleteChecked()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Tries list membership first. It then falls back to a child whose id, value and text all
	 * match node's, so a separate instance with the same fields still counts.
	 */
	public boolean hasNodeAsChildren(final IFParaTreeNode node) {
		if (node == null) {
			return false;
		}
		if (this.children.contains(node)) {
			return true;
		}
		final String id = node.getID();
		final String value = node.getValue();
		final String text = node.getText();
		for (final IFParaTreeNode node2 : this.children) {
			if (IFComparatorUtils.equals(node2.getID(), id) && IFComparatorUtils.equals(node2.getValue(), value)
					&& IFComparatorUtils.equals(node2.getText(), text)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Matches on id and value only. When both arguments are empty, the result is false without
	 * scanning.
	 */
	public boolean hasNodeAsChildren(final String id, final String value) {
		if (IFStringUtils.isEmpty(id) && IFStringUtils.isEmpty(value)) {
			return false;
		}
		for (final IFParaTreeNode node : this.children) {
			if (IFComparatorUtils.equals(node.getID(), id) && IFComparatorUtils.equals(node.getValue(), value)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The duplicate check uses contains, so the same node is never listed twice. The flag is still
	 * set even when the node is already present.
	 */
	public void add(final IFParaTreeNode node) {
		this.hasChildren = true;
		if (!this.children.contains(node)) {
			this.children.add(node);
		}
	}

	/**
	 * index must lie in 0..size, or ArrayList.add throws.
	 */
	public void addTo(final IFParaTreeNode node, final int index) {
		this.hasChildren = true;
		if (!this.children.contains(node)) {
			this.children.add(index, node);
		}
	}

	public void clear() {
		this.children.clear();
	}

	public void remove(final IFParaTreeNode node) {
		if (this.children.contains(node)) {
			this.children.remove(node);
		}
	}

	/**
	 * Throws for an index out of range. Like the other removals, it leaves the hasChildren flag as
	 * it is.
	 */
	public void remove(final int index) {
		this.children.remove(index);
	}

	public void removeAll() {
		this.children.clear();
	}

	/**
	 * Counts parent links: a node without a parent is level 0, and its child is level 1.
	 */
	public int getLevel() {
		if (this.parent == null) {
			return 0;
		}
		return this.parent.getLevel() + 1;
	}

	/**
	 * Unchecking also drops the partial state, so a node is never partial while unchecked.
	 */
	public void setChecked(final boolean isChecked) {
		this.isChecked = isChecked;
		if (!isChecked) {
			this.isPartialChecked = false;
		}
	}

	/**
	 * Marking a node partial also checks it. Clearing partial leaves isChecked unchanged, which
	 * leaves the node fully checked if it was checked.
	 */
	public void setPartialChecked(final boolean isPartialChecked) {
		if (isPartialChecked) {
			this.isChecked = true;
		}
		this.isPartialChecked = isPartialChecked;
	}

	public boolean isChecked() {
		return this.isChecked;
	}

	public boolean isPartialChecked() {
		return this.isPartialChecked;
	}

	public boolean isCompleteChecked() {
		return this.isChecked && !this.isPartialChecked;
	}

	public void setLeaf(final boolean isLeaf) {
		this.isLeaf = isLeaf;
	}

	public boolean isLeaf() {
		return this.isLeaf;
	}

	public boolean isExpanded() {
		return this.isExpanded;
	}

	public void setExpanded(final boolean isExpanded) {
		this.isExpanded = isExpanded;
	}

	/**
	 * True when any ancestor is collapsed. A node without a parent reports its own collapsed state
	 * instead.
	 */
	public boolean isParentCollapsed() {
		if (this.parent == null) {
			return !this.isExpanded;
		}
		return (!this.parent.isExpanded()) || this.parent.isParentCollapsed();
	}

	/**
	 * True when node is any ancestor of this one, found by walking the parent chain upward.
	 */
	public boolean isParent(final IFParaTreeNode node) {
		return this.parent != null && (IFComparatorUtils.equals(node, this.parent) || this.parent.isParent(node));
	}

	/**
	 * With an empty list only the insert happens, so index must be 0. Otherwise the child at index
	 * is removed and node takes its place. hasChildren is not updated here.
	 */
	public void replace(final IFParaTreeNode node, final int index) {
		if (!this.children.isEmpty()) {
			this.children.remove(index);
		}
		this.children.add(index, node);
	}

	public boolean isRootNode() {
		return IFComparatorUtils.equals(this.getID(), "0");
	}

	/**
	 * 根据路径查询叶子节点，不能通过路径得到子节点的应该用children遍历查询
	 */
	public IFParaTreeNode findNodeByPath(final String selectionPath) {
		// The first segment before a comma is matched against each child's text or value, and the
		// rest of the path is resolved in that child. For "A,B", a child with text "A" is searched
		// for "B". The loop does not stop at a match, so the last matching child decides the
		// result; with no match the result is null.
		final int index = selectionPath.indexOf(",");
		IFParaTreeNode selected = null;
		if (index >= 0) {
			final String name = selectionPath.substring(0, index);
			for (int i = 0; i < this.children.size(); i++) {
				if (IFComparatorUtils.equals(this.children.get(i).getText(), name)
						|| IFComparatorUtils.equals(this.children.get(i).getValue(), name)) {
					selected = this.children.get(i).findNodeByPath(selectionPath.substring(index + 1));
				}
			}
		} else {
			for (int i = 0; i < this.children.size(); i++) {
				if (IFComparatorUtils.equals(this.children.get(i).getText(), selectionPath)
						|| IFComparatorUtils.equals(this.children.get(i).getValue(), selectionPath)) {
					selected = this.children.get(i);
				}
			}
		}
		return selected;
	}
}
