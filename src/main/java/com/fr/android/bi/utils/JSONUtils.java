/*
 * Static helpers over org.json arrays and objects. hashOfArray and hashOfDictionary recurse into
 * each other to hash nested content. The other methods concatenate, search, replace, remove and
 * convert array elements. replaceFromJSONArray, removeFromJSONArray and remove build a new array,
 * except on their early-return paths, which hand back src itself. jsonArrayConcat instead appends
 * into src and returns it.
 */
package com.fr.android.bi.utils;

import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.stable.IFLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {

    /**
     * Multiplier applied to every term of both hash functions.
     */
    public static final int HASH_NUM = 33;
    /**
     * 对数组计算哈希值
     *
     * @param array json数组
     * @return 返回对数组计算出来的hash值
     */
    public static final int hashOfArray(JSONArray array) {
        // A null array hashes to 0, the same as a null object in hashOfDictionary.
        if (array == null) {
            return 0;
        }
        int hash = 0;
        //将数组中的内容全部加入到计算hash里面
        for (int i = 0; i < array.length(); i++) {
            Object item = array.opt(i);
            //如果数组项是jsonarray，就递归调用
            if (item instanceof JSONArray) {
                // Each element's hash is weighted by its 1-based position times 33, so element
                // order changes the result; int overflow simply wraps.
                hash += hashOfArray((JSONArray) item) * (i + 1) * HASH_NUM;
            }
            //如果数组项是jsonobject，则将其转化为dictionary再算
            else if (item instanceof JSONObject) {
                hash += hashOfDictionary((JSONObject) item) * (i + 1) * HASH_NUM;
            } else {
                hash += item.hashCode() * (i + 1) * HASH_NUM;
            }
        }
        // Example: [5] gives 5 * 1 * 33 = 165, plus 1 * 33 for the length, which is 198. An empty
        // array hashes to 0.
        hash += array.length() * HASH_NUM;
        return hash;
    }

    /**
     * 对字典计算哈希值
     *
     * @param dic json对象
     * @return 返回对json对象计算出来的hash值
     */
    public static final int hashOfDictionary(JSONObject dic) {
        if (dic == null) {
            return 0;
        }
        int hash = 0;
        //将字典中的内容全部加入到计算hash里面
        Iterator<String> it = dic.keys();
        //遍历哈希表的key
        while (it.hasNext()) {
            int key_hash = 0, value_hash = 0;
            // keys() yields strings here, so the key hash normally comes from String.hashCode.
            Object key = it.next();
            //key是数组
            if (key instanceof JSONArray) {
                key_hash += hashOfArray((JSONArray) key);
            }
            //key是json对象
            else if (key instanceof JSONObject) {
                key_hash += hashOfDictionary((JSONObject) key);
            } else {
                key_hash += key.hashCode();
            }
            // Example: {"a":1} gives 97 * 1 * 33 = 3201. A null value contributes 0, which erases
            // its key's term.
            Object value = dic.opt(key.toString());
            //value是数组
            if (value instanceof JSONArray) {
                value_hash += hashOfArray((JSONArray) value);
            }
            //value是json对象
            else if (value instanceof JSONObject) {
                value_hash += hashOfDictionary((JSONObject) value);
            } else if (value != null) {
                value_hash += value.hashCode();
            }
            // Terms are summed, so the iteration order of keys does not affect the result.
            hash += value_hash * key_hash * HASH_NUM;
        }
        return hash;
    }

    /**
     * 合并两个数组，将content合并到结尾
     *
     * @param src     原始数组
     * @param content 被合并的数组
     * @return 合并结果
     */
    public static final JSONArray jsonArrayConcat(JSONArray src, JSONArray content) {
        // A null src is replaced by a new array. Otherwise src is mutated in place and the same
        // instance is returned.
        if (src == null) {
            src = new JSONArray();
        }
        if (content != null) {
            for (int i = 0; i < content.length(); i++) {
                src.put(content.opt(i));
            }
        }
        return src;
    }

    /**
     * 对jsonarray中的object对象查找他的下标
     *
     * @param src     数组
     * @param content 需要查找的对象
     * @return 如果查找到了, 返回一个大于等于0的下标, 如果没有, 返回-1
     */
    public static final int jsonArrayIndexOf(JSONArray src, Object content) {
        for (int i = 0; i < src.length(); i++) {
            // Returns the first matching index under IFComparatorUtils.equals.
            if (IFComparatorUtils.equals(src.opt(i), content)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 指定位置替换数组中的元素
     *
     * @param src     含有元素的数组
     * @param content 替换的内容
     * @param pos     元素位置
     * @return 完成替换后的数组
     */
    public static final JSONArray replaceFromJSONArray(JSONArray src, Object content, int pos) {
        // An out-of-range pos returns the same src instance, not a copy.
        if (pos < 0 || pos > src.length() - 1) {
            return src;
        }
        // Example: [a,b,c] with pos 1 and content x produces a new array [a,x,c].
        JSONArray result = new JSONArray();
        try {
            for (int i = 0; i < src.length(); i++) {
                Object obj = src.get(i);
                if (i == pos) {
                    result.put(content);
                    continue;
                }
                result.put(obj);
            }

        } catch (Exception e) {
            IFLogger.error(e.getMessage());
        }
        return result;
    }

    /**
     * 将指定内容从数组中移除
     *
     * @param src     含有元素的数组
     * @param content 移除的内容
     * @return 完成移除后的数组
     */
    public static final JSONArray removeFromJSONArray(JSONArray src, Object content) {
        // A null content returns src itself without copying.
        if (content == null) {
            return src;
        }
        JSONArray result = new JSONArray();
        try {
            for (int i = 0; i < src.length(); i++) {
                Object obj = src.get(i);
                // Every equal element is skipped, not just the first one.
                if (IFComparatorUtils.equals(obj, content)) {
                    continue;
                }
                result.put(obj);
            }

        } catch (Exception e) {
            IFLogger.error(e.getMessage());
        }
        return result;
    }

    /**
     * 指定下标移除元素
     *
     * @param src 含有元素的数组
     * @param pos 移除的元素位置
     * @return 完成移除后的数组
     */
    public static final JSONArray remove(JSONArray src, int pos) {
        JSONArray result = new JSONArray();
        // A negative pos returns src itself. A pos at or past the length returns a full copy with
        // nothing removed.
        if (pos < 0) {
            return src;
        }
        try {
            for (int i = 0; i < src.length(); i++) {
                Object obj = src.get(i);
                if (i == pos) {
                    continue;
                }
                result.put(obj);
            }
        } catch (JSONException e) {
            IFLogger.error(e.getMessage());
        }
        return result;
    }

    /**
     * 用于将JSONArray转化为List数据
     *
     * @param src 需要转化的jsonarray
     * @return 转化后如果有内容则返回具体转化的list, 否则返回空列表
     */
    public static final List<?> JSONArrayToList(JSONArray src) {
        // A null src yields an empty list. Elements are added in index order.
        List<Object> result = new ArrayList<Object>();
        if (src != null) {
            for (int i = 0; i < src.length(); i++) {
                try {
                    result.add(src.get(i));
                } catch (JSONException e) {
                    IFLogger.error(e.getMessage());
                }
            }
        }
        return result;
    }
}
