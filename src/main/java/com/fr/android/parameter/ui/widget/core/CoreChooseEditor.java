package com.fr.android.parameter.ui.widget.core;

import android.content.Context;
import android.view.View;

import com.fr.android.parameter.data.IFParaDataList;
import com.fr.android.parameter.data.IFParaDataUnit;
import com.fr.android.parameter.utils.ItemClickListener;
import com.fr.android.ui.effects.BaseEffects;
import com.fr.android.ui.effects.Effectstype;

/**
 * 选择控件父类，包含下拉框和搜索框
 */
public abstract class CoreChooseEditor extends CoreBaseEditor {
    protected ItemClickListener itemClickListener;
    protected static final int MAX_DUP_COUNT = 5;
    protected static final int ANIMATION_TIME = 300;

    public CoreChooseEditor(Context context) {
        super(context);
    }

    /**
     * 判断是否是重复数据
     * @param memoryData
     * @param actualData
     * @return
     */
    public boolean isDuplicatedData(IFParaDataList memoryData, IFParaDataList actualData) {
        int todel = 0;
        boolean isDuplicated = false;
        for(int i = 0; i < actualData.getSize(); i++) {
            IFParaDataUnit temp = actualData.get(i);
            if(memoryData.hasUnit(temp.getText(), temp.getValue())) {
                todel++;
                // Stop after more than five matches, or once the match count reaches the
                // batch size, so a single duplicate in a one-item batch counts. The whole batch is
                // then cleared and treated as the end of the data.
                if(todel > MAX_DUP_COUNT || todel >= actualData.getSize()) {
                    isDuplicated = true;
                    actualData.clearList();
                    break;
                }
            }
        }
        // True means the incoming page repeated data already held; callers use this as the
        // end-of-data signal.
        return isDuplicated;
    }

    /**
     * 判断是否需要上移选项
     * @param isDropDefault
     * @param target
     * @param pos
     * @param unit
     */
    public void doPopUp(boolean isDropDefault, IFParaDataList target, int pos, IFParaDataUnit unit) {
        // When drop-default is on, the selected item keeps its place. Otherwise it is moved to
        // index 0 so it shows at the top.
        if (!isDropDefault && target != null) {
            target.removeUnit(pos);
            target.addUnit(0, unit);
        }
    }

    /**
     * 如果有Item选择，应该有动画显示
     * @param isSelect
     * @param isDropDefault
     * @param convertView
     */
    public void addItemAnimation(boolean isSelect, boolean isDropDefault, View convertView) {
        // Only a newly selected item animates, and only when it has been moved to the top.
        if(isSelect && !isDropDefault) {
            BaseEffects otherAnim = Effectstype.Pop2top.getAnimator();
            otherAnim.setDuration(ANIMATION_TIME);
            otherAnim.start(convertView);
        }
    }

    protected void doWhenItemClicked(){
        if(itemClickListener != null){
            itemClickListener.doWhenClicked();
        }
    }

    public void setItemClickListener(ItemClickListener clickListener){
        itemClickListener = clickListener;
    }

    /**
     * 选择，进入搜索状态
     */
    public void enterSearch(){

    }

    /**
     * 搜索，退出搜索状态
     */
    public void exitSearch(){

    }

    /**
     * 应用搜索结果进行搜索
     * @param query
     */
    public void applySearch(String query){

    }

    public void getFocus(){

    }

    /**
     * 取消自定义的item
     */
    public void removeCustomItem(){

    }
}
