/*
 * Shows managed images in a list, one row each, with name, organisation name, update time and a
 * use-tag label drawn green when enabled and red otherwise. Each row's picture is fetched through
 * one shared ImageDownloader and applied to whichever view still carries that picture's url as its
 * tag. Tapping the picture previews the copy saved on disk. The edit button opens
 * EditImageActivity for a result. The delete button confirms, posts the delete on a worker thread,
 * and hands the JSON reply to a main-thread Handler that shows the server message and, on success,
 * drops the row with the matching id_key.
 */
package com.alrerel.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrerel.activity.CustomProgressDialog;
import com.alrerel.bean.ImageManager;
import com.alrerel.bean.MyBaseEntity;
import com.alrerel.bean.UserInfo;
import com.alrerel.factory.EditImageActivity;
import com.alrerel.imagemanager.ImageDownloader;
import com.alrerel.imagemanager.OnImageDownload;
import com.alrerel.imagemanager.Util;
import com.alrerel.listview.XListView;
import com.alrerel.method.func;
import com.cynovia.widget.F;
import com.utils.dialog.CustomDialogUtils;
import com.zhuok.alrerel.R;
import com.zhy.view.SelectableRoundedImageView;
import com.zxing.view.PreviewImageDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageManagerAdapter extends BaseAdapter {
    private List<ImageManager.ImageManagerItem> list;
    private Activity context;
    /**
     * Created on the first getView and shared by every row; the preview click reads the files this
     * downloader has saved.
     */
    ImageDownloader mDownloader = null;
    LayoutInflater layoutInflater;
    private XListView mListView;
    /**
     * Replaced by a new Handler on every getView; a delete thread reads this field only when it
     * sends, so the newest Handler gets the reply, which works because the handler finds the row
     * by id_key rather than by row.
     */
    private Handler Handler;
    private UserInfo userInfo;
    /**
     * Holds the progress dialog of the latest delete; the handler cancels it on any message it
     * receives.
     */
    private CustomProgressDialog dialog;
    /**
     * Same value as Activity.RESULT_OK; it is set on the host activity before the edit screen
     * starts.
     */
    private static int RESULT_OK = -1;
    /**
     * Request code of the edit screen; the host's onActivityResult must test for 201.
     */
    public static final int REQUEST_CODE = 201;
    /**
     * Passed to every imageDownload call; a change through setScroll affects only rows bound
     * afterwards.
     */
    private boolean isScroll = false;

    public boolean isScroll() {

        return isScroll;
    }

    public void setScroll(boolean isScroll) {
        this.isScroll = isScroll;
    }

    /**
     * Kept in the row view's tag so a recycled row skips the findViewById lookups.
     */
    private class ViewHolder {
        SelectableRoundedImageView mImageView;
        TextView tv_imgName, tv_pigName, tv_publishTime, tv_useTag, tv_update, tv_del;
    }

    public ImageManagerAdapter(Activity context, List<ImageManager.ImageManagerItem> list) {
        this.context = context;
        this.list = list;
        // The list is looked up in the host activity's layout so the download callback can search
        // it by tag.
        mListView = (XListView) context.findViewById(R.id.lv_category);
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            convertView = layoutInflater.inflate(R.layout.item_image_manager, null);
            holder = new ViewHolder();
            holder.mImageView = (SelectableRoundedImageView) convertView.findViewById(R.id.img_item_imageManager);
            holder.mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.mImageView.setOval(true);
            holder.tv_imgName = (TextView) convertView.findViewById(R.id.tv_imgName);
            holder.tv_pigName = (TextView) convertView.findViewById(R.id.tv_pigName);
            holder.tv_publishTime = (TextView) convertView.findViewById(R.id.tv_publishTime);
            holder.tv_useTag = (TextView) convertView.findViewById(R.id.tv_use_tag);
            holder.tv_update = (TextView) convertView.findViewById(R.id.tv_edit);
            holder.tv_del = (TextView) convertView.findViewById(R.id.tv_del_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        final ImageManager.ImageManagerItem item = list.get(position);
        final String z_pic_url = item.getZ_pic_url();
        holder.tv_imgName.setText(item.getZ_pic_name());
        holder.tv_pigName.setText(item.getZ_org_nm());
        holder.tv_publishTime.setText(item.getZ_update_dt());
        holder.tv_useTag.setText(getUseTag(item.getZ_use_tag()));

        // Tagging the image with its url lets the download callback tell whether this view still
        // shows the same row; a recycled view gets a new url tag, so a late bitmap for the old url
        // is not applied to it.
        holder.mImageView.setTag(z_pic_url);
        // Only code "1" gives "已启用" and green; "0", any other code or null give red, with an empty
        // label for codes other than "0" and "1".
        String useTag = getUseTag(item.getZ_use_tag());
        if ("已启用".equals(useTag)) {
            // 设置字体颜色为绿色
            holder.tv_useTag.setTextColor(Color.GREEN);
        } else {
            // 设置字体颜色为红色
            holder.tv_useTag.setTextColor(Color.RED);
        }
        if (null == mDownloader) {
            mDownloader = new ImageDownloader();
        }
        // The placeholder replaces whatever picture a recycled view still shows until the download
        // for this url arrives.
        holder.mImageView.setImageResource(R.drawable.default_img);
        mDownloader.imageDownload(z_pic_url, holder.mImageView,
                "/AlreRel", context, new OnImageDownload() {

                    @Override
                    public void onDownloadSucc(Bitmap bitmap, String url, ImageView view) {
                        // Searches the list by url instead of using the passed view; if the row
                        // was rebound to another url this finds nothing and the bitmap is dropped.
                        // Clearing the tag afterwards stops a later search for the same url from
                        // matching this view again.
                        ImageView mImage = (ImageView) mListView.findViewWithTag(url);
                        if (null != mImage) {
                            mImage.setImageBitmap(bitmap);
                            mImage.setTag("");
                        }
                    }

                }, isScroll);
        // getView runs on the main thread, so this Handler binds to the main looper and
        // handleMessage may touch views and the list.
        Handler = new Handler() {
            public void handleMessage(Message msg) {
                if (null != dialog) {
                    dialog.cancel();
                }
                int what = msg.what;
                if (10 == what) {
                    String result = (String) msg.obj;
                    MyBaseEntity entity;
                    // A reply Gson cannot parse, or that yields null, is treated as a failed
                    // delete and shows the delete_failed message.
                    try {
                        entity = func.getGson().fromJson(result, MyBaseEntity.class);
                    } catch (RuntimeException e) {
                        entity = null;
                    }
                    if (null != entity) {
                        String info = entity.info;
                        // The server's info text is shown whether or not the delete succeeded.
                        CustomDialogUtils.getInstance().CostomDialog(context, info);
                        String flag = entity.flag;
                        if("true".equals(flag)) {
                            // 按消息中的 id_key 查找并删除对应行
                            String delKey = msg.getData().getString("id_key");
                            for (int i = 0; i < list.size(); i++) {
                                if (delKey != null && delKey.equals(list.get(i).getId_key())) {
                                    list.remove(i);
                                    // func.start_index is shared and is lowered by one only when a
                                    // row was actually removed.
                                    func.start_index--;
                                    break;
                                }
                            }
                            notifyDataSetChanged();
                        }

                    }else {
                        CustomDialogUtils.getInstance().CostomDialog(context, R.string.delete_failed);
                    }
                }
            }
        };
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Previews the copy the downloader saved under /AlreRel; if it has not finished
                // downloading, nothing is shown.
                String imgName = Util
                        .getInstance().getImageName(item.getZ_pic_url());
                Bitmap bitmap = mDownloader.getBitmapFromFile(
                        context, imgName, "/AlreRel");
                if (bitmap == null) {
                    F.out("I am null");
                } else {

                    PreviewImageDialog.alertDialog(context, bitmap);

                }
            }
        });
        // Read again on every bind; the edit and delete clicks use the value from the latest bind.
        userInfo = func.getUserInfo();
        holder.tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing user is treated as an empty id, so the test-account check does not
                // block it.
                String idKey = userInfo == null ? "" : userInfo.getId_key();
                // 测试账号不能编辑图片
                if ("907904".equals(idKey)) {
                    CustomDialogUtils.getInstance().CostomDialogTestCount(context);
                    return;
                }
                Intent intent = new Intent();
                Bundle mBundle = new Bundle();
                // The row position and the item go into the extras; the item must be Serializable
                // for putSerializable.
                mBundle.putInt("position", position);

                mBundle.putSerializable("imageVO", item);
                intent.putExtras(mBundle);
                // This sets the result of the host activity, before EditImageActivity starts.
                context.setResult(ImageManagerAdapter.RESULT_OK, intent);
                intent.setClass(context, EditImageActivity.class);
                context.startActivityForResult(intent, ImageManagerAdapter.REQUEST_CODE);
            }
        });
        holder.tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(context).setTitle("删除提示框").setMessage("确认删除?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {

                                String idKey = userInfo == null ? "" : userInfo.getId_key();
                                // 测试账号不能删除图片
                                if ("907904".equals(idKey)) {
                                    CustomDialogUtils.getInstance().CostomDialogTestCount(context);
                                    return;
                                }
                                // Kept in the field so the Handler can cancel it when the reply
                                // arrives.
                                dialog = new CustomProgressDialog(context, "正在删除…",
                                        R.anim.frame);
                                dialog.show();
                                // 删除图片
                                new Thread(new Runnable() {

                                    @Override
                                    public void run() {
                                        String url = "deletePicInfo";
                                        // The item is the one this row was bound to when the click
                                        // listener was made.
                                        String id_key = item.getId_key();
                                        Map<String, String> params = new HashMap<>();
                                        params.put("id_key", id_key);
                                        String json = func.sendPOSTRequest(url, params);
                                        Message msg = Message.obtain();
                                        msg.what = 10;
                                        msg.obj = json;
                                        msg.arg1 = position;
                                        Bundle data = new Bundle();
                                        data.putString("id_key", id_key);
                                        msg.setData(data);
                                        // Reads the Handler field at send time, not the Handler
                                        // from this row's bind.
                                        Handler.sendMessage(msg);

                                    }
                                }).start();

                            }

                        }).setNegativeButton("取消", null).show();
            }
        });
        return convertView;
    }

    /**
     * 将数字转换成文本描述
     */
    private String getUseTag(String useTagCode) {
        String z_use_tag = "";
        if ("0".equals(useTagCode)) {
            z_use_tag = "未启用";
        } else if ("1".equals(useTagCode)) {
            z_use_tag = "已启用";
        }
        return z_use_tag;
    }


    public void setPosition(int position, int i) {

    }
}
