/*
 * Multi-select list editor for parameter values, with a search bar, a load-more footer, an
 * optional select-all button and user-added entries. items holds every unit and stores the
 * selections, and getValue and getRealValue read from it. showItems is what the adapter draws:
 * either items itself or a filtered list built by reArrangeAdapter from the search text. realData
 * is the row count the adapter reports, and realData 1 together with emptyFlag means a single
 * hidden placeholder row. Data comes in through setData, appendData and filterData, and scrolling
 * to the end asks the handler for more until loadEnd is set.
 */
package com.fr.android.parameter.ui.widget.core;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fr.android.app.model.IFAppConfig;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.data.IFParaDataHandler;
import com.fr.android.parameter.data.IFParaDataList;
import com.fr.android.parameter.data.IFParaDataUnit;
import com.fr.android.parameter.ui.uitools.IFParaHintButton;
import com.fr.android.parameter.ui.uitools.IFParaSearchBar;
import com.fr.android.parameter.ui.uitools.IFParaSearchBar4Pad;
import com.fr.android.parameter.ui.uitools.IFParaSearchBar4Phone;
import com.fr.android.parameter.ui.uitools.IFParaTitle;
import com.fr.android.parameter.utils.IFUIMessager;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;
import com.fr.android.ui.core.CoreRadio;
import com.fr.android.utils.IFContextManager;

import java.util.ArrayList;

public class CoreCheckboxEditor extends CoreChooseEditor {

    private LinearLayout root;
    private FrameLayout frame;
    private LinearLayout coverView;
    private IFParaSearchBar searchBar;
    private ListView list;
    private LinearLayout footer;
    private LinearLayout listLayout;
    private LinearLayout feet;
    private TextView footerText;
    private TextView footerBlank;
    private FrameLayout shadowLayout;

    /**
     * Unit picked for deletion by a long press, kept from confirm until removeCustomItem runs.
     */
    private IFParaDataUnit tmpUnit;
    /**
     * When true, search text that is not already in items is offered as an add row (newValue).
     */
    private boolean customData;
    /**
     * Like searchStatus, this turns on duplicate skipping in appendData.
     */
    private boolean noRepeat;
    private boolean searchStatus;
    /**
     * Set by appendData from isDuplicatedData; once true, reaching the bottom of the list no
     * longer asks the handler for more.
     */
    private boolean loadEnd;
    /**
     * Together with realData == 1, marks the placeholder state in which getView hides the only
     * row.
     */
    private boolean emptyFlag;
    private boolean dropDefault;// whether default values missing from the data are dropped
    /**
     * Add row shown between the search bar and the list while the typed text is not an existing
     * item.
     */
    private CoreRadio newValue;
    private ParamDataAdapter dataAdapter;

    public static class ViewHolder {
        public CoreRadio checkbox;
    }

    private IFParaDataList items;
    /**
     * Either the same object as items or a filtered list from reArrangeAdapter; positions in the
     * ListView index into this list.
     */
    private IFParaDataList showItems;
    private IFParaDataHandler handler;//callback when searching.

    /**
     * Row count returned by getCount. It is not always the size of showItems: after a filter with
     * no match it stays at 1 with emptyFlag set.
     */
    private int realData;
    private String dataLoadingCompleted;//shown when all data has been loaded
    private IFParaHintButton feetButton;
    private String noSpaceStr;
    /**
     * Passed to items.getValue by getRealValue.
     */
    private boolean returnArray = false;


    public CoreCheckboxEditor(Context context, IFParaDataHandler handler, boolean customData, boolean noSearchBar, boolean autoMultiChoose) {
        super(context);
        initParameter(customData);
        initStrings(context);
        // Build order matters here: initLayout creates root, listLayout, coverView and feet, which
        // initFeet and initSearch then use, and initFooter must come before initList because the
        // list adds footer as its footer view. shadowLayout stacks coverView on top of the list.
        if (root == null) {
            initLayout(context);
            initFeet(context);
            initSearch(context);
            initFooter(context);
            initList(context);
            root.addView(listLayout);
            listLayout.addView(searchBar);
            listLayout.addView(shadowLayout);//default: without newValue area.
            shadowLayout.addView(list);
            shadowLayout.addView(coverView);//cover view, hidden by default
            frame.addView(root);
            // The select-all bar is added to frame after root, so it lies over the list, pinned to
            // the bottom by feet's gravity.
            if (autoMultiChoose) {
                frame.addView(feet);
            }
        }
        this.addView(frame);
        setHandler(handler);
        // setNoSearchBar also turns on dropDefault and noRepeat.
        if (noSearchBar) {
            setNoSearchBar();
        }
    }

    private void initStrings(Context context) {
        dataLoadingCompleted = context.getString(IFResourceUtil.getStringId(context, "fr_data_loading_completed"));
    }

    private void initParameter(boolean customData) {
        // Before any data arrives, the adapter reports one hidden placeholder row.
        realData = 1;
        emptyFlag = true;
        loadEnd = false;
        dropDefault = false;
        this.customData = customData;
        searchStatus = false;
        items = new IFParaDataList();
        showItems = new IFParaDataList();
    }

    private void initFooter(Context context) {
        footerText = new TextView(context);
        footerText.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                IFHelper.dip2px(context, 40)));
        String str = context.getString(IFResourceUtil.getStringId(context, "fr_loading"));
        footerText.setText(str);
        footerText.setTextSize(11);
        footerText.setTextColor(IFUIConstants.TEXT_COLOR_LIGHT);
        footerText.setBackgroundColor(Color.WHITE);
        footerText.setGravity(Gravity.CENTER);
        footerBlank = new TextView(context);
        footerBlank.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                IFHelper.dip2px(context, 40)));
        footerText.setBackgroundColor(Color.WHITE);

        // Footer stacks the loading text over a blank 40dp spacer, both as a single ListView
        // footer.
        footer = new LinearLayout(context);
        footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        footer.setOrientation(VERTICAL);
        footer.addView(footerText);
        footer.addView(footerBlank);
    }

    private void initFeet(Context context) {
        feetButton = new IFParaHintButton(context);
        feetButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts as a toggle: when every unit is selected it clears them all and drops a
                // custom unit, otherwise it selects every unit.
                if (items.allSelected()) {
                    items.cleanSelected();
                    removeCustomData();
                } else {
                    items.selectAllUnits();
                }
                refreshList();
                doWhenEdited();
            }
        });
        feet.addView(feetButton);
    }

    private void removeCustomData() {
        // realData goes down by one only when removeCustom reports that it removed something.
        if (items.removeCustom()) {
            realData--;
            showItems = items;
            refreshList();
        }
    }

    private void initSearch(Context context) {
        if (IFContextManager.isPad()) {
            searchBar = new IFParaSearchBar4Pad(context);
        } else {
            searchBar = new IFParaSearchBar4Phone(context);
        }
        searchBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Hands this editor to the search bar as its input watcher, and the dim cover view to show
        // while searching.
        searchBar.setInputWatcher(context, this);
        searchBar.setCoverView(coverView);
    }

    /**
     * reArrangeAdapter filters by the last noSpaceStr, so the full list only comes back when that
     * string is empty, as it is when applySearch gets blank text.
     */
    public void endSearch() {
        searchStatus = false;
        showItems = items;
        reArrangeAdapter();
        refreshList();
    }


    public void enterSearch() {
        // The select-all bar is hidden while searching and shown again by exitSearch.
        feet.setVisibility(View.GONE);
        searchStatus = true;
        refreshList();
    }

    public void exitSearch() {
        feet.setVisibility(View.VISIBLE);
        searchStatus = false;
    }

    public void getFocus(){
        if(list != null){
            list.requestFocus();
        }
    }

    /**
     * Spaces are removed for the handler search, but the add row and the contains check use the
     * raw text: typing "a b" searches for "ab" and offers "a b" as a new entry. Text that is empty
     * or only spaces ends the search instead.
     */
    @Override
    public void applySearch(String str) {
        searchStatus = true;
        noSpaceStr = str.replace(" ", "");
        // Removed first so that a later keystroke does not add the row twice.
        listLayout.removeView(newValue);
        if (noSpaceStr.length() > 0 && str.length() > 0) {
            handler.doSearchData(noSpaceStr);
            if (!items.contains(str) && customData) {
                newValue.setText(str);
                // Taking shadowLayout out and adding it back puts newValue between the search bar
                // and the list.
                listLayout.removeView(shadowLayout);
                listLayout.addView(newValue);
                listLayout.addView(shadowLayout);
            }
            coverView.setVisibility(View.GONE);
        } else {
            endSearch();
        }
    }


    public void setAllowCustom(boolean customData) {
        this.customData = customData;
    }

    public void setHandler(IFParaDataHandler handler) {
        this.handler = handler;
    }

    /**
     * Takes search results from the handler: merges them into items, then filters by noSpaceStr.
     * realData is then set to the match count, so no match gives zero rows and the dim cover stays
     * up.
     */
    public void filterData(IFParaDataList dataUnits) {
        appendData(dataUnits);
        reArrangeAdapter();
        realData = showItems.getSize();
        if (realData > 0) {
            coverView.setVisibility(View.GONE);
        }
    }


    public void appendData(IFParaDataList datas) {
        if (datas == null || datas.getSize() == 0) {
            //do nothing
        } else {
            // Worked out against items as they were before this merge.
            loadEnd = isDuplicatedData(items, datas);
            for (int i = 0; i < datas.getSize(); i++) {
                IFParaDataUnit unit = datas.get(i);
                //duplicates are skipped only while searching or when noRepeat is set
                if ((!searchStatus && !noRepeat) || !items.hasUnit(unit.getText(), unit.getValue())) {
                    // Units with blank text or a blank value are never added.
                    if (IFStringUtils.isNotBlank(unit.getText()) && IFStringUtils.isNotBlank(unit.getValue())) {
                        items.addUnit(unit);
                    }
                }
            }
            realData = items.getSize();
            showItems = items;
        }
        // Runs even when datas is null or empty, so the loading footer is always hidden again.
        refreshList();
        footer.setVisibility(View.GONE);
    }

    /**
     * Uses the given list itself as items. Each preselected string that matches no unit is added
     * as a selected custom unit with that string as text and value, unless dropDefault is set. For
     * example, ["A", "Z"] with only A in the data adds Z and raises realData by one.
     */
    public void setData(IFParaDataList units, ArrayList<String> currentSelected) {
        items = units;
        emptyFlag = false;
        realData = items.getSize();
        if (currentSelected != null && !currentSelected.isEmpty()) {
            for (int i = 0; i < currentSelected.size(); i++) {
                String s = currentSelected.get(i);
                if (IFStringUtils.isNotEmpty(s) && !items.setSelectedUnit(s) && !dropDefault) {
                    IFParaDataUnit unit = new IFParaDataUnit(s, s);
                    unit.setSelected(true);
                    unit.setCustomed(true);
                    items.addUnit(unit);
                    realData++;
                }
            }
        }
        // Sorting is skipped when dropDefault is set, so the order the data arrived in is kept.
        if (!dropDefault) {
            items.sort();
        }
        showItems = items;
        refreshList();
    }

    private void getData(String text) {
        handler.doLoadData();
    }

    /**
     * Reads the full items list, not showItems, so a search filter does not change the result.
     */
    public String getValue() {
        return items.getText();
    }

    public String getRealValue() {
        return items.getValue(returnArray);
    }

    private void initList(Context context) {
        newValue = new CoreRadio(context);
        newValue.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        newValue.setAddButton();
        // Adds the typed text as a selected custom unit, leaves search mode, and rebuilds the
        // visible rows.
        newValue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                addData(newValue.getText());
                root.removeView(newValue);
                searchBar.exit();
                reArrangeAdapter();
                refreshList();
                doWhenEdited();
            }
        });

        list = new ListView(context);
        list.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The footer is added before setAdapter, which older ListView versions require.
        list.addFooterView(footer);
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            boolean isLastRow = false;

            @Override
            public void onScroll(AbsListView view, int first, int count, int totalItem) {
                // totalItem includes the footer. isLastRow stays true until an idle scroll state
                // uses it up.
                if (first + count == totalItem && totalItem > 0) {
                    isLastRow = true;
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                // When offline or on a temporary page, the list never loads more.
                if (IFAppConfig.isOffLine || IFContextManager.isFromTempPage()) {
                    return;
                }

                // More data is loaded only when scrolling stops at the bottom and no search is
                // active. Once loadEnd is set, the footer shows the completion text and is then
                // hidden.
                if (isLastRow && state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !searchStatus) {
                    footer.setVisibility(View.VISIBLE);
                    if (!loadEnd) {
                        getData(null);
                    } else {
                        footerText.setText(dataLoadingCompleted);
                        footer.setVisibility(View.GONE);
                    }
                    isLastRow = false;
                }
            }
        });
        dataAdapter = new ParamDataAdapter();
        list.setAdapter(dataAdapter);
        footer.setVisibility(GONE);
        initOnClickListener(context);

        list.setDivider(null);

        shadowLayout = new FrameLayout(context);
        shadowLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void initLayout(Context context) {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        frame = new FrameLayout(context);
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        root = new LinearLayout(context);
        root.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.setOrientation(LinearLayout.VERTICAL);

        listLayout = new LinearLayout(context);
        listLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listLayout.setOrientation(LinearLayout.VERTICAL);

        coverView = new LinearLayout(context);
        coverView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        coverView.setBackgroundColor(Color.parseColor("#77000000"));
        coverView.setVisibility(View.GONE);
        coverView.setClickable(true);

        feet = new LinearLayout(context);
        feet.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        feet.setGravity(Gravity.BOTTOM);
    }


    private void initOnClickListener(Context context) {
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (showItems != null) {
                    // setSelectItem flips the unit's selection and reports whether it became
                    // selected, which decides the animation. A click during search also leaves
                    // search mode.
                    addItemAnimation(dataAdapter.setSelectItem(position), dropDefault, view);
                    if (searchStatus) {
                        searchBar.exit();
                        endSearch();
                    } else {
                        refreshList();
                    }
                    doWhenItemClicked();
                    doWhenEdited();
                    // The select-all button shows select mode while any unit in items is still
                    // unselected.
                    feetButton.setSelectMode(!items.allSelected());
                }
            }
        });

        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The position indexes showItems, and only custom units can be deleted.
                IFParaDataUnit tmpUnit = showItems.get(position);
                if (tmpUnit.isCustomed()) {
                    confirm(tmpUnit);
                }
                // Returns false, so the long press is not consumed.
                return false;
            }
        });
    }

    /**
     * Outside the placeholder state, text already present according to items.contains shows a
     * warning instead of being added. items is sorted in every case.
     */
    private void addData(String strValue) {
        IFParaDataUnit newData = new IFParaDataUnit(strValue, strValue);
        newData.setCustomed(true);
        newData.setSelected(true);
        if (emptyFlag) {
            emptyFlag = false;
            items.addUnit(newData);
            realData++;
        } else {
            boolean existed = false;
            for (int i = 0; i < realData; i++) {
                if (items.contains(newData)) {
                    existed = true;
                }
            }
            if (!existed) {
                realData++;
                items.addUnit(newData);
                realData++;
            } else {
                toWarningState(getContext().getString(IFResourceUtil.getStringId(getContext(), "fr_option_existed")));
            }
        }
        items.sort();
        showItems = items;
        dataAdapter.notifyDataSetChanged();
    }

    @Override
    public void removeCustomItem() {
        realData--;
        items.removeUnit(tmpUnit);
        showItems = items;
        refreshList();
    }

    public void refreshList() {
        dataAdapter.notifyDataSetChanged();
        // Keeps the select-all button in step with the selections in items after every redraw.
        feetButton.setSelectMode(!items.allSelected());
    }

    private void confirm(IFParaDataUnit targetData) {
        tmpUnit = targetData;
        String deleteMsg = getContext().getString(IFResourceUtil.getStringId(
                getContext(), "fr_sure_delete_user_defined_option"));

        // The unit is removed only when the user confirms in the dialog.
        IFUIMessager.operation(getContext(), deleteMsg, new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeCustomItem();
                IFUIMessager.dismiss();
            }
        });
    }

    /**
     * An empty search string shows items itself with realData equal to its size. Otherwise units
     * whose text contains the string (case-sensitive) are collected, and the first match only
     * clears emptyFlag, so realData ends up equal to the match count. For example, "ab", "abc" and
     * "x" filtered by "ab" give 2 rows, and no match leaves the hidden placeholder row.
     */
    private void reArrangeAdapter() {
        realData = 1;
        emptyFlag = true;
        showItems = new IFParaDataList();
        if (noSpaceStr == null || noSpaceStr.isEmpty()) {
            showItems = items;
            if (items != null) {
                emptyFlag = false;
                realData = items.getSize();
            }
        } else {
            for (int i = 0; i < items.getSize(); i++) {
                IFParaDataUnit tmp = items.get(i);
                if (tmp.getText().contains(noSpaceStr)) {
                    showItems.addUnit(tmp);
                    if (emptyFlag) {
                        emptyFlag = false;
                    } else {
                        realData++;
                    }

                }
            }
        }
        // When showItems is items itself, this sorts items too.
        showItems.sort();
        dataAdapter.notifyDataSetChanged();
    }

    public void toWarningState(String msg) {
        IFUIMessager.warning(getContext(), msg);
    }

    /**
     * Does nothing here: selections are set through setData or setSelectedItem.
     */
    @Override
    public void setValue(String value) {
    }

    public void setSelectedItem(ArrayList<String> selectedItem) {
        // Null or empty input clears every selection. Otherwise each string is marked through
        // setSelectedUnit, and strings that match no unit are only logged.
        if (selectedItem == null || selectedItem.isEmpty()) {
            items.cleanSelected();
            refreshList();
        } else {
            for (String s : selectedItem) {
                if (items.setSelectedUnit(s)) {
                    refreshList();
                } else {
                    IFLogger.info("[CoreCheckbocEditor.setSelectedItem]:selectedItem set to a value [" + s + "] beyond item list");
                }
            }
        }
    }

    public void setTitleBar(IFParaTitle title) {
        searchBar.setTitle(title);
    }


    /**
     * Besides hiding the bar, this drops preselected values missing from the data and skips
     * duplicates in appended data.
     */
    public void setNoSearchBar() {
        searchBar.setVisibility(GONE);
        dropDefault = true;
        noRepeat = true;
    }

    public void setHideChooseAll() {
        // Removes the select-all overlay from the frame.
        frame.removeView(feet);
    }

    public void setNoRepeat(boolean noRepeat) {
        this.noRepeat = noRepeat;
    }

    public boolean isReturnArray() {
        return returnArray;
    }

    public void setReturnArray(boolean returnArray) {
        this.returnArray = returnArray;
    }

    /**
     * Reads showItems, realData and emptyFlag from the editor directly and keeps no state of its
     * own.
     */
    public class ParamDataAdapter extends BaseAdapter {

        /**
         * Flips the selection of the unit at this position. Returns true only when it became
         * selected, after doPopUp; turning a unit off, or an empty list, returns false.
         */
        public boolean setSelectItem(int position) {
            if (showItems.getSize() > 0) {
                IFParaDataUnit unit = (IFParaDataUnit) getItem(position);
                unit.setSelected(!unit.isSelected());
                if (unit.isSelected()) {
                    doPopUp(dropDefault, showItems, position, unit);
                    return true;
                }
            }
            return false;
        }

        @Override
        public int getCount() {
            return realData;
        }

        @Override
        public Object getItem(int position) {
            // Positions at or beyond realData give null.
            if (position < realData) {
                return showItems.get(position);
            }

            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // New rows are multi-choice CoreRadio views, and recycled ones get their holder back
            // from the tag.
            if (convertView == null) {
                convertView = new CoreRadio(getContext());
                convertView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                holder = new ViewHolder();
                holder.checkbox = ((CoreRadio) convertView);
                holder.checkbox.setMultiChoice(true);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Placeholder state: the single reported row is drawn hidden and empty.
            if (realData == 1 && emptyFlag) {
                holder.checkbox.setText("");
                holder.checkbox.setVisibility(GONE);
                return convertView;
            }

            holder.checkbox.setVisibility(View.VISIBLE);
            IFParaDataUnit unit = showItems.get(position);
            holder.checkbox.setText(unit.getText());
            if (unit.isSelected()) {
                holder.checkbox.select();
            } else {
                holder.checkbox.deselect();
            }

            return convertView;
        }
    }
}
