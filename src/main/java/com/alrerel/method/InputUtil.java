/*
 * Deserializes the object that OutputUtil writes, closing the stream in finally whether or not
 * reading succeeds.
 */
package com.alrerel.method;

import android.content.Context;

import java.io.FileInputStream;
import java.io.ObjectInputStream;

/**
 * 从应用私有文件读取以序列化方式保存的对象，文件不存在或读取失败时返回null
 */
public class InputUtil<T> {

    @SuppressWarnings("unchecked")
    public T readObjectFromLocal(Context context, String fileName) {
        ObjectInputStream ois = null;
        try {
            FileInputStream fis = context.openFileInput(fileName);
            ois = new ObjectInputStream(fis);
            // The cast is unchecked, so a stored object of another type is not caught here; it
            // fails where the caller uses it as T.
            return (T) ois.readObject();
        } catch (Exception e) {
            return null;
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
