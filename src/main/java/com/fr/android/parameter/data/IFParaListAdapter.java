/*
 * Feeds an Android list one row per visible IFParameter. Hidden and null entries are left out of
 * the count, and each row position is mapped to the n-th visible parameter. getView builds a
 * switcher row for parameter types that have no editor and a regular row for the others, and
 * reuses a recycled row only when its holder records the same kind. A click fires the parameter's
 * "click" event and lets the parameter handle it with the Rhino context, scope and session id. For
 * editor-less types it then pushes the value into linkage and dependency updates on the
 * IFParameterList given by setParaListUI, and redraws. Positions passed to setErrorList show their
 * value in red.
 */
package com.fr.android.parameter.data;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fr.android.app.model.IFAppConfig;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.parameter.convert.IFParameter;
import com.fr.android.parameter.ui.IFParameterList;
import com.fr.android.parameter.ui.widget.IFParaWidgetEditorFactory;
import com.fr.android.parameter.utils.IFUIMessager;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;
import com.fr.android.utils.IFContextManager;

import java.util.ArrayList;
import java.util.List;

import org.mozilla.javascript.Scriptable;

public final class IFParaListAdapter extends BaseAdapter {
    private List<IFParameter> parameters;
    private Context context;
    private org.mozilla.javascript.Context jsCx;
    private Scriptable parentScope;
    private String sessionID;
    private String type;
    private IFParameterList paraListUI;
    /**
     * Visible row positions whose values are drawn in red; only read once error is true.
     */
    private ArrayList<Integer> errorList;
    private boolean error;

    public IFParaListAdapter(Context context, org.mozilla.javascript.Context jsCx, Scriptable parentScope,
                             List<IFParameter> parameters) {
        this.context = context;
        this.parameters = parameters;
        this.jsCx = jsCx;
        this.parentScope = parentScope;
        errorList = new ArrayList<Integer>();
        error = false;
    }

    public int getCount() {
        return getVisibleCount();
    }

    /**
     * Indexes the full parameter list directly rather than through the visible mapping used by
     * getView.
     */
    public Object getItem(int position) {
        return parameters.get(position).getValue();
    }

    public long getItemId(int position) {
        return 0;
    }

    private int getVisibleCount() {
        int size = parameters == null ? 0 : parameters.size();
        int num = 0;
        for(int i = 0; i < size; i++) {
            IFParameter para = parameters.get(i);
            if(para != null && para.isVisible()) {
                num++;
            }
        }
        return num;
    }

    /**
     * When every entry counts as visible, the position is used as-is. Otherwise the function walks
     * the list counting visible non-null entries and returns the one whose visible index equals
     * position. For example, with [A hidden, B, C], position 1 yields C. If nothing matches, it
     * falls back to parameters.get(position).
     */
    private IFParameter getVisibleParameter(int position) {
        IFParameter para = null;
        int size = parameters == null ? 0 : parameters.size();
        int count = getCount();
        if(count == size) {
            return parameters.get(position);
        }
        para = parameters.get(position);
        int index = 0;
        for(int i = 0; i < size; i++) {
            IFParameter tmp =  parameters.get(i);
            if(tmp != null && tmp.isVisible()) {
                if(index == position) {
                    para = tmp;
                    break;
                }
                index++;
            }
        }
        return para;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final IFParameter parameter = getVisibleParameter(position);
        int resource = parameter.getImage(context);
        //根据参数控件的类型来判断当前控件是否存在编辑部分
        boolean hasNoEditor = IFParaWidgetEditorFactory.hasNoEditor(parameter.getType());
        IFParaViewHolder holder = null;
        // XOR is true when the recycled row's kind differs from the needed kind, so a row of the
        // other class is never reused.
        if (convertView == null || ((IFParaViewHolder) convertView.getTag()).hasNoEditor ^ hasNoEditor) {
            if (hasNoEditor) {
                //当前控件为无编辑控件
                holder = new IFParaViewHolder();
                IFParaSwitcherItem tmp = new IFParaSwitcherItem(context);
                // 每个ListItem维护一个holder，用来提高性能
                convertView = tmp;
                holder.imageView = tmp.getImageView();
                holder.textView = tmp.getTextView();
                holder.valueView = tmp.getValueView();
                // 把holder存到ListItem的tag里
                convertView.setTag(holder);
                // 设置控件的类型
                holder.hasNoEditor = true;
            } else {
                holder = new IFParaViewHolder();
                IFParaListItem tmp = new IFParaListItem(context);
                // 每个ListItem维护一个holder，用来提高性能
                convertView = tmp;
                holder.imageView = tmp.getImageView();
                holder.textView = tmp.getTextView();
                holder.valueView = tmp.getValueView();
                // 把holder存到ListItem的tag里
                convertView.setTag(holder);
                holder.hasNoEditor = false;
                // The arrow shows only when the parameter supplies a nonzero image resource.
                tmp.setHasArrow(resource != 0);
            }
        } else {
            // 如果存在用于滑动显示的缓冲ListItem，利用其tag里的holder
            holder = (IFParaViewHolder) convertView.getTag();
        }
        holder.valueView.setText(parameter.getValue4Label());
        holder.valueView.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
        holder.textView.setText(parameter.getLabel());
        // Both row kinds pass this cast because IFParaSwitcherItem extends IFParaListItem.
        // checkValueStatus must follow the setText above it, because it hides the value line based
        // on that text.
        IFParaListItem tmp = (IFParaListItem)convertView;
        tmp.checkValueStatus();
        holder.imageView.setImageResource(resource);
        // A regular row ignores this call. A switcher row replaces the image set just above with
        // its on or off image, but only when the value differs from the one it last received.
        tmp.setValue(parameter.getValue4Label());
        if (parameter.isVisible()) {
            convertView.setVisibility(View.VISIBLE);
            initLabelColor(parameter, convertView, holder, position);
        } else {
            convertView.setVisibility(View.GONE);
        }

        return convertView;
    }

    private void initLabelColor(final IFParameter parameter, final View convertView, final IFParaViewHolder holder, final int position) {
        // When the parameter is disabled, the app is offline or the page came from a temporary
        // page, a click only shows the "unavailable" toast, and both texts turn light.
        if (!parameter.isEnable() || (IFAppConfig.isOffLine || IFContextManager.isFromTempPage())) {
            //控件不可用、离线或来自临时页面的情况下
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String unavailable = context.getString(IFResourceUtil.getStringId(context, "fr_widget_unavailable"));
                    IFUIMessager.toast(context, unavailable, 300);
                }
            });
            holder.textView.setTextColor(IFUIConstants.TEXT_COLOR_LIGHT);
            holder.valueView.setTextColor(IFUIConstants.TEXT_COLOR_LIGHT);
        } else {
            holder.textView.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the visible position captured at bind time; didItemClick maps it
                    // to a parameter again.
                    didItemClick(position);
                    ((IFParaListItem)convertView).setValue(parameter.getValue4Label());
                }
            });
            // Red appears only after setErrorList has been called and this position is still
            // listed.
            if(error && errorList.contains(position)) {
                holder.valueView.setTextColor(IFUIConstants.TEXT_COLOR_RED);
            } else {
                holder.valueView.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
            }
        }
    }

    /**
     * The click event is fired before the parameter handles the click. Linkage uses the
     * parameter's index in the full list, not the visible position, and the dependency refresh
     * passes the new value as both value arguments. notifyDataSetChanged then rebinds every row
     * with the updated labels.
     */
    private void didItemClick(int position) {
        IFParameter parameter = getVisibleParameter(position);
        // 发送click事件
        parameter.fireEvent("click");
        // 处理每项选中的状态
        parameter.didClickItem(context, jsCx, parentScope,position, sessionID);
        //如果选中的是没有编辑控件的参数，那么执行联动过程
        if(IFParaWidgetEditorFactory.hasNoEditor(parameter.getType())) {
            String value = parameter.getValue();
            paraListUI.doLinkage(parameters.indexOf(parameter), value);
            //刷新其依赖控件的显示
            paraListUI.doValueDep(parameter.getWidgetName(), value, value);
        }
        notifyDataSetChanged();
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    /**
     * Stores the given list itself and turns error on; nothing shown here turns it off again.
     */
    public void setErrorList(ArrayList<Integer> errorList) {
        error = true;
        this.errorList = errorList;
    }

    /**
     * Removes entries equal to the visible position; an Integer entry is compared with the int
     * position.
     */
    public void removeFromErrorList(int position) {
        if(!errorList.isEmpty()) {
            for(int i = 0; i < errorList.size(); i++) {
                if(IFComparatorUtils.equals(errorList.get(i), position)) {
                    errorList.remove(i);
                }
            }
        }
    }

    public void setParaListUI(IFParameterList paraListUI) {
        this.paraListUI = paraListUI;
    }
}
