/*
 * Searches feed records by dorm or by batch, and groups consecutive rows that share a feed date.
 * The first row of each date is the head: it has flag 1 and holds the total of z_forage_cm for
 * that date. Every row stores the index of its head, and a date that runs across a page break is
 * merged into the earlier head when the new page is appended.
 */
package com.alrerel.activity;

import android.text.TextUtils;

import com.alrerel.adapter.WLRecordAdapter;
import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.WLRecordEntity;
import com.zhuok.alrerel.R;

import java.util.ArrayList;
import java.util.List;

public class WLRecordSearchActivity extends SearchManagerActivity {

    private WLRecordAdapter adapter;
    private List<WLRecordEntity.WLRecordItem> list = new ArrayList<>();

    @Override
    public void setData() {
        super.setData();
        entity = new WLRecordEntity();

        // Position 0 searches by dorm name (search flag 15, with its own input type); position 1
        // searches by batch name (flag 16). Any other position keeps the inherited defaults apart
        // from entity.
        if (productionManager.getPositon() == 0) {
            flateId = R.layout.inflate_wl_record_dorm;
            searchParams = "z_dorm_nm";
            addClassName += "WLSLNewRecordActivity";
            oneDormPc = 2;
            mineSearchView.setInputType();
            flagSearch = 15;
        } else if (productionManager.getPositon() == 1) {
            flateId = R.layout.inflate_wl_record_pc;
            searchParams = "z_batch_nm";
            addClassName += "WLPCNewRecordActivity";
            oneDormPc = 3;
            flagSearch = 16;
        }

    }
    @Override
    public void getDataFormServer(BaseEntity entity, int extraKey) {
        super.getDataFormServer(entity, extraKey);

        WLRecordEntity feedEntity = (WLRecordEntity) entity;
        int temp = 0;
        for (int i = 0; i < feedEntity.info.size(); i++) {
            // flagDate is inherited and is not cleared here, so a date seen on an earlier page is
            // not treated as new again.
            if (!flagDate.contains((feedEntity.info.get(i).getZ_feed_date()))) {
                if (TextUtils.isEmpty(feedEntity.info.get(i).getZ_forage_cm())) {
                    feedEntity.info.get(i).setSameDateCount(0);
                } else {
                    feedEntity.info.get(i).setSameDateCount(Double.parseDouble(feedEntity.info.get(i).getZ_forage_cm()));
                }

                feedEntity.info.get(i).setFlag(1);
                flagDate.add((feedEntity.info.get(i).getZ_feed_date()));
                // temp is the index of the current head within this page only.
                temp = i;
            } else {
                // A row with an empty amount adds nothing to its head's total.
                if (!TextUtils.isEmpty(feedEntity.info.get(i).getZ_forage_cm())) {
                    feedEntity.info.get(temp).setSameDateCount(feedEntity.info.get(temp).getSameDateCount() + Double.parseDouble(feedEntity.info.get(i).getZ_forage_cm()));
                }
            }

            // If the first row of a page carries a date that is already known, temp is still 0.
            // That row then collects this page's part of the total for that date.
            feedEntity.info.get(i).setSameDateFalg(temp);
        }

        if (start == 1) {
            list = feedEntity.info;
            adapter = new WLRecordAdapter(this, android.R.layout.simple_list_item_1, flateId, list,productionManager.getPositon());
            xListView.setAdapter(adapter);
            if (feedEntity.info.size() < 19) {
                xListView.setPullLoadEnable(false);
            }
        } else {
            list.addAll(feedEntity.info);
            // Merges a date that spans pages. Example: page 1 ends with a head for date D holding
            // 5, and page 2 opens with two D rows of 2 and 3. Row 0 of page 2 then holds 5, and
            // the loop adds it to the page-1 head, giving 10.
            if (feedEntity.info.size()>0 && feedEntity.info.get(0).getFlag() !=1) {
                // The scan starts at the last row before the new page (for example 18, when 19 old
                // rows precede 19 new ones) and walks back to the nearest head.
                for (int i = list.size() - feedEntity.info.size() - 1; i > -1; i--) {
                    if (list.get(i).getFlag() == 1) {
                        list.get(i).setSameDateCount(list.get(i).getSameDateCount() + feedEntity.info.get(0).getSameDateCount());
                        break;
                    }
                }
            }

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            if (feedEntity.info.size() < Integer.parseInt("19")) {
                xListView.setPullLoadEnable(false);
            }
        }

    }

    /**
     * Recomputes the total for the head row at headIndex from rows pointing to it, stopping at
     * the first row with an empty amount.
     */
    private void count(int headIndex) {
        // The total is reset first, so repeated calls give the same result. The scan starts at
        // headIndex because rows belonging to a head come at or after it.
        list.get(headIndex).setSameDateCount(0);
        for (int i = headIndex; i < list.size(); i++) {
            if (list.get(i).getSameDateFalg() == headIndex) {
                if (TextUtils.isEmpty(list.get(i).getZ_forage_cm())) {
                    return;
                }

                list.get(headIndex).setSameDateCount(list.get(headIndex).getSameDateCount() + Double.parseDouble(list.get(i).getZ_forage_cm()));

            }
        }
    }

}
