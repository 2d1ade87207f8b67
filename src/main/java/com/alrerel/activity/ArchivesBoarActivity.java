/*
 * Shows one boar's record. getData builds request parameters from the current user's organization
 * and the intent extras, then asks the presenter for "getBoarArchivesInfo". The reply arrives in
 * getDataFormServer, which stores it and calls setView to fill the labelled, coloured fields and
 * the birth-to-breeding ratio. If the reply list is empty, a dialog offers to close the screen and
 * the header fields fall back to the intent's "info" record. The title's right button opens
 * AddDangAnActivity with that record, but only for the user whose id_key equals the "staff" extra.
 */
package com.alrerel.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.alrerel.bean.ArchivesBoarEntity;
import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.DangAnSearchEntity;
import com.alrerel.bean.UserInfo;
import com.alrerel.dialog.SweetAlertDialog.SweetAlertDialog;
import com.alrerel.implement.InterfaceGetElement;
import com.alrerel.method.func;
import com.alrerel.presenter.PresenterInterface;
import com.alrerel.xcc.datainput.AddDangAnActivity;
import com.alrerel.xcc.utils.RetrofitHelper;
import com.alrerel.xcc.utils.Tools;
import com.cyridor.AlreRel.activity.yjxx_xxActivity;
import com.zhuok.alrerel.R;
import com.zhy.view.MineTextView;
import com.zhy.view.MineTitleView;

public class ArchivesBoarActivity extends BaseProductionActivity implements
    InterfaceGetElement {
  /**
   * Request code that ties the presenter's reply to this screen's handler in getDataFormServer.
   */
  private final static int GET_BOAR_INFO = 1;
  /**
   * Created empty in getData so the presenter knows which type to fill, then replaced by the
   * parsed reply.
   */
  private ArchivesBoarEntity entity;
  private TextView tv_boar_num;
  private MineTextView tv_dq_status;
  private TextView tv_dq_dorm;
  private TextView tv_pig_type;
  private TextView tv_breed_date;
  private TextView tv_gather_num;
  private TextView tv_use_day;
  private TextView tv_pass_num;
  private TextView tv_not_pass_num;
  private TextView tv_total_num;
  private TextView tv_breed_num;
  private TextView tv_success_breed_num;
  private TextView tv_ratio_num;
  /**
   * The presenter gets this activity both as its context and as the InterfaceGetElement callback,
   * so replies come back to getDataFormServer.
   */
  private PresenterInterface presenter = new PresenterInterface(
      ArchivesBoarActivity.this, this);
  /**
   * The record passed in as the "info" extra. It is handed to the edit screen and supplies the
   * header fields when the server returns no rows.
   */
  DangAnSearchEntity.DangAnSearchEntity1 mArchivesEdit;
  /**
   * Id of the staff member who entered the record, read from the "staff" extra in getData; the
   * edit button compares the current user against it.
   */
  private String zEnteringStaff = "";

  @Override
  public void setLayout() {
    setContentView(R.layout.archives_boar_details);
  }

  @Override
  public void initViews() {
    // Null when the extra is absent, so both the edit click and the empty-reply fallback check for
    // null before using it.
    mArchivesEdit = (DangAnSearchEntity.DangAnSearchEntity1) getIntent()
        .getSerializableExtra("info");
    tv_boar_num = (TextView) findViewById(R.id.tv_boar_num);
    tv_dq_status = (MineTextView) findViewById(R.id.tv_dq_status);
    tv_dq_dorm = (TextView) findViewById(R.id.tv_dq_dorm);
    tv_pig_type = (TextView) findViewById(R.id.tv_pig_type);
    tv_breed_date = (TextView) findViewById(R.id.tv_breed_date);
    tv_gather_num = (TextView) findViewById(R.id.tv_gather_num);
    tv_use_day = (TextView) findViewById(R.id.tv_use_day);
    tv_pass_num = (TextView) findViewById(R.id.tv_pass_num);
    tv_not_pass_num = (TextView) findViewById(R.id.tv_not_pass_num);
    tv_total_num = (TextView) findViewById(R.id.tv_total_num);
    tv_breed_num = (TextView) findViewById(R.id.tv_breed_num);
    tv_success_breed_num = (TextView) findViewById(R.id.tv_success_breed_num);
    tv_ratio_num = (TextView) findViewById(R.id.tv_ratio_num);
    MineTitleView title = (MineTitleView) findViewById(R.id.mine_title);
    title.setTitleName("公猪档案");
    title.setImageRes(R.drawable.qj);
    title.addRightEvent(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (!Tools.isFileManager(ArchivesBoarActivity.this)) {
          return;
        }
        UserInfo userInfo = func.getUserInfo();
        if (userInfo == null) {
          return;
        }
        // Only the user whose id_key matches the entering staff id may edit; everyone else gets a
        // toast and stays on this screen.
        if (!userInfo.getId_key().equals(zEnteringStaff)) {
          RetrofitHelper.toast("抱歉，只有制单人有权限修改档案", ArchivesBoarActivity.this);
          return;
        }
        Intent intentAdd = new Intent(ArchivesBoarActivity.this, AddDangAnActivity.class);
        if (mArchivesEdit == null) {
          RetrofitHelper.toast("获取猪只信息失败,请稍后再试", ArchivesBoarActivity.this);
          return;
        }
        intentAdd.putExtra("infoBoar", mArchivesEdit);
        startActivity(intentAdd);
        // This screen is closed so the edit screen replaces it instead of stacking on top of it.
        finish();
      }
    });
  }

  @Override
  public void getData() {
    entity = new ArchivesBoarEntity();
    UserInfo userInfo = func.getUserInfo();
    // With no signed-in user, an empty organization id is sent.
    String z_org_id = userInfo == null ? "" : userInfo.getZ_org_id();
    params.put("z_org_id", z_org_id);
    params.put("zzda_id", getIntent().getExtras().getString("id_key"));
    zEnteringStaff = getIntent().getExtras().getString("staff");
    // A flag of 1 overwrites the same "z_org_id" key with the static organization id held by
    // yjxx_xxActivity.
    if (getIntent().getExtras().getInt("flag") == 1) {
      params.put("z_org_id", yjxx_xxActivity.z_org_id);
    }
    // The request runs asynchronously; its result returns through getDataFormServer tagged with
    // GET_BOAR_INFO.
    presenter.getObject("getBoarArchivesInfo", entity, params, GET_BOAR_INFO);
  }

  @Override
  public void setData() {

  }

  @Override
  public void addEvent() {

  }

  private void setView() {
    // A reply without info or with an empty info shows nothing; only the first record is shown.
    if (entity != null && entity.info != null && entity.info.size() > 0) {
      ArchivesBoarEntity.Info info = entity.info.get(0);
      tv_boar_num.setText("个体号：" + info.getZ_one_no());
      tv_dq_status.setText(info.getZ_is_use_nm());
      tv_dq_dorm.setText(info.getZ_dorm_nm());
      tv_pig_type.setText(info.getZ_breed_nm());
      tv_breed_date.setText(info.getZ_birthday());
      tv_gather_num.setText(info.getZ_count() + "");
      tv_use_day.setText(info.getZ_use_days() + "");
      setText(tv_pass_num, "合格", info.getZ_qualified(), "次");
      setText(tv_not_pass_num, "不合格", info.getZ_un_qualified(), "次");
      // The total is the two string counts parsed by func.getInt and summed; for example "3" and
      // "2" give 5.
      setText(tv_total_num, "总计", (func.getInt(info.getZ_qualified()) + func.getInt(info.getZ_un_qualified()))
          + "", "次");

      setText(tv_breed_num, "配种", info.getZ_breed_count() + "", "次");
      setText(tv_success_breed_num, "分娩", info.getZ_birth_count() + "", "次");

      // With no breedings, the ratio view is left untouched, which also avoids dividing by zero
      // below.
      if (info.getZ_breed_count() <= 0) {
        return;
      }
      // Partial rate: for example, 3 births over 4 breedings gives 3/4*100 = 75, formatted by
      // func.get2Float with a "%" suffix.
      if (info.getZ_breed_count() > 0 && info.getZ_birth_count() > 0
          && info.getZ_birth_count() < info.getZ_breed_count()) {
        setText(
            tv_ratio_num,
            "分娩率",
            func.get2Float(((float) info.getZ_birth_count())
                / info.getZ_breed_count() * 100)
                + "%", "");
      } else if (info.getZ_birth_count() == info.getZ_breed_count()) {
        setText(tv_ratio_num, "分娩率", "100%", "");
      } else if (info.getZ_birth_count() > info.getZ_breed_count()) {
        // More births than breedings gives a rate above 100, for example 5/4 gives 125; the
        // "false" suffix makes setText colour the value red.
        setText(tv_ratio_num, "分娩率", func.get2Float(((float) info.getZ_birth_count())
                / info.getZ_breed_count() * 100)
                + "%", "false");
      } else {
        // Reached only when the birth count is zero or negative while breedings are positive.
        setText(tv_ratio_num, "分娩率", "0", "");
      }
    } else if (entity != null && entity.info.size() == 0) {
      // Empty reply: confirming the dialog closes this screen, while cancelling only dismisses the
      // dialog.
      SweetAlertDialog double_dialog = new SweetAlertDialog(this);
      double_dialog
          .setTitleText("该公猪没有采精记录")
          .setConfirmText("返回")
          .setCancelText("取消")
          .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
              ArchivesBoarActivity.this.finish();

            }
          })
          .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
              sweetAlertDialog.cancel();

            }
          }).show();
      // The header fields fall back to the values carried in the intent's record.
      if (mArchivesEdit != null) {
        tv_boar_num.setText("个体号：" + mArchivesEdit.getZ_one_no());
        tv_dq_dorm.setText(mArchivesEdit.getZ_dq_dorm_nm());
        tv_dq_status.setText(mArchivesEdit.getZ_dq_status_nm());
      }
    }
  }

  /**
   * Builds the text name + value + suffix, colouring the value with the blue resource colour (red
   * when the suffix is "false") and the surrounding text with the black resource colour.
   */
  private void setText(TextView tv, String name, String valuse, String t) {
    ForegroundColorSpan blackSpan = new ForegroundColorSpan(getResources()
        .getColor(R.color.txt_back_pig));
    ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources()
        .getColor(R.color.txt_blue_pig));
    if ("false".equals(t)) {
      redSpan = new ForegroundColorSpan(Color.RED);
    }
    // The value covers characters from name.length() up to name.length() + value.length(); for
    // "合格", "3" and "次" that is index 2 to 3.
    SpannableString span = new SpannableString(name + valuse + t);
    span.setSpan(blackSpan, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    span.setSpan(redSpan, name.length(), name.length() + valuse.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    span.setSpan(blackSpan, name.length() + valuse.length(), name.length()
        + valuse.length() + t.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    tv.setText(span);
  }

  @Override
  public void getDataFormServer(BaseEntity entity, int requestCode) {
    // Replies carrying any other request code are ignored.
    if (requestCode == GET_BOAR_INFO) {
      this.entity = (ArchivesBoarEntity) entity;
      setView();
    }
  }

  @Override
  public void getSavedFailedMsg() {

  }
}
