/*
 * Runs a side-drawer filter panel with two lists. An expandable list shows each statistics control
 * as a group, and the group's children are its editor rows. A plain list offers fields gathered
 * from widgets so the user can add new controls. Both lists read the shared controls list
 * directly, so each change to it is followed by notifyDataSetChanged. Adding a control starts with
 * a field tap that records targetField, then a context menu whose isMore flag picks between a
 * quick add and a filter-type choice. The host activity must implement BIControllerDrawerCallbacks
 * (cast in onAttach), and it receives all controls each time the drawer closes once setUp has
 * wired the listener.
 */
package com.fr.android.bi;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.fr.android.bi.contents.BITreeEditorUI;
import com.fr.android.bi.model.BIStatisticsControl;
import com.fr.android.bi.model.BIStatisticsWidget;
import com.fr.android.bi.widget.BIWidgetHelper;
import com.fr.android.ifbase.IFAppConstants;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.ui.Callback;
import com.fr.android.utils.IFContextManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BIControlViewController extends Fragment {

    /**
     * Identifier value that marks the first (starting) row of a two-row editor; isFirstChild
     * compares Integer identifiers against it.
     */
    private static final int FIRST_CHILD_FLAG = 0;
    /**
     * Year inputs are cut back to this many characters in afterTextChanged.
     */
    private static final int YEAR_EDITOR_MAX_LENGTH = 4;
    /**
     * Quarter entries (subtype 10, second row) are clamped into this range by numberLimiter; the
     * month bounds below do the same for subtype 9.
     */
    private static final int SEASON_EDITOR_MIN = 1;
    private static final int SEASON_EDITOR_MAX = 4;
    private static final int MONTH_EDITOR_MIN = 1;
    private static final int MONTH_EDITOR_MAX = 12;
    /**
     * Groups of the expandable list in display order. setControls and populate replace it,
     * addStatisticsControl appends to it, and a confirmed delete removes from it through a post on
     * handler.
     */
    private List<BIStatisticsControl> controls = new ArrayList<BIStatisticsControl>();
    private ExpandableListView el;
    private ListView fl;
    /**
     * Deduplicated field descriptors rebuilt by setControls; an item's position in fl equals its
     * index here.
     */
    private JSONArray fieldsArray;
    private DrawerLayout mDrawerLayout;
    private Button addButton;
    /**
     * On the "more" path, addStatisticsControl adds nothing for a non-text field when the chosen
     * filter-type index is at or above this value.
     */
    public static final int MENU_INDEX = 4;
    private Handler handler = new Handler();
    /**
     * False shows the confirm/more menu for a tapped field; true shows the filter-type list. Each
     * field tap resets it to false, and it stays true until the next tap.
     */
    private boolean isMore;
    /**
     * Field last tapped in fl; onCreateContextMenu and addStatisticsControl both read it.
     */
    private JSONObject targetField;
    /**
     * The second field menu is reopened from a handler post after this many milliseconds, not
     * inside the menu callback.
     */
    public static final int DELAY_MILLIS = 200;
    private BIControllerDrawerCallbacks mCallBack;
    /**
     * Action bar title saved when the drawer opens and restored when it closes.
     */
    private String actionBarOrignalTitle;

    /**
     * Groups map to controls and children to editor rows fetched with an empty query string. A row
     * map carries "type", "subtype", "identifier" and "value", and the type of "identifier"
     * depends on the row kind.
     */
    final BaseExpandableListAdapter adapter = new BaseExpandableListAdapter() {

        @Override
        public int getGroupCount() {
            return controls.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Child count uses the same empty query that getChild passes to getEditorOfRow, so the
            // counts and rows line up.
            return getGroup(groupPosition).getTreeNodeCountWithQuery("");
        }

        @Override
        public BIStatisticsControl getGroup(int groupPosition) {
            return controls.get(groupPosition);
        }

        @Override
        public Map<String, Object> getChild(int groupPosition, int childPosition) {
            try {
                // Logs and returns null when the control cannot build the row.
                return getGroup(groupPosition).getEditorOfRow(childPosition, "");
            } catch (JSONException e) {
                IFLogger.error(e.getMessage());
                return null;
            }
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions, and hasStableIds reports true.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                                 ViewGroup parent) {
            // Inflates a new header on every call and ignores convertView; the layout depends on
            // whether the group is expanded.
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View header = null;
            if (isExpanded) {
                header = inflater.inflate(
                        IFResourceUtil.getLayoutId(getActivity(), "bi_tree_header_expanded"), null);
            } else {
                header = inflater.inflate(
                        IFResourceUtil.getLayoutId(getActivity(), "bi_tree_header"), null);
                TextView detailLabel = (TextView) header.findViewById(
                        IFResourceUtil.getId(getActivity(), "detailLabel"));
                // Only the collapsed header shows the value summary; if it fails to build, the
                // label keeps its layout text.
                try {
                    detailLabel.setText(getGroup(groupPosition).getValueDescription());
                } catch (JSONException e) {
                    IFLogger.error(e.getMessage());
                }

            }
            TextView nameLabel = (TextView) header.findViewById(
                    IFResourceUtil.getId(getActivity(), "nameLabel"));
            nameLabel.setText(getGroup(groupPosition).name);
            return header;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            // Picks a view kind: 0 status label, 1 text input, 2 date text. For example, subtype 0
            // with type 2 gives 2, subtype 11 gives 2, subtype 9 gives 1, and subtype 2 or 3 gives
            // 0.
            Map<String, Object> item = getChild(groupPosition, childPosition);
            int textFlag = 1;
            int itemStatus = (Integer) item.get("type");
            int byQueryType = (Integer) item.get("subtype");
            // Subtypes 3 and 2 are checked first; they render as fixed "not empty"/"empty" labels
            // with no editor.
            if (byQueryType == 3 || byQueryType == 2) {
                textFlag = 0;
            } else if (isChildSingleInputForm(byQueryType)) {
                textFlag = 1;
            } else if (isChildRangeInputForm(byQueryType)) {
                // For range subtypes 0 and 1, the row's "type" decides the view: 0 input, 2 date,
                // any other value a status label.
                if (itemStatus == 0) {
                    textFlag = 1;
                } else if (itemStatus == 2) {
                    textFlag = 2;//this edit value is date
                } else {
                    textFlag = 0;
                }
            } else if (isChildDateForm(byQueryType)) {
                // Of the date subtypes 8 to 11, only 11 uses a date view; 8, 9 and 10 use typed
                // digits.
                textFlag = (byQueryType == 11 ? 2 : 1);
            } else {
                textFlag = 0;
            }
            return initConvertView(textFlag, byQueryType, groupPosition, item);
        }

        private View initConvertView(int viewType, int type, int groupPosition,
                                     Map<String, Object> item) {
            // Subviews are found by tag: 0 name label, 1 delete marker, 2 date text, 3 value
            // input.
            View convertView = BIWidgetHelper.createContentView(getActivity(), viewType);
            TextView editNameTextView = (TextView) convertView.findViewWithTag(0);
            // edit value view
            if (viewType == 1) {
                TextView editValueTextView = (TextView) convertView.findViewWithTag(3);
                initInput(type, item, editValueTextView, editNameTextView);
                // Each call builds a new view, so this watcher is attached to a fresh text field
                // and writes edits straight into the group's control.
                initInputTextListener(editValueTextView, getGroup(groupPosition), item);
            }
            // edit date view
            else if (viewType == 2) {
                TextView editDateTextView = (TextView) convertView.findViewWithTag(2);
                if (type == 11) {
                    editNameTextView.setText(getString(
                            IFResourceUtil.getStringId(getActivity(), "fr_date")));
                } else {
                    // In date rows "identifier" is an Integer; 1 marks the ending-time row and any
                    // other value the starting row.
                    boolean isEndingTimeFormData = ((Integer) item.get("identifier") == 1);
                    if (isEndingTimeFormData) {
                        //呈现截止时间
                        editNameTextView.setText(getString(IFResourceUtil.getStringId(getActivity(), "fr_ending_time")));
                    } else {
                        //呈现起始时间
                        editNameTextView.setText(getString(IFResourceUtil.getStringId(getActivity(), "fr_starting_time")));
                    }
                }
                // A missing value shows as a single space; showDatePicker then gets " ", cannot
                // parse it, and starts from today.
                editDateTextView.setText(item.get("value") == null ? " " : item.get("value").toString());
            }
            // status view
            else {
                View deleteView = convertView.findViewWithTag(1);
                if (type == 3) {
                    editNameTextView.setText(getString(
                            IFResourceUtil.getStringId(getActivity(), "fr_not_empty")));
                    deleteView.setVisibility(View.GONE);
                } else if (type == 2) {
                    editNameTextView.setText(getString(
                            IFResourceUtil.getStringId(getActivity(), "fr_empty")));
                    deleteView.setVisibility(View.GONE);
                } else {
                    // In list rows "identifier" is a Boolean selection flag, and the delete marker
                    // is visible while it is true.
                    editNameTextView.setText(item.get("value").toString());
                    boolean canDeleted = (Boolean) item.get("identifier");
                    if (canDeleted) {
                        deleteView.setVisibility(View.VISIBLE);
                    } else {
                        deleteView.setVisibility(View.GONE);
                    }
                }
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Selectability is decided per control, so all rows of one group share it.
            return getGroup(groupPosition).isRowSelectable();
        }

        // Subtypes 8 to 11 are date-style filters.
        private boolean isChildDateForm(int type) {
            return 8 == type ||
                    9 == type ||
                    10 == type ||
                    11 == type;
        }

        // Subtypes 4 to 7 take a single text value.
        private boolean isChildSingleInputForm(int type) {
            return (4 == type ||
                    5 == type ||
                    7 == type ||
                    6 == type);
        }

        // Subtypes 0 and 1 take a start value and an end value.
        private boolean isChildRangeInputForm(int type) {
            return 0 == type ||
                    1 == type;
        }
    };

    /**
     * Accepts only the digits 0 to 9 while reporting a plain text input type; used for year,
     * quarter and month fields.
     */
    private NumberKeyListener numberKeyListener = new NumberKeyListener() {
        @Override
        protected char[] getAcceptedChars() {
            // Any other character typed or pasted is filtered out.
            return new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
        }

        @Override
        public int getInputType() {
            return InputType.TYPE_CLASS_TEXT;
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement
        // BIControllerDrawerCallbacks.
        mCallBack = (BIControllerDrawerCallbacks) activity;
    }

    /**
     * 通过widget信息获取，统计控件信息。此接口调用可以过滤指标。
     *
     * @param widgetInfos    widget信息
     * @param controlsMobile 统计控件信息
     **/
    public void setControls(List<BIStatisticsWidget> widgetInfos,
                            List<BIStatisticsControl> controlsMobile) {
        // Rebuilds the field list from every widget's statistics elements. A field is skipped when
        // the sum of its table-name and field-name hash codes is already recorded; for example, a
        // second element with the same table and field as an earlier one is dropped.
        fieldsArray = new JSONArray();
        List<Integer> fieldHashCode = new ArrayList<Integer>();
        for (BIStatisticsWidget widget : widgetInfos) {
            JSONArray array = widget.getStatisticsElements();
            for (int i = 0; i < array.length(); i++) {
                JSONObject field = array.optJSONObject(i);
                String tableName = field.optString("table_name");
                String fieldName = field.optString("field_name");
                int hashCode = tableName.hashCode() + fieldName.hashCode();
                if (fieldHashCode.contains(hashCode)) continue;
                else fieldHashCode.add(hashCode);
                fieldsArray.put(field);
            }
        }

        // Controls are replaced with controlsMobile; widgetInfos only feed the field list. fl
        // picks up the new fields when refreshFields next sets its adapter.
        controls.clear();
        controls.addAll(controlsMobile);
        adapter.notifyDataSetChanged();
    }

    /**
     * Needs an attached activity; the action bar is read once here and used by both drawer
     * callbacks. Registering replaces any earlier drawer listener.
     */
    public void setUp(DrawerLayout drawerLayout) {
        mDrawerLayout = drawerLayout;
        final ActionBar actionBar = getActivity().getActionBar();
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            public void onDrawerOpened(View view) {
                // Saves the current title so onDrawerClosed can restore it.
                actionBarOrignalTitle = actionBar.getTitle().toString();
                String str = getString(IFResourceUtil.getStringId(getActivity(), "fr_condition_filtering"));
                actionBar.setTitle(str);
            }

            public void onDrawerClosed(View view) {
                // Each close sends the whole controls list to the host activity, whether or not
                // anything changed.
                if (actionBar != null) actionBar.setTitle(actionBarOrignalTitle);
                //收缩的时候才联动执行
                mCallBack.submitControlAndRefreshCurrentWidgets(controls);
            }

            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            public void onDrawerStateChanged(int newState) {
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(
                IFResourceUtil.getLayoutId(getActivity(), "bi_controller"), container, false);
        fl = (ListView) view.findViewById(
                IFResourceUtil.getId(getActivity(), "controller_field_list"));
        // Both lists register this fragment for context menus; the field list's menu is opened in
        // code from its item click.
        fl.setOnCreateContextMenuListener(this);
        el = (ExpandableListView) view.findViewById(
                IFResourceUtil.getId(getActivity(), "controller_list"));
        el.setOnCreateContextMenuListener(this);
        // Group clicks are handled by hand and return true, so the list never expands or collapses
        // a group by itself.
        el.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent,
                                        View v, int groupPosition, long id) {
                return onExpandableListViewGroupClick(parent, v, groupPosition, id);
            }
        });
        fl.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes fieldsArray directly, because refreshFields builds
                // fl's adapter over the same array.
                targetField = fieldsArray.optJSONObject(position);
                isMore = false;
                // fl is visible at this point, so toggleStateButton switches back to the control
                // list before the menu opens.
                toggleStateButton();
                fl.showContextMenu();
            }
        });
        // Child clicks are wired before the adapter is attached.
        initElListener();
        el.setAdapter(adapter);
        addButton = (Button) view.findViewById(
                IFResourceUtil.getId(getActivity(), "controller_add"));
        // The button flips between the two lists, and its label alternates between add and cancel.
        addButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toggleStateButton();
            }
        });
        return view;
    }

    /**
     * 分组点击后事件，目前用于树编辑控件
     */
    private boolean onExpandableListViewGroupClick(final ExpandableListView parent, View v,
                                                   final int groupPosition, long id) {
        // Before expanding, every group is collapsed, and each one that was open is submitted
        // first.
        boolean isExpended = parent.isGroupExpanded(groupPosition);
        final BIStatisticsControl control = controls.get(groupPosition);
        if (!isExpended) {
            int groupCount = adapter.getGroupCount();
            for (int i = 0; i < groupCount; i++) {
                if (parent.isGroupExpanded(i)) {
                    controls.get(i).submit();
                }
                parent.collapseGroup(i);
            }
            // List-style controls load their values asynchronously; the group expands only after
            // load returns, and a failed load leaves it collapsed.
            if (control.isShownAsList()) {
                control.synchronizeControlValues(new Callback<JSONArray>() {
                    @Override
                    public void load(JSONArray treeData) {
                        adapter.notifyDataSetChanged();
                        parent.expandGroup(groupPosition);
                    }

                    @Override
                    public void loadFail() {
                    }
                });
            } else {
                if (control.fieldType == 3) {
                    // 字段类型为 3 时，显示树编辑控件
                    showTreeEditor(control);
                } else {
                    // Any other non-list control simply expands its editor rows.
                    parent.expandGroup(groupPosition);
                }
            }
        } else {
            // Closing an open group submits its current value.
            parent.collapseGroup(groupPosition);
            control.submit();
        }
        return true;
    }

    private void initElListener() {
        el.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // List controls toggle a row's selection; other controls open a date picker for
                // the tapped row.
                final BIStatisticsControl group = (BIStatisticsControl) adapter.getGroup(groupPosition);
                boolean isShowAsList = group.isShownAsList();
                if (isShowAsList) {
                    try {
                        Map<String, Object> item = group.getEditorOfRow(childPosition, "");
                        // The flag is the state before the click. A selected row hides its marker
                        // and calls editValue(value, true); an unselected row shows its marker and
                        // calls editValue(value, false).
                        boolean isSelected = (Boolean) item.get("identifier");
                        if (isSelected) {
                            v.findViewWithTag(1).setVisibility(View.GONE);
                        } else {
                            v.findViewWithTag(1).setVisibility(View.VISIBLE);
                        }
                        Object value = item.get("value");
                        group.editValue(value, isSelected);
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        IFLogger.error(e.getMessage());
                    }
                } else {
                    TextView dateView = (TextView) v.findViewWithTag(2);
                    String dateString = dateView.getText().toString();
                    // Row 0 is the start date and row 1 the end date. Text that cannot be parsed,
                    // such as " ", leaves the picker on today.
                    showDatePicker(dateString, group, childPosition == 0 ? true : false);
                }
                return true;
            }
        });
    }

    /**
     * Shows the field list when it is hidden and rebuilds its adapter so the grey marks match the
     * current controls; otherwise it returns to the control list.
     */
    private void toggleStateButton() {
        String str;
        if (fl.getVisibility() == View.GONE) {
            el.setVisibility(View.GONE);
            fl.setVisibility(View.VISIBLE);
            refreshFields();
            str = getString(IFResourceUtil.getStringId(getActivity(), "fr_cancel"));
            addButton.setText(str);
        } else {
            el.setVisibility(View.VISIBLE);
            fl.setVisibility(View.GONE);
            str = getString(IFResourceUtil.getStringId(getActivity(), "fr_add_filtering"));
            addButton.setText(str);
        }
    }

    private void refreshFields() {
        // A new adapter is built on each call; each row view is created fresh and the delete
        // marker is hidden.
        fl.setAdapter(new BaseAdapter() {

            @Override
            public int getCount() {
                return fieldsArray == null ? 0 : fieldsArray.length();
            }

            @Override
            public JSONObject getItem(int position) {
                return fieldsArray.optJSONObject(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = BIWidgetHelper.createContentView(getActivity(), 0);
                TextView labelView = (TextView) view.findViewWithTag(0);
                View deleteView = view.findViewWithTag(1);
                deleteView.setVisibility(View.GONE);
                // The display name prefers field_name_text and falls back to field_name when that
                // is empty.
                String name = getItem(position).optString("field_name_text");
                name = IFStringUtils.isEmpty(name) ? getItem(position).optString("field_name") : name;
                boolean changeColor = false;
                // A field is shown grey when some control has exactly its display name. A control
                // renamed to "Sales1" does not match the field "Sales".
                for (BIStatisticsControl control : controls) {
                    if (IFComparatorUtils.equals(name, control.name)) {
                        changeColor = true;
                        break;
                    }
                }
                labelView.setText(name);
                if (changeColor) {
                    labelView.setTextColor(Color.GRAY);
                } else {
                    labelView.setTextColor(Color.BLACK);
                }
                return view;
            }
        });
    }

    /**
     * Parses initValue as yyyy-MM-dd into the calendar. If the text is empty or unparsable, the
     * calendar keeps the current date and time.
     */
    public void showDatePicker(String initValue, final BIStatisticsControl control, final boolean isExpression) {
        //init calendar
        final Calendar calendar = Calendar.getInstance();
        if (initValue.length() > 0) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = sdf.parse(initValue);
                calendar.setTime(date);
            } catch (ParseException e) {
                IFLogger.error(e.getMessage());
            }
        }
        new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // Only year, month and day change, so millis keeps midnight after a parse or the
                // current time of day otherwise.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                long millis = calendar.getTimeInMillis();
                try {
                    // isExpression tells the control which end of the range the date belongs to.
                    control.editValue(millis, isExpression);
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    IFLogger.error(e.getMessage());
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Replaces the controls like the second half of setControls, but leaves the field list
     * untouched.
     */
    public void populate(List<BIStatisticsControl> controls) {
        this.controls.clear();
        this.controls.addAll(controls);
        adapter.notifyDataSetChanged();
    }

    private void showTreeEditor(final BIStatisticsControl control) {
        // The current value goes to the tree editor as a string, or as an empty string when it is
        // null.
        String values = control.value != null ? control.value.toString() : "";
        BITreeEditorUI editorUI = new BITreeEditorUI(getActivity(), control.getOptions(), IFContextManager.bisessionID, values, new BITreeEditorUI.OnOKButtonClickListener() {
            @Override
            public void onOkButtonClick(String values) {
                try {
                    // Confirming writes the selection with the first-row flag and submits it at
                    // once, because the group is never expanded for these controls.
                    control.editValue(values, true);
                    control.submit();
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    IFLogger.error(e.getMessage());
                }
            }
        });
        editorUI.show();
    }

    /**
     * Sets the label and input kind from the subtype; the row's identifier decides between the
     * start and end wording.
     */
    private void initInput(int queryType, Map<String, Object> item, TextView editText, TextView labelText) {
        boolean isStartTimeNode = isFirstChild(item.get("identifier"));
        // Range subtypes 0 and 1 label the first row as the starting value and the second as the
        // ending value.
        if (queryType == 0 || queryType == 1) {
            if (isStartTimeNode) {
                labelText.setText(getString(IFResourceUtil.getStringId(getActivity(), "fr_starting_value")));
            } else {
                labelText.setText(getString(IFResourceUtil.getStringId(getActivity(), "fr_ending_value")));
            }
            // Numeric input with decimal and sign flags.
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                    | InputType.TYPE_NUMBER_FLAG_SIGNED);
        } else if (11 == queryType) {
            labelText.setText(getString(IFResourceUtil.getStringId(getActivity(), "fr_date")));
        } else if (10 == queryType) {
            // Subtype 10 asks for a year on the first row and a quarter on the second; subtype 9
            // below asks for year and month; subtype 8 asks only for a year.
            if (isStartTimeNode) {
                setTitleAndKeyListener4DateInput(editText, labelText, getString(IFResourceUtil.getStringId(getActivity(), "fr_year")));
            } else {
                setTitleAndKeyListener4DateInput(editText, labelText, getString(IFResourceUtil.getStringId(getActivity(), "fr_quarter")));
            }
        } else if (9 == queryType) {
            if (isStartTimeNode) {
                setTitleAndKeyListener4DateInput(editText, labelText, getString(IFResourceUtil.getStringId(getActivity(), "fr_year")));
            } else {
                setTitleAndKeyListener4DateInput(editText, labelText, "月份");
            }
        } else if (8 == queryType) {
            setTitleAndKeyListener4DateInput(editText, labelText, getString(IFResourceUtil.getStringId(getActivity(), "fr_year")));
        } else if (queryType == 4) {
            labelText.setText(getString(IFResourceUtil.getStringId(getActivity(), "fr_contain_characters")));
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (queryType == 5) {
            labelText.setText(getString(IFResourceUtil.getStringId(getActivity(), "fr_not_contain_characters")));
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (queryType == 7) {
            labelText.setText(getString(IFResourceUtil.getStringId(getActivity(), "fr_end_with")));
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            labelText.setText(getString(IFResourceUtil.getStringId(getActivity(), "fr_start_with")));
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        // A row with no "value" key starts empty.
        String initValue = item.containsKey("value") ? item.get("value").toString() : "";
        editText.setText(initValue);

    }


    /**
     * The digit-only key listener replaces whatever input type the field had.
     */
    private void setTitleAndKeyListener4DateInput(TextView editText, TextView labelText, String title) {
        labelText.setText(title);
        editText.setKeyListener(numberKeyListener);
    }

    /**
     * An Integer identifier counts as the first row only when it equals FIRST_CHILD_FLAG, so 1
     * gives false. A Boolean is used as is, and anything else, including null, gives false.
     */
    private boolean isFirstChild(Object identifier) {
        boolean isFirstChild = false;
        if (identifier instanceof Integer) {
            int identifierNum = (Integer) identifier;
            isFirstChild = identifierNum == FIRST_CHILD_FLAG;
        } else if (identifier instanceof Boolean) {
            isFirstChild = (Boolean) identifier;
        }
        return isFirstChild;
    }

    /**
     * Each keystroke is pushed into the control at once; afterTextChanged then trims or clamps
     * date parts.
     */
    private void initInputTextListener(TextView editText, final BIStatisticsControl control, final Map<String, Object> item) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (control != null) {
                    try {
                        // The first row edits the starting, or expression, side of the control's
                        // value.
                        Boolean isExpression = isFirstChild(item.get("identifier"));
                        control.editValue(s.toString(), isExpression);
                    } catch (JSONException e) {
                        IFLogger.error(e.getMessage());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Changing s here runs the watchers again; on that second pass the text is already
                // corrected, so nothing changes.
                int length = s.length();
                int byQueryType = (Integer) item.get("subtype");
                boolean isFirstChild = isFirstChild(item.get("identifier"));
                if (10 == byQueryType) {
                    if (isFirstChild) {
                        // A year is cut to four characters: "20241" becomes "2024".
                        if (YEAR_EDITOR_MAX_LENGTH < length) {
                            s.delete(YEAR_EDITOR_MAX_LENGTH, length);
                        }
                    } else {
                        if (length != 0) {
                            // A quarter outside 1 to 4 is replaced by the nearest bound: "7"
                            // becomes "4" and "0" becomes "1". Empty text is left alone.
                            int value = Integer.parseInt(s.toString());
                            int correctedValue = numberLimiter(SEASON_EDITOR_MIN, SEASON_EDITOR_MAX, value);
                            if (value != correctedValue) {
                                s.clear();
                                s.append(String.valueOf(correctedValue));
                            }
                        }
                    }
                } else if (9 == byQueryType) {
                    if (isFirstChild) {
                        if (YEAR_EDITOR_MAX_LENGTH < length) {
                            s.delete(YEAR_EDITOR_MAX_LENGTH, length);
                        }
                    } else {
                        if (length != 0) {
                            int value = Integer.parseInt(s.toString());
                            // A month is clamped to 1 to 12 the same way, so "15" becomes "12".
                            int correctedValue = numberLimiter(MONTH_EDITOR_MIN, MONTH_EDITOR_MAX, value);
                            if (value != correctedValue) {
                                s.clear();
                                s.append(String.valueOf(correctedValue));
                            }
                        }
                    }
                } else if (8 == byQueryType) {
                    // Subtype 8 has only a year row, so the row flag is not checked.
                    if (YEAR_EDITOR_MAX_LENGTH < length) {
                        s.delete(YEAR_EDITOR_MAX_LENGTH, length);
                    }
                }
            }
        });
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        String str;
        // A long press on a group opens a delete confirmation: order 0 confirms and order 1
        // cancels. Child rows get no items.
        if (v == el) {
            ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) menuInfo;

            int type = ExpandableListView.getPackedPositionType(info.packedPosition);
            if (type == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
                int groupPos = ExpandableListView.getPackedPositionGroup(info.packedPosition);
                str = getString(IFResourceUtil.getStringId(getActivity(), "fr_confirm_delete"));
                str += controls.get(groupPos).name;
                menu.setHeaderTitle(str);
                menu.add(0, 0, 0,
                        getString(IFResourceUtil.getStringId(getActivity(), "fr_confirm_sure")));
                menu.add(0, 1, 1,
                        getString(IFResourceUtil.getStringId(getActivity(), "fr_cancel")));
            }

        } else {
            if (isMore) {
                str = getString(IFResourceUtil.getStringId(getActivity(), "fr_select_filter_type"));
                menu.setHeaderTitle(str);
                // The title is set before this check, so with no tapped field the menu shows only
                // its header.
                if (targetField == null) return;
                String[] queryTitles = null;
                // Text fields (field_type 1) list text filter types; every other type lists
                // number/date types. Each item's order is its index, which later becomes the
                // control's order.
                int fieldType = targetField.optInt("field_type");
                if (fieldType == 1) {
                    queryTitles = IFAppConstants.FILTER_TYPE_TEXT;
                } else {
                    queryTitles = IFAppConstants.FILTER_TYPE_NUMBER_AND_DATE;
                }
                for (int i = 0; i < queryTitles.length; i++) {
                    menu.add(0, i, i, queryTitles[i]);
                }
            } else {
                // First stage: order 0 adds the field at once and order 1 opens the filter-type
                // list.
                str = getString(IFResourceUtil.getStringId(getActivity(), "fr_confirm_sure"));
                String moreStr = getString(IFResourceUtil.getStringId(getActivity(), "fr_more"));
                menu.setHeaderTitle(getString(IFResourceUtil.getStringId(getActivity(), "fr_confirm_add_filtering_condition")));
                menu.add(0, 0, 0, str);
                menu.add(0, 1, 1, moreStr);

            }
        }
    }


    @Override
    public boolean onContextItemSelected(MenuItem item) {
        final ContextMenu.ContextMenuInfo menuInfo = item.getMenuInfo();
        // Group menus carry ExpandableListContextMenuInfo; the field list's menu items go to the
        // else branch.
        if (menuInfo instanceof ExpandableListView.ExpandableListContextMenuInfo) {
            ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) menuInfo;

            int type = ExpandableListView.getPackedPositionType(info.packedPosition);
            if (type == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
                // Only confirm acts. deleteControl runs on a new thread, and the removal is posted
                // back through handler.
                if (item.getOrder() == 0) {
                    final int groupPos = ExpandableListView.getPackedPositionGroup(info.packedPosition);
                    final BIStatisticsControl control = controls.get(groupPos);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            boolean success = control.deleteControl();
                            if (success) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The deleted control is removed by identity, so changes
                                        // to the list in the meantime don't matter.
                                        controls.remove(control);
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        }
                    }).start();

                }
            }
        } else {
            // In the filter-type stage, the picked index becomes the new control's order.
            if (isMore) {
                addStatisticsControl(item.getOrder());
            } else {
                if (item.getOrder() == 0) {
                    addStatisticsControl(item.getOrder());
                } else {
                    // Switches to the second stage and reopens the field menu after DELAY_MILLIS
                    // through handler.
                    isMore = true;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fl.showContextMenu();
                        }
                    }, DELAY_MILLIS);
                }
            }
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Derives the query type from field_type (1 to 1, 0 to 0, anything else to 2) on both paths.
     * For example, a number field picked at order 5 in the "more" stage returns without adding
     * anything.
     */
    private void addStatisticsControl(int order) {
        if (targetField == null) return;
        int fieldType = targetField.optInt("field_type");
        String temp = targetField.optString("field_name_text");
        // Uses the display name when it is non-empty, otherwise the raw field name.
        String name = (temp != null && temp.length() != 0) ? temp : targetField.optString("field_name");

        int queryType;
        if (!isMore) {
            if (fieldType == 1) {
                queryType = 1;
            } else if (fieldType == 0) {
                queryType = 0;
            } else {
                queryType = 2;
            }
        } else {
            if (fieldType == 1) {
                queryType = 1;
            } else if (fieldType == 0) {
                if (order >= MENU_INDEX) return;
                queryType = 0;
            } else {
                if (order >= MENU_INDEX) return;
                queryType = 2;
            }
        }
        JSONArray elements = new JSONArray();
        elements.put(targetField);
        // The new control holds only the tapped field and gets a name that no existing control
        // uses.
        BIStatisticsControl control = new BIStatisticsControl(getUnRepeatedNameWithCurrentName(name, name, 0), queryType, order, elements, null);
        controls.add(control);
        adapter.notifyDataSetChanged();
    }


    /**
     * Appends a growing counter to initName until no control matches. With controls "Sales" and
     * "Sales1", "Sales" is tried, then "Sales1", and "Sales2" is returned; each try rescans the
     * whole list.
     */
    private String getUnRepeatedNameWithCurrentName(String currentName, String initName, int index) {
        for (BIStatisticsControl control : controls) {
            if (IFComparatorUtils.equals(currentName, control.name)) {
                return getUnRepeatedNameWithCurrentName(initName + (++index), initName, index);
            }
        }
        return currentName;
    }

    //限制数字的上下限.
    //用于限制季度/月份的输入,必须是1到4/12的数字.
    private int numberLimiter(int num1, int num2, int current) {
        // The bounds may be passed in either order. A value above max returns max, and one below
        // min returns min; for example (1, 12, 0) gives 1 and (1, 4, 9) gives 4.
        int min = num1 > num2 ? num2 : num1;
        int max = num1 <= num2 ? num2 : num1;
        if (current <= max) {
            return current >= min ? current :min;
        }else{
            return max;
        }
    }


    /**
     * Implemented by the host activity, which receives the full control list each time the drawer
     * closes.
     */
    public static interface BIControllerDrawerCallbacks {
        void submitControlAndRefreshCurrentWidgets(List<BIStatisticsControl> statisticsControls);
    }
}
