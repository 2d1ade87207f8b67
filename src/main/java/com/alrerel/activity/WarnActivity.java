/*
 * Shows two tabbed lists of warnings, one per request type, split by an organisation picked from a
 * row of labels. getData sends two warnInfo requests through the presenter, tagged YJTS and GZTS.
 * Each reply comes back to getDataFormServer, which groups its records by organisation id into a
 * map and builds a YjxxFragment for the first id from func.getVindicator(). The two fragments go
 * into fragmentList, and the ViewPager gets its adapter, only after both replies are in. The label
 * row built in setData and the two tab texts then switch what the fragments and the pager show.
 */
package com.alrerel.activity;

import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.yjxx_item;
import com.alrerel.fragment.YjxxFragment;
import com.alrerel.implement.InterfaceGetElement;
import com.alrerel.method.func;
import com.alrerel.presenter.PresenterInterface;
import com.zhuok.alrerel.R;
import com.zhy.view.MineTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 警告预警界面至少是两个fragment
 * 列表中，仅仅初始化第一项，后面的只有加载情况
 */
public class WarnActivity extends BaseActivity implements InterfaceGetElement {
    /**
     * Request tags. They are passed to presenter.getObject and handed back as the flag of
     * getDataFormServer, which uses them to tell the two replies apart.
     */
    private static final int YJTS = 1;
    private static final int GZTS = 2;

    protected MineTitleView mineTitleView;

    private LinearLayout zcLL;
    private ViewPager viewPager;
    private TextView YjtsTextView, GztsTextView;
    private TextView tv_warn_update_time;
    private String yjtsTime, gztsTime;
    /**
     * Per instance, so each opening of the screen counts its own finished requests. It is reset to
     * 0 once both replies have arrived.
     */
    private int loadAll = 0;
    private YjxxFragment YJFragment, GZFragment;
    private List<Fragment> fragmentList = new ArrayList<Fragment>();//盛放fragment的集合
    /**
     * Records of each reply grouped by organisation id. classifyByZc fills these maps, and they
     * are read again when a label is clicked.
     */
    private Map<String, ArrayList<yjxx_item.yjxx_item1>> yjtsListMap = new HashMap<>();
    private Map<String, ArrayList<yjxx_item.yjxx_item1>> gztsListMap = new HashMap<>();
    private List<String> zcNmList = new ArrayList<>();
    private PresenterInterface presenter = new PresenterInterface(this, this);

    @Override
    public void initViews() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_warn);
        zcLL = (LinearLayout) findViewById(R.id.yjxx_zc_list_ll);
        viewPager = (ViewPager) findViewById(R.id.yjxx_view_pager);
        YjtsTextView = (TextView) findViewById(R.id.yjxx_yjts);
        GztsTextView = (TextView) findViewById(R.id.yjxx_gzts);
        mineTitleView = (MineTitleView) findViewById(R.id.search_title);
        tv_warn_update_time = (TextView) findViewById(R.id.tv_warn_update_time);

    }

    @Override
    public void getData() {
        mineTitleView.setTitleName("预警信息");
        // The two requests differ only in the type parameter and the tag. Their replies may arrive
        // in either order, which is why loadAll counts them.
        Map<String, String> typeMap = new HashMap<>();
        typeMap.put("type", "1");
        presenter.getObject("warnInfo", new yjxx_item(), typeMap, YJTS);

        Map<String, String> typeMap2 = new HashMap<>();
        typeMap2.put("type", "2");
        presenter.getObject("warnInfo", new yjxx_item(), typeMap2, GZTS);
    }

    @Override
    public void setData() {

        //科室名字
        String[] vindicatorNm = func.getVindicator_nm().split(",");

        if (vindicatorNm == null) return;
        // One params object is shared by every label, giving each a 10dp left margin and centred
        // gravity.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.setMargins(func.dip2px(WarnActivity.this, 10), 0, 0, 0);

        for (int i = 0; i < vindicatorNm.length; i++) {
            zcNmList.add(vindicatorNm[i]);
            // 单个科室文本
            final TextView textView = new TextView(WarnActivity.this);
            textView.setText(vindicatorNm[i]);
            textView.setLayoutParams(layoutParams);
            textView.setTextSize(14);
            textView.setPadding(func.dip2px(WarnActivity.this, 5),
                    func.dip2px(WarnActivity.this, 3),
                    func.dip2px(WarnActivity.this, 5),
                    func.dip2px(WarnActivity.this, 3));
            textView.setTextColor(getResources().getColor(R.color.white));

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets every label to the plain background and finds the clicked label's
                    // position. The same position then indexes func.getVindicator(), so the two
                    // comma lists must line up: clicking the third label (flag 2) shows the groups
                    // of the third id.
                    int flag = 0;
                    for (int i = 0; i < zcLL.getChildCount(); i++) {
                        zcLL.getChildAt(i).setBackgroundResource(R.color.yj_light_green);
                        if (zcLL.getChildAt(i) == textView) {
                            flag = i;
                        }
                    }
                    textView.setBackgroundResource(R.drawable.zc_list_item_background);
                    // A fragment stays null until its reply has arrived, and map.get gives null
                    // when that id had no records.
                    if (YJFragment != null) {
                        YJFragment.setYjxx_item(yjtsListMap.get(func.getVindicator().split(",")[flag]));
                    }
                    if (GZFragment != null) {
                        GZFragment.setYjxx_item(gztsListMap.get(func.getVindicator().split(",")[flag]));
                    }
                }
            });

            // The first label starts highlighted, matching the fragments, which are built for the
            // first id.
            if (i == 0) {
                textView.setBackgroundResource(R.drawable.zc_list_item_background);
            }
            zcLL.addView(textView);
        }

    }

    @Override
    public void addEvent() {
        YjtsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });
        GztsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });
    }

    @Override
    public void getDataFormServer(BaseEntity baseEntity, int flag) {
        yjxx_item yjxx_item = (yjxx_item) baseEntity;

        // Expects setData to have added at least one label already. It highlights the first label
        // again because each reply builds its fragment for the first id.
        zcLL.getChildAt(0).setBackgroundResource(R.drawable.zc_list_item_background);

        switch (flag) {
            case YJTS:
                yjtsTime = yjxx_item.zx_date;
                // Only the warning reply sets the time label here, because page 0 is the page
                // shown first. The work-hint time is shown when page 1 is selected.
                if (yjtsTime == null) yjtsTime = "";
                tv_warn_update_time.setText("预警提示更新时间：" + yjtsTime);
                classifyByZc(yjxx_item, yjtsListMap);
                YJFragment = YjxxFragment.newInstance(yjtsListMap.get(func.getVindicator().split(",")[0]));
                loadAll++;
                break;
            case GZTS:
                classifyByZc(yjxx_item, gztsListMap);
                gztsTime = yjxx_item.zx_date;
                GZFragment = YjxxFragment.newInstance(gztsListMap.get(func.getVindicator().split(",")[0]));
                loadAll++;
                break;
        }
        // Both replies have arrived. The counter goes back to 0 so that a later pair of replies
        // can reach 2 again.
        if (loadAll == 2) {
            loadAll = 0;
            // Fallback so that both pager slots hold a fragment even if one was not created above.
            if (YJFragment == null) {
                YJFragment = new YjxxFragment();
            }
            fragmentList.add(0, YJFragment);
            if (GZFragment == null) {
                GZFragment = new YjxxFragment();
            }
            fragmentList.add(1, GZFragment);

            //给viewPager设置adapter
            viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager()));
            //viewPager的滑动异步监听
            viewPager.addOnPageChangeListener(new MyOnPageChangeListener());
        }
    }

    /**
     * For each record, searches the entries one by one for a key equal to its org id and appends
     * the record to that list, or else puts a new one-element list. Example: records with ids A,
     * B, A give {A: [first, third], B: [second]}. The map is not cleared, so records add to
     * whatever earlier calls left.
     */
    private void classifyByZc(yjxx_item yjxx_item, Map<String, ArrayList<yjxx_item.yjxx_item1>> map) {
        for (int i = 0; i < yjxx_item.info.size(); i++) {
            boolean flag = false;
            for (Map.Entry<String, ArrayList<yjxx_item.yjxx_item1>> entry : map.entrySet()) {
                // Keys may be null. A null id from a record is stored under the null key through
                // put, and the comparison handles it.
                if (TextUtils.equals(entry.getKey(), yjxx_item.info.get(i).getZ_org_id())) {
                    ArrayList<yjxx_item.yjxx_item1> list = entry.getValue();
                    list.add(yjxx_item.info.get(i));
                    entry.setValue(list);
                    flag = true;
                    break;
                }
            }
            if (!flag) {
                ArrayList<yjxx_item.yjxx_item1> list = new ArrayList<>();
                list.add(yjxx_item.info.get(i));
                map.put(yjxx_item.info.get(i).getZ_org_id(), list);
            }
        }
    }

    /**
     * viewPager的滑动异步监听
     */
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            // Position 0 is the warning page and 1 the work page. Each shows its own update time,
            // which is empty when the reply had none, and moves the selected background between
            // the two tab texts.
            if (position == 0) {//预警
                if (yjtsTime == null) yjtsTime = "";
                tv_warn_update_time.setText("预警提示更新时间：" + yjtsTime);
                YjtsTextView.setBackgroundResource(R.drawable.yj_title_click_bg);
                GztsTextView.setBackgroundResource(R.drawable.yj_title_no_click_bg);

            } else if (position == 1) {//工作
                if (gztsTime == null) gztsTime = "";
                tv_warn_update_time.setText("工作提示更新时间：" + gztsTime);
                GztsTextView.setBackgroundResource(R.drawable.yj_title_click_bg);
                YjtsTextView.setBackgroundResource(R.drawable.yj_title_no_click_bg);
            }
        }
    }

    /**
     * ViewPager的适配器
     */
    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        //构造
        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * 得到每个item
         *
         * @param i position:第几个项
         */
        @Override
        public Fragment getItem(int i) {
            // Pages come straight from fragmentList, which holds YJFragment at 0 and GZFragment at
            // 1 before the adapter is set.
            return fragmentList.get(i);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

}
