/*
 * Turns a fill-in cell into an image upload. A tap starts an image chooser activity for result
 * with request code 200, passing the cell position, the single-select flag and the names already
 * uploaded. Results come back through getSubmitResult, which either appends one photo (when the
 * static fromPhoto flag is set) or replaces the whole id list from a comma-separated string. The
 * cell text then becomes the id count followed by the localized fr_photos and fr_uploaded strings.
 * Validation failure clears the text and sets lastStatus to false, and fromPhoto is reset after
 * every result.
 */
package com.fr.android.write;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.utils.IFUIMessager;
import com.fr.android.report.IFGrid;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.ui.imageupload.IFSelectChooseActivity;
import com.fr.android.ui.imageupload.IFSelectChooseActivity4Pad;
import com.fr.android.utils.IFContextManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFSubmitUpLoadFileCell extends IFSubmitTypeCell {

    /**
     * Static, so every upload cell shares it. When true, getSubmitResult treats its input as one
     * added photo. It is cleared at each click and after each result.
     */
    public static boolean fromPhoto = false;
    private String errorMsg = "";
    protected boolean singleSelect = false;
    /**
     * Attachment ids in the order they were added; their count drives the cell text.
     */
    protected List<String> imageAttachid = new ArrayList<String>();
    /**
     * Comma-separated names of the uploaded images, passed to the chooser on the next click.
     */
    private String hasUpNames = "";
    private String location;
    private boolean allowBlank;
    private boolean needSubmit;

    protected String accept;


    public IFSubmitUpLoadFileCell(Context context, org.mozilla.javascript.Context jsContext, Scriptable scope, JSONObject jsonObject, Rect rect, String sessionID){
        super(context, jsContext, scope, jsonObject, rect, sessionID);
        if(jsonObject != null){
            JSONObject widget = jsonObject.optJSONObject("widget");
            if(widget != null){
                // A maxlength of exactly 1 switches the cell to single selection.
                this.singleSelect = widget.optInt("maxlength") == 1;
                errorMsg = widget.optString("errorMsg");
                location = widget.optString("location");
                this.allowBlank = widget.optBoolean("allowBlank");
                this.needSubmit = widget.optBoolean("needSubmit");
                this.accept = widget.optString("accept");
            }
        }
        this.imageAttachid.clear();
    }

    /**
     * The type argument is not used; the result is lastStatus as set by the call.
     */
    @Override
    public boolean getSubmitResult(int type, String textInCell, String textInWidget, IFGrid dataModel) {
        getSubmitResult(textInCell, textInWidget, dataModel);
        return lastStatus;
    }

    @Override
    public void getSubmitResult(String textInCell, String textInWidget, IFGrid dataModel) {
        if (fromPhoto) {
            // In single-select mode the earlier ids and names are dropped first, so only the new
            // photo remains. With names "a.jpg" and a new "b.jpg", multi-select gives
            // "a.jpg,b.jpg" and single-select gives "b.jpg".
            if(singleSelect){
                imageAttachid.clear();
                hasUpNames = "";
            }
            imageAttachid.add(textInWidget);
            if(IFStringUtils.isEmpty(hasUpNames)){
                hasUpNames = textInCell;
            }else {
                hasUpNames = hasUpNames + "," + textInCell;
            }
        } else {
            // Otherwise textInWidget is a comma-separated id list that replaces the current one,
            // skipping duplicates: "x,y,x" keeps x and y. Empty input leaves no ids.
            imageAttachid.clear();
            this.hasUpNames = textInCell;
            if(IFStringUtils.isNotEmpty(textInWidget)){
                String[] strings = textInWidget.split(",");
                for(int i = 0; i < strings.length; i ++){
                    if(!imageAttachid.contains(strings[i])){
                        imageAttachid.add(strings[i]);
                    }
                }
            }
        }
        String photos = context.getString(IFResourceUtil.getStringId(context, "fr_photos"));
        String uploaded = context.getString(IFResourceUtil.getStringId(context, "fr_uploaded"));
        // The count text is built before validation; a failed validation below blanks it again.
        this.text = imageAttachid.size() + photos + uploaded;
        icon = BitmapFactory.decodeResource(context.getResources(),
                IFResourceUtil.getDrawableId(context, "icon_write_normal"));

        // In the single-photo case only the new id is validated, not the whole list.
        if(!paraValidator.isValid(textInWidget, options)) {
            setError();

            IFUIMessager.error(context, paraValidator.getLastErrorMsg());
            this.text = "";
            lastStatus = false;
            realValue = "";
        }else{
            lastStatus = true;
        }

        fromPhoto = false;
        dataModel.refreshUI();
    }


    @Override
    public void setData(String textInCell) {
        // The argument is not used; the text always reflects the current number of attachment ids.
        String uploaded = context.getString(IFResourceUtil.getStringId(context, "fr_uploaded"));
        String photos = context.getString(IFResourceUtil.getStringId(context, "fr_photos"));
        this.text = imageAttachid.size() + photos + uploaded;
    }

    @Override
    public void doClick(MotionEvent event) {
        // Checks the cell's own disable and invisible flags rather than the parameter's state.
        if(this.disable || this.invisible){
            return;
        }
        fromPhoto = false;
        // The chooser opens only when accept is empty or exactly "jpg|png|gif". Any other accept
        // string shows the "only pictures" message instead.
        if(IFStringUtils.isEmpty(this.accept) || IFComparatorUtils.equals("jpg|png|gif", this.accept)){
            Intent intent = new Intent();
            if(IFContextManager.isPad()){
                intent.setClass(context, IFSelectChooseActivity4Pad.class);
            }else {
                intent.setClass(context, IFSelectChooseActivity.class);
            }
            intent.putExtra("row", row);
            intent.putExtra("col", col);
            intent.putExtra("reportIndex", reportIndex);
            intent.putExtra("singleSelect", singleSelect);
            intent.putExtra("hasUpNames", hasUpNames);
            ((Activity) context).startActivityForResult(intent, 200);
        }else {
            String msg = context.getString(IFResourceUtil.getStringId(context, "fr_only_picture_supported"));
            IFUIMessager.info(context, msg);
        }

    }

    @Override
    public void doOneClick4Test() {
        // Passes a null event, which doClick does not read.
        doClick(null);
    }

    /* 获取当前错误信息*/
    @Override
    public String getErrorMsg() {
        // Unlike the parent, this returns the message configured at construction without
        // validating or setting the error icon.
        return errorMsg;
    }
}
