/*
 * Holds one report entry's page, parameter and content JSON, along with flags for the parameter
 * UI, the submit button and the unload check. Parameter and content JSON are written both to
 * in-memory fields and to the IFLoginInfo cache keyed by entryid. They are read from memory when
 * the app is online and not on a temp page, and from that cache otherwise. The offline show-value
 * JSON is kept only in the cache.
 */
package com.fr.android.report;

import com.fr.android.app.IFLoginInfo;
import com.fr.android.app.model.IFAppConfig;
import com.fr.android.utils.IFContextManager;

import org.json.JSONObject;

public class IFBaseViewCacheValue {

    private JSONObject pageJSON;

    private boolean hasParameterUI;
    private boolean hasSubmitButton;

    private JSONObject paraJSON;

    private JSONObject contentJSON;

    private boolean unloadCheck;

    /**
     * Stays -1 when the no-argument constructor is used; the cache calls still pass it as the key.
     */
    private int entryid = -1;

    public IFBaseViewCacheValue() {}

    public IFBaseViewCacheValue(int entryid) {
        this.entryid = entryid;
    }


    public JSONObject getPageJSON() {
        return pageJSON;
    }

    public void setPageJSON(JSONObject pageJSON) {
        this.pageJSON = pageJSON;
    }

    public JSONObject getShowValueJSON2OffLine() {
        // Never stored in a field: every call reads the cache under entryid.
        return IFLoginInfo.getEntryInfoShowValue(entryid);
    }

    public void setShowValueJSON2OffLine(JSONObject showValueJSON) {
        IFLoginInfo.cacheEntryInfoShowValueJSON(entryid, showValueJSON);
    }

    public boolean isHasParameterUI() {
        return hasParameterUI;
    }

    public void setHasParameterUI(boolean hasParameterUI) {
        this.hasParameterUI = hasParameterUI;
    }

    public boolean isHasSubmitButton() {
        return hasSubmitButton;
    }

    public void setHasSubmitButton(boolean hasSubmitButton) {
        this.hasSubmitButton = hasSubmitButton;
    }

    public boolean isUnloadCheck() {
        return unloadCheck;
    }

    public void setUnloadCheck(boolean unloadCheck) {
        this.unloadCheck = unloadCheck;
    }

    public JSONObject getParaJSON() {
        // Online and not from a temp page, the in-memory value is returned even if it is null.
        // Otherwise the copy cached under the same entryid is read, so the result depends on what
        // was last stored for that entry.
        if(!IFAppConfig.isOffLine && !IFContextManager.isFromTempPage()) return paraJSON;
        return IFLoginInfo.getEntryInfoParaValue(entryid);
    }

    public void setParaJSON(JSONObject paraJSON) {
        // Each set writes the cache as well as the field, so the value is there in both modes.
        IFLoginInfo.cacheEntryInfoParaValueJSON(entryid, paraJSON);
        this.paraJSON = paraJSON;
    }

    public JSONObject getContentJSON() {
        if(!IFAppConfig.isOffLine && !IFContextManager.isFromTempPage()) return contentJSON;
        return IFLoginInfo.getEntryInfoContentValue(entryid);
    }

    public void setContentJSON(JSONObject contentJSON) {
        IFLoginInfo.cacheEntryInfoContentValueJSON(entryid, contentJSON);
        this.contentJSON = contentJSON;
    }
}
