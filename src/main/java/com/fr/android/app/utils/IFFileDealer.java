/*
 * Builds the app's file locations and writes files to them. It makes two folders under external
 * storage and keeps PNG files in private app directories: the launch image, one cover snapshot per
 * flow, and a single share picture. createCoverFile writes covers and getCover reads them back,
 * both using the "cover" directory and the "<name>.png" naming, so the two must keep that naming
 * in step. Write errors are logged through IFLogger and never thrown, so callers get no sign of
 * failure.
 */
package com.fr.android.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.fr.android.stable.IFLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class IFFileDealer {

    /*创建文件夹*/
    public static final void createDir() {
        String dirPath = getHomeDirPath();
        String updatePath = getUpdateDirPath();

        File HomeDir = new File(dirPath);
        File updateDir = new File(updatePath);
        if (!HomeDir.exists()) {
            HomeDir.mkdir();
        }
        if (!updateDir.exists()) {
            updateDir.mkdir();
        }
    }

    private static String getHomeDirPath() {
        return Environment.getExternalStorageDirectory().getPath() + "/FineAnalytics";
    }

    public static String getUpdateDirPath() {
        return getHomeDirPath() + "/update";
    }

    /*获取启动图文件*/
    public static File getLaunchImageFile(Context context) {
        // getDir returns this app's private directory for the name and creates it when absent, so
        // the launch image always sits at one fixed path.
        File dir = context.getDir("launchImage", Context.MODE_PRIVATE);
        return new File(dir + "/" + "launchImage" + ".png");
    }

    /*创建启动图*/
    public static void createLaunchImageFile(Context context, byte[] launchImage) {
        FileOutputStream fos = null;
        try {
            File launchImageFile = getLaunchImageFile(context);
            // An existing file is opened and truncated by FileOutputStream, so a new image
            // replaces the old one whole.
            if (launchImageFile.exists() || launchImageFile.createNewFile()) {
                fos = new FileOutputStream(launchImageFile);
                fos.write(launchImage);
            }
        } catch (IOException e) {
            IFLogger.error(e.getMessage());
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    IFLogger.error(e.getMessage());
                }
            }
        }
    }

    public static File getCover(Context context, String filename) {
        return getFile(context,"cover" ,filename);
    }

    /**
     * ".png" is appended to the name, so callers pass it without an extension; for example "abc"
     * in the "cover" dir gives "<cover dir>/abc.png".
     */
    public static File getFile(Context context, String filePath, String filename) {
        File dir = context.getDir(filePath, Context.MODE_PRIVATE);
        return new File(dir + "/" + filename + ".png");
    }

    /**
     *
     * @param context
     * @param coverBitmap 屏幕截图
     * @param flowId 刻画标识cell name
     */
    public static void createCoverFile(Context context, Bitmap coverBitmap, String flowId) {
        File dir = context.getDir("cover", Context.MODE_PRIVATE);
        createFile(new File(dir + "/" + flowId + ".png"), coverBitmap);
    }

    public static void createFile(File file, Bitmap coverBitmap) {
        FileOutputStream fos = null;
        try {
            // The file is opened, and so emptied, before compressing. If compression fails, for
            // example on a null bitmap caught by the last handler, the file is left empty. The
            // whole PNG is buffered in memory and then written at once.
            fos = new FileOutputStream(file);
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            coverBitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            final byte[] bytes = os.toByteArray();
            fos.write(bytes);
        } catch (FileNotFoundException e) {
            IFLogger.error(e.getMessage());
        } catch (IOException e) {
            IFLogger.error(e.getMessage());
        } catch (Exception e){
            IFLogger.error(e.getMessage());
        }finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    IFLogger.error(e.getMessage());
                }
            }
        }
    }

    public static void createSharePicture(Context context, Bitmap coverBitmap) {
        File dir = context.getDir("share", Context.MODE_PRIVATE);
        // The name is fixed, so each call overwrites the previous share picture.
        createFile(new File(dir + "/share.png"), coverBitmap);
    }

    public static void removeLaunchImage(Context context) {
        File launchImageFile = getLaunchImageFile(context);
        // The result of delete is ignored, and a missing file is simply left missing.
        launchImageFile.delete();
    }
}
