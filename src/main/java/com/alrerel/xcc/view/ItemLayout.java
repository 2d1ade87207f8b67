/*
 * Form row that inflates item_newdata into itself and keeps its label, value text, edit field,
 * right icon and clickable container. Callers fill it through the setters and use setEditVisible
 * to switch between read-only text and an editable field. They then read back whichever value is
 * showing with getTextStr or getEditTextStr. Each child lookup yields null if the layout lacks
 * that id, and most setters then silently do nothing.
 */
package com.alrerel.xcc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrerel.xcc.utils.HttpHelper;
import com.zhuok.alrerel.R;

public class ItemLayout extends RelativeLayout {
    /**
     * Kept so setTvContentColor can resolve color resources.
     */
    private Context context;
    private TextView tvContent;
    private TextView tvLeft;
    private ImageView imgRight;
    private EditText editContent;
    private RelativeLayout relativeLayout;

    public ItemLayout(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public ItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    public ItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as root makes the layout's views children of this row, so the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.item_newdata, this);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        imgRight = (ImageView) findViewById(R.id.img_right);
        editContent = (EditText) findViewById(R.id.edit_content);
        relativeLayout = (RelativeLayout) findViewById(R.id.layout_item);
    }

    public void setLeftText(String str) {
        if (tvLeft != null) {
            // Appends a colon, so "Name" shows as "Name:".
            tvLeft.setText(str + ":");
        }
    }

    public void setTvContent(String str) {
        if (tvContent != null) {
            tvContent.setText(str);
        }
    }

    public void setEditVisible(boolean isVisible) {
        if (editContent == null || tvContent == null) {
            return;
        }
        // Edit mode swaps the plain text for the edit field and hides the right icon but keeps its
        // space, since INVISIBLE still takes part in layout.
        if (isVisible) {
            editContent.setVisibility(VISIBLE);
            tvContent.setVisibility(GONE);
            imgRight.setVisibility(INVISIBLE);
        } else {
            editContent.setVisibility(GONE);
            tvContent.setVisibility(VISIBLE);
        }
    }

    public void setImgRight(int resId) {
        if (imgRight != null) {
            imgRight.setImageResource(resId);
        }
    }

    public String getEditTextStr() {
        if (editContent == null) {
            return "";
        }
        // Trimmed, so input of only spaces reads back as an empty string.
        return editContent.getText().toString().trim();
    }

    public String getTextStr() {
        return tvContent == null ? "" : tvContent.getText().toString().trim();
    }

    public void setEditHintText(String str) {
        if (editContent != null) {
            editContent.setHint(str);
        }
    }

    /**
     * Taps on the inner layout_item container, not on this view itself, trigger the callback.
     */
    public void setItemClick(final HttpHelper.ItemClickAddDangan item) {
        relativeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                item.click();
            }
        });
    }

    public void setImgRightVisible(int visible) {
        if (imgRight != null) {
            imgRight.setVisibility(visible);
        }
    }


    public void setEditText(String str) {
        if (this.editContent != null) {
            this.editContent.setText(str.trim());
        }
    }

    public void setSelectionEnd(String str) {
        if (this.editContent != null) {
            // Both this and setEditText trim, so passing the same string puts the cursor at the
            // end of the set text; for example "ab " sets "ab" and the cursor at 2.
            editContent.setSelection(str.trim().length());
        }
    }

    public void setTvContentColor(int color) {
        if (tvContent != null) {
            // color is a color resource id, resolved through the stored context, not a raw ARGB
            // value.
            tvContent.setTextColor(context.getResources().getColor(color));
        }
    }
}
