/*
 * Base screen for searching records over a range of weeks and showing them in an expandable list,
 * with one group per week and that week's records as its children. initViews runs the subclass's
 * initData, then builds the adapter over the shared groupList, childList and isScan lists. setData
 * binds the adapter, and addEvent wires the calendar toggle, the search box and the add button
 * before either resending a locally saved request or running the first search. Week codes are
 * turned into date ranges clipped to the range chosen in the week date view.
 */
package com.alrerel.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrerel.adapter.BreedSearchAdapter;
import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.BreedChildEntity;
import com.alrerel.bean.BreedGroupEntity;
import com.alrerel.bean.MyBaseEntity;
import com.alrerel.bean.SaveLocalEntity;
import com.alrerel.bean.UserInfo;
import com.alrerel.bean.WeekChildBaseEntity;
import com.alrerel.bean.WeekGroupBaseEntity;
import com.alrerel.calendar.GetiIntervalDays;
import com.alrerel.implement.InterfaceGetElement;
import com.alrerel.implement.InterfaceSendHttpRequest;
import com.alrerel.listview.PinnedHeaderExpandableListView;
import com.alrerel.listview.XExpandableListView;
import com.alrerel.method.InputUtil;
import com.alrerel.method.func;
import com.alrerel.presenter.PresenterInterface;
import com.utils.dialog.CustomDialogUtils;
import com.zhuok.alrerel.R;
import com.zhy.view.FlowLayout;
import com.zhy.view.MineSearchScannerView;
import com.zhy.view.MineTitleView;
import com.zhy.view.MineWeekDateView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 对区间周进行搜索，并且获取详细信息
 * 返回以周为组，以详细信息为子的数据
 */
public abstract class BreedSearchActivity<G extends BreedGroupEntity, C extends BreedChildEntity> extends BaseActivity implements BreedSearchAdapter.ChildEvent,
        BreedSearchAdapter.GroupEvent, InterfaceGetElement, InterfaceSendHttpRequest, PinnedHeaderExpandableListView.OnHeaderUpdateListener, XExpandableListView.IXListViewListener {
    public static final String INTENT_KEY_MODIFY_ITEM = "modifyItem"; //用于标记修改时
    public static final String OPEN_TYPE = "openType"; //用于标记弹出新页面是新增还是修改
    /**
     * ADD_RECORD, UPDATE_RECORD and SCANNER_ID double as startActivityForResult request codes and
     * are the cases matched in onActivityResult; ADD_RECORD is also sent as the OPEN_TYPE extra.
     */
    public final static int ADD_RECORD = 1; //新增
    public final static int UPDATE_RECORD = 2; //修改
    public final static int SCANNER_ID = 3; //扫描

    protected BreedSearchAdapter adapter;

    protected MineSearchScannerView mineSearchView;

    protected ImageView calendarBtn;

    protected MineWeekDateView weekDateView;

    protected XExpandableListView xListView;

    /**
     * Loaded by reflection when the add button is tapped, and also used as the prefix of the local
     * file key for a saved request; initData runs after this default is set, so it can replace it.
     */
    protected String addClassName = "com.cyridor.AlreRel.activity."; //新增相关的类的前缀

    protected String submitIntface; //提交相关的接口

    protected int oneDormPc;

    /**
     * Sent as the "start" parameter; every new search sets it to 1, not back to this initial 0.
     */
    protected int start = 0; //记录数据开始的地方

    protected WeekChildBaseEntity<C> searchInfoEntity = new WeekChildBaseEntity(); //查询详细信息实体

    protected WeekGroupBaseEntity<G> searchEntity = new WeekGroupBaseEntity(); //查询信息实体

    protected BaseEntity scanSearchEntity; //扫描查询信息实体

    protected String searchUrl; //查询接口

    protected String searchInfoUrl; //查询详细信息接口

    /**
     * classList[0] is the entity type handed to the presenter for the week search.
     */
    protected Class[] classList = new Class[2];

    /**
     * Only its size is read here, before a search clears it, to decide whether group 0 is
     * expanded.
     */
    protected List<G> weekList = new ArrayList<>();

    /**
     * groupList and childList are handed to the adapter at construction, so they must be cleared
     * and refilled in place; reassigning these fields would leave the adapter showing the old
     * lists.
     */
    protected List<G> groupList = new ArrayList<>();

    protected List<List<C>> childList = new ArrayList<>();

    protected PresenterInterface presenter = new PresenterInterface(this, this);

    /**
     * Flags passed with presenter requests; sendHttpRequest acts only on FLAG_SEARCH.
     */
    protected static final int SUBMIT = 2; //提交数据

    protected static final int ANTI_SUBMIT = 3; //反提交

    protected static final int DELETE = 4; //删除

    protected static final int SCAN = 5; //扫描

    protected static final int FLAG_SEARCH = 1; //查询

    protected static final int FLAG_SEARCH_INFO = 6; //查询详细信息

    protected MineTitleView mineTitleView;

    protected LinearLayout scanViewLL;

    /**
     * One-element flag list shared with the adapter; a search swaps element 0 for false rather
     * than replacing the list, so the adapter sees the change.
     */
    protected List<Boolean> isScan = new ArrayList<>();

    protected String scanUrl;

    protected String titleName;

    protected boolean isLodeMore = false;

    @Override
    public void initViews() {
        // Endpoint names are set before initData, so a subclass can override them there.
        setContentView(R.layout.activity_search_breed);
        searchUrl = "getWeeks";
        searchInfoUrl = "getBreedInfos_New";
        initData();
        mineTitleView = (MineTitleView) findViewById(R.id.search_title);
        mineSearchView = (MineSearchScannerView) findViewById(R.id.mine_search_scan_view);
        calendarBtn = (ImageView) findViewById(R.id.calendar_btn);
        weekDateView = (MineWeekDateView) findViewById(R.id.mine_week_calendar);
        xListView = (XExpandableListView) findViewById(R.id.mine_expand_listview);
        scanViewLL = (LinearLayout) findViewById(R.id.scan_layout);
        // isScan must hold exactly one element before the first search, because sendHttpRequest
        // removes index 0 and adds one back.
        isScan.add(false);
        Log.e(TAG, "initViews66688: "+titleName );
        adapter = new BreedSearchAdapter(this, groupList, childList, this, this, isScan,titleName);
    }

    protected abstract void initData(); //初始化信息

    @Override
    public void setData() {
        xListView.setAdapter(adapter);
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(false);//不允许刷新
        xListView.setXListViewListener(this);

    }

    @Override
    public void getData() {

    }

    @Override
    public void addEvent() {
        calendarBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (weekDateView.getVisibility() == View.GONE) {
                    calendarBtn.setImageResource(R.drawable.calendar_click);
                    weekDateView.setVisibility(View.VISIBLE);
                } else {
                    calendarBtn.setImageResource(R.drawable.calendar);
                    weekDateView.setVisibility(View.GONE);
                }
            }
        });
        mineSearchView.setSearchEvent(this, FLAG_SEARCH);
        mineTitleView.setTitleName(titleName);
        mineTitleView.setImageRes(R.drawable.new_button);
        mineTitleView.addRightEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // An addClassName that matches no class only prints the stack trace, and no
                    // screen opens; a screen that does open returns under ADD_RECORD, which
                    // triggers a new search.
                    Class c = Class.forName(addClassName);
                    Intent intent = new Intent(BreedSearchActivity.this, c);
                    intent.putExtra("submitIntface", submitIntface);
                    intent.putExtra(OPEN_TYPE, ADD_RECORD);
                    startActivityForResult(intent, ADD_RECORD);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        getSavedFailedMsg();
    }

    /**
     * Looks for a request saved under addClassName plus the user's org id, or addClassName alone
     * when there is no user. If one is found, it is resent without a dialog under the SCAN flag;
     * otherwise the normal first search runs.
     */
    public void getSavedFailedMsg() {  //获取保存失败的日志信息
        try {

            UserInfo user = func.getUserInfo();
            String id;
            if (user == null) {
                id = addClassName;
            } else {
                id = addClassName + user.getZ_org_id();
            }
            SaveLocalEntity saveLocalEntity = new InputUtil<SaveLocalEntity>().readObjectFromLocal(this, id);
            if (saveLocalEntity != null){
                presenter.getTypeObjectNoDialog(saveLocalEntity.getUrl(), new MyBaseEntity(), saveLocalEntity.getParams(), SCAN, id, scanUrl, scanSearchEntity, flagSearch);
                // The file is removed as soon as the resend is issued, so the next start of this
                // screen searches normally unless a new file is written.
                deleteFile(id);
            }else{
                sendHttpRequest(FLAG_SEARCH);
            }

        }catch(Exception e){}
    }


    @Override
    public void sendHttpRequest(int flag) {
        hideSoftInput();
        if (flag == FLAG_SEARCH) {  //点击搜索

            xListView.setPullLoadEnable(false);
            //将所有的分组收起
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                xListView.collapseGroup(i);
            }
            // weekList still holds the previous results here, so group 0 is expanded only when an
            // earlier search returned weeks.
            if (weekList.size() > 0) {
                xListView.expandGroup(0);
            }

            start = 1;
            groupList.clear();
            childList.clear();
            weekList.clear();
            isScan.remove(0);
            isScan.add(false);
            isLodeMore = false;
            presenter.getTypeObject(searchUrl, searchEntity, getSearchParams(), flag, classList[0]);
        }
    }

    /**
     * Ends both pull animations and stamps the refresh time label.
     */
    private void onLoad() {   //界面刷新
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onClickGroup(int groupPosition) {
        if (xListView.isGroupExpanded(groupPosition)) {
            xListView.collapseGroup(groupPosition);
        } else {
            xListView.expandGroup(groupPosition);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent returns early, so even an add or update screen closed without
        // result data triggers no refresh.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case ADD_RECORD:
                sendHttpRequest(FLAG_SEARCH);
                break;
            case UPDATE_RECORD:
                sendHttpRequest(FLAG_SEARCH);
                break;
            case SCANNER_ID:
                if (resultCode == RESULT_OK) {
                    // The scanner returns the record id under "select_zzda_id"; it is looked up
                    // together with the org id, which is an empty string when there is no user.
                    String scanResult = data.getExtras().getString("select_zzda_id");
                    Map<String, String> params = new HashMap<>();
                    params.put("z_zzda_id", scanResult);
                    UserInfo user = func.getUserInfo();
                    String id = user==null ? "" : user.getZ_org_id();
                    params.put("z_org_id", id);
                    presenter.getObject(scanUrl, scanSearchEntity, params, SCAN);
                }
                break;
        }
    }

    @Override
    public View getPinnedHeader() {
        // The header is inflated without a parent, so explicit layout params are needed to give it
        // full width.
        View headerView = getLayoutInflater().inflate(R.layout.search_breed_group, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A header click always toggles group 0, whichever group the header is showing.
                onClickGroup(0);
            }
        });
        return headerView;
    }

    // 更新固定在顶部的分组布局
    @Override
    public void updatePinnedHeader(View headerView, int groupPostion) {
        // A negative position means no group is under the header.
        if (adapter == null || groupPostion < 0) {
            return;
        }

        G value = (G) adapter.getGroup(groupPostion);
        if (value == null) {
            return;
        }

        TextView groupValue = (TextView) headerView.findViewById(R.id.group_week);
        FlowLayout ll = (FlowLayout) headerView.findViewById(R.id.group_detail_ll);
        ImageView groupIndicator = (ImageView) headerView.findViewById(R.id.group_indicator);
        groupValue.setText(value.weekNum);

        // 没有子视图时添加，否则更新已有文字
        if (ll.getChildCount() == 0) {
            float textSize = getResources().getDimensionPixelSize(R.dimen.search_text_size_big);
            ll.addChildView(value.getGroupText(this), this, textSize);
        } else {
            for (int i = 0; i < ll.getChildCount(); i++) {
                TextView text = (TextView) ll.getChildAt(i);
                text.setText((CharSequence) value.getGroupText(this).get(i));
            }
        }

        // 根据展开状态设置图标
        if (xListView.isGroupExpanded(groupPostion)) {
            groupIndicator.setImageResource(R.drawable.breed_group_open);
        } else {
            groupIndicator.setImageResource(R.drawable.breed_group_close);
        }
    }

    /**
     * Builds the week search query from the picker's date range, the paging start, the user's org
     * id (an empty string when there is no user) and the search box text.
     */
    protected Map<String, String> getSearchParams() {
        Map<String, String> params = new HashMap<>();
        params.put("dt_start", weekDateView.getDt_start());
        params.put("dt_end", weekDateView.getEnd_start());
        params.put("start", start + "");

        UserInfo user = func.getUserInfo();
        String id = user==null ? "" : user.getZ_org_id();
        params.put("z_org_id", id);
        params.put("z_one_no", mineSearchView.getEd_key());
        return params;
    }

    /**
     * Uses the same org and search-box filters as getSearchParams, but for one week code, with
     * dt_start and dt_end narrowed by getStartEndDate to that week within the chosen range.
     */
    protected Map<String, String> getSearchInfoParams(String week) {
        Map<String, String> params = new HashMap<>();

        UserInfo user = func.getUserInfo();
        String id = user==null ? "" : user.getZ_org_id();
        params.put("z_org_id", id);
        params.put("z_one_no", mineSearchView.getEd_key());
        params.put("z_weeks", week);
        String[] dates = getStartEndDate(week);
        params.put("dt_start", dates[0]);
        params.put("dt_end", dates[1]);

        return params;
    }

    public void message(String message){  //提示框
        CustomDialogUtils.getInstance().CostomDialog(this,message);
    }

    /**
     * Call after groupList or childList changes. The pinned-header listener stays attached only
     * while at least one group exists, so an empty list shows no header.
     */
    protected void listViewChange() {
        adapter.notifyDataSetChanged();

        if (groupList.size() > 0) {
            xListView.setOnHeaderUpdateListener(this);
        } else {
            xListView.setOnHeaderUpdateListener(null);
        }
    }

    protected class Position {
        int groupPosition;

        int childPosition;

        public Position(int groupPosition, int childPosition) {
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
        }
    }

    /**
     * Where the record's row stands now, or null once it is gone: a reply can arrive after
     * earlier removals have moved it.
     */
    protected Position findRow(C item) {
        // Matches by reference, so only the exact object stored in childList is found, not an
        // equal copy; groups are scanned in order and the first hit is returned.
        for (int g = 0; g < childList.size(); g++) {
            for (int c = 0; c < childList.get(g).size(); c++) {
                if (childList.get(g).get(c) == item) {
                    return new Position(g, c);
                }
            }
        }
        return null;
    }

    /**
     * Week codes are two-digit year then two-digit week: "2405" gives year 2024, week 5.
     * results[0] is the picker start when its interval from the week start is positive, else the
     * week start. results[1] is the week end when its interval to the picker end is positive, else
     * the picker end.
     */
    protected String[] getStartEndDate(String week){
        String[] results = new String[2];

        int year = Integer.valueOf("20" + week.substring(0, 2));
        int weekSecond = Integer.valueOf(week.substring(2, 4));
        String start = getStartDayOfWeekNo(year, weekSecond);
        String end = getEndDayOfWeekNo(year, weekSecond);

        GetiIntervalDays startDay = new GetiIntervalDays(start, weekDateView.getDt_start());
        if (startDay.getIntervalDays() > 0) { //判断日期区间选择开始日期是否大于每周开始日期
            results[0] = weekDateView.getDt_start();
        } else {
            results[0] = start;
        }

        GetiIntervalDays endDay = new GetiIntervalDays(end, weekDateView.getEnd_start());
        if (endDay.getIntervalDays() > 0) { //判断日期区间选择结束日期是否大于每周结束日期
            results[1] = end;
        } else {
            results[1] = weekDateView.getEnd_start();
        }

        return results;
    }

    /**
     * Calendar resolves YEAR, WEEK_OF_YEAR and DAY_OF_WEEK under the default locale's week rules,
     * then the Sunday found is moved one day later. With Sunday-first weeks, 2024 week 5 gives
     * Sunday 2024-1-28, which is returned as 2024-01-29.
     */
    public String getStartDayOfWeekNo(int year, int weekNo) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);//设为星期天
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.WEEK_OF_YEAR, weekNo);
        int year_Time = cal.get(Calendar.YEAR);
        int month_Time = cal.get(Calendar.MONTH) + 1;
        int day_Time = cal.get(Calendar.DAY_OF_MONTH);
        String date = year_Time + "-" + month_Time + "-" + day_Time;
        return getSpecifiedDayAfter(date);
    }

    /**
     * Works like getStartDayOfWeekNo but starts from Saturday: 2024 week 5 gives 2024-2-3, which
     * is returned as 2024-02-04.
     */
    public String getEndDayOfWeekNo(int year, int weekNo) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.WEEK_OF_YEAR, weekNo);
        int year_Time = cal.get(Calendar.YEAR);
        int month_Time = cal.get(Calendar.MONTH) + 1;
        int day_Time = cal.get(Calendar.DAY_OF_MONTH);
        String date = year_Time + "-" + month_Time + "-" + day_Time;
        return getSpecifiedDayAfter(date);
    }

    /**
     * Parses an unpadded year-month-day string, where a four-digit year is read literally, and
     * adds one day. The calendar is lenient, so day 32 rolls over: 2024-1-31 becomes 2024-02-01,
     * zero-padded as yyyy-MM-dd.
     */
    public String getSpecifiedDayAfter(String day) {
        Calendar c = Calendar.getInstance();
        Date date = null;
        try {
            date = new SimpleDateFormat("yy-MM-dd").parse(day);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.setTime(date);
        int day_time = c.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, day_time + 1);

        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }
}
