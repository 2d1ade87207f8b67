/*
 * Declares the operations a parameter data source carries out: loading tree nodes one level at a
 * time or down to the leaves, loading data, searching, saving a value, leaving search and
 * refreshing the selected node.
 */
package com.fr.android.parameter.data;

public interface IFParaDataHandler {
    void doLoadRoot(); // 加载根节点

    void doLoadNode(IFParaTreeNode node); // 加载下一层

    void doLoadAllChild2Leaf(IFParaTreeNode node); // 加载所有子节点

    void doLoadData(); // 加载数据

    void doSearchNode(String key);

    void doSearchData(String key);

    void doSaveValue(String key);

    void exitSearch();

    void doRefreshSelectedNode();
}
