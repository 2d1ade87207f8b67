/*
 * Lists warning summaries in three columns: organisation, warning content and count. Rows whose
 * z_type_fl is "1" have red text. Backgrounds alternate between even and odd positions. Tapping a
 * row opens yjxx_xxActivity with the row's warning id and organisation id. Rows whose warning id
 * is the sentinel do not open it and show a toast instead.
 */
package com.alrerel.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alrerel.bean.yjxx_item;
import com.cyridor.AlreRel.activity.yjxx_xxActivity;
import com.zhuok.alrerel.R;

import java.util.List;

public class yjxxAdapter extends ArrayAdapter {

    private int _pos;
    private Context ctx;
    /**
     * A warning id with this value marks a row that cannot be opened. Clicking it only shows the
     * not_click toast.
     */
    public static final String IS_NOT_INTENT_KEY = "999999999";
    private static int RESULT_OK = -1;

    /**
     * Reads from items, the same list that was passed to the ArrayAdapter constructor, so the
     * counts match.
     */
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
        return position;
    }

    private LayoutInflater layoutInflater = null;

    /**
     * Only the length of this array is read, to alternate the row background.
     */
    private int[] colors = new int[]{0x30FF0000, 0x300000FF};
    /**
     * Stores each row's text views together with their original text colours, so a recycled row
     * can go back from red to the layout default.
     */
    private static class ViewHolder {
        private TextView item1;
        private TextView item2;
        private TextView item3;
        private ColorStateList color1;
        private ColorStateList color2;
        private ColorStateList color3;
    }

    private List<yjxx_item.yjxx_item1> items;

    public yjxxAdapter(Context context, int resId, List datas,int pos) {
        super(context, resId, datas);
        this.layoutInflater = LayoutInflater.from(context);
        this.items = datas;
        ctx =context;
        _pos = pos;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
// 自定义视图
        ViewHolder listItemView;
        if (convertView == null) {
// 获取view对象//得到listitem的布局文件view
            convertView = layoutInflater.inflate(R.layout.yjxx_lv, null);
            listItemView = new ViewHolder();
// 获取控件对象
            listItemView.item1 = (TextView) convertView.findViewById(R.id.textView1);
            listItemView.item2 = (TextView) convertView.findViewById(R.id.textView2);
            listItemView.item3 = (TextView) convertView.findViewById(R.id.textView3);
// 设置控件集到convertView
            convertView.setTag(listItemView);
            // The colours are captured once, right after inflation and before any red is applied,
            // so they hold the layout's own colours.
            listItemView.color1 = listItemView.item1.getTextColors();
            listItemView.color2 = listItemView.item2.getTextColors();
            listItemView.color3 = listItemView.item3.getTextColors();
        } else {
            listItemView = (ViewHolder) convertView.getTag();
        }
        String z_type_fl = items.get(position).getZ_type_fl();
        // Comparing from the literal means a null z_type_fl is not an error; the row just keeps
        // its normal colours.
        if("1".equals(z_type_fl))
        {
            listItemView.item1.setTextColor(Color.RED);
            listItemView.item2.setTextColor(Color.RED);
            listItemView.item3.setTextColor(Color.RED);
        }
        else
        {
            // The original colours have to be restored, or a recycled row that was red before
            // would stay red.
            listItemView.item1.setTextColor(listItemView.color1);
            listItemView.item2.setTextColor(listItemView.color2);
            listItemView.item3.setTextColor(listItemView.color3);
        }

// 设置颜色
        int colorPos = position % colors.length;
        if (colorPos == 1)
        {
            convertView.setBackgroundColor(Color.argb(250, 255, 255, 255));
        }
        else
        {
            convertView.setBackgroundColor(Color.argb(255, 224, 243, 250));
        }
        listItemView.item1.setText(items.get(position).getZ_org_nm());
        listItemView.item2.setText(items.get(position).getZ_warn_content());
        listItemView.item3.setText(items.get(position).getZ_count());
        final String z_org_id = items.get(position).getZ_org_id();
//此处给View添加一个点击事件。
        convertView.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View arg0) {
                  if(IS_NOT_INTENT_KEY.equals(items.get(position).getZ_warn_id())){
                      Toast.makeText(ctx, R.string.not_click, Toast.LENGTH_LONG).show();
                      return;
                  }else {
                      Intent intent = new Intent(ctx, yjxx_xxActivity.class);
                      Bundle bundle=new Bundle();
                      // The detail screen receives the warning id as select_warnid and the
                      // organisation id as z_org_id.
                      bundle.putString("select_warnid",items.get(position).getZ_warn_id());
                      bundle.putString("z_org_id",z_org_id);
                      intent.putExtras(bundle);
                      ctx.startActivity(intent);
                  }
              }
          }
       );

        return convertView;
    }
}
