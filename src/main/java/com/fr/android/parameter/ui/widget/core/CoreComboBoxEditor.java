/*
 * A drop-down selection editor that lists parameter options as radio rows in a ListView, with an
 * optional search bar, paged loading and user-added custom options. The full option list lives in
 * items, and the adapter draws showItems. showItems is either the same list or a subset filtered
 * by the last space-stripped search text, and realData with emptyFlag sets how many rows are
 * drawn. Pages arrive through filterData or appendData after the IFParaDataHandler is asked to
 * load or search. Stopping at the bottom of the list requests the next page until a
 * duplicate-heavy batch sets loadEnd. Selecting a row updates selection in items, may move the row
 * to the top, ends any search and notifies the choose listener.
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

/**
 * 下拉框编辑控件
 */
public class CoreComboBoxEditor extends CoreChooseEditor {
    private LinearLayout root;
    private LinearLayout listLayout;
    private FrameLayout frame;
    /**
     * emptyFlag marks the placeholder state in which the adapter reports one hidden row.
     * customData enables the add-new row during search, and searchStatus suppresses paging and
     * turns on duplicate filtering in appendData. noRepeat also turns on that filtering.
     * dropDefault keeps selected rows in place and suppresses the selection animation, and loadEnd
     * stops further page requests.
     */
    private boolean emptyFlag, customData, searchStatus, noRepeat, dropDefault, loadEnd;
    /**
     * Returned by getCount, so this, not the size of showItems, decides how many rows the list
     * asks for; the value 1 with emptyFlag set stands for one hidden placeholder row.
     */
    private int realData; // 实际所拥有数据的个数
    private ListView list;
    private LinearLayout footer;
    private TextView footerText, footerBlank;
    private CoreRadio newValue;
    /**
     * items holds every loaded option and carries the selection; showItems is what the adapter
     * draws, either the same object as items or a new list built by reArrangeAdapter from matching
     * items.
     */
    private IFParaDataList items, showItems;
    private IFParaSearchBar searchBar;
    private LinearLayout coverView;
    private IFParaDataHandler handler;
    private String noSpaceStr;
    private FrameLayout shadowLayout;
    private ParamDataAdapter dataAdapter;
    /**
     * tmpUnit is the option awaiting delete confirmation from confirm; customUnit is the most
     * recent entry added through addData, and it is removed when another one is added.
     */
    private IFParaDataUnit tmpUnit, customUnit;
    private String dataLoadingCompleted;

    public CoreComboBoxEditor(Context context, IFParaDataHandler dataHandler, boolean allowCustom, boolean noSearch) {
        super(context);
        // Parameters come first so items exists before any data arrives. The init calls then run
        // in the order they rely on: initLayout makes coverView, which initSearch hands to the
        // search bar, and initFooter makes the footer that initList attaches before setting the
        // adapter.
        initParameter(allowCustom);
        initStrings(context);
        if (root == null) {
            initLayout(context);
            initSearch(context);
            initFooter(context);
            initList(context);

            // Resulting tree: frame holds root, root holds listLayout, and listLayout stacks the
            // search bar above shadowLayout, in which coverView is layered over the list.
            root.addView(listLayout);
            listLayout.addView(searchBar);
            listLayout.addView(shadowLayout);
            shadowLayout.addView(list);
            shadowLayout.addView(coverView);
            frame.addView(root);
        }
        this.addView(frame);

        handler = dataHandler;

        // Without a search bar the editor also filters duplicate appends and keeps selected rows
        // in place; see setNoSearchBar.
        if(noSearch) {
            setNoSearchBar();
        }
    }

    private void initStrings(Context context) {
        dataLoadingCompleted = context.getString(IFResourceUtil.getStringId(context,"fr_data_loading_completed"));
    }

    @Override
    public void setValue(String value) {
        setSelectedItem(value);
    }

    private void initParameter(boolean allowCustom){
        // 初始化参数
        realData = 1;
        emptyFlag = true;
        customData = allowCustom;
        loadEnd = false;
        dropDefault = false;
        searchStatus = false;
        items = new IFParaDataList();
        items.setDelimiter("");
        // showItems stays a separate empty list until data arrives and it is pointed at items.
        showItems = new IFParaDataList();
    }

    /**
     * 初始化footer
     * @param context
     */
    private void initFooter(Context context) {
        // Footer shown while a next page loads: a 40dp status text followed by a 40dp blank
        // spacer. The whole footer starts hidden in initList and is hidden again after each
        // append.
        footerText = new TextView(context);
        footerText.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, 40)));
        String loadNext = context.getString(IFResourceUtil.getStringId(context, "fr_loading"));
        footerText.setText(loadNext);
        footerText.setTextSize(11);
        footerText.setTextColor(IFUIConstants.TEXT_COLOR_LIGHT);
        footerText.setBackgroundColor(Color.WHITE);
        footerText.setGravity(Gravity.CENTER);


        footerBlank = new TextView(context);
        footerBlank.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, 40)));
        footerText.setBackgroundColor(Color.WHITE);

        footer = new LinearLayout(context);
        footer.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footer.setOrientation(LinearLayout.VERTICAL);
        footer.addView(footerText);
        footer.addView(footerBlank);
    }

    /**
     * 初始化搜索界面
     * @param context
     */
    private void initSearch(Context context) {

        // Both search bar variants are used here only through the IFParaSearchBar type, so the
        // rest of the editor does not depend on the device kind.
        if(IFContextManager.isPad()){
            searchBar = new IFParaSearchBar4Pad(context);
        }else{
            searchBar = new IFParaSearchBar4Phone(context);
        }

        searchBar.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The bar receives this editor and the cover view, so it can drive the dark overlay above
        // the list.
        searchBar.setInputWatcher(context, this);

        searchBar.setCoverView(coverView);
    }

    /**
     * Shows all items again only when noSpaceStr is empty; if the last query is still set,
     * reArrangeAdapter rebuilds showItems from it.
     */
    public void endSearch() {
        searchStatus = false;
        showItems = items;
        reArrangeAdapter();
        refreshList();
    }

    public void enterSearch(){
        searchStatus = true;
    }

    public void exitSearch(){
        searchStatus = false;
    }

    public void getFocus(){
        if (list != null) {
            list.requestFocus();
        }
    }

    public void applySearch(String query){
        searchStatus = true;
        // Spaces are removed before searching, so query "a b" searches for "ab". That matches an
        // item text such as "xaby" but not "a b", since item text is compared as is.
        noSpaceStr = query.replace(" ", "");
        // The new-value row is removed first so repeated keystrokes never add it twice; it is put
        // back below only when the query is not already an item.
        listLayout.removeView(newValue);
        if (noSpaceStr.length() > 0 && query.length() > 0) {
            // api接口搜索
            handler.doSearchData(noSpaceStr);
            // The check uses the raw query, spaces included. When custom data is allowed,
            // shadowLayout is detached and re-added so the new-value row sits between the search
            // bar and the list.
            if (!items.contains(query) && customData) {
                newValue.setText(query);
        listLayout.removeView(shadowLayout);
                listLayout.addView(newValue);
        listLayout.addView(shadowLayout);
            }
            // The cover is hidden as soon as a non-blank query is applied, so the list can take
            // touches again.
            coverView.setVisibility(View.GONE);
        } else {
            // 搜索字为没输入或者搜索字都是空格时，搜索结束
            endSearch();
        }
    }

    /**
     * 设置是否允许自定义数据，为true时会显示"新增"条目
     * @param allowCustom
     */
    public void setAllowCustom(boolean allowCustom){
        this.customData = allowCustom;
    }

    /**
     * 设置控中获取数据API
     * @param dataHandler
     */
    public void setHandler(IFParaDataHandler dataHandler){
        handler = dataHandler;
    }

    /**
     * 设置搜索栏标题
     * @param title
     */
    public void setTitleBar(IFParaTitle title){
        searchBar.setTitle(title);
    }

    /**
     * 过滤数据,首先加载第一页数据
     * @param data
     */
    public void filterData(IFParaDataList data) {
        // The page is appended and then showItems is rebuilt against the current search text, so
        // results from the handler are filtered again locally. realData becomes the size of
        // showItems, and the cover is hidden only when that is above zero.
        appendData(data);
        reArrangeAdapter();
        realData = showItems.getSize();
        if (realData > 0) {
            coverView.setVisibility(View.GONE);
        }
    }

    /**
     * 获取到数据后追加数据
     * @param paraData
     */
    public void appendData(IFParaDataList paraData) {

        // A null or empty page goes straight to the refresh and footer hiding below, leaving
        // loadEnd unchanged.
        if (paraData != null && paraData.getSize() != 0) {
            // 检查是不是重复数据，去重
            loadEnd = isDuplicatedData(items, paraData);
            // 处理添加数据
            for (int i = 0; i < paraData.getSize(); i++) {
                // If isDuplicatedData judged the page a repeat, it has already cleared paraData,
                // so this loop ends without adding anything.
                IFParaDataUnit unit = paraData.get(i);
                // 搜索状态或者禁止重复，则添加前需要过滤掉重复数据，不能全都加进来
                if (!isAppend(unit)) {
                    // text或value为空时不添加数据
                    if (IFStringUtils.isNotBlank(unit.getText()) && IFStringUtils.isNotBlank(unit.getValue())) {
                        items.addUnit(unit);
                    }
                }
            }
            // After an append, items and showItems are the same list, so any search filter is
            // dropped until reArrangeAdapter runs.
            realData = items.getSize();
            showItems = items;
        }
        refreshList();
        // Hidden after every call, empty pages included, so the loading text disappears once a
        // page has been handled.
        footer.setVisibility(View.GONE);
    }

    /**
     * Returns true when the unit must be skipped: only while searching or with noRepeat set, and
     * only when items already holds a unit with the same text and value.
     */
    private boolean isAppend(IFParaDataUnit unit){
        return (searchStatus || noRepeat) && items.hasUnit(unit.getText(), unit.getValue());
    }


    /**
     * @param allData
     * @param value 需要选中的item的Value
     */
    public void setData(IFParaDataList allData, String value) {
        // load view data
        this.items = allData;
        // items now refers to the caller's list itself, so later selection, sorting and appends
        // act on that list.
        emptyFlag = false;
        realData = this.items.getSize();
        // setSelectedUnit runs only for a non-empty value. If no unit matches and dropDefault is
        // off, a selected custom unit with text and value both equal to value is appended. For a
        // list of 4 without "X", realData goes from 4 to 5.
        if (IFStringUtils.isNotEmpty(value) && !this.items.setSelectedUnit(value) && !dropDefault) {
            IFParaDataUnit custom = new IFParaDataUnit(value, value);
            custom.setSelected(true);
            custom.setCustomed(true);
            this.items.addUnit(custom);
            realData++;
        }
        // Sorting follows the append, so the custom unit is ordered with the rest instead of
        // staying last.
        this.items.sort();
        showItems = this.items;
        refreshList();
    }

    /**
     * 获取数据
     * @param value
     */
    private void getData(String value) {
        // unsearch data
        handler.doLoadData();
    }

    /**
     * 获取展示值
     * @return
     */
    public String getValue() {
        // Both getters read from items rather than showItems, so an active search filter does not
        // affect them.
        return items.getText();
    }

    /**
     * 获取真实值
     * @return
     */
    public String getRealValue(){
        return items.getValue();
    }

    /**
     * 初始化列表
     * @param context
     */
    private void initList(Context context){
        // Add row shown during search for a query that is not in the list; tapping it adds the
        // query as a custom item.
        newValue = new CoreRadio(context);
        newValue.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        newValue.setAddButton();
        newValue.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                doWhenAddItem();
            }
        });

        list = new ListView(context);
        list.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        list.addFooterView(footer);// 添加foot必须放在Adapter之前

        list.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Set when the last visible position reaches totalItemCount, which includes the
            // footer. It is cleared only after a page request or end notice has been handled
            // outside search.
            boolean isLastRow = false;

            @Override
            public void onScrollStateChanged(AbsListView listView, int scrollState) {
                // Offline mode and temp pages never request further pages.
                if (IFAppConfig.isOffLine || IFContextManager.isFromTempPage()) {
                    return;
                }
                // A page is requested only when scrolling stops after the bottom was reached, not
                // during the fling, so one stop at the bottom triggers one request.
                if (isLastRow && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // 首次搜索，还没输入之前，searchStatue为true
                    if (!searchStatus) {
                        footer.setVisibility(View.VISIBLE);
                        // Once loadEnd is set no request goes out; the footer switches to the
                        // completed text and is hidden again.
                        if (!loadEnd)
                            getData(null);
                        else {
                            footerText.setText(dataLoadingCompleted);
                            footer.setVisibility(View.GONE);
                        }
                        isLastRow = false;
                    }
                }
            }

            @Override
            public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: 8 rows visible starting at position 10, with 18 in total, means the
                // bottom is on screen.
                if ((firstVisibleItem + visibleItemCount) == totalItemCount && totalItemCount > 0) {
                    isLastRow = true;
                }
            }
        });

        dataAdapter = new ParamDataAdapter();
        list.setAdapter(dataAdapter);
        // The footer stays hidden until the user reaches the end of the list.
        footer.setVisibility(View.GONE);
        // add OnClickListener
        initOnClickListener(context);
        list.setDivider(null);
        // shadowLayout is created here, and the constructor adds it to listLayout after initList
        // returns.
        shadowLayout = new FrameLayout(context);
        shadowLayout.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void doWhenAddItem() {
        // Adds the typed query as a selected custom option, then rebuilds showItems from the last
        // search text and closes the search bar. The choose listener is notified only if
        // getRealValue is non-empty.
        addData(newValue.getText());
        root.removeView(newValue);
        reArrangeAdapter();
        refreshList();
        searchBar.exit();
        if (chooseListener != null && IFStringUtils.isNotEmpty(getRealValue())) {
            chooseListener.doAfterChoose();
        }
    }

    /**
     * 初始化OnClickListener
     * @param context
     */
    private void initOnClickListener(final Context context){
        // 添加Item点击监听，搜索的时候，过滤后的点击事件
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 这里不判断showItems != null会出现空指针异常
                if (showItems != null) {
                    // 若点击选项与当前选中不同，将顶端选项设为noSelect
                    boolean select = dataAdapter.setSelectItem(position);
                    // setSelectItem returns true only for a newly selected row, so the pop
                    // animation runs only then, and never when dropDefault is set.
                    addItemAnimation(select, dropDefault, view);
                    // 如果处于搜索状态，改变数据选择状态
                    if (searchStatus) {
                        // Choosing during search closes the bar and restores the list through
                        // endSearch, which also refreshes it.
                        searchBar.exit();
                        endSearch();
                    } else {
                        // 更新数据
                        refreshList();
                    }
                    // The choose listener fires only when getRealValue is non-empty; doWhenEdited
                    // runs on every click that gets past the null check.
                    if (chooseListener != null && IFStringUtils.isNotEmpty(getRealValue())) {
                        chooseListener.doAfterChoose();
                    }
                    doWhenEdited();
                }
            }
        });

        // 长按自定义数据删除
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                IFParaDataUnit unit = showItems.get(position);
                // Only units marked as custom, as setData and addData mark theirs, open the delete
                // dialog.
                if (unit.isCustomed()) {
                    confirm(unit);
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    /**
     * 初始化根布局
     * @param context
     */
    private void initLayout(Context context){
        this.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        frame = new FrameLayout(context);
        frame.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        root = new LinearLayout(context);
        root.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        root.setOrientation(LinearLayout.VERTICAL);

        listLayout = new LinearLayout(context);
        listLayout.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        listLayout.setOrientation(LinearLayout.VERTICAL);

        coverView = new LinearLayout(context);
        coverView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A translucent dark overlay laid over the list. Because it is clickable, it absorbs taps
        // on the list while visible; it starts hidden.
        coverView.setBackgroundColor(Color.parseColor("#77000000"));
        coverView.setVisibility(View.GONE);
        coverView.setClickable(true);
    }

    /**
     * fr独有，添加数据
     * @param num
     */
    private void addData(String num) {
        IFParaDataUnit unit = new IFParaDataUnit(num, num);
        unit.setCustomed(true);// 新加数据必然是自定义数据
        unit.setSelected(true);
        // Only one user-added entry is kept: the previous customUnit is removed from items before
        // the new one is recorded, and all other selections are cleared.
        if(customUnit != null){
            items.removeUnit(customUnit);
    }
        customUnit = unit;
        items.cleanSelected();
        // In the placeholder state the unit is added with no duplicate check.
        if (emptyFlag) {
            emptyFlag = false;
            items.addUnit(unit);
            realData++;
        } else {
            // Otherwise the unit is added only if items does not already contain it; if it does, a
            // warning with the option-existed text is shown instead.
            boolean contains = false;
            for (int i = 0; i < realData; i++) {
                if (items.contains(unit)) {
                    contains = true;
                }
            }
            if (!contains) {
                realData++;
                items.addUnit(unit);
                realData++;
            } else {
                toWarningState(getContext().getString(IFResourceUtil.getStringId(getContext(), "fr_option_existed")));
            }
        }
        // Sorting and then pointing showItems at the full items list drops any search filter for
        // this redraw.
        items.sort();
        showItems = items;
        dataAdapter.notifyDataSetChanged();
    }

    /**
     * 删除自定义数据
     */
    public void removeCustomItem(){
        // Removes the unit saved by confirm and redraws with showItems set to the full list.
        realData--;
        items.removeUnit(tmpUnit);
        showItems = items;
        refreshList();
    }

    public void refreshList() {
        dataAdapter.notifyDataSetChanged();
    }

    /**
     * fr独有
     *
     * @param unit
     */
    private void confirm(IFParaDataUnit unit) {
        // Kept in a field because removal happens later, in the dialog's click callback.
        tmpUnit = unit;
        String message = getContext().getString(IFResourceUtil.getStringId(getContext(), "fr_sure_delete_user_defined_option"));
        IFUIMessager.operation(getContext(), message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeCustomItem();
                IFUIMessager.dismiss();
            }
        });
    }

    /**
     * 根据搜索字重新整理展示数据
     */
    private void reArrangeAdapter() {
        // Starts in the placeholder state, where getView hides the single row it reports. The
        // first match only clears emptyFlag, and each later match increments realData. So 3
        // matches give realData 3, and no match leaves the hidden placeholder.
        realData = 1;
        emptyFlag = true;
        showItems = new IFParaDataList();
        if (noSpaceStr != null && noSpaceStr.length() != 0) {
            for (int i = 0; i < items.getSize(); i++) {
                IFParaDataUnit unit = items.get(i);
                // Case-sensitive substring test on the display text only, against the
                // space-stripped query.
                if (unit.getText().contains(noSpaceStr)) {
                    showItems.addUnit(unit);
                    if (!emptyFlag) {
                        realData++;
                    } else {
                        emptyFlag = false;
                    }
                }
            }
        } else {
            // Without a query all items are shown; if items is empty, realData becomes 0 instead
            // of the placeholder.
            showItems = items;
            if (items != null) {
                emptyFlag = false;
                realData = items.getSize();
            }
        }
        // When showItems is the same object as items, this also sorts items.
        showItems.sort();
        dataAdapter.notifyDataSetChanged();
    }

    public class ParamDataAdapter extends BaseAdapter {

        /**
         * pos indexes showItems. Tapping an unselected unit clears every selection in items,
         * selects the unit and, unless dropDefault is set, moves it to position 0 of showItems,
         * returning true. Tapping an already selected unit just clears all selections and returns
         * false.
         */
        public boolean setSelectItem(int pos) {
            if (showItems != null && showItems.getSize() > 0) {
                IFParaDataUnit unit = showItems.get(pos);
                if (unit != null && !unit.isSelected()) {
                    // 取消原选中
                    items.cleanSelected();
                    // 设置选中
                    unit.setSelected(true);
                    if (unit.isSelected()) {
                        doPopUp(dropDefault, showItems, pos, unit);
                        return true;
                    }
                } else {
                    items.cleanSelected();
                }

            }
            return false;
        }

        @Override
        public int getCount() {
            // getItem and getView index showItems with positions below this count, so realData has
            // to stay in step with showItems.
            return realData;
        }

        @Override
        public Object getItem(int position) {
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
            ViewHolder viewHolder;
            // Rows are recycled: a new CoreRadio is made only when no view is passed in, and its
            // holder is stored as the tag for reuse.
            if (convertView == null) {
                convertView = new CoreRadio(getContext());
                viewHolder = new ViewHolder();
                viewHolder.combobox = (CoreRadio) convertView;
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Placeholder state: the single reported row is blanked and hidden, so an empty result
            // shows no rows.
            if (realData == 1 && emptyFlag == true) {
                viewHolder.combobox.setText("");
                viewHolder.combobox.setNoButton();
                viewHolder.combobox.setVisibility(View.GONE);
                return convertView;
            } else {
                viewHolder.combobox.setVisibility(View.VISIBLE);
            }
            IFParaDataUnit unit = showItems.get(position);
            viewHolder.combobox.setText(unit.getText());
            // Recycled views are explicitly selected or deselected so a reused row does not keep
            // the previous row's state.
            if (unit.isSelected()) {
                viewHolder.combobox.select();
            } else {
                viewHolder.combobox.deselect();
            }
            return convertView;
        }
    }

    public static class ViewHolder {
        public CoreRadio combobox;
    }

    /**
     * show a warning message
     *
     * @param message
     */
    public void toWarningState(String message) {
        IFUIMessager.warning(getContext(), message);
    }

    public void setSelectedItem(String value) {
        // A blank value clears every selection; the lookup below still runs with that value and
        // logs when no unit matches.
        if(IFStringUtils.isBlank(value)) {
            items.cleanSelected();
            refreshList();
        }
        // Refreshes only when a unit with this value was found; otherwise only an info line is
        // logged here.
        if (items.setSelectedUnit(value)) {
            this.refreshList();
        } else {
            IFLogger.info("[CoreComboboxEditor.setSelectItem]:selectedItem set to a value beyond item list");
        }
    }

    public void setNoSearchBar() {
        // Hiding the search bar also sets dropDefault and noRepeat. Selections then stay in place,
        // no pop animation runs, and appended pages skip units already present.
        searchBar.setVisibility(View.GONE);
        dropDefault = true;
        noRepeat = true;
    }

    public void setNoRepeat(boolean isNoRepeat) {
        // Can turn duplicate filtering back off after setNoSearchBar turned it on.
        noRepeat = isNoRepeat;
    }


}
