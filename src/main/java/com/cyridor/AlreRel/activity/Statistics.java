/*
 * Shows a paged grid of report tiles and opens the report a user taps. getData fills formList from
 * func.getResInfo(), and setData splits that list into grid pages of nine on the ViewPager. A tap
 * turns its page and position back into a formList index, and then depends on flagCondition. In
 * mode 0 the code appends the user's org id and a date range to the report URL and opens it in
 * LoadAppFromURLActivity, sometimes after a choice dialog. In mode 1 it hands the report name,
 * path and a numeric code to ConditionStatisticsActivity. The click handlers, the adapters and
 * setData all share formList, its page size and flagCondition.
 */
package com.cyridor.AlreRel.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fr.android.activity.LoadAppFromURLActivity;
import com.alrerel.activity.BaseActivity;
import com.alrerel.adapter.MyPagerAdapter;
import com.alrerel.bean.FormItem;
import com.alrerel.bean.OtherStatisticsItem;
import com.alrerel.bean.UserInfo;
import com.alrerel.method.ExitApplication;
import com.alrerel.method.func;
import com.cynovia.widget.DebugLog;
import com.zhuok.alrerel.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Activity that lists and opens the statistics reports the current user may view, sharing its
 * list, paging and mode state across its listeners and dialogs.
 */
public class Statistics extends BaseActivity {

    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 means none yet, so
     * the first press always counts as the first of a pair.
     */
    private long exitTime = 0;
    private ViewPager viewPager;
    /**
     * Report tiles in display order, filled only by initFormList. Every grid cell and click
     * handler indexes into this list as page * onePagerNumber + position.
     */
    private List<FormItem> formList = new ArrayList<FormItem>();
    private TextView tv_default;
    private TextView tv_condition;
    private Button btn_set;
    /**
     * Tap mode set by the two text views: 0 opens a report directly with default parameters, 1
     * opens ConditionStatisticsActivity with a per-report code. Any other value makes taps do
     * nothing.
     */
    private int flagCondition = 0;
    /**
     * One inflated grid page per ViewPager page, added by setData and handed to MyPagerAdapter.
     */
    private List<View> mViews = new ArrayList<View>();
    private MyPagerAdapter pagerAdapter;
    /**
     * Count of pager pages, recomputed by setData. It starts at 1, so if addEvent runs before
     * setData the page-change listener is never registered.
     */
    private int viewPagerNumber = 1;
    /**
     * Tiles per grid page, used both to split formList into pages and to map a tapped cell back to
     * its formList index.
     */
    private int onePagerNumber = 9;
    /**
     * Page indicator dots for at most three pages; setData hides them when fewer pages exist.
     */
    private ImageView img1, img2, img3;
    /**
     * Page shown before the latest onPageSelected call, kept for choosing the slide direction.
     */
    private int currIndex = 0;
    /**
     * Read once when the activity object is built. Its org id and org name are put into every
     * report URL built here.
     */
    private UserInfo usrinfo = func.getUserInfo();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.statistics);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ExitApplication.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of BACK is handled here; all other keys and actions go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            long currentTime = System.currentTimeMillis();
            // For example, presses 1500 ms apart exit the app, while presses 2500 ms apart show
            // the toast again and restart the window.
            if (currentTime - exitTime > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = currentTime;
            } else {
                // 正式的退出
                ExitApplication.getInstance().exit(this);
            }
            // Returning true consumes the back press, so the default finish never runs on its own.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initViews() {
        btn_set = (Button) findViewById(R.id.btn_set);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tv_default = (TextView) findViewById(R.id.tv_default_1);
        tv_condition = (TextView) findViewById(R.id.tv_condition);
        img1 = (ImageView) findViewById(R.id.page_icon_1);
        img2 = (ImageView) findViewById(R.id.page_icon_2);
        img3 = (ImageView) findViewById(R.id.page_icon_3);
    }

    @Override
    public void getData() {
        initFormList();
    }

    /**
     * Turns the user's resource records into tiles by matching each record's resid against fixed
     * ids. Tiles come out in the order of the records, not in the order of the branches. Most ids
     * add one tile, one id adds three and another adds two, and unmatched ids add nothing. The
     * list is only appended to and never cleared, so a second call or a repeated resid adds tiles
     * twice.
     */
    private void initFormList() {
        List<OtherStatisticsItem> as = func.getResInfo();
        // An empty resource list leaves formList empty, and setData then hides all indicators.
        if (as.size() > 0) {
            for (int i = 0; i < as.size(); i++) {
                // The tile name chosen here is also the key the click listener matches on, so a
                // name must stay the same in both places or the tile stops responding.
                if (1433534 == as.get(i).getResid()) {
                    formList.add(new FormItem("当前存栏", "http://reports.example:9982/FindReport/ReportServer?formlet=analyze/app/current_amount_total_n.frm", R.drawable.b_1));
                } else if (1433535 == as.get(i).getResid()) {
                    formList.add(new FormItem("生产汇总", "http://reports.example:9982/FindReport/ReportServer?formlet=analyze/app/produce_breed_total.frm", R.drawable.b_2));
                } else if (1433540 == as.get(i).getResid()) {
                    formList.add(new FormItem("销售汇总", "http://reports.example:9982/FindReport/ReportServer?formlet=analyze/app/Pig_sale.frm", R.drawable.b_3));
                } else if (1433561 == as.get(i).getResid()) {
                    formList.add(new FormItem("失配统计", "http://reports.example:9982/FindReport/ReportServer?formlet=analyze/app/abnormal_total.frm", R.drawable.b_5));
                } else if (1433562 == as.get(i).getResid()) {
                    formList.add(new FormItem("配种统计", "http://reports.example:9982/FindReport/ReportServer?formlet=analyze/app/breed_total.frm", R.drawable.b_6));
                } else if (1433555 == as.get(i).getResid()) {
                    formList.add(new FormItem("配种分娩率", "http://reports.example:9982/FindReport/ReportServer?formlet=analyze/app/breed_birth_rate_total.frm", R.drawable.b_7));
                } else if (1433563 == as.get(i).getResid()) {
                    formList.add(new FormItem("分娩统计", "http://reports.example:9982/FindReport/ReportServer?formlet=analyze/app/birth_total.frm", R.drawable.b_8));
                } else if (1433564 == as.get(i).getResid()) {
                    formList.add(new FormItem("死淘统计", "http://reports.example:9982/FindReport/ReportServer?formlet=analyze/app/disuse_die_zz_total.frm", R.drawable.b_9));
                } else if (1433565 == as.get(i).getResid()) {
                    formList.add(new FormItem("胎龄结构", "http://reports.example:9982/FindReport/ReportServer?formlet=analyze/app/pig_tnjg_total.frm", R.drawable.b_10));
                } else if (1433553 == as.get(i).getResid()) {
                    formList.add(new FormItem("梯形表格", "http://reports.example:9982/FindReport/ReportServer?formlet=analyze/app/trapezoid_total.frm", R.drawable.b_14));
                } else if (1433558 == as.get(i).getResid()) {
                    formList.add(new FormItem("公猪汇总", "http://reports.example:9982/FindReport/ReportServer?formlet=analyze/app/boar_total.frm", R.drawable.b_11));
                } else if (1433552 == as.get(i).getResid()) {
                    formList.add(new FormItem("母猪生产日报", "http://reports.example:9982/FindReport/ReportServer?formlet=analyze/app/zlv_pig_produce_day_total.frm", R.drawable.b_12));
                } else if (1433554 == as.get(i).getResid()) {
                    formList.add(new FormItem("生产情况统计", "http://reports.example:9982/FindReport/ReportServer?formlet=analyze/app/scqk_birth_zz_status_db.frm", R.drawable.b_13));
                } else if (1433560 == as.get(i).getResid()) {
                    // This one resource expands into three separate tiles that share the resource
                    // but open different report files.
                    formList.add(new FormItem("待配母猪", "http://reports.example:9982/FindReport/ReportServer?formlet=analyze/app/wait_breed_detail.frm", R.drawable.b_11_1));
                    formList.add(new FormItem("待产母猪", "http://reports.example:9982/FindReport/ReportServer?formlet=analyze/app/wait_birth_detail.frm", R.drawable.b_11_2));
                    formList.add(new FormItem("待断奶母猪", "http://reports.example:9982/FindReport/ReportServer?formlet=analyze/app/wait_ablac_detail.frm", R.drawable.b_11_3));
                } else if (1433556 == as.get(i).getResid()) {
                    formList.add(new FormItem("断奶配种率", "http://reports.example:9982/FindReport/ReportServer?formlet=analyze/app/ablac_breed_rate.frm", R.drawable.b_12_1));
                    formList.add(new FormItem("断奶空怀天数", "http://reports.example:9982/FindReport/ReportServer?formlet=analyze/app/ablac_breed_days.frm", R.drawable.b_12_2));
                } else if (10572497 == as.get(i).getResid()) {
                    // These two tiles point to reportlet .cpt reports instead of formlet .frm
                    // forms. initIntentActivity still works for them because it splits on "let=".
                    formList.add(new FormItem("天心月报", "http://reports.example:9982/FindReport/ReportServer?reportlet=analyze/produce/scqk/month_summary8.cpt", R.drawable.baobiao_month));
                } else if (12143632 == as.get(i).getResid()) {
                    formList.add(new FormItem("天心日报", "http://reports.example:9982/FindReport/ReportServer?reportlet=analyze/produce/scqk/zlv_pig_produce_day_lader8.cpt", R.drawable.baobiao_day));
                }
            }
        }

    }

    @Override
    public void setData() {
        if (formList != null && formList.size() > 0) {
            if (formList.size() % onePagerNumber != 0) {
                viewPagerNumber = formList.size() / onePagerNumber + 1;
            } else if (formList.size() % onePagerNumber == 0) {
                viewPagerNumber = formList.size() / onePagerNumber;
            }

            for (int i = 0; i < viewPagerNumber; i++) {
                // Each page's grid is built with its index, which fixes both the slice of formList
                // it shows and the offset its clicks add back.
                mViews.add(getGridView(i));
            }

            pagerAdapter = new MyPagerAdapter(mViews);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(0);
            // With 9 or fewer tiles there is a single page, so the dots are hidden because there
            // is nothing to switch between.
            if (viewPagerNumber <= 1 || formList.size() == 0) {
                img1.setVisibility(View.GONE);
                img2.setVisibility(View.GONE);
                img3.setVisibility(View.GONE);
            }

            if (viewPagerNumber == 2) {
                img3.setVisibility(View.GONE);
            }
        }

        // An empty formList skips the block above entirely, so no adapter is set and the dots are
        // hidden here instead.
        if (formList != null && formList.size() == 0) {
            img1.setVisibility(View.GONE);
            img2.setVisibility(View.GONE);
            img3.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates one pager page and fills its grid with the slice of formList for page i. Page 0
     * takes indices 0 to 8, page 1 takes 9 to at most 17, and page 2 takes 18 to the end. With 14
     * tiles, page 1 gets indices 9 to 13. Only page indices 0 to 2 get a slice; any other index
     * leaves the list empty.
     */
    private View getGridView(final int i) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.vp_item_statistics, null);
        GridView gridView = (GridView) view.findViewById(R.id.gv_statistics);
        List<FormItem> list = new ArrayList<FormItem>();
        // Under 10 tiles there is only one page, so the whole formList is used as is and not
        // copied.
        if (formList.size() < 10) {
            list = formList;
        } else if (i == 0) {
            // Page 0 copies a full nine items without a size check, which is fine here because
            // this branch runs only when formList holds at least 10.
            for (int j = onePagerNumber * i; j < onePagerNumber; j++) {
                list.add(formList.get(j));
            }
        } else if (i == 1) {
            for (int j = onePagerNumber * i; j < onePagerNumber * 2 && j < formList.size(); j++) {
                list.add(formList.get(j));
            }
        } else if (i == 2) {
            for (int j = onePagerNumber * i; j < formList.size(); j++) {
                list.add(formList.get(j));
            }
        }
        // The adapter gets the page index so that getView can compute the same global index the
        // click listener uses.
        gridView.setAdapter(new MyAdapter(list, i));
        addGridViewListener(gridView, i);
        return view;
    }

    /**
     * Handles a tap by rebuilding the global index and branching on the tile's name, then on
     * flagCondition. In mode 0 each report opens its own dialog or gets a URL built from the org
     * id and dates. In mode 1 it calls initIntentActivity with a report-specific code.
     */
    private void addGridViewListener(GridView gridView, final int viewPagerPosition) {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For example, position 2 on page 1 gives p = 2 + 1 * 9 = 11, the twelfth tile in
                // formList.
                final int p = position + viewPagerPosition * onePagerNumber;
                if ("当前存栏".equals(formList.get(p).getFormName())) {
                    if (flagCondition == 0) {
                        initCurrentDorm(p);
                    } else if (1 == flagCondition) {
                        initIntentActivity(p, 1);
                    }
                } else if ("生产汇总".equals(formList.get(p).getFormName())) {
                    if (flagCondition == 0) {
                        initProduce(p);
                    } else if (1 == flagCondition) {
                        initIntentActivity(p, 2);
                    }
                } else if ("销售汇总".equals(formList.get(p).getFormName())) {
                    if (flagCondition == 0) {
                        // Month-to-date range: begin_dt comes from func.getCurMonthFirstDay() and
                        // end_dt is today as yyyy-MM-dd.
                        String zc_ids = usrinfo.getZ_org_id();
                        String begin_dt = func.getCurMonthFirstDay();
                        String end_dt = getCurentTime();
                        String url = formList.get(p).getFormUrl() + "&z_zc_id=" + zc_ids + "&begin_dt=" + begin_dt + "&end_dt=" + end_dt;
                        // Logs the full report URL at error level under TAG before opening it.
                        Log.e(TAG, "onItemClick999: " + url);
                        intentActivity(url, formList.get(p).getFormName());
                    } else if (1 == flagCondition) {
                        initIntentActivity(p, 3);
                    }
                } else if ("失配统计".equals(formList.get(p).getFormName())) {
                    if (flagCondition == 0) {
                        initDialog(p, 1);
                    } else if (1 == flagCondition) {
                        initIntentActivity(p, 4);
                    }
                } else if ("配种统计".equals(formList.get(p).getFormName())) {
                    if (flagCondition == 0) {
                        initDialog(p, 2);
                    } else if (1 == flagCondition) {
                        initIntentActivity(p, 5);
                    }
                } else if ("配种分娩率".equals(formList.get(p).getFormName())) {
                    if (flagCondition == 0) {
                        // The two trailing arguments give a 120-day look-back; the third argument
                        // is passed but not used inside initBirthMonth.
                        initBirthMonth(p, 120, 0);
                    } else if (1 == flagCondition) {
                        initIntentActivity(p, 6);
                    }
                } else if ("分娩统计".equals(formList.get(p).getFormName())) {
                    if (flagCondition == 0) {
                        // Flag 1 makes initBirth move the end date one more day back, to 121 days
                        // before today.
                        initBirth(p, 120, 1);
                    } else if (1 == flagCondition) {
                        initIntentActivity(p, 7);
                    }
                } else if ("死淘统计".equals(formList.get(p).getFormName())) {
                    if (flagCondition == 0) {
                        initDialog(p, 3);
                    } else if (1 == flagCondition) {
                        initIntentActivity(p, 8);
                    }
                } else if ("胎龄结构".equals(formList.get(p).getFormName())) {
                    if (flagCondition == 0) {
                        String zc_ids = usrinfo.getZ_org_id();
                        // getCurentTime is yyyy-MM-dd, so substring(0, 7) keeps just the yyyy-MM
                        // month.
                        String p_month = getCurentTime().substring(0, 7);
                        String url = formList.get(p).getFormUrl() + "&p_zc_ids=" + zc_ids + "&p_month=" + p_month;
                        Log.e(TAG, "onItemClick999: " + url);
                        intentActivity(url, formList.get(p).getFormName());
                    } else if (1 == flagCondition) {
                        initIntentActivity(p, 9);
                    }
                } else if ("梯形表格".equals(formList.get(p).getFormName())) {
                    if (flagCondition == 0) {
                        String zc_ids = usrinfo.getZ_org_id();
                        String zc_name = usrinfo.getZ_org_nm();
                        // substring(0, 4) keeps only the four-digit year. The org name is added
                        // unencoded next to the id.
                        String p_year = getCurentTime().substring(0, 4);
                        String url = formList.get(p).getFormUrl() + "&p_zc_id=" + zc_ids + "&p_year=" + p_year + "&p_zc_nm=" + zc_name;
                        intentActivity(url, formList.get(p).getFormName());
                    } else if (1 == flagCondition) {
                        initIntentActivity(p, 10);
                    }
                } else if ("公猪汇总".equals(formList.get(p).getFormName())) {
                    if (flagCondition == 0) {
                        String zc_ids = usrinfo.getZ_org_id();
                        String begin_dt = func.getCurMonthFirstDay();
                        String end_dt = getCurentTime();
                        String url = formList.get(p).getFormUrl() + "&p_zc_ids=" + zc_ids + "&p_begin_dt=" + begin_dt + "&p_end_dt=" + end_dt;
                        intentActivity(url, formList.get(p).getFormName());
                    } else if (1 == flagCondition) {
                        initIntentActivity(p, 11);
                    }
                } else if ("生产情况统计".equals(formList.get(p).getFormName())) {
                    if (flagCondition == 0) {
                        String zc_ids = usrinfo.getZ_org_id();
                        // Year-to-date by month: the begin month is the current year plus "-01",
                        // meaning January, and the end month is the current yyyy-MM.
                        String begin_dt = getCurentTime().substring(0, 4) + "-01";
                        String end_dt = getCurentTime().substring(0, 7);
                        String url = formList.get(p).getFormUrl() + "&p_zc_ids=" + zc_ids + "&p_begin_month=" + begin_dt + "&p_end_month=" + end_dt;
                        intentActivity(url, formList.get(p).getFormName());
                    } else if (1 == flagCondition) {
                        initIntentActivity(p, 13);
                    }
                } else if ("母猪生产日报".equals(formList.get(p).getFormName())) {
                    if (flagCondition == 0) {
                        String zc_ids = usrinfo.getZ_org_id();
                        String begin_dt = func.getCurMonthFirstDay();
                        String end_dt = getCurentTime();
                        String url = formList.get(p).getFormUrl() + "&p_zc_id=" + zc_ids + "&p_begin_dt=" + begin_dt + "&p_end_dt=" + end_dt;
                        intentActivity(url, formList.get(p).getFormName());
                    } else if (1 == flagCondition) {
                        initIntentActivity(p, 12);
                    }
                } else if ("待配母猪".equals(formList.get(p).getFormName())) {
                    if (flagCondition == 0) {
                        String zc_ids = usrinfo.getZ_org_id();

                        // Besides the org id, this report gets a fixed p_type list of 1,2,3 and no
                        // dates.
                        String url = formList.get(p).getFormUrl() + "&p_zc_ids=" + zc_ids + "&p_type=1,2,3";
                        intentActivity(url, formList.get(p).getFormName());
                    } else if (1 == flagCondition) {
                        initIntentActivity(p, 14);
                    }
                } else if ("待产母猪".equals(formList.get(p).getFormName())) {
                    if (flagCondition == 0) {
                        String zc_ids = usrinfo.getZ_org_id();

                        String url = formList.get(p).getFormUrl() + "&p_zc_ids=" + zc_ids;
                        intentActivity(url, formList.get(p).getFormName());
                    } else if (1 == flagCondition) {
                        initIntentActivity(p, 15);
                    }
                } else if ("待断奶母猪".equals(formList.get(p).getFormName())) {
                    if (flagCondition == 0) {
                        String zc_ids = usrinfo.getZ_org_id();
                        String url = formList.get(p).getFormUrl() + "&p_zc_ids=" + zc_ids;
                        intentActivity(url, formList.get(p).getFormName());
                    } else if (1 == flagCondition) {
                        initIntentActivity(p, 16);
                    }
                } else if ("断奶配种率".equals(formList.get(p).getFormName())) {
                    if (flagCondition == 0) {
                        // 7 and 8 both act as the day offset for the end date and as the choice
                        // between the two URL layouts in initAbalc.
                        initAbalc(p, 7);
                    } else if (1 == flagCondition) {
                        initIntentActivity(p, 17);
                    }
                } else if ("断奶空怀天数".equals(formList.get(p).getFormName())) {
                    if (flagCondition == 0) {
                        initAbalc(p, 8);
                    } else if (1 == flagCondition) {
                        initIntentActivity(p, 18);
                    }
                } else if ("天心日报".equals(formList.get(p).getFormName())) {
                    if (flagCondition == 0) {
                        String zc_ids = usrinfo.getZ_org_id();
                        String begin_dt = func.getCurMonthFirstDay();
                        String end_dt = getCurentTime();
                        String url = formList.get(p).getFormUrl() + "&p_zc_id=" + zc_ids + "&p_begin_dt=" + begin_dt + "&p_end_dt=" + end_dt;
                        intentActivity(url, formList.get(p).getFormName());
                    } else if (1 == flagCondition) {
                        // Uses the same condition code as the production daily report, so both
                        // tiles share one condition screen.
                        initIntentActivity(p, 12);
                    }
                } else if ("天心月报".equals(formList.get(p).getFormName())) {
                    if (flagCondition == 0) {
                        String zc_ids = usrinfo.getZ_org_id();
                        String begin_dt = getCurentTime().substring(0, 4) + "-01";
                        String end_dt = getCurentTime().substring(0, 7);
                        String url = formList.get(p).getFormUrl() + "&p_zc_ids=" + zc_ids + "&p_begin_month=" + begin_dt + "&p_end_month=" + end_dt;
                        intentActivity(url, formList.get(p).getFormName());
                    } else if (1 == flagCondition) {
                        initIntentActivity(p, 13);
                    }
                }
            }
        });
    }

    @Override
    public void addEvent() {
        btn_set.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Statistics.this, MineActivity.class);
                startActivity(intent);
            }
        });
        tv_default.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                flagCondition = 0;
            }
        });

        tv_condition.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                flagCondition = 1;
            }
        });
        // The page listener is added only when setData has already found more than one page.
        // Otherwise there are no visible dots to update.
        if (viewPagerNumber > 1) {
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    Animation animation = null;
                    switch (position) {

                        case 0:
                            img1.setImageResource(R.drawable.page_selected);
                            img2.setImageResource(R.drawable.page_icon1);
                            img3.setImageResource(R.drawable.page_icon1);

                            if (position == currIndex - 1) {
                                animation = new TranslateAnimation(position + 1, position, 0, 0);
                            }
                            break;

                        case 1:
                            img1.setImageResource(R.drawable.page_icon1);
                            img2.setImageResource(R.drawable.page_selected);
                            img3.setImageResource(R.drawable.page_icon1);
                            // Sets page 1 again with smooth scrolling off. Since page 1 is already
                            // the selected page, the visible page stays the same.
                            viewPager.setCurrentItem(1, false);

                            if (position == currIndex + 1) {
                                animation = new TranslateAnimation(position - 1, position, 0, 0);
                            } else if (position == currIndex - 1) {
                                animation = new TranslateAnimation(position + 1, position, 0, 0);
                            }
                            break;

                        case 2:
                            img1.setImageResource(R.drawable.page_icon1);
                            img2.setImageResource(R.drawable.page_icon1);
                            img3.setImageResource(R.drawable.page_selected);

                            if (position == currIndex + 2) {
                                animation = new TranslateAnimation(position - 1, position, 0, 0);
                            }
                            break;
                    }
                    currIndex = position;

                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }
            });
        }
    }

    /**
     * Builds the date window for the two weaning reports. begin_dt is the first day of the month
     * that held the date 40 days ago. end_dt is today minus days, so 7 or 8 days back. For
     * example, on the 15th of a month, 40 days back falls in the month before last, and begin_dt
     * is that month's 1st. Any days other than 7 or 8 leaves the URL empty before it is opened.
     */
    private void initAbalc(int position, int days) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -40);
        String begin_dt = df.format(calendar.getTime());
        // Cuts yyyy-MM-dd down to yyyy-MM and appends "-01", which moves the date to the first of
        // that month.
        begin_dt = begin_dt.substring(0, 7) + "-01";
        Calendar calendar1 = Calendar.getInstance();
        calendar1.add(Calendar.DAY_OF_MONTH, -days);
        String end_dt = df.format(calendar1.getTime());
        String url = "";
        if (days == 7) {
            // Days value 7 groups by org order code, id and name. Days value 8 groups by id and
            // name only. Both use z_birth_num as the small item.
            url = formList.get(position).getFormUrl() + "&p_zc_ids=" + usrinfo.getZ_org_id() + "&p_begin_dt=" + begin_dt + "&p_end_dt=" + end_dt + "&p_big_item=z_org_order_cd,z_org_id,z_org_nm&p_small_item=z_birth_num&p_order_cd=z_org_order_cd,z_org_id,z_org_nm,z_birth_num";
        }
        if (days == 8) {
            url = formList.get(position).getFormUrl() + "&p_zc_ids=" + usrinfo.getZ_org_id() + "&p_begin_dt=" + begin_dt + "&p_end_dt=" + end_dt + "&p_big_item=z_org_id,z_org_nm&p_small_item=z_birth_num&p_order_cd=z_org_id,z_org_nm,z_birth_num";
        }
        DebugLog.out("urlu" + url);
        intentActivity(url, formList.get(position).getFormName());
    }

    /**
     * end_dt is month days before today. begin_dt is the 1st of end_dt's month, because
     * substring(4, 8) of yyyy-MM-dd is "-MM-". Both branches produce the same yyyy-MM-01 value.
     * With 120, end_dt lands about four months back, and the range covers the start of that month
     * up to that day.
     */
    private void initBirthMonth(final int position, final int month, final int flag) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -month);
        String end_dt = df.format(calendar.getTime());
        String end_year = end_dt.substring(0, 4);
        String begin_dt = "";
        if (end_year.equals(getCurentTime().substring(0, 4))) {
            begin_dt = end_year + end_dt.substring(4, 8) + "01";
        } else {
            end_year = end_year + end_dt.substring(4, 8) + "01";
            begin_dt = end_year;
        }
        // Every caller gets the same weekly grouping parameters, ordered by org id and then week.
        String url = formList.get(position).getFormUrl() + "&p_zc_ids=" + usrinfo.getZ_org_id() + "&p_begin_dt=" + begin_dt + "&p_end_dt=" + end_dt + "&p_small_item=z_week&p_order_cd=z_org_id,z_week";

        DebugLog.out("urlu" + url);
        intentActivity(url, formList.get(position).getFormName());
    }

    /**
     * end_dt is month days before today. begin_dt is January 1st of end_dt's year, which may be
     * last year when the shift crosses a year boundary. With flag 1 the end date moves back one
     * more day, so 120 becomes 121 days. The begin date stays as computed from the 120-day date.
     */
    private void initBirth(final int position, final int month, final int flag) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -month);
        String end_dt = df.format(calendar.getTime());
        String end_year = end_dt.substring(0, 4);
        String begin_dt = "";
        if (end_year.equals(getCurentTime().substring(0, 4))) {
            begin_dt = end_year + "-01-01";
        } else {
            end_year = end_year + "-01-01";
            begin_dt = end_year;
        }
        // Reuses the already shifted calendar, so the extra day adds to the first offset instead
        // of counting from today.
        if (flag == 1) {
            // one more day back from the already shifted date
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            end_dt = df.format(calendar.getTime());
        }
        String url = formList.get(position).getFormUrl() + "&p_zc_ids=" + usrinfo.getZ_org_id() + "&p_begin_dt=" + begin_dt + "&p_end_dt=" + end_dt + "&p_small_item=z_week&p_order_cd=z_org_id,z_week";
        DebugLog.out("urlu" + url);
        intentActivity(url, formList.get(position).getFormName());
    }

    /**
     * Opens a report in LoadAppFromURLActivity with its title. The method appends "&cached=app"
     * and then "&session=" with func.getToken(). The debug log prints the URL before the session
     * part is added.
     */
    private void intentActivity(String url, String name) {
        Intent intent = new Intent();
        intent.setClass(Statistics.this, LoadAppFromURLActivity.class);
        // The parameter is reassigned, so the cached flag is part of both the logged URL and the
        // URL that is sent.
        url = url + "&cached=app";
        String sessionUrl = url + "&session=" + func.getToken();
        intent.putExtra("url", sessionUrl);
        intent.putExtra("title", name);
        DebugLog.out("testForm" + url);
        startActivity(intent);
    }

    /**
     * Today's date in the device's default time zone as yyyy-MM-dd. Callers slice it with
     * substring(0, 4) for the year and substring(0, 7) for the month, so they rely on this fixed
     * pattern.
     */
    private String getCurentTime() {
        SimpleDateFormat simpleTime = new SimpleDateFormat("yyyy-MM-dd");
        return simpleTime.format(new Date());
    }

    /**
     * Offers four choices for the inventory tile. The first three pick fixed sub-report URLs, and
     * the fourth uses the tile's own URL. Each choice is sent with only the org id. The dialog
     * title is the tile name, and the opened report keeps that name whatever is picked.
     */
    private void initCurrentDorm(final int p) {
        final CharSequence[] items = {"母猪", "公猪", "肥猪", "总存栏"};
        final String zc_ids = usrinfo.getZ_org_id();
        new AlertDialog.Builder(this).setTitle(formList.get(p).getFormName()).setItems(items,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String url = "";
                        String param = "&p_zc_ids=" + zc_ids;
                        // The which value is the index into items, so reordering items changes
                        // which URL each label opens.
                        if (which == 3) {
                            url = formList.get(p).getFormUrl() + param;
                        }
                        if (which == 0) {
                            url = "http://reports.example:9982/FindReport/ReportServer?formlet=analyze/app/current_amount_total_mz.frm" + param;
                        }
                        if (which == 1) {
                            url = "http://reports.example:9982/FindReport/ReportServer?formlet=analyze/app/current_amount_total_gz.frm" + param;
                        }
                        if (which == 2) {
                            url = "http://reports.example:9982/FindReport/ReportServer?formlet=analyze/app/current_amount_total_rz.frm" + param;
                        }
                        DebugLog.out("url" + url);
                        intentActivity(url, formList.get(p).getFormName());
                    }
                }).create().show();
    }

    /**
     * Offers three choices for the production summary. The first uses the tile's URL and the other
     * two use fixed URLs. All three take the org id and the current yyyy-MM month.
     */
    private void initProduce(final int p) {
        final CharSequence[] items = {"配种", "分娩", "断奶"};
        final String zc_ids = usrinfo.getZ_org_id();
        new AlertDialog.Builder(this).setTitle(formList.get(p).getFormName()).setItems(items,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String url = "";
                        // The month is read when the choice is clicked, not when the dialog opens.
                        String param = "&p_zc_ids=" + zc_ids + "&p_month=" + getCurentTime().substring(0, 7);
                        if (which == 0) {
                            url = formList.get(p).getFormUrl() + param;
                        }
                        if (which == 1) {
                            url = "http://reports.example:9982/FindReport/ReportServer?formlet=analyze/app/produce_birth_total.frm" + param;
                        }
                        if (which == 2) {
                            url = "http://reports.example:9982/FindReport/ReportServer?formlet=analyze/app/produce_ablca_total.frm" + param;
                        }
                        DebugLog.out("url" + url);
                        intentActivity(url, formList.get(p).getFormName());
                    }
                }).create().show();
    }

    /**
     * Two-choice dialog used by three tiles, where flag picks the alternate report: 1 and 2 open
     * monthly comparison forms, and 3 relabels both choices and opens a second totals form. Choice
     * 0 always opens the tile's own URL. Both choices use the month-to-date range captured when
     * the dialog is built.
     */
    private void initDialog(final int p, final int flag) {
        final String zc_ids = usrinfo.getZ_org_id();
        final String begin_dt = func.getCurMonthFirstDay();
        final String end_dt = getCurentTime();
        final CharSequence[] items = {"汇总", "月对比"};
        // Replaces both labels in place; the items array is created fresh on each call, so other
        // dialogs are not affected.
        if (3 == flag) {
            items[0] = "种猪";
            items[1] = "肥猪";
        }
        new AlertDialog.Builder(this).setTitle(formList.get(p).getFormName()).setItems(items,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            String url = formList.get(p).getFormUrl() + "&p_zc_ids=" + zc_ids + "&p_begin_dt=" + begin_dt + "&p_end_dt=" + end_dt;
                            DebugLog.out("urlu" + url);
                            intentActivity(url, formList.get(p).getFormName());
                        } else {
                            String url = "";
                            if (1 == flag) {
                                url = "http://reports.example:9982/FindReport/ReportServer?formlet=analyze/app/abnormal_months.frm" + "&p_zc_ids=" + zc_ids + "&p_begin_dt=" + begin_dt + "&p_end_dt=" + end_dt;
                            } else if (2 == flag) {
                                url = "http://reports.example:9982/FindReport/ReportServer?formlet=analyze/app/breed_months.frm" + "&p_zc_ids=" + zc_ids + "&p_begin_dt=" + begin_dt + "&p_end_dt=" + end_dt;
                            } else if (3 == flag) {
                                url = "http://reports.example:9982/FindReport/ReportServer?formlet=analyze/app/disuse_die_fz_total.frm" + "&p_zc_ids=" + zc_ids + "&p_begin_dt=" + begin_dt + "&p_end_dt=" + end_dt;
                            }
                            DebugLog.out("urlurl" + url);
                            intentActivity(url, formList.get(p).getFormName());
                        }
                    }
                }).create().show();
    }

    /**
     * Opens the condition screen with the tile name, the URL part after "let=" and a report code.
     * For example, ".../ReportServer?formlet=analyze/app/boar_total.frm" gives
     * "analyze/app/boar_total.frm". Every URL in formList contains "let=" exactly once, which
     * index 1 depends on.
     */
    private void initIntentActivity(int p, int flag) {
        Intent intent = new Intent(Statistics.this, ConditionStatisticsActivity.class);
        intent.putExtra("imageName", formList.get(p).getFormName());
        intent.putExtra("imageUrl", formList.get(p).getFormUrl().split("let=")[1]);
        intent.putExtra("imageFlag", flag);
        startActivity(intent);
    }

    /**
     * Grid adapter for one pager page. The list only sets the cell count, while each cell's
     * contents are read from formList at the page-offset index.
     */
    class MyAdapter extends BaseAdapter {

        int viewPagerPosition;
        List<FormItem> list;

        MyAdapter(List<FormItem> list, int viewPagerPosition) {
            this.list = list;
            this.viewPagerPosition = viewPagerPosition;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself instead of a FormItem. The click listener does not use
            // it, because it reads formList directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int p = position + viewPagerPosition * onePagerNumber;
            ViewHolder holder;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.item_statistics, null);
                holder = new ViewHolder();
                holder.img_statistics = (ImageView) convertView.findViewById(R.id.img_statistics);
                holder.tv_statistics = (TextView) convertView.findViewById(R.id.tv_statistics);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.img_statistics.setImageResource(formList.get(p).getFormImg());
            holder.tv_statistics.setText(formList.get(p).getFormName());
            return convertView;
        }

        /**
         * Keeps the two child views of a cell so a recycled view needs no second findViewById.
         */
        class ViewHolder {
            ImageView img_statistics;
            TextView tv_statistics;
        }
    }

}
