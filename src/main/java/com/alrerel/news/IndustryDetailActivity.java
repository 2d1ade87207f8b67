/*
 * Shows one news or raw-material detail fetched by id. getData posts isStuff and id_key to the
 * "newsDetail" endpoint on a worker thread and passes the JSON string to the main-thread handler
 * as a what-10 message. The handler closes the progress dialog, then parses either a materialInfo
 * when isStuff is "1", rendered as an HTML price table, or an IndustryInfo whose HTML content is
 * shown directly in the WebView. Intent extras and view references are assigned in onCreate and
 * read by the handler, and every failure ends in a toast.
 */
package com.alrerel.news;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.alrerel.activity.BaseActivity;
import com.alrerel.activity.CustomProgressDialog;
import com.alrerel.bean.MyBaseEntity;
import com.alrerel.method.ExitApplication;
import com.alrerel.method.func;
import com.cynovia.widget.F;
import com.zhuok.alrerel.R;

import java.util.ArrayList;
import java.util.List;

public class IndustryDetailActivity extends BaseActivity {
	private CustomProgressDialog dialog;
	private Handler handler;
	/**
	 * Holds the "isStuff" extra; "1" selects the material branch, and a missing extra leaves it
	 * null so the equals call throws and the catch path shows a toast.
	 */
	private String isStuff = "";
	private String id_key = "";
	/**
	 * Used only in the non-material subtitle; the material branch takes its date from the response
	 * instead.
	 */
	private String up_date = "";
	private TextView tv_title;
	private TextView tv_small_title;
	private WebView wb_content;
	/**
	 * Rows from the material response, appended on each successful parse and then rendered as the
	 * table body.
	 */
	private List<materialInfo.materialInfo_t.stuff_d_t> stuff_ds = new ArrayList<materialInfo.materialInfo_t.stuff_d_t>();

	@Override
	public void initViews() {


	}

	@Override
	public void getData() {
		dialog = new CustomProgressDialog(IndustryDetailActivity.this, "正在加载…",
				R.anim.frame);
		dialog.show();

		// The POST is a blocking network call, so it runs off the main thread and only the Message
		// crosses back; views are touched only in the handler.
		new Thread(new Runnable() {
			public void run() {

				// params is the map inherited from the base activity and is not cleared here, so
				// any entries already in it are sent as well.
				params.put("isStuff", isStuff);
				params.put("id_key", id_key);

				String json = func
						.sendPOSTRequest("newsDetail", IndustryDetailActivity.this.params);

				F.out("json" + json);

				Message msg = Message.obtain();
				// 10 is the only code the handler acts on beyond closing the dialog.
				msg.what = 10;
				msg.obj = json;
				// handler must already be assigned in onCreate, or this call throws a
				// NullPointerException on the worker thread.
				handler.sendMessage(msg);
			}
		}).start();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.industry_detail);

		ExitApplication.getInstance().addActivity(this);
		isStuff = this.getIntent().getStringExtra("isStuff");
		id_key = this.getIntent().getStringExtra("id_key");
		up_date = this.getIntent().getStringExtra("up_date");

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				// Cancelled first so the spinner disappears on every outcome, including null JSON
				// and parse errors.
				if (dialog != null)
					dialog.cancel();
				if (msg.what == 10) {
					String json = (String) msg.obj;
					if (json != null) {
						Gson gson;
						try {
							gson = func.getGson();
							if (isStuff.equals("1")) {
								materialInfo material = gson.fromJson(json,
										materialInfo.class);

								// Content is rendered only when the flag is the string "true"; a
								// parsed object with any other flag gets the generic failure
								// toast.
								if (material != null
										&& "true".equals(material.flag)) {
									materialInfo.materialInfo_t t = material.info;
									materialInfo.materialInfo_t.stuff_m_t detail = t.stuff_m;
									// A null stuff_d list or stuff_m object makes these lines
									// throw, which lands in the catch path below.
									stuff_ds.addAll(t.stuff_d);
									tv_title.setText(detail.getTitle());
									tv_small_title.setText("发布时间："
											+ detail.getUp_date());

									// Builds a self-contained HTML page: inline CSS, a
									// three-column header row, then one row per stuff_ds entry
									// with name, port and unit price; two entries give a header
									// plus two data rows.
									StringBuilder builder = new StringBuilder();
									builder.append("<style type=\"text/css\">");
									builder.append("body,table{ font-size:12px; }");
									builder.append("table{ table-layout:fixed; empty-cells:show; border-collapse: collapse; margin:0 auto; }");
									builder.append("td{ height:30px; }");
									builder.append("h1,h2,h3{ font-size:12px; margin:0; padding:0; }");
									builder.append(".table{ border:1px solid #cad9ea; color:#666; }");
									builder.append(".table th { background-repeat:repeat-x; height:30px; }");
									builder.append(".table td,.table th{ border:1px solid #cad9ea; padding:0 1em 0; }");
									builder.append(".table tr.alter{ background-color:#f5fafe; }");
									builder.append("</style>");
									builder.append("<p>");
									builder.append("<table class=\"table\">");
									builder.append("<tr>");
									builder.append("<th>原料名称</th>");
									builder.append("<th>港口(供应商)</th>");
									builder.append("<th>单价(元/吨)</th>");
									builder.append("</tr>");

									for (int i = 0; i < stuff_ds.size(); i++) {
										materialInfo.materialInfo_t.stuff_d_t stuff_d = stuff_ds
												.get(i);
										builder.append("<tr>");
										builder.append("<td>"
												+ stuff_d.getS_stuff_nm()
												+ "</td>");
										builder.append("<td>"
												+ stuff_d.getS_port_nm()
												+ "</td>");
										builder.append("<td>"
												+ stuff_d.getS_money()
												+ "</td>");
										builder.append("</tr>");
									}
									builder.append("</table>");
									builder.append("</p>");
									// Loaded with a base URL so the hash colour codes stay
									// part of the page.
									wb_content.loadDataWithBaseURL(null, builder.toString(),
											"text/html", "UTF-8", null);
								} else {
									// 请求后的信息提示
									Toast.makeText(IndustryDetailActivity.this,
											R.string.get_data_failed,
											Toast.LENGTH_LONG).show();
								}
							} else {
								IndustryInfo industryInfo = gson.fromJson(json,
										IndustryInfo.class);

								if (industryInfo != null
										&& "true".equals(industryInfo.flag)) {
									IndustryInfo.IndustryInfo_t t = industryInfo.info;
									tv_title.setText(t.getTitle());
									// Subtitle is class, passed-in date, staff name and click
									// counter separated by spaces; a null field prints as "null"
									// through string concatenation.
									tv_small_title.setText(t.getBig_class()
											+ " " + up_date + " "
											+ t.getOpt_staff_name() + " 点击"
											+ t.getCounter());
									// Each match of the pattern in content becomes an HTML line
									// break before loading; a null content throws here and takes
									// the catch path.
									wb_content.loadData(t.getContent()
											.replaceAll("%OD%OA", "<br/>"),
											"text/html; charset=UTF-8", null);

								} else {
									// 请求后的信息提示
									Toast.makeText(IndustryDetailActivity.this,
											R.string.get_data_failed,
											Toast.LENGTH_LONG).show();
								}
							}
						} catch (Exception e) {
							// Any parse or null error is retried as the base entity so the
							// server's own message can be shown; otherwise a generic failure
							// message is shown.
							MyBaseEntity entity = null;
							// The retry has its own try so JSON that also fails this parse still
							// reaches the generic toast instead of escaping the handler.
							try {
								entity = func.getGson().fromJson(json,
										MyBaseEntity.class);
							} catch (Exception e2) {
								entity = null;
							}

							if (entity != null && entity.info != null) {
								Toast.makeText(IndustryDetailActivity.this,
										entity.info, Toast.LENGTH_LONG).show();
							} else {
								Toast.makeText(IndustryDetailActivity.this,
										R.string.get_data_failed,
										Toast.LENGTH_LONG).show();
							}
						}

					} else if (json == null) {
						// A null result from sendPOSTRequest gets the connection-failure message,
						// kept apart from the data-failure one used for bad content.
						Toast.makeText(IndustryDetailActivity.this,
								R.string.connect_failed, Toast.LENGTH_LONG)
								.show();
					}
				}
			}

		};

		tv_title = (TextView) this.findViewById(R.id.tv_title);
		tv_small_title = (TextView) this.findViewById(R.id.tv_small_title);
		wb_content = (WebView) this.findViewById(R.id.wb_content);
		wb_content.getSettings().setDefaultTextEncodingName("utf-8");

		((ImageView) this.findViewById(R.id.back))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();

					}
				});
		super.onCreate(savedInstanceState);

	}

	@Override
	public void addEvent() {

	}

	@Override
	public void setData() {

	}

}
