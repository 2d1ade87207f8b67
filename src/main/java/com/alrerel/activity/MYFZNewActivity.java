/*
 * Reuses the MYPMNewActivity form with a different title: edit when openType is 2, add otherwise.
 * After super.setData it replaces the save and update endpoint names and z_if_group, then clears
 * the pig type choices and refills them with four entries.
 */
package com.alrerel.activity;

import com.alrerel.method.Dict;
import com.zhuok.alrerel.R;
import com.zhy.view.MineTitleView;

public class MYFZNewActivity extends MYPMNewActivity {
	@Override
	public void initViews(){
		super.initViews();
		MineTitleView mineTitleView = (MineTitleView)findViewById(R.id.mine_title);
		if(openType == 2)
			mineTitleView.setTitleName("修改肥猪免疫记录");
		else
			mineTitleView.setTitleName("新增肥猪免疫记录");
	}
	@Override
	public void setData(){
		super.setData();
		saveUrl = "saveEpidemicGroup";
		updateUrl = "updateEpidemicGroup";
		z_if_group = "2";
		pigTypeList.clear();
		pigTypeList.add(new Dict("500180","仔猪"));
		pigTypeList.add(new Dict("509886","保育猪"));
		pigTypeList.add(new Dict("509887","育肥猪"));
		pigTypeList.add(new Dict("509888","后备猪"));
	}
}
