/*
 * Handles the photos attached to a form. A singleton wires click handlers onto an ImageAddAdapter
 * and opens the camera or the gallery chooser through startActivityForResult. It then turns each
 * result into ImageItem lists and builds the upload parameter map. The path that takePic asks the
 * camera to write is handed to the host through OnPhotoClickListener.onTake. The host must keep
 * that path and pass it back to HandlePic as strTakePicId when the TAKE_PICTURE result arrives.
 * The list given to init is shared: its delete handler removes entries from it in place.
 */
package com.alrerel.xcc.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alrerel.adapter.ImageAddAdapter;
import com.alrerel.bean.ImageItem;
import com.alrerel.bean.PicUploadEntity;
import com.alrerel.factory.ImageBucketChooseActivity;
import com.alrerel.method.func;
import com.alrerel.popwindow.PictureDialogFragment;
import com.alrerel.xcc.view.dialog.DialogBForPickImg;
import com.utils.BitmapUtil;
import com.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PhotoUtils {
    private static final PhotoUtils ourInstance = new PhotoUtils();
    /**
     * Request codes that HandlePic switches on, so the host's onActivityResult must forward
     * results with these same values.
     */
    public static final int TAKE_PICTURE = 123;
    public static final int NEW_IMAGE_REQUEST_CODE = 149;

    public static PhotoUtils getInstance() {
        return ourInstance;
    }

    private PhotoUtils() {

    }

    /**
     * 构建图片上传参数
     *
     * @param str            单据id
     * @param imagesItemList 图片列表
     * @param ftype          类型
     */
    public Map<String,String> getPicUploadMap(String str,List<ImageItem> imagesItemList,String ftype){
            // Filtering works on a copy, so the caller's list keeps every item; entries whose
            // sourcePath is null are dropped only from the copy.
            List<ImageItem> imageItems = new ArrayList<>();
            imageItems.addAll(imagesItemList);
            // Iterating the original list while removing from the copy avoids modifying the
            // collection being looped over.
            for (ImageItem imageItem : imagesItemList) {
                if (imageItem.getSourcePath() == null) {
                    imageItems.remove(imageItem);
                }
            }
            Map<String, String> map = new HashMap<>();
            // If no item has a sourcePath, an empty map is returned with no keys at all, not even
            // session_key.
            if (imageItems.size() > 0) {
                List<PicUploadEntity> listPic = new ArrayList<>();
                Map<String, String> pMap = new HashMap<>();
                pMap.put("f_phone_type", "ANDROID");
                pMap.put("type",ftype);
                pMap.put("vou_id", str);
                // Base64 data is read from the caller's full list, not the filtered copy, skipping
                // only entries whose base64 is null or empty.
                for (int i = 0; i < imagesItemList.size(); i++) {
                    String base64 = imagesItemList.get(i).getZ_base64();
                    if(!TextUtils.isEmpty(base64)){
                        listPic.add(new PicUploadEntity(base64, ""));
                    }
                }
                // Both pic_data and pic_details are JSON strings made by func.getGson(); the token
                // from func.getToken() goes in alongside them.
                map.put("pic_data", func.getGson().toJson(pMap));
                map.put("pic_details", func.getGson().toJson(listPic));
                map.put("session_key", func.getToken());
            }
            return map;
    }

    /**
     * 拍照
     */
    public String takePic(Context context) {
        // Stays empty if anything in the try throws, and HandlePic treats an empty path as "no
        // photo".
        String rootPath = "";
        try {
            String dirPath;
            // When external storage is mounted, files go to a myImage folder under the public
            // Downloads directory; otherwise they go under the app's private files directory.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String directoryPublicPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                dirPath = directoryPublicPath + "/myImage/";
            } else {
                Context applicationContext = context.getApplicationContext();
                File filesDir = applicationContext.getFilesDir();
                String path = filesDir.getAbsolutePath();
                dirPath = path + "/myImage/";
            }
            File file = new File(dirPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            // A random UUID file name gives each capture its own file, e.g.
            // <dir>/myImage/<uuid>.jpg.
            rootPath = dirPath + UUID.randomUUID().toString() + ".jpg";
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The file Uri is passed as EXTRA_OUTPUT, so the camera writes the full image to
            // rootPath. The cast to Activity is inside the try, so a non-Activity context also
            // ends in the toast.
            Uri uri = Uri.fromFile(new File(rootPath));
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            ((Activity) context).startActivityForResult(captureIntent, TAKE_PICTURE);
        } catch (Exception e) {
            // Shown for any exception thrown while building the path or starting the camera.
            Toast.makeText(context, "摄像头不可用", Toast.LENGTH_LONG).show();
        }
        return rootPath;
    }

    /**
     * 跳转到相册选择页
     */
    public void jumpGally(Context context, int AllNum) {
        Intent intent = new Intent(context, ImageBucketChooseActivity.class);
        // Passes how many more images may be picked, computed by getAvailableSize; for example,
        // AllNum 4 gives 5.
        intent.putExtra("can_add_image_size", getAvailableSize(AllNum));
        ((Activity) context).setResult(Activity.RESULT_OK, intent);
        ((Activity) context).startActivityForResult(intent, NEW_IMAGE_REQUEST_CODE);
    }

    /**
     * 设置图片预览，加号详情等
     *
     * @param context
     * @param imageAddAdapter
     * @param imagesItemList
     * @param listener
     */

    public void init(final Context context, final ImageAddAdapter imageAddAdapter, final List<ImageItem> imagesItemList,OnPhotoClickListener listener) {
        // Deleting an item with an empty pic_id_key only removes it locally. An item that has a
        // key is first reported to listener.onDelete with that key, which is read before removal,
        // and then removed.
        imageAddAdapter.setOnItemChildClickListener(new ImageAddAdapter.MyOnItemChildClickListener() {
            @Override
            public void onItemChildClick(final ImageAddAdapter mapter, View view, final int position) {
                if (TextUtils.isEmpty(imagesItemList.get(position).getPic_id_key())) {
                    imagesItemList.remove(position);
                    imageAddAdapter.notifyItemRemoved(position);
                } else {
                    if(listener!=null){
                        listener.onDelete(imagesItemList.get(position).getPic_id_key());
                    }
                    imagesItemList.remove(position);
                    imageAddAdapter.notifyItemRemoved(position);
                }
            }
        });
        // A long press toggles the adapter's delete mode and redraws every row so all items
        // reflect the new mode.
        imageAddAdapter.setItemLongClickListener(new ImageAddAdapter.MyItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final ImageAddAdapter mapter, View view, final int position) {
                if (!imageAddAdapter.isDelete()) {
                    imageAddAdapter.setDelete(true);
                    imageAddAdapter.notifyDataSetChanged();
                } else {
                    imageAddAdapter.setDelete(false);
                    imageAddAdapter.notifyDataSetChanged();
                }
                return true;
            }
        });
        imageAddAdapter.setMyItemClickListener(new ImageAddAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(final ImageAddAdapter mapter, View view, final int position) {
                // Positions below the list size are existing images and open the preview dialog at
                // that position, passed as a string; any higher position is the add tile and opens
                // the pick dialog. The context must be a FragmentActivity.
                if (position < imagesItemList.size()) {
                    PictureDialogFragment.newInstance(imagesItemList, "" + position).show(((FragmentActivity) context).getSupportFragmentManager(), "TAG");
                } else {
                    DialogBForPickImg dialogBForPickImg = new DialogBForPickImg(context);
                    dialogBForPickImg.setOnPhotoListener(new DialogBForPickImg.IPtoto() {
                        @Override
                        public void takePicture() {
                           // The returned path, or "" on failure, goes to onTake so the host can
                           // later pass it to HandlePic.
                           String picPath= takePic(context);
                            if (listener!=null){
                                listener.onTake(picPath);
                            }
                        }

                        @Override
                        public void gallery() {
                            // The current image count limits the gallery to the remaining slots
                            // out of 9.
                            getInstance().jumpGally(context, imagesItemList.size());
                        }
                    });
                    dialogBForPickImg.show();
                }
            }
        });
    }

    /**
     * 对上传过来的图片处理
     *
     * @param resultCode   操作结果
     * @param requestCode  请求码
     * @param strTakePicId 拍照图片路径
     * @param data         返回数据
     */

    public List<ImageItem> HandlePic(Context context, int resultCode,
                                             int requestCode,
                                             String strTakePicId,
                                             Intent data) {
        // Stays empty for unknown request codes, failed results, or an empty photo path.
        List<ImageItem> imageItems = new ArrayList<>();
        switch (requestCode) {
            case TAKE_PICTURE:
                if (resultCode == Activity.RESULT_OK) {
                    // An empty string here means takePic failed. strTakePicId must not be null,
                    // since equals is called on it.
                    if (strTakePicId.equals("")) {
                        return imageItems;
                    } else {
                        ImageItem imageItem = new ImageItem();
                        String strPicPath = strTakePicId;
                        // sourcePath is set to the path returned by
                        // BitmapUtil.compressImageUpload, while base64Str is built from the
                        // original capture path.
                        String strTmp = BitmapUtil.compressImageUpload(strPicPath);
                        imageItem.sourcePath = strTmp;
                        imageItem.base64Str = BitmapUtil.getImage2(strPicPath);
                        imageItems.add(imageItem);
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // A cancelled camera result shows a toast hinting that camera permission is
                    // missing.
                    ToastUtils.showShort(context,"相机无权限请打开权限再尝试");
                }
                break;
            case NEW_IMAGE_REQUEST_CODE:
                // Gallery results are used only when data is present and resultCode equals 1. The
                // "image_list_return" extra must also be non-null, or addAll throws.
                if (null != data && 1 == resultCode) {
                    List<ImageItem> imageItemList = new ArrayList<>();
                    List<ImageItem> listReturn = (List<ImageItem>) data.getSerializableExtra("image_list_return");
                    imageItemList.addAll(listReturn);
                    for (int i = 0; i < imageItemList.size(); i++) {
                        // Each returned image becomes a fresh ImageItem carrying only its
                        // sourcePath and the base64 read from that path.
                        ImageItem imageItem = new ImageItem();
                        imageItem.base64Str = BitmapUtil.getImage2(imageItemList.get(i).getSourcePath());
                        imageItem.sourcePath = imageItemList.get(i).getSourcePath();
                        imageItems.add(imageItem);
                    }
                }
                break;
        }
        return imageItems;
    }

    // 获得可以选择的最大的图片数量
    private int getAvailableSize(int AllNum) {
        // The limit is 9 images in total; for example, AllNum 7 gives 2, and AllNum 11 gives -2,
        // which is clamped to 0.
        int availsize = 9 - AllNum;
        if (availsize >= 0) {
            return availsize;
        }
        return 0;
    }

    /**
     * Host callbacks: onDelete receives the pic_id_key of an image that has one, and onTake
     * receives the capture path from takePic.
     */
    public interface OnPhotoClickListener{
            void onDelete(String picIdKey);
            void onTake(String picPath);
    }
}
