/*
 * Base activity for form screens. It hands results of startActivityForResult to formContentUI and
 * reports its session id, or an empty string when there is none. On finish it releases
 * formContentUI, clears the reference and requests garbage collection.
 */
package com.fr.android.form;

import android.content.Intent;

import com.fr.android.base.IFBaseViewActivity;

/**
 * 表单界面Activity的基类，将startActivityForResult的回调结果交给表单内容处理
 */
public abstract class IFBaseFormViewActivity extends IFBaseViewActivity {

    protected IFFormContentUI formContentUI;

    /**
     * 接受startActivityForResult的回调结果
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != formContentUI) {
            formContentUI.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected String getSessionID() {
        return null == formContentUI ? "" : formContentUI.getSessionID();
    }

    @Override
    public void finish() {
        // super.finish() runs first; once formContentUI is nulled, later onActivityResult calls
        // are ignored.
        super.finish();
        if (formContentUI != null) {
            formContentUI.release();
        }
        formContentUI = null;
        System.gc();
    }
}
