/*
 * List adapter for archive search results that shows one animal per row and opens its record on
 * tap. sex is fixed at construction and decides both the layout and the target screen. A value of
 * 1 hides the fourth column and opens ArchivesBoarActivity with the whole entity as info, and 2
 * opens ArchivesDetailActivity. Every tap puts id_key, z_one_num and staff in a bundle and
 * notifies an optional ItemClick listener before starting the activity.
 */
package com.alrerel.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alrerel.activity.ArchivesBoarActivity;
import com.alrerel.activity.ArchivesDetailActivity;
import com.alrerel.bean.DangAnSearchEntity;
import com.zhuok.alrerel.R;
import com.zhy.view.MineTvStatus;

import java.util.List;

public class DangAnSearchAdapter extends ArrayAdapter {

    private LayoutInflater layoutInflater;
    /**
     * The same list is passed to the ArrayAdapter constructor. getCount, getItem and getView read
     * it directly, so it must not be null.
     */
    private List<DangAnSearchEntity.DangAnSearchEntity1> items;
    private Context ctx;
    private int sex;

    public DangAnSearchAdapter(Context ctx, int viewResourceId,
                               List<DangAnSearchEntity.DangAnSearchEntity1> items,int sex)
    {
        super(ctx, viewResourceId, items);
        this.layoutInflater = LayoutInflater.from(ctx);
        this.items = items;
        this.ctx = ctx;
        this.sex=sex;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.one_no_item, null);
            holder = new ViewHolder();
            holder.item1 = (TextView) convertView.findViewById(R.id.item1);
            holder.item2 = (TextView) convertView.findViewById(R.id.item2);
            holder.item3 = (MineTvStatus) convertView.findViewById(R.id.item3);
            holder.item4 = (TextView) convertView.findViewById(R.id.item4);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.item1.setText(items.get(position).getZ_one_no());
        holder.item2.setText(items.get(position).getZ_dq_dorm_nm());
        holder.item3.setText(items.get(position).getZ_dq_status_nm());
        holder.item4.setText(items.get(position).getZ_dq_tc());
        // Visibility is set both ways on every bind because the row view may be recycled from
        // another state.
        if(sex==1){    //种公猪
            holder.item4.setVisibility(View.GONE);
        }else{
            holder.item4.setVisibility(View.VISIBLE);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("id_key", items.get(position).getId_key());
                bundle.putString("z_one_num", items.get(position).getZ_one_no());
                bundle.putString("staff",items.get(position).getZ_entering_staff());
                intent.putExtras(bundle);
                // Only sex 1 and 2 set a target class, and only the sex 1 path adds the entity
                // under info.
                if(sex==2){ //母猪
                    intent.setClass(ctx, ArchivesDetailActivity.class);
                }
                else if(sex==1){
                    intent.setClass(ctx, ArchivesBoarActivity.class);
                    intent.putExtra("info",items.get(position));
                }
                // The optional listener runs before the activity is started.
                if (click!=null){
                    click.click();
                }
                ctx.startActivity(intent);
            }
        });

        return convertView;
    }
    /**
     * Stays null until setIemClickLstener is called; onClick checks for that.
     */
    ItemClick click;

    public void setIemClickLstener(ItemClick click) {
        this.click = click;
    }



    public interface ItemClick{
         void click();
    }
    private static class ViewHolder {
        private TextView item1;
        private TextView item2;
        private MineTvStatus item3;
        private TextView item4;
    }
}
