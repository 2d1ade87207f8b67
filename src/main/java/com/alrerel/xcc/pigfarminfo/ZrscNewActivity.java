/*
 * Shows a farm's production figures for one day, yesterday by default, in three categories chosen
 * on a type picker: breeding, farrowing and weaning. Breeding data gets a pie chart, and every
 * category gets a two-column list. Requests go to mZrscPresenter.onStart with the parameters from
 * getParams_2. transferData takes each response, caches it per date and type in the three maps,
 * and fills the second (choice) picker and the list. The picker listeners work from those caches
 * and call onStart only on a miss. Changing the date through either calendar popup clears the
 * views and requests the current type again.
 */
package com.alrerel.xcc.pigfarminfo;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alrerel.activity.BaseActivity;
import com.alrerel.bean.UserInfo;
import com.alrerel.calendar.ShowCalendar;
import com.alrerel.listview.abslistview.CommonAdapter;
import com.alrerel.listview.abslistview.ViewHolder;
import com.alrerel.method.DateUtils;
import com.alrerel.method.func;
import com.alrerel.xcc.pigfarminfo.bean.PieDataEntity;
import com.alrerel.xcc.pigfarminfo.bean.QueryYesterdayBirth;
import com.alrerel.xcc.pigfarminfo.bean.QueryYesterdayBreedNew;
import com.alrerel.xcc.pigfarminfo.bean.QueryYesterdayDn;
import com.alrerel.xcc.pigfarminfo.bean.ZrscLvBean;
import com.alrerel.xcc.pigfarminfo.mvp.compant.DaggerZrscPersenterCompant;
import com.alrerel.xcc.pigfarminfo.mvp.compant.ZrscPresenterModule;
import com.alrerel.xcc.pigfarminfo.mvp.p.MvpPresenter;
import com.alrerel.xcc.pigfarminfo.mvp.v.ZrscNewView;
import com.alrerel.xcc.utils.Constants;
import com.alrerel.xcc.utils.ModularUtils;
import com.alrerel.xcc.utils.RetrofitHelper;
import com.alrerel.xcc.view.CommonTitleBar;
import com.alrerel.xcc.view.PickItem;
import com.alrerel.xcc.view.PieChart;
import com.alrerel.xcc.view.calendar.CalanlerPopu;
import com.zhuok.alrerel.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.functions.Func1;
import rx.Observable;
import rx.schedulers.Schedulers;
import rx.Subscriber;

public class ZrscNewActivity extends BaseActivity implements ZrscNewView {

    @Bind(R.id.bar)
    CommonTitleBar mCommonTitleBar;
    @Bind(R.id.pig_chiose)
    PickItem mPickChiose;
    @Bind(R.id.pig_type)
    PickItem mPickType;
    @Bind(R.id.chart)
    PieChart mPieChart;
    @Bind(R.id.lv_zrsc)
    ListView mLv;

    @Bind(R.id.layout_top)
    View mTop;
    /**
     * Injected by the Dagger component in initViews. onStart takes the request map and a type
     * text, and it is called on the first load, on every date change and on every cache miss.
     */
    @Inject
    MvpPresenter mZrscPresenter;
    /**
     * Created lazily by showCalen, and dismissed and rebuilt for the chosen date when the
     * ShowCalendar popup closes.
     */
    private CalanlerPopu calanlerPopu;


    /**
     * Sent as z_date and used as the prefix of every cache key, so lists cached under another date
     * are ignored until that date is chosen again.
     */
    String mDate = "";//当前日期
    /**
     * Set once in addEvent and read by the picker listeners. When it is null, the empty string is
     * used as the user's org name.
     */
    private UserInfo userInfo;

    /**
     * Keys are mDate followed by the picker type number (1 breeding, 2 farrowing, 3 weaning): date
     * string d with type 2 gives d + "2". An empty response list is cached as well, so a return to
     * that category shows a toast instead of a new request.
     */
    private Map<String, List<QueryYesterdayBreedNew.InfoBean>> mapBeanPz = new HashMap<>();//配种
    private Map<String, List<QueryYesterdayBirth.InfoBean>> mapBeanFm = new HashMap<>();//分娩
    private Map<String, List<QueryYesterdayDn.InfoBean>> mapBeanDn = new HashMap<>();//断奶

    /**
     * Shows the calendar popup under the title bar, building it for yesterday's date on first use,
     * and sets its date listener again on every call.
     */
    public void showCalen() {
        if (calanlerPopu == null) {
            calanlerPopu = ModularUtils.getCaLanler(ZrscNewActivity.this,
                    DateUtils.getYesterdayOfMonth());
        }
        calanlerPopu.showAsDropDown(mCommonTitleBar, 0, 0);
        calanlerPopu.setOnDateListener(new CalanlerPopu.OnDateListener() {
            @Override
            public void getDate(String times) {
                mDate = times;
                mCommonTitleBar.setTitleText("昨日生产(" + mDate + ")");
                // The list and chart are hidden and the choice picker cleared before onStart, so
                // rows for the old date are not left on screen while the new date loads.
                mLv.setVisibility(View.INVISIBLE);
                mPieChart.setVisibility(View.INVISIBLE);
                mPickChiose.notify(null);//清空数据
                //先清空数据，再加在数据
                mZrscPresenter.onStart(getParams_2(), mPickType.getTypeText());
            }
        });
    }

    /**
     * setContentView must come before ButterKnife.bind, which looks the views up in the inflated
     * layout. Injection follows, so mZrscPresenter is set before getData or any listener calls
     * onStart.
     */
    @Override
    public void initViews() {
        setContentView(R.layout.activity_zrsc_new);
        ButterKnife.bind(this);
        DaggerZrscPersenterCompant.builder()
                .zrscPresenterModule(new ZrscPresenterModule(this, this))
                .build()
                .inject(this);
        mCommonTitleBar.showBtnBack(true);
        mCommonTitleBar.setRightImg(R.drawable.rili_new);


    }

    /**
     * Fills the type picker from Constants.PickType.TYPELIST, sets mDate to yesterday and makes
     * the first request. That request passes the literal type text "zrpz" rather than reading
     * mPickType, and transferData files the response under the picker's current type number.
     */
    @Override
    public void getData() {
        List pickItemBeans = Arrays.asList(Constants.PickType.TYPELIST);
        mPickType.notify(pickItemBeans);
        mDate = DateUtils.getYesterdayOfMonth();
        mCommonTitleBar.setTitleText("昨日生产(" + mDate + ")");
        mZrscPresenter.onStart(getParams_2(), "zrpz");
    }


    /**
     * Builds the request from the user's org id (getVindicator, or the empty string when there is
     * no user) and mDate, then returns the map as passed through RetrofitHelper.putSessionParm.
     * mDate is read at call time, so every caller updates it first.
     */
    private Map<String, String> getParams_2() {
        UserInfo userInfo = func.getUserInfo();
        Map<String, String> params = new HashMap<>();
        params.put("z_org_id", userInfo == null ? "" : userInfo.getVindicator());
        params.put("z_date", mDate);
        return RetrofitHelper.putSessionParm(params);
    }

    /**
     * Wires the title bar and both pickers. The type picker picks the category and rebuilds the
     * choice items. The choice picker narrows the view to one org or dorm, or to the user's whole
     * org, using only cached lists.
     */
    @Override
    public void addEvent() {
        mCommonTitleBar.setOnClickListener(new CommonTitleBar.TitleBarCallback() {
            @Override
            public void onButtonClick(int magicType) {
                // magicType 0 closes the activity and 2 opens the date chooser; any other value
                // does nothing.
                if (magicType == 0) {
                    finish();
                }
                //日期
                if (magicType == 2) {
                    ShowCalendar showCalendar = new ShowCalendar(ZrscNewActivity.this, mCommonTitleBar);
                    showCalendar.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // The new date is read from the static
                            // com.alrerel.method.Constants.calDate when the popup closes, so the
                            // reload uses whatever that field holds at that moment.
                            mDate = com.alrerel.method.Constants.calDate;
                            mCommonTitleBar.setTitleText("昨日生产(" + mDate + ")");
                            mLv.setVisibility(View.INVISIBLE);
                            mPieChart.setVisibility(View.INVISIBLE);
                            mPickChiose.notify(null);//清空数据
                            //先清空数据，再加在数据
                            mZrscPresenter.onStart(getParams_2(), mPickType.getTypeText());
                            // The old CalanlerPopu is dismissed and dropped, then a new one is
                            // built for the chosen date and shown. When mDate is null, the reload
                            // still runs but no popup is shown.
                            if (calanlerPopu != null) {
                                calanlerPopu.dismiss();
                            }
                            calanlerPopu = null;
                            if (mDate == null) {
                                return;
                            }
                            calanlerPopu = ModularUtils.getCaLanler(ZrscNewActivity.this,
                                    ZrscNewActivity.this.mDate);
                            calanlerPopu.showAsDropDown(mCommonTitleBar, 0, 0);
                        }
                    });
                }
            }
        });

        // Fetched once here for the listeners below, while getParams_2 and setPeiZ fetch the user
        // again on each call.
        userInfo = func.getUserInfo();
        // Reads the cache for the current date and type and returns silently on a miss. If the
        // first cached row has an org name, the rows are orgs and text is matched against org
        // names. Otherwise the rows are dorms of the user's org: text equal to the user's org name
        // selects the whole list (flag true, index 0), and any other text is matched against dorm
        // names.
        mPickChiose.setOnPickItemClickListener(new PickItem.PickItemClickListen() {
            @Override
            public void pickItemClick(String text) {

                int type = mPickType.getType();
                switch (type) {
                    case 1://配种
                        if (mapBeanPz.get(mDate + type) == null) return;
                        List<QueryYesterdayBreedNew.InfoBean> beanPz = mapBeanPz.get(mDate + type);
                        // false for isNeedAddPickChiose leaves the picker items as they are while
                        // the user chooses among them.
                        if (beanPz.get(0).getZ_org_nm() != null) {
                            setPeiZ(beanPz, text, false, false);
                        } else {
                            setPeiZ(beanPz, text, true, false);
                        }
                        break;
                    case 2://分娩
                        if (mapBeanFm.get(mDate + type) == null) return;
                        List<QueryYesterdayBirth.InfoBean> beanFm = mapBeanFm.get(mDate + type);
                        if (beanFm.get(0).getZ_org_nm() != null) {
                            // The first matching org wins and its index goes to getFmListBean; no
                            // match leaves the current list on screen.
                            for (int i = 0; i < beanFm.size(); i++) {
                                if (beanFm.get(i).getZ_org_nm().equals(text)) {
                                    List<ZrscLvBean> fmBeans = RetrofitHelper.getFmListBean(beanFm, false, i);
                                    setListView(fmBeans);
                                    return;
                                }
                            }
                        } else {
                            if (text.equals(userInfo == null ? "" : userInfo.getZ_org_nm())) {
                                List<ZrscLvBean> fmBeans = RetrofitHelper.getFmListBean(beanFm, true, 0);
                                setListView(fmBeans);
                                return;
                            } else {
                                for (int i = 0; i < beanFm.size(); i++) {
                                    // Farrowing dorm rows are matched by getZ_dorm_zr_nm, the same
                                    // field used to build these picker items.
                                    if (beanFm.get(i).getZ_dorm_zr_nm().equals(text)) {
                                        List<ZrscLvBean> fmBeans = RetrofitHelper.getFmListBean(beanFm, false, i);
                                        setListView(fmBeans);
                                        return;
                                    }
                                }
                            }
                        }
                        break;
                    case 3://断奶
                        if (mapBeanDn.get(mDate + type) == null) return;
                        List<QueryYesterdayDn.InfoBean> beanDn = mapBeanDn.get(mDate + type);
                        if (beanDn.get(0).getZ_org_nm() != null) {
                            // This loop does not stop at the first match, and each match also
                            // rebuilds the picker items through getDnPickChoiseList.
                            for (int i = 0; i < beanDn.size(); i++) {
                                if (text.equals(beanDn.get(i).getZ_org_nm())) {
                                    List<ZrscLvBean> listBean = RetrofitHelper.getDnListBean(beanDn, false, i);
                                    setListView(listBean);
                                    getDnPickChoiseList(beanDn);
                                }
                            }
                        } else {
                            if (text.equals(userInfo == null ? "" : userInfo.getZ_org_nm())) {
                                List<ZrscLvBean> listBean = RetrofitHelper.getDnListBean(beanDn, true, 0);
                                setListView(listBean);
                                return;
                            } else {
                                for (int i = 0; i < beanDn.size(); i++) {
                                    // Weaning dorm rows are matched by getZ_dorm_nm, the field
                                    // that fills listPick.
                                    if (beanDn.get(i).getZ_dorm_nm().equals(text)) {
                                        List<ZrscLvBean> listBean = RetrofitHelper.getDnListBean(beanDn, false, i);
                                        setListView(listBean);
                                        return;
                                    }
                                }
                            }
                        }
                        break;
                }

            }
        });
        // Hides the chart and clears the choice picker first, then shows the cached list for the
        // current date and type. On a cache miss it calls onStart with the type text instead.
        mPickType.setOnPickItemClickListener(new PickItem.PickItemClickListen() {
            @Override
            public void pickItemClick(String text) {
                mPieChart.setVisibility(View.INVISIBLE);
                int type = mPickType.getType();
                mPickChiose.notify(null);//获得当前pick类型，则清空pick
                switch (type) {//再增加二级

                    case 1:
                        List<QueryYesterdayBreedNew.InfoBean> beanPz = mapBeanPz.get(mDate + type);
                        if (mapBeanPz.get(mDate + type) == null) {//没有数据就去http
                            mZrscPresenter.onStart(getParams_2(), mPickType.getTypeText());
                        } else {
                            // An empty cached list shows a toast and stops here, so beanPz.get(0)
                            // below always has a row.
                            if (beanPz.size() == 0) {
                                mLv.setVisibility(View.INVISIBLE);
                                RetrofitHelper.toast("抱歉，没有对应配种信息", ZrscNewActivity.this);
                                return;
                            }
                            QueryYesterdayBreedNew.InfoBean infoBean = beanPz.get(0);
                            // With org rows the first org is selected; with dorm rows the user's
                            // org name is selected, which makes setPeiZ show the summed totals.
                            // Both calls pass true, so the choice picker is refilled.
                            if (infoBean.getZ_org_nm() != null) {
                                setPeiZ(beanPz, infoBean.getZ_org_nm(), false, true);
                            } else {
                                setPeiZ(beanPz,userInfo==null?"":userInfo.getZ_org_nm(),true,true);
                            }


                        }
                        break;
                    case 2:

                        List<QueryYesterdayBirth.InfoBean> beanFm = mapBeanFm.get(mDate + type);
                        List<String> pickBeanFm = new ArrayList<>();
                        if (beanFm == null) {
                            mZrscPresenter.onStart(getParams_2(), mPickType.getTypeText());
                            break;
                        }
                        if (beanFm.size() == 0) {
                            mLv.setVisibility(View.INVISIBLE);
                            RetrofitHelper.toast("抱歉，没有对应分娩信息", ZrscNewActivity.this);
                            return;
                        }
                        // For org rows, the picker lists every org name and the list shows index
                        // 0. For dorm rows, the picker starts with the user's org name followed by
                        // each dorm name, and the list uses flag true with index 0, the same call
                        // the choice picker makes for the user's org name.
                        if (beanFm.get(0).getZ_org_nm() != null) {
                            List<ZrscLvBean> fmBeans = RetrofitHelper.getFmListBean(beanFm, false, 0);
                            for (int i = 0; i < beanFm.size(); i++) {
                                pickBeanFm.add(beanFm.get(i).getZ_org_nm());
                            }
                            mPickChiose.notify(pickBeanFm);
                            setListView(fmBeans);
                        } else {
                            List<ZrscLvBean> fmBeans = RetrofitHelper.getFmListBean(beanFm, true, 0);
                            pickBeanFm.add(userInfo == null ? "" : userInfo.getZ_org_nm());
                            for (int i = 0; i < beanFm.size(); i++) {
                                pickBeanFm.add(beanFm.get(i).getZ_dorm_zr_nm());
                            }
                            mPickChiose.notify(pickBeanFm);
                            setListView(fmBeans);
                        }
                        break;
                    case 3:
                        List<QueryYesterdayDn.InfoBean> beanDn = mapBeanDn.get(mDate + type);
                        if (beanDn == null) {
                            mZrscPresenter.onStart(getParams_2(), mPickType.getTypeText());
                            break;
                        }
                        if (beanDn.size() == 0) {
                            RetrofitHelper.toast("抱歉，没有对应断奶信息", ZrscNewActivity.this);
                            return;
                        }
                        if (beanDn.get(0).getZ_org_nm() != null) {
                            List<ZrscLvBean> listBean = RetrofitHelper.getDnListBean(beanDn, false, 0);
                            setListView(listBean);
                            //得到数据
                            getDnPickChoiseList(beanDn);
                        } else {
                            // listPick is shared with getDnPickChoiseList and transferData, so it
                            // is cleared before the user's org name and the dorm names are added.
                            listPick.clear();//清空对象
                            listPick.add(userInfo == null ? "" : userInfo.getZ_org_nm());
                            for (int i = 0; i < beanDn.size(); i++) {
                                QueryYesterdayDn.InfoBean infoBean = beanDn.get(i);
                                listPick.add(infoBean.getZ_dorm_nm());
                            }
                            List<ZrscLvBean> listBean = RetrofitHelper.getDnListBean(beanDn, true, 0);
                            setListView(listBean);
                            mPickChiose.notify(listPick);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void setData() {

    }


    /**
     * Drops the presenter reference after the base teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mZrscPresenter = null;
    }

    /**
     * Acts only on QueryYesterdayBirth, QueryYesterdayBreedNew and QueryYesterdayDn, checked by
     * runtime type. Each list is cached under mDate plus the type selected on mPickType when the
     * response is handled, not when the request was made. A null list only shows a toast and is
     * not cached.
     */
    @Override
    public void transferData(Object data) {
        final UserInfo userInfo = func.getUserInfo();
        if (data instanceof QueryYesterdayBirth) {
            List<QueryYesterdayBirth.InfoBean> dataList = ((QueryYesterdayBirth) data).getInfo();
            if (dataList != null && dataList.size() >= 0) {
                // The empty list is cached before the early return, so coming back to this
                // category later shows the empty-data toast without a new request.
                mapBeanFm.put(mDate + mPickType.getType(), dataList);
                if (dataList.size() == 0) {//防止没有数据的数据传递给picker
                    mLv.setVisibility(View.INVISIBLE);
                    RetrofitHelper.toast("抱歉，没有分娩猪场数据", ZrscNewActivity.this);
                    return;
                }
                List<String> pickBeanFm = new ArrayList<>();
                List<ZrscLvBean> fmBeans;

                // The first row sets the layout for the whole list. An org name means org rows. No
                // org name means dorm rows of the user's org, and the user's org name heads the
                // picker items.
                if (dataList.get(0).getZ_org_nm() != null) {
                    fmBeans = RetrofitHelper.getFmListBean(dataList, false, 0);
                    for (int i = 0; i < dataList.size(); i++) {
                        pickBeanFm.add(dataList.get(i).getZ_org_nm());
                    }
                } else {
                    fmBeans = RetrofitHelper.getFmListBean(dataList, true, 0);
                    pickBeanFm.add(userInfo == null ? "" : userInfo.getZ_org_nm());
                    for (int i = 0; i < dataList.size(); i++) {
                        pickBeanFm.add(dataList.get(i).getZ_dorm_zr_nm());
                    }
                }

                mPickChiose.notify(pickBeanFm);
                setListView(fmBeans);
            } else {
                RetrofitHelper.toast("抱歉，没有数据", ZrscNewActivity.this);
            }
        }
        if (data instanceof QueryYesterdayBreedNew) {
            List<QueryYesterdayBreedNew.InfoBean> dataList = ((QueryYesterdayBreedNew) data).getInfo();
            if (dataList != null && dataList.size() >= 0) {
                mapBeanPz.put(mDate + mPickType.getType(), dataList);
                if (dataList.size() == 0) {//防止没有数据的数据传递给picker
                    RetrofitHelper.toast("抱歉，没有配种猪场数据", ZrscNewActivity.this);
                    return;
                }
                // Breeding data goes through setPeiZ, which draws the chart and the list and,
                // because the last argument is true, refills the choice picker.
                QueryYesterdayBreedNew.InfoBean InfoBean = dataList.get(0);
                if (InfoBean.getZ_org_nm() != null) {
                    setPeiZ(dataList, InfoBean.getZ_org_nm(), false, true);
                } else {
                    //调用自己的
                    setPeiZ(dataList, userInfo==null?"":userInfo.getZ_org_nm(), true, true);
                }
            } else {
                RetrofitHelper.toast("抱歉，没有数据", ZrscNewActivity.this);
            }
        }
        if (data instanceof QueryYesterdayDn) {
            List<QueryYesterdayDn.InfoBean> dataList = ((QueryYesterdayDn) data).getInfo();
            if (dataList != null && dataList.size() >= 0) {
                mapBeanDn.put(mDate + mPickType.getType(), dataList);
                if (dataList.size() == 0) {//防止没有数据的数据传递给picker
                    mLv.setVisibility(View.INVISIBLE);
                    RetrofitHelper.toast("抱歉，没有断奶猪场数据", ZrscNewActivity.this);
                    return;
                }

                // Org rows fill the picker through getDnPickChoiseList, while dorm rows fill
                // listPick directly below.
                if (dataList.get(0).getZ_org_nm() != null) {
                    List<ZrscLvBean> listBean = RetrofitHelper.getDnListBean(dataList, false, 0);
                    setListView(listBean);
                    //得到数据
                    getDnPickChoiseList(dataList);
                } else {
                    listPick.clear();//清空对象
                    listPick.add(userInfo == null ? "" : userInfo.getZ_org_nm());
                    for (int i = 0; i < dataList.size(); i++) {
                        QueryYesterdayDn.InfoBean infoBean = dataList.get(i);
                        listPick.add(infoBean.getZ_dorm_nm());
                    }
                    List<ZrscLvBean> listBean = RetrofitHelper.getDnListBean(dataList, true, 0);
                    setListView(listBean);
                    mPickChiose.notify(listPick);
                }
            } else {
                RetrofitHelper.toast("抱歉，没有数据", this);
            }
        }

    }

    //遍历配种的获得数据，，并添加到picker，
    private void setPeiZ(List<QueryYesterdayBreedNew.InfoBean> dataList, String text, boolean isFirstPei, boolean isNeedAddPickChiose) {
        //第一步就是判断当前key是dorm_nm还是org_nm
        List<String> pickBean = new ArrayList<>();
        // Builds the choice items and shows the chart and list for the row whose name equals text.
        // With isFirstPei false, the items are org names and rows match by org name. With
        // isFirstPei true, the items are the user's org name followed by dorm names, and rows
        // match by dorm name, unless text is the user's org name, in which case every row is
        // summed.
        UserInfo userInfo = func.getUserInfo();
        if (isFirstPei) {
            //如果是二级，首先加第一个
            pickBean.add(userInfo==null?"":userInfo.getZ_org_nm());
        }
        // Running totals, used only when isFirstPei is true and text is the user's org name.
        int fj = 0;
        int hb = 0;
        int a = 0;
        int b = 0;
        int c = 0;
        QueryYesterdayBreedNew.InfoBean infoBean;
        for (int i = 0; i < dataList.size(); i++) {
            infoBean = dataList.get(i);
            String z_org_nm = infoBean.getZ_org_nm();
            infoBean.getZ_org_id();
            int z_fj_breed = infoBean.getZ_fj_breed();
            infoBean.getZ_breed_tj();
            int z_a_breed = infoBean.getZ_a_breed();
            int z_b_breed = infoBean.getZ_b_breed();
            int z_c_breed = infoBean.getZ_c_breed();
            int z_hb_breed = infoBean.getZ_hb_breed();
            String z_breed_dorm_nm = infoBean.getZ_breed_dorm_nm();
            if (!isFirstPei) {
                pickBean.add(z_org_nm);
            } else {
                pickBean.add(z_breed_dorm_nm);
                // Clearing z_org_nm keeps the rows being summed from matching text until the last
                // row sets both to "1".
                z_org_nm = "";
                if (text.equals(userInfo==null?"":userInfo.getZ_org_nm())) {
                    hb += z_hb_breed;
                    c += z_c_breed;
                    b += z_b_breed;
                    a += z_a_breed;
                    fj += z_fj_breed;
                    // On the last row, text and z_org_nm both become "1", so the match below fires
                    // once, with a new bean holding only the five summed counts. Example: two dorm
                    // rows with z_a_breed 2 and 3 give a total of 5 at index 1, and 5 is shown for
                    // that count. A single row is its own total.
                    if (i == dataList.size() - 1) {
                        //到最后了就用合计值执行饼图，然后给它直接刷界面
                        text = "1";
                        z_org_nm = "1";
                        infoBean = new QueryYesterdayBreedNew.InfoBean();
                        infoBean.setZ_a_breed(a);
                        infoBean.setZ_b_breed(b);
                        infoBean.setZ_c_breed(c);
                        infoBean.setZ_hb_breed(hb);
                        infoBean.setZ_fj_breed(fj);
                        z_fj_breed = fj;
                        z_hb_breed = hb;
                        z_a_breed = a;
                        z_b_breed = b;
                        z_c_breed = c;
                    }
                } else {
                    // For a dorm choice, the dorm name becomes the key compared with text.
                    z_org_nm = z_breed_dorm_nm;
                }
            }
            // Each matching row redraws the chart and the list, so when several rows share the
            // name the last one stays on screen; no match leaves both unchanged.
            if (text.equals(z_org_nm)) {
                List<PieDataEntity> pieDataList = new ArrayList<>();
                // Slices are added in the order z_hb_breed, z_fj_breed, z_a_breed, z_b_breed,
                // z_c_breed, taking PICKCOLORS entries 0 to 4 in turn, and all five share the
                // label "name" plus the row index.
                PieDataEntity pieAqy = new PieDataEntity("name" + i, z_hb_breed, Constants.Mix.PICKCOLORS[0]);
                PieDataEntity piehb = new PieDataEntity("name" + i, z_fj_breed, Constants.Mix.PICKCOLORS[1]);
                PieDataEntity pieA = new PieDataEntity("name" + i, z_a_breed, Constants.Mix.PICKCOLORS[2]);
                PieDataEntity pieB = new PieDataEntity("name" + i, z_b_breed, Constants.Mix.PICKCOLORS[3]);
                PieDataEntity pieC = new PieDataEntity("name" + i, z_c_breed, Constants.Mix.PICKCOLORS[4]);
                pieDataList.add(pieAqy);
                pieDataList.add(piehb);
                pieDataList.add(pieA);
                pieDataList.add(pieB);
                pieDataList.add(pieC);
                mPieChart.setVisibility(View.VISIBLE);
                mPieChart.setDataList(pieDataList);
                List<ZrscLvBean> pzListBean = RetrofitHelper.getPzListBean(infoBean);
                setListView(pzListBean);
            }
        }
        // The picker is refilled only after the loop, so it receives the complete item list, and
        // only for callers passing true.
        if (isNeedAddPickChiose) {
            mPickChiose.notify(pickBean);
        }

    }

    //设置listview
    public void setListView(List<ZrscLvBean> lvBeans) {

        // Makes the list visible and installs a new CommonAdapter over lvBeans on every call. An
        // empty num string is displayed as "0".
        mLv.setVisibility(View.VISIBLE);
        CommonAdapter<ZrscLvBean> adapter =
                new CommonAdapter<ZrscLvBean>(ZrscNewActivity.this, R.layout.item_list_zrsc_new, lvBeans) {
                    @Override
                    public void convert(ViewHolder holder, ZrscLvBean lvBean) {
                        holder.setText(R.id.tv_title, lvBean.getTitle());
                        if (lvBean.getNum().equals("")) {
                            holder.setText(R.id.tv_content, "0");
                        } else {
                            holder.setText(R.id.tv_content, lvBean.getNum());
                        }

                    }
                };
        mLv.setAdapter(adapter);

    }

    //得到fm的选择集合
    private List<String> getFmPickChoiseList(List<QueryYesterdayBirth.InfoBean> beanDn) {
        // Adds one item per row: the org name when present; otherwise, for a row with a dorm name,
        // the user's org name, so several dorm rows give repeated entries. Rows with neither name
        // are skipped.
        List<String> pickList = new ArrayList<>();
        for (int i = 0; i < beanDn.size(); i++) {
            String z_org_nm = beanDn.get(i).getZ_org_nm();
            if (z_org_nm != null) {
                pickList.add(z_org_nm);
            } else {
                UserInfo userInfo = func.getUserInfo();
                String z_dorm_zr_nm = beanDn.get(i).getZ_dorm_zr_nm();
                if (z_dorm_zr_nm != null) {
                    pickList.add(userInfo == null ? "" : userInfo.getZ_org_nm());
                }
            }
        }
        return pickList;
    }

    //从dn中获得对应的猪场list集合
    List<String> listPick = new ArrayList<>();

    /**
     * Refills the shared listPick with the org names of rows that have one, in row order, and
     * refreshes the choice picker once every row has passed. Filtering runs on an io thread, and
     * the adds and the refresh run on the main thread, so the returned list may still be empty
     * when the call returns. An error skips the refresh.
     */
    private List<String> getDnPickChoiseList(final List<QueryYesterdayDn.InfoBean> beanDn) {

        // Cleared first so that repeated calls do not keep names from earlier lists.
        listPick.clear();
        Observable.from(beanDn)
                .filter(new Func1<QueryYesterdayDn.InfoBean, Boolean>() {
                    @Override
                    public Boolean call(QueryYesterdayDn.InfoBean infoBean) {
                        return infoBean.getZ_org_nm() != null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<QueryYesterdayDn.InfoBean>() {
                    @Override
                    public void onCompleted() {
                        mPickChiose.notify(listPick);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(QueryYesterdayDn.InfoBean infoBean) {
                        listPick.add(infoBean.getZ_org_nm());
                    }

                });
        return listPick;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each time focus returns to this window, the calendar popup is shown again below the
        // title bar.
        if (hasFocus) {
            showCalen();
        }
    }
}
