/*
 * A node in a menu tree in which type 0 marks a folder whose children sit in childNodes, and other
 * types are entries carrying a url and a cover id. Nodes move between Android components as
 * Parcelables, and children are written recursively through writeList. clean prunes empty folders
 * depth-first. The grouping methods flatten the tree into title/data maps for a two-level list.
 * setFavorite adds the node to, or removes it from, the server's favorites, and on success updates
 * the toolbar icon, the local history and favoriteid.
 */
package com.fr.android.base;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.fr.android.app.IFLoginInfo;
import com.fr.android.app.contents.IFFragment4Collections;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.ifbase.IFInternationalUtil;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.ui.uitools.IFToolBar;
import com.fr.android.parameter.utils.IFUITopMessager;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFReportShowType;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;
import com.fr.android.ui.Callback;
import com.fr.android.utils.IFLocalHistory;
import com.fr.android.utils.IFNetworkHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONObject;

public class IFEntryNode implements Parcelable {
	private int id;
	private String text;
	private int favoriteid;
	private int type;
	/**
	 * Parcel round-trips go through toInt and IFReportShowType.parse.
	 */
	private IFReportShowType showType = IFReportShowType.VIEW;
	private String url;
	private String mobileCoverId;

	//用于存储节点所有子对象
	private List<IFEntryNode> childNodes = new ArrayList<IFEntryNode>();

	private String nodeJSON;

	/**
	 * Holds one of the three *_SHOW_POSITION constants; it is not written to the parcel, so a node
	 * rebuilt by CREATOR has 0, which is DEFAULT_SHOW_POSITION.
	 */
	private int positionType;
	public static final int DEFAULT_SHOW_POSITION = 0;
	public static final int RIGHT_SHOW_POSITION = 1;
	public static final int HOME_SHOW_POSITION = 2;

	public boolean isDir() {
		return type == 0;
	}


	/**
	 * Posts to the logged-in server url: adding sends this node's id under "id", removing sends
	 * favoriteid under "ids"; a null toolbar returns before any request, and all UI feedback
	 * happens in the callback.
	 */
	public void setFavorite(final boolean add, final Context context, final IFToolBar toobar) throws ClientProtocolException,
			IOException {
		if(toobar == null) return;
		String target = IFLoginInfo.getInstance(context).getServerUrl();

		final Map<String, String> params = new HashMap<String, String>();
		String idKey = add ? "id" : "ids";
		int idValue = add? id : favoriteid;
		params.put(idKey, idValue +"");

		IFNetworkHelper.loadTextString(target, "fs_main", add ? "module_addfavorite"
				: "module_removefavorite", params, new Callback<String>() {

			public void load(String v) {
				if (add) {
					String msg = IFInternationalUtil.getString(context, "fr_favorite_succeeded");
					IFUITopMessager.topInfo(context, msg, IFUIConstants.TEXT_COLOR_BLUE);
					toobar.setCollectIcon(IFResourceUtil.getDrawableId(context, "icon_like_press"));
					IFLocalHistory.addFavourite(IFEntryNode.this);
					// The reply may be a JSON object or a bare integer: "{\"id\":42}" sets
					// favoriteid to 42, "42" fails JSON parsing and falls back to Integer.valueOf
					// giving 42, and a JSON object without "id" gives 0 through optInt.
					if (IFStringUtils.isNotEmpty(v)) {
						try {
							JSONObject obj = new JSONObject(v);
							favoriteid = obj.optInt("id");
						} catch (Exception e) {
							try {
								favoriteid = Integer.valueOf(v);
							} catch (Exception e1) {
								IFLogger.error("Error in favoriteid");
							}
						}
					}
				} else {
					String msg = context.getString(IFResourceUtil.getStringId(context, "fr_unfavorite_succeeded"));
					IFUITopMessager.topInfo(context, msg, IFUIConstants.TEXT_COLOR_BLUE);
					toobar.setCollectIcon(IFResourceUtil.getDrawableId(context, "icon_collect_normal"));
					IFLocalHistory.removeFavourite(IFEntryNode.this);
					// -1 is the value isFavorite tests against.
					favoriteid = -1;
				}
				IFLogger.error("setFavorite success ---> " + add);
				// Raised after any successful add or remove; the flag is a static field of the
				// collections fragment.
				IFFragment4Collections.collectionsChange = true;
			}

			public void loadFail() {
				String msg = context.getString(IFResourceUtil.getStringId(context, "fr_operation_failed"));
				IFUITopMessager.topInfo(context, msg, IFUIConstants.TEXT_COLOR_RED);
			}

		});
	}

	/**
	 * 清理菜单树
	 * 有些节点 isDir() 为true，但是其childNodes却是空的，这种节点完全是无用的，将这种节点删除
	 */
	public void clean() {

		// Indices are gathered first and removed after the loop, so the list is not changed while
		// it is being walked by position.
		List<Integer> removeIndexList = new ArrayList<Integer>();
		int len = childNodes.size();
		for (int i = 0; i < len; i++) {
			IFEntryNode child = childNodes.get(i);
			// A child equal to this node, meaning it has the same id, is not recursed into, which
			// stops the recursion from re-entering a node that shares its parent's id.
			if (IFComparatorUtils.equals(this, child)) {
				//childNodes没有要clean的
			} else {
				// Cleaning the child first means a folder whose only descendants were empty
				// folders is itself empty by the check below, and so is removed at this level.
				child.clean();
			}

			if (child.isDir() && child.childNodes.isEmpty()) {
				removeIndexList.add(i);
			}

		}
		//remove childNodes
		Collections.reverse(removeIndexList);
		for (int i = 0; i < removeIndexList.size(); i++) {
			int index = removeIndexList.get(i);
			if (index >= 0 && index < childNodes.size()) {
				// index is an int, so List.remove(int) removes by position, not by object.
				childNodes.remove(index);
			}
		}

	}

	/**
	 * 是否是单文件夹，下面的节点都不是文件夹
	 */
	public boolean isSingleDir() {
		// An empty folder or a non-folder is never single.
		if (isDir() && !childNodes.isEmpty()) {
			for (IFEntryNode node : childNodes) {
				if (node.isDir()) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Returns the leaves under node in depth-first order and does not use this; a node with no
	 * children counts as a leaf, so an empty folder also appears in the result.
	 */
	public List<IFEntryNode> getAllChildNodes(IFEntryNode node) {
		List<IFEntryNode> result = new ArrayList<IFEntryNode>();
		List<IFEntryNode> childNodes = node.getChildNodes();
		if (!childNodes.isEmpty()) {
			for (int i = 0; i < childNodes.size(); i++) {
				result.addAll(getAllChildNodes(childNodes.get(i)));
			}
		} else {
			result.add(node);
		}
		return result;

	}

	/**
	 * 将所有节点添加到集合中
	 */
	public void addAllChildsToList(List<Map<String, Object>> mapList) {

		if (mapList == null)  {
			return;
		}
		List<IFEntryNode> childNodes = this.getChildNodes();

		// Direct non-folder children share one group titled with this node's text, and each folder
		// child gets its own group holding the flattened leaves of its subtree; e.g. children [A,
		// F{B, G{C}}, D] give [{this, [A, D]}, {F, [B, C]}].
		List<Map<String, Object>> tempMapList = new ArrayList<Map<String, Object>>();
		Map<String, Object> map1 = new HashMap<String, Object>();
		List<IFEntryNode> singleNodes = new ArrayList<IFEntryNode>();
		int len = childNodes == null ? 0 : childNodes.size();
		for (int i = 0; i < len; i++) {
			IFEntryNode child = childNodes.get(i);
			if (!child.isDir()) {
				//非文件夹作为一组
				singleNodes.add(child);
				// The same shared list is put again on every leaf child, so map1 ends up holding
				// all of them.
				map1.put("secondTitle", this.getText());
				map1.put("secondData", singleNodes);
			} else {
				//文件夹作为其他组
				Map<String, Object> map2 = new HashMap<String, Object>();

				List<IFEntryNode> sons = new ArrayList<IFEntryNode>();
				String title = child.getText();
				List<IFEntryNode> childs = child.getChildNodes();
				for (int f = 0; f < childs.size(); f++) {
					IFEntryNode eachChild = childs.get(f);
					sons.addAll(eachChild.getAllChildNodes(eachChild));
				}

				map2.put("secondTitle", title);
				map2.put("secondData", sons);
				tempMapList.add(map2);
			}
		}

		// The leaf group is added only if at least one leaf child exists, and it always comes
		// before the folder groups.
		if (!map1.isEmpty()) {
			mapList.add(map1);
		}
		if (!tempMapList.isEmpty()) {
			mapList.addAll(tempMapList);
		}
	}

	/**
	 * 是多文件夹-里面有文件夹
	 */
	public boolean isMultiDir() {
		// This is also true for a folder with no children, since isSingleDir returns false for an
		// empty folder.
		return isDir() && !isSingleDir();
	}

	public String getNodeJSON() {
		return nodeJSON;
	}

	public void setNodeJSON(String nodeJSON) {
		this.nodeJSON = nodeJSON;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public IFReportShowType getShowType() {
		return showType;
	}

	public void setShowType(IFReportShowType showType) {
		this.showType = showType;
	}

	public boolean isFavorite() {
		return favoriteid != -1;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setFavoriteid(int favoriteid) {
		this.favoriteid = favoriteid;
	}

	public List<IFEntryNode> getChildNodes() {
		return childNodes;
	}

	public void setChildNodes(List<IFEntryNode> childNodes) {
		this.childNodes = childNodes;
	}

	public String getMobileCoverId() {
		return mobileCoverId;
	}

	public void setMobileCoverId(String mobileCoverId) {
		this.mobileCoverId = mobileCoverId;
	}

	public IFEntryNode() {
	}

	public IFEntryNode(String text, String url, String mobileCoverId, int type, int positionType) {
		this.text = text;
		this.url = url;
		this.mobileCoverId = mobileCoverId;
		this.type = type;
		this.positionType = positionType;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeInt(type);
		dest.writeInt(showType.toInt());
		dest.writeString(text);
		dest.writeString(nodeJSON);
		dest.writeInt(favoriteid);
		// Each child is parceled through this same method, so the whole subtree is written.
		dest.writeList(childNodes);
		dest.writeString(url);
		dest.writeString(mobileCoverId);
	}

	@Override
	public boolean equals(Object o) {
		// Equality is by id alone, so two nodes with different text but the same id are equal.
		return o instanceof IFEntryNode && ((IFEntryNode)o).getId() == this.id;
	}

	public static final Creator<IFEntryNode> CREATOR = new Creator<IFEntryNode>() {
		public IFEntryNode createFromParcel(Parcel source) {
			IFEntryNode in = new IFEntryNode();
			in.id = source.readInt();
			in.type = source.readInt();
			in.showType = IFReportShowType.parse(source.readInt());
			in.text = source.readString();
			in.nodeJSON = source.readString();
			in.favoriteid = source.readInt();
			List<IFEntryNode> entryNodes = new ArrayList<IFEntryNode>();
			// The IFEntryNode class loader lets readList find CREATOR for the nested nodes.
			source.readList(entryNodes, IFEntryNode.class.getClassLoader());
			in.childNodes = entryNodes;
			in.url = source.readString();
			in.mobileCoverId = source.readString();
			return in;
		}

		public IFEntryNode[] newArray(int size) {
			return new IFEntryNode[size];
		}
	};

	public int getFavoriteid() {
		return favoriteid;
	}

	public int getPositionType() {
		return positionType;
	}

	public void setPositionType(int positionType) {
		this.positionType = positionType;
	}
	
	/**
	 * Builds a folder of type 0 holding one type-2 child with the same text, url and cover, both
	 * with the right position, so the node passes isSingleDir and clean keeps it.
	 */
	public static IFEntryNode createCustomNodeToShowRight(String text, String url, String coverId) {
		IFEntryNode node = new IFEntryNode(text, url, coverId, 0, IFEntryNode.RIGHT_SHOW_POSITION);
		List<IFEntryNode> childNodes = new ArrayList<IFEntryNode>();
		childNodes.add(new IFEntryNode(text, url, coverId, 2, IFEntryNode.RIGHT_SHOW_POSITION));
		node.setChildNodes(childNodes);
		return node;
	}
	
	/**
	 * Type 3 with the home position, localized text and the fixed cover id "fr_cover_home"; it has
	 * no children.
	 */
	public static IFEntryNode createHomepageNode(String url) {
		String homepage = IFInternationalUtil.getString("fr_homepage");
		return new IFEntryNode(homepage, url, "fr_cover_home", 3, IFEntryNode.HOME_SHOW_POSITION);
	}
	
}
