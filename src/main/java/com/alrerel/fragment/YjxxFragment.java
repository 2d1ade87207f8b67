/*
 * Shows a list of warning items and opens a detail activity when a row is tapped. Items arrive
 * either through newInstance, which puts a non-empty list in the arguments for onCreate to copy
 * into yjxx_item, or later through setYjxx_item, which replaces that list's contents in place. The
 * adapter built in onCreateView wraps the same list object, so both paths only change its
 * contents. Rows whose warn id equals IS_NOT_INTENT_KEY show a toast instead of opening the detail
 * screen.
 */
package com.alrerel.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.alrerel.bean.yjxx_item;
import com.alrerel.listview.abslistview.CommonAdapter;
import com.alrerel.listview.abslistview.ViewHolder;
import com.cyridor.AlreRel.activity.yjxx_xxActivity;
import com.zhuok.alrerel.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class YjxxFragment extends BaseFragment {
    private static final String BASE_ENTITY = "base_entity";
    /**
     * Warn id that marks a row as not openable; onItemClick compares each tapped item's id against
     * it.
     */
    public static final String IS_NOT_INTENT_KEY = "999999999";
    private ListView listView;
    private MyListAdapter adapter;
    /**
     * Backing list shared with the adapter; it is never reassigned, only cleared and refilled, so
     * the adapter always sees the current items.
     */
    private ArrayList<yjxx_item.yjxx_item1> yjxx_item = new ArrayList<>();

    public static YjxxFragment newInstance(ArrayList<yjxx_item.yjxx_item1> entity) {
        YjxxFragment fragment = new YjxxFragment();
        // A null or empty list leaves the fragment without arguments, so onCreate copies nothing
        // and yjxx_item stays empty until setYjxx_item is called.
        if (entity != null) {
            if (entity.size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(BASE_ENTITY, entity);
                fragment.setArguments(bundle);
            }
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // The cast is unchecked; a missing key yields null, which becomes an empty list so
            // addAll never receives null.
            ArrayList<yjxx_item.yjxx_item1> list = (ArrayList<yjxx_item.yjxx_item1>) getArguments().getSerializable(BASE_ENTITY);
            if (list == null) {
                list = new ArrayList<>();
            }
            yjxx_item.addAll(list);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yjxx_list, container,false);
        listView = (ListView) view.findViewById(R.id.yjxx_list);
        adapter = new MyListAdapter(getContext(),R.layout.yjxx_item,yjxx_item);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The constant is the receiver of equals, so a null warn id falls to the else
                // branch and opens the detail activity.
                if (IS_NOT_INTENT_KEY.equals(yjxx_item.get(position).getZ_warn_id())) {
                    Toast.makeText(getContext(), R.string.not_click,Toast.LENGTH_LONG).show();
                }else{
                    Intent intent = new Intent(getContext(), yjxx_xxActivity.class);
                    Bundle bundle = new Bundle();;
                    // The whole item goes under the key select_warn; the explicit cast throws
                    // ClassCastException if the item class is not Serializable.
                    bundle.putSerializable("select_warn", (Serializable) yjxx_item.get(position));
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                }
            }
        });
        return view;
    }

    /**
     * A null argument just empties the list. Before onCreateView the adapter is null, so notifying
     * is skipped and the view picks up the data when it builds the adapter.
     */
    public void setYjxx_item(ArrayList<yjxx_item.yjxx_item1> entity) {
        yjxx_item.clear();
        if (entity == null) {
            entity = new ArrayList<>();
        }
        yjxx_item.addAll(entity);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    private class MyListAdapter extends CommonAdapter<yjxx_item.yjxx_item1> {

        public MyListAdapter(Context context, int layoutId, List<yjxx_item.yjxx_item1> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, yjxx_item.yjxx_item1 item) {
            // Only a type flag exactly equal to "1" gets a red badge; any other value gets gray.
            if (item.getZ_type_fl() .equals("1")) {
                // Both branches mutate the badge's drawable before changing it, and every row sets
                // its colour on each bind.
                GradientDrawable background = (GradientDrawable) holder.getView(R.id.yjxx_num).getBackground().mutate();
                background.setStroke(0,Color.RED);
                background.setColor(Color.RED);
            }else {
                GradientDrawable background = (GradientDrawable) holder.getView(R.id.yjxx_num).getBackground().mutate();
                background.setStroke(0,Color.GRAY);
                background.setColor(Color.GRAY);
            }
            holder.setText(R.id.yjxx_text,item.getZ_warn_content());
            holder.setText(R.id.yjxx_num,item.getZ_count());
        }
    }
}
