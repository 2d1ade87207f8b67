/*
 * Shows a list of strings, one per row, in the tv_total_gzcl text view of the gzcl_item layout.
 * getView inflates a row only when no recycled view is given and keeps the text view in a
 * ViewCache stored as the row's tag. On reuse, it takes the cache back from the tag before setting
 * the text.
 */
package com.alrerel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zhuok.alrerel.R;

import java.util.ArrayList;
import java.util.List;

public class GzclAdapter extends BaseAdapter{

    private Context context;
    private LayoutInflater inflater;
    private List<String> gzcl = new ArrayList<>();
    public GzclAdapter(Context context, List<String> gzcl) {
        this.context = context;
        // The caller's list replaces the empty default, so later changes to it appear after
        // notifyDataSetChanged.
        this.gzcl = gzcl;
        this.inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return gzcl.size();
    }

    @Override
    public Object getItem(int i) {
        return gzcl.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewCache viewCache;
        if(convertView==null)
        {
            convertView=inflater.inflate(R.layout.gzcl_item,null);
            TextView tvGzcl=(TextView)convertView.findViewById(R.id.tv_total_gzcl);
            viewCache=new ViewCache(convertView);
            viewCache.tvGzcl=tvGzcl;
            convertView.setTag(viewCache);//缓存数据在convertView的tag里
        }else
        {
            //取得前面放置进去的缓存集
            viewCache = (ViewCache) convertView.getTag();
        }
        viewCache.tvGzcl.setText(gzcl.get(i));
        return convertView;
    }
    /**
     * The constructor finds tv_total_gzcl itself, and getView then assigns the same lookup again.
     */
    private final class ViewCache {

        public TextView tvGzcl;

        public ViewCache(View baseView) {
            tvGzcl=(TextView)baseView.findViewById(R.id.tv_total_gzcl);
        }
    }
}
