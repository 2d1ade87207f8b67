/*
 * Shows the pictures attached to one voucher in a three-column grid. onCreate reads the "vou_id"
 * extra and starts the network request, then builds the grid over imagesItemList. The adapter is
 * bound to the still-empty list, and onSuccess later fills that same list and notifies the
 * adapter. Tapping a cell opens PictureDialogFragment on the whole list, starting at the tapped
 * position.
 */
package com.alrerel.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.alrerel.adapter.ImageShowAdapter;
import com.alrerel.bean.ImageItem;
import com.alrerel.method.func;
import com.alrerel.popwindow.PictureDialogFragment;
import com.alrerel.xcc.NetUtils;
import com.alrerel.xcc.RetrofitManager;
import com.zhuok.alrerel.R;
import com.zhy.view.MineTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QueryPicturesActivity extends BaseActivity implements NetUtils.OnDataListener {

    /**
     * Voucher id taken from the launching Intent and sent as "vou_id" in the picture query.
     */
    private String vou_id;
    RecyclerView recyclerView;
    ImageShowAdapter imageShowAdapter;
    ImageItem imageItem;
    /**
     * Shared backing list: the adapter holds this same instance, so onSuccess must add into it
     * rather than assign a new list.
     */
    private List<ImageItem> imagesItemList = new ArrayList<>();
    MineTitleView mine_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_pictures);
        mine_title = (MineTitleView) findViewById(R.id.mine_title);
        mine_title.hideShare();
        vou_id = getIntent().getStringExtra("vou_id");
        // The request is started before imageShowAdapter is created, and onSuccess dereferences
        // the adapter, so the reply has to be delivered after onCreate has finished.
        queryPic(vou_id);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_pic);
        GridLayoutManager mLayoutManager = new GridLayoutManager(QueryPicturesActivity.this, 3);
        recyclerView.setLayoutManager(mLayoutManager);
        imageShowAdapter = new ImageShowAdapter(QueryPicturesActivity.this, R.layout.item_image_add, imagesItemList, 9);
        recyclerView.setAdapter(imageShowAdapter);
        recyclerView.setNestedScrollingEnabled(false);//禁用RecyclerView的嵌套滑动
        imageShowAdapter.setMyItemClickListener(new ImageShowAdapter.MyItemClickListener() {
                                                    @Override
                                                    public void onItemClick(ImageShowAdapter adapter, View view, int position) {
                                                        // The position is passed as a string, so the third
                                                        // cell sends "2".
                                                        PictureDialogFragment.newInstance(imagesItemList, position + "").show(getSupportFragmentManager(), "TAG");

                                                    }
                                                }
        );
        imageShowAdapter.setItemLongClickListener(new ImageShowAdapter.MyItemLongClickListener() {
            @Override
            public boolean onItemLongClick(ImageShowAdapter adapter, View view, int position) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

    }

    @Override
    public void setData() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void getData() {

    }

    protected void queryPic(String vou_id) {
        HashMap<String,String> params = new HashMap<>();
        params.put("vou_id",vou_id);
        params.put("session_key",func.getToken());
        // Sends the voucher id plus the session token; "queryPic" is the flag handed back to
        // onSuccess and onFail so the reply can be routed.
        NetUtils.getInstance().onStart(this, RetrofitManager.getClientService().queryPicInfos(params), this, "queryPic");

    }

    @Override
    public void onFail(String errMsg, String flag) {

    }

    @Override
    public void onSuccess(String result, String flag) {
        if (flag.equals("queryPic")){
            // Parsed items are appended to the list the adapter already shows.
            imagesItemList.addAll(NetUtils.getInstance().oldParse(result,flag));
            // An empty result shows a long toast, but the adapter is still notified below.
            if(imagesItemList.size() <= 0 ){
                Toast.makeText(QueryPicturesActivity.this, "暂时没有图片显示！", Toast.LENGTH_LONG).show();
            }
            imageShowAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addEvent() {

    }
}
