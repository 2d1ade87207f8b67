/*
 * Shows sow head counts per organisation in three switchable views. The first is a status list fed
 * from outside through setPieList. The other two are expandable lists grouped by breed and by
 * dorm, fetched through PresenterInterface. The tabs share MyClickListener, which either reuses
 * cached typeList or dormList or requests them. The presenter answers through getDataFormServer
 * with the TYPE or DORM code. That method folds the rows into one PieListViewEntity per
 * organisation and adds a summary group when several organisations are present. setFlag must run
 * before onCreateView to start the breed request at once.
 */
package com.alrerel.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.PieListViewEntity;
import com.alrerel.bean.ZZXXEntity;
import com.alrerel.bean.ZZXXOtherType;
import com.alrerel.implement.InterfaceGetElement;
import com.alrerel.listview.XExpandableListView;
import com.alrerel.listview.XListView;
import com.alrerel.listview.abslistview.CommonAdapter;
import com.alrerel.listview.abslistview.ExpandableCommonAdapter;
import com.alrerel.listview.abslistview.ViewHolder;
import com.alrerel.method.Dict;
import com.alrerel.method.func;
import com.alrerel.presenter.PresenterInterface;
import com.zhuok.alrerel.R;
import com.zhy.view.MineCircleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZZXXFragment extends BaseFragment implements InterfaceGetElement{
    /**
     * Request codes passed to getObject and received back as the code of getDataFormServer, where
     * they pick the breed or the dorm branch.
     */
    private static final int TYPE = 0x2c9;
    private static final int DORM = 0x2ca;

    private XListView listView;
    private MyListAdapter adapter;
    private PresenterInterface presenter;
    /**
     * Status data for listView; setPieList replaces this reference, and MyListAdapter.convert
     * reads it to find the last row.
     */
    private List<PieListViewEntity> list = new ArrayList<>();
    private XExpandableListView mine_lv_zzxx;
    /**
     * Group data for the expandable adapter, one list for the dorm view and one for the breed
     * view; each holds the same entities as dormList or typeList.
     */
    private List<Object> groupDormList = new ArrayList<>();
    private List<Object> groupList = new ArrayList<>();

    private TextView tv_status,tv_type,tv_dorm;
    /**
     * Set through setFlag; only the value 1 is checked, in onCreateView.
     */
    private int flag = 0;
    /**
     * Both stay null until the first response of their kind arrives; the click listener uses null
     * to decide between requesting and reusing.
     */
    private List<PieListViewEntity> typeList,dormList;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters are not resolved against a
        // container.
        View view = inflater.inflate(R.layout.inflate_muzhu, null);
        listView = (XListView) view.findViewById(R.id.lv_org_number);
        // Pull to refresh and load more are turned off on both lists, so they only show data
        // already loaded.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        mine_lv_zzxx = (XExpandableListView) view.findViewById(R.id.mine_lv_zzxx);
        if (flag==1) {
            //查询分类
            listView.setVisibility(View.GONE);
            view.findViewById(R.id.ll_type_name).setVisibility(View.GONE);
            presenter = new PresenterInterface(getContext(),this);
            // Sends type "0" with the TYPE code, so the reply goes through the breed branch of
            // getDataFormServer while the status list stays hidden.
            presenter.getObject("getSowPigCount_Breed",new ZZXXEntity(),initParams("0", func.getVindicator()),TYPE);
        }
        mine_lv_zzxx.setPullLoadEnable(false);
        mine_lv_zzxx.setPullRefreshEnable(false);

        // 绑定角标
        tv_status = (TextView) view.findViewById(R.id.tv_status);
        tv_type = (TextView) view.findViewById(R.id.tv_type);
        tv_dorm = (TextView) view.findViewById(R.id.tv_dorm);
        tv_status.setOnClickListener(new MyClickListener(tv_status));
        tv_type.setOnClickListener(new MyClickListener(tv_type));
        tv_dorm.setOnClickListener(new MyClickListener(tv_dorm));

        // 初始化角标背景色
        setShape(tv_status);
        setWhiteShape(tv_type);
        setWhiteShape(tv_dorm);

        // 加载数据
        if (getContext()!=null) {
            // The adapter wraps the current list reference. setPieList builds a new adapter
            // instead of notifying, because it swaps that reference.
            adapter = new MyListAdapter(getContext(),R.layout.item_muzhu_together,list);
            listView.setAdapter(adapter);
        }
        return view;
    }

    // 传入状态数据并刷新列表
    public void setPieList(List<PieListViewEntity> list) {
        this.list = list;
        // Without a context only the reference is stored, and onCreateView later builds the
        // adapter from it.
        if (getContext()!=null) {
            adapter = new MyListAdapter(getContext(),R.layout.item_muzhu_together,list);
            listView.setAdapter(adapter);
        }
    }

    /**
     * The flag parameter is the request type string, "0", "1" or "2" at the call sites, not the
     * fragment's flag field.
     */
    private Map<String,String> initParams(String flag, String z_org_ids) {
        Map<String, String> params = new HashMap<>();
        params.put("z_org_id", z_org_ids);
        params.put("type", flag);
        return params;
    }


    @Override
    public void getDataFormServer(BaseEntity entity, int code) {
        // The cast relies on each getObject call here passing a ZZXXEntity.
        ZZXXEntity zzxxEntity = (ZZXXEntity) entity;
        int total;
        // Collects one count per breed name across all organisations; each Dict keeps the count as
        // a string in its id and the name in its text.
        List<Dict> dictList = new ArrayList<>();
        // Results replace the contents of groupList and groupDormList, so a repeated load shows
        // each group once.
        mine_lv_zzxx.setVisibility(View.VISIBLE);
        switch (code) {
            case TYPE:
                // 按品种统计
                typeList = new ArrayList<>();
                total = 0;
                // Each row adds its count to the grand total. It is merged into dictList by breed
                // name, then into its organisation's entity in typeList. A breed already present
                // has its count summed; a new breed is appended with share 0. Example: rows (A, X,
                // 3), (A, X, 2), (B, X, 4) give A with X=5 and total 5, B with X=4 and total 4,
                // and dictList X=9.
                for (ZZXXEntity.ZZXXItem item:zzxxEntity.info){
                    total += item.getZ_count();
                    // This local shadows the flag field and only records whether the breed name
                    // was already in dictList.
                    boolean flag = false;
                    for (Dict dict:dictList) {
                        if (dict.getText().equals(item.getZ_breed_nm())) {
                            // 已包含
                            dict.setId(String.valueOf(func.getInt(dict.getId())+item.getZ_count()));
                            flag = true;
                        }
                    }
                    if (!flag) {
                        // 添加合计
                        dictList.add(new Dict(item.getZ_count()+"",item.getZ_breed_nm()));
                    }
                    boolean state = false;
                    for(PieListViewEntity entity1: typeList){
                        if (entity1.z_org_id.equals(item.getZ_org_id())) {
                            entity1.total += item.getZ_count();
                            // 集合中已包含
                            boolean state1 = false;
                            for (PieListViewEntity.PieListViewItem item1:entity1.info) {
                                if (item.getZ_breed_nm().equals(item1.getType())) {
                                    // type 包含
                                    item1.setNumber(String.valueOf(func.getInt(item1.getNumber())+item.getZ_count()));
                                    state1 = true;
                                    break;
                                }
                            }
                            if (!state1) {
                                // 集合中没有当前type类型。则添加
                                entity1.info.add(entity1.new PieListViewItem(item.getZ_breed_nm(), item.getZ_count() + "", 0));
                            }
                            state = true;
                            break;
                        }
                    }
                    if (!state) {
                        PieListViewEntity listViewEntity = new PieListViewEntity();
                        listViewEntity.z_org_id = item.getZ_org_id();
                        listViewEntity.z_org_nm = item.getZ_org_nm();
                        listViewEntity.total = item.getZ_count();
                        listViewEntity.info.add(listViewEntity.new PieListViewItem(item.getZ_breed_nm(),item.getZ_count()+"",0));
                        typeList.add(listViewEntity);
                    }
                }

                // 当服务器有多个机构时，添加汇总
                if (typeList.size()>1) {
                    PieListViewEntity listViewEntity = new PieListViewEntity();
                    listViewEntity.z_org_nm = "汇总";
                    listViewEntity.total = total;
                    for (Dict dict:dictList) {
                        listViewEntity.info.add(new PieListViewEntity().new PieListViewItem(dict.getText(), dict.getId(), Float.parseFloat(dict.getId()) /total));
                    }
                    typeList.add(listViewEntity);
                }else if(typeList.size()==1){
                    PieListViewEntity listViewEntity = typeList.get(0);
                    listViewEntity.info.clear();
                    for (Dict dict:dictList) {
                        listViewEntity.info.add(listViewEntity.new PieListViewItem(dict.getText(), dict.getId(), Float.parseFloat(dict.getId()) /total));
                    }
                }
                groupList.clear();
                groupList.addAll(typeList);
                // A new adapter is set each time, and every group is then expanded so all children
                // show without a tap.
                mine_lv_zzxx.setAdapter(new MyAdapter(R.layout.item_zzxx_other,groupList,R.layout.item_zzxx_other_child, getList(typeList), TYPE));
                for (int i = 0; i < groupList.size(); i++) {
                    mine_lv_zzxx.expandGroup(i);
                }
                break;
            case DORM:
                dormList = new ArrayList<>();
                total = 0;
                // Merges rows per organisation and dorm name in the same way as the breed branch,
                // summing counts for a dorm already listed.
                for (ZZXXEntity.ZZXXItem item:zzxxEntity.info){
                    total += item.getZ_count();
                    dictList.add(new Dict(item.getZ_count()+"",item.getZ_dorm_nm()));
                    boolean state = false;
                    for(PieListViewEntity entity1: dormList){
                        if(entity1.z_org_id.equals(item.getZ_org_id())){
                            entity1.total += item.getZ_count();
                            // 集合中已包含
                            boolean state1 = false;
                            for (PieListViewEntity.PieListViewItem item1:entity1.info) {
                                if(item.getZ_dorm_nm().equals(item1.getType())){
                                    // type 包含
                                    item1.setNumber(String.valueOf(func.getInt(item1.getNumber())+item.getZ_count()));
                                    state1 = true;
                                    break;
                                }
                            }
                            if (!state1) {
                                // 集合中没有当前type类型。则添加
                                entity1.info.add(entity1.new PieListViewItem(item.getZ_dorm_nm(), item.getZ_count() + "", 0));
                            }
                            state = true;
                            break;
                        }
                    }
                    if (!state) {
                        PieListViewEntity listViewEntity = new PieListViewEntity();
                        listViewEntity.z_org_id = item.getZ_org_id();
                        listViewEntity.z_org_nm = item.getZ_org_nm();
                        listViewEntity.total = item.getZ_count();
                        listViewEntity.info.add(listViewEntity.new PieListViewItem(item.getZ_dorm_nm(),item.getZ_count()+"",0));
                        dormList.add(listViewEntity);
                    }
                }
                // 服务器多个机构，自动添加汇总
                if (dormList.size()>1) {
                    PieListViewEntity listViewEntity = new PieListViewEntity();
                    listViewEntity.z_org_nm = "汇总";
                    listViewEntity.total = total;
                    dormList.add(listViewEntity);
                }
                groupDormList.clear();
                groupDormList.addAll(dormList);
                mine_lv_zzxx.setAdapter(new MyAdapter(R.layout.item_zzxx_other,groupDormList, R.layout.item_zzxx_other_child, getList(dormList), DORM));
                for (int i = 0; i < groupDormList.size(); i++) {
                    mine_lv_zzxx.expandGroup(i);
                }
                break;
        }
    }

    /* 为1时创建视图后直接按品种加载*/
    public void setFlag(int flag) {
        this.flag = flag;
    }

    /* 设置角标正常状态*/
    private void setWhiteShape(TextView tv) {
        GradientDrawable background = (GradientDrawable) tv.getBackground().mutate();
        background.setColor(Color.WHITE);
        tv.setTextColor(getContext().getResources().getColor(R.color.line_zzxx));
    }

    /* 设置角标选中状态*/
    private void setShape(TextView tv) {
        GradientDrawable background = (GradientDrawable) tv.getBackground().mutate();
        background.setColor(getContext().getResources().getColor(R.color.line_zzxx));
        tv.setTextColor(Color.WHITE);
    }

    /* 获得Object类型数据结构*/
    private List<List<Object>> getList(List<PieListViewEntity> typeList) {
        List<List<Object>> result = new ArrayList<>();
        for (PieListViewEntity all:typeList) {
            List<Object> obj = new ArrayList<>();
            int count = all.info.size();
            for (int i = 0; i < count; i+=2) {
                if ((i+1)<count) {
                    obj.add(new ZZXXOtherType(all.info.get(i).getType(), all.info.get(i).getNumber(), all.info.get(i + 1).getType(), all.info.get(i + 1).getNumber()));
                }
            }
            if (count%2!=0) {
                obj.add(new ZZXXOtherType(all.info.get(count-1).getType(), all.info.get(count-1).getNumber(), "", ""));
            }
            result.add(obj);
        }
        return result;
    }

    private class MyListAdapter extends CommonAdapter<PieListViewEntity> {

        public MyListAdapter(Context context, int layoutId, List<PieListViewEntity> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, PieListViewEntity pieListViewEntity) {
            if (pieListViewEntity==null) {
                return;
            }
            holder.setText(R.id.tv_org_nm,pieListViewEntity.z_org_nm);
            holder.setText(R.id.tv_org_total,"合计："+pieListViewEntity.total+"头");
            // All five status fields are reset to 0 first because row views are reused; only
            // statuses present in info overwrite them.
            holder.setText(R.id.tv_konghuai,"0");
            holder.setText(R.id.tv_duannai,"0");
            holder.setText(R.id.tv_buru,"0");
            holder.setText(R.id.tv_huaiyun,"0");
            holder.setText(R.id.tv_houbei,"0");
            for(PieListViewEntity.PieListViewItem item: pieListViewEntity.info){
                if ("空怀".equals(item.getType())) {
                    holder.setText(R.id.tv_konghuai,item.getNumber());
                }else if("在场".equals(item.getType())){
                    // Items of type 在场 are written into the tv_duannai field.
                    holder.setText(R.id.tv_duannai,item.getNumber());
                }else if("哺乳".equals(item.getType())){
                    holder.setText(R.id.tv_buru,item.getNumber());
                }else if("怀孕".equals(item.getType())){
                    holder.setText(R.id.tv_huaiyun,item.getNumber());
                }else if("后备".equals(item.getType())){
                    holder.setText(R.id.tv_houbei,item.getNumber());
                }
            }
            // Only the last row shows the circle view, built from the items of the last entity in
            // list; reused views in other rows hide it.
            if (holder.getPosition() == list.size()-1) {
                MineCircleView view = (MineCircleView) holder.getView(R.id.mine_circle_view);
                view.setVisibility(View.VISIBLE);
                view.initData(list.get(list.size()-1).info);
            }else{
                holder.getView(R.id.mine_circle_view).setVisibility(View.GONE);
            }
        }
    }

    /* 配合"ExpandableListView"工具类进行数据设置*/
    private class MyAdapter extends ExpandableCommonAdapter {
        private int type;

        public MyAdapter(int layoutId, List<Object> groupDatas, int childLayout, List<List<Object>> childDatas,int type) {
            super(ZZXXFragment.this.getContext(), layoutId, groupDatas, childLayout, childDatas);
            this.type = type;
        }

        @Override
        public void groupConvert(ViewHolder holder, Object group, boolean isExpanded) {
            if (group==null) {
                return;
            }
            PieListViewEntity item = (PieListViewEntity) group;
            holder.setText(R.id.tv_org_nm, item.z_org_nm);
            holder.setText(R.id.tv_org_total, "总计：" + item.total + "头");
            // Only the breed view shows the circle chart, and only on its last group. That group
            // is the summary when several organisations exist, and groupList holds typeList's
            // entities in the same order.
            if (type==TYPE && (groupList.size()-1)==holder.getPosition()) {
                MineCircleView view = (MineCircleView) holder.getView(R.id.mine_circle_view);
                view.setVisibility(View.VISIBLE);
                view.initData1(typeList.get(typeList.size()-1).info);
            }else{
                holder.getView(R.id.mine_circle_view).setVisibility(View.GONE);
            }
        }

        @Override
        public void childConvert(ViewHolder holder, Object type) {
            if (type==null) {
                return;
            }
            ZZXXOtherType item = (ZZXXOtherType) type;
            holder.setText(R.id.tv_type_nm,item.getFirstType());
            holder.setText(R.id.tv_type_number,item.getFirstNumber());
            // An empty second type marks the half row from getList's odd case, so the second pair
            // of views is hidden.
            if(!TextUtils.isEmpty(item.getSecondType())){
                holder.getView(R.id.tv_type_nm1).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_type_number1).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_type_nm1,item.getSecondType());
                holder.setText(R.id.tv_type_number1,item.getSecongNumber());
            }else{
                holder.getView(R.id.tv_type_nm1).setVisibility(View.GONE);
                holder.getView(R.id.tv_type_number1).setVisibility(View.GONE);
            }
        }
    }

    private class MyClickListener implements View.OnClickListener {
        private TextView tv;
        private MyClickListener(TextView tv) {
            this.tv = tv;
        }

        @Override
        public void onClick(View v) {
            // All three tabs are reset to the plain style before the clicked one is highlighted,
            // so exactly one looks selected.
            setWhiteShape(tv_status);
            setWhiteShape(tv_type);
            setWhiteShape(tv_dorm);
            setShape(tv);
            switch (v.getId()){
                case R.id.tv_status:
                    // 状态列表
                    mine_lv_zzxx.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    break;
                case R.id.tv_type:
                    // 品种列表
                    listView.setVisibility(View.GONE);
                    // The first visit requests breed data with type "1", and getDataFormServer
                    // then shows the list. Later visits rebuild the adapter from the cached lists
                    // without a request.
                    if (typeList==null) {
                        presenter = new PresenterInterface(getContext(),ZZXXFragment.this);
                        presenter.getObject("getSowPigCount_Breed",new ZZXXEntity(),initParams("1", func.getVindicator()),TYPE);
                    }else{
                        mine_lv_zzxx.setVisibility(View.VISIBLE);
                        mine_lv_zzxx.setAdapter(new MyAdapter(R.layout.item_zzxx_other,groupList,R.layout.item_zzxx_other_child, getList(typeList),TYPE));
                        for (int i = 0; i <groupList.size() ; i++) {
                            mine_lv_zzxx.expandGroup(i);
                        }
                    }
                    break;
                case R.id.tv_dorm:
                    // 栏舍列表
                    listView.setVisibility(View.GONE);
                    // Same as the breed tab, but the first visit requests with type "2" and the
                    // DORM code.
                    if (dormList==null) {
                        presenter = new PresenterInterface(getContext(),ZZXXFragment.this);
                        presenter.getObject("getSowPigCount_Breed",new ZZXXEntity(),initParams("2", func.getVindicator()),DORM);
                    }else{
                        mine_lv_zzxx.setVisibility(View.VISIBLE);
                        mine_lv_zzxx.setAdapter(new MyAdapter(R.layout.item_zzxx_other,groupDormList, R.layout.item_zzxx_other_child, getList(dormList), DORM));
                        for (int i = 0; i < groupDormList.size(); i++) {
                            mine_lv_zzxx.expandGroup(i);
                        }
                    }
                    break;
            }
        }
    }
}
