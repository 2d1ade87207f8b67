/*
 * Lists group-transfer records for breeding pigs, fattening pigs or batches, chosen by
 * productionManager's position, and totals them per transfer date. setData sets the layout, search
 * field, add screen and submit endpoint for each category. getDataFormServer marks the first
 * record of each new date as a head that holds the date's total and links every record to its
 * head. It then shows page one in a new adapter or appends later pages, carrying a split date's
 * total back to the earlier head.
 */
package com.alrerel.activity;

import android.text.TextUtils;

import com.alrerel.adapter.ZZTransferAdapter;
import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.ProductionManagerEntity;
import com.zhuok.alrerel.R;

import java.util.ArrayList;
import java.util.List;

public class ZZSearchManagerActivity extends SearchManagerActivity {
    /**
     * All loaded records across pages; the adapter built on page one reads this list, so later
     * pages are appended in place.
     */
    private List<ProductionManagerEntity.ProductionManagerItem> list = new ArrayList<>();
    private ZZTransferAdapter adapterZZ;

    @Override
    public void addEvent() {
        super.addEvent();
    }

    @Override
    public void setData() {
        super.setData();
        entity = new ProductionManagerEntity();
        // Positions 1 and 2 share flagSearch 6; position 0 uses 5 and searches by z_one_no.
        if (productionManager.getPositon() == 0) {
            flateId = R.layout.inflate_zz_search;//查询模板
            searchParams = "z_one_no";//进行查询的参数
            addClassName += "ZZNewRecordActivity";
            oneDormPc = 1;
            submitIntface = "referBoarGroup";//转群提交的接口
            flagSearch = 5;
        } else if (productionManager.getPositon() == 1) {
            flateId = R.layout.inflate_production_date;
            searchParams = "z_dorm_nm";
            addClassName += "FZNewRecordActivity";
            oneDormPc = 2;
            mineSearchView.setInputType();
            submitIntface = "referFatGroup";
            flagSearch = 6;
        } else if (productionManager.getPositon() == 2) {
            flateId = R.layout.inflate_transfer_pc;
            searchParams = "z_batch_nm";
            addClassName += "PCNewRecordActivity";
            oneDormPc = 3;
            submitIntface = "referBatchGroup";
            flagSearch = 6;
        }
    }


    @Override
    public void getDataFormServer(BaseEntity entity2, int flag) {
        ProductionManagerEntity entity = (ProductionManagerEntity) entity2;
        // Index within this page of the current date's head record. It stays 0 until a head is
        // found, so records whose date came from an earlier page add into record 0.
        int flagEntity = 0;
        for (int i = 0; i < entity.info.size(); i++) {
            //同一日期分为总标记和子标记
            if (flagDate.contains(entity.info.get(i).getZ_zq_date())) {
                //非种猪
                if (productionManager.getPositon() != 0) {
                    // Non-boar categories total the z_number counts and skip empty ones, while
                    // boars count one per record. A non-numeric z_number makes Integer.parseInt
                    // throw.
                    if (!TextUtils.isEmpty(entity.info.get(i).getZ_number())) {
                        entity.info.get(flagEntity).setSameDateCount(entity.info.get(flagEntity).getSameDateCount()
                                + Integer.parseInt(entity.info.get(i).getZ_number()));
                    }
                } else if (productionManager.getPositon() == 0) {//种猪
                    entity.info.get(flagEntity).setSameDateCount(entity.info.get(flagEntity).getSameDateCount() + 1);
                }
            } else {
                // A new date: this record becomes the head and starts the total. For example, with
                // dates A, A, B and z_number 5, 3, 2, record 0 heads A with 5, record 1 adds 3 for
                // a total of 8, and record 2 heads B with 2; the stored head indexes are 0, 0, 2.
                entity.info.get(i).setFlag(1);
                //判断字符串是否为空
                //非种猪
                if (productionManager.getPositon() != 0) {
                    if (TextUtils.isEmpty(entity.info.get(i).getZ_number())) {
                        entity.info.get(i).setSameDateCount(0);
                    } else {
                        entity.info.get(i).setSameDateCount(Integer.parseInt(entity.info.get(i).getZ_number()));
                    }
                } else if (productionManager.getPositon() == 0) {
                    //种猪
                    entity.info.get(i).setSameDateCount(1);
                }
                flagDate.add(entity.info.get(i).getZ_zq_date());// 更改同一日期和隔开标记
                flagEntity = i;//记录总数的标记


            }
            entity.info.get(i).setSameDateFalg(flagEntity);//将总标记记录
        }
        if (start == 1) {
            list = entity.info;
            adapterZZ = new ZZTransferAdapter(this, android.R.layout.simple_list_item_1, flateId, list, productionManager.getPositon());
            xListView.setAdapter(adapterZZ);
            if (entity.info.size() < 19) {
                xListView.setPullLoadEnable(false);
            }
        } else {
            list.addAll(entity.info);
            // If the page opens in the middle of a date, record 0 holds that date's total from
            // this page. The loop walks back from the last earlier record to the nearest head and
            // adds that total to it; for example, a head of 8 plus 5 gives 13.
            if (entity.info.size() > 0 && entity.info.get(0).getFlag() != 1) {
                for (int i = list.size() - entity.info.size() - 1; i > -1; i--) {
                    if (list.get(i).getFlag() == 1) {
                        list.get(i).setSameDateCount(list.get(i).getSameDateCount() + entity.info.get(0).getSameDateCount());
                        break;
                    }
                }
            }
            if (adapterZZ != null) {
                adapterZZ.notifyDataSetChanged();
            }
            if (entity.info.size() < Integer.parseInt("19")) {
                xListView.setPullLoadEnable(false);
            }
        }
    }

    /**
     * Recomputes the total for the head at headIndex from z_number. It stops at the first empty
     * z_number, so only the records before it are counted.
     */
    private void count(int headIndex) {
        // The total is reset first so the sum is rebuilt from scratch on each call.
        list.get(headIndex).setSameDateCount(0);
        for (int i = headIndex; i < list.size(); i++) {
            if (list.get(i).getSameDateFalg() == headIndex) {
                if (TextUtils.isEmpty(list.get(i).getZ_number())) {
                    return;
                } else {
                    list.get(headIndex).setSameDateCount(list.get(headIndex).getSameDateCount() + Integer.parseInt(list.get(i).getZ_number()));
                }
            }
        }

    }
}
