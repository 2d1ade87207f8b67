// Stand-in for the FineReport mobile SDK's FineBITableViewDataSource (the SDK is not served by any registry): what the BI table's head and corner views ask of the table's data.
package com.fr.android.bi.widget.table;

public interface FineBITableViewDataSource {

    int dimensionWidthAtLevel(int level);

    int columnsWidth(FineBITableViewColumn column);

    int leftCornerHeight();

    int columnTopCount();

    int dimensionBottomChildrenSizeAt(FineBITableViewColumn column);

    int dimensionTopCount();

    FineBITableViewColumn leftCornerAt(int index);

    int leftCornerCount();

    FineBITableViewColumn topColumnAt(int index);

    FineBITableViewColumn topDimensionAt(int index);
}
