/*
 * Sorts a JSON server reply by its flag field and reports the outcome through SponseListener; the
 * other interfaces are callback contracts for callers.
 */
package com.alrerel.xcc.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpHelper {
    public static void reSponseType(String result, SponseListener sponseListener) {
        JSONObject object;
        try {
            object = new JSONObject(result);
            // flag must be the string true; get throws JSONException when flag is absent, and that
            // ends in error().
            if ("true".equals(object.get("flag"))) {
                sponseListener.success(result);
            } else if ("false".equals(object.get("flag")) || "key_false".equals(object.get("flag"))) {
                // A reply without info also throws here and ends in error().
                sponseListener.failure(object.getString("info"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            sponseListener.error();
        }
    }

    /**
     * ============================RxJava===========================
     */
    public interface RxJavaListener{
        void success(String result);
        void error(String result);
    }

    /**
     * ============================DialogClickListener===========================
     */
    public interface DialogClickListener {
        void dialogClickConfrim(String id);
    }

    /**
     * ============================ItemClickAddDangan===========================
     */
    public interface ItemClickAddDangan {
        void click();
    }

    /**
     * ============================SponseListener===========================
     */
    public interface SponseListener {
        void success(String result);

        void failure(String result);

        void error();
    }

}
