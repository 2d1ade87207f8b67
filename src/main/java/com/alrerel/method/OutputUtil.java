/*
 * Serializes one object to a private app file and returns true only when writing and flushing
 * succeed. If obj is not Serializable, writeObject throws and false is returned.
 */
package com.alrerel.method;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

/**
 * 把对象序列化保存到应用私有文件（覆盖同名文件），由InputUtil读回
 */
public class OutputUtil<T> {

    public boolean writeObjectIntoLocal(Context context, String fileName, Object obj) {
        ObjectOutputStream oos = null;
        try {
            FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(obj);
            // Flushing before returning true means the buffered bytes have reached the file before
            // success is reported.
            oos.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
