/*
 * Shows the current user's installation records in a list and lets the user filter them by one of
 * four record fields or by user only, within a start and end date. Tapping search checks the
 * dates, builds a request URL from the base address, the chosen condition and the encoded keyword,
 * and sends it through HttpUtil. The callback parses the reply into insList and posts a message to
 * the handler, which refills the adapter and restores the search button. Tapping a row opens a
 * detail panel that walks insList by index with wrap-around. A static field holds the live
 * instance so other screens can fetch or finish it.
 */
package com.bralanix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sunshine.controls.MyRadioGroup;
import com.bralanix.R;
import com.bralanix.adapter.InstallationAdapter;
import com.bralanix.dao.HttpCallbackListener;
import com.bralanix.dao.HttpUtil;
import com.bralanix.dao.JumpInterface;
import com.bralanix.model.Installation;
import com.bralanix.model.TestValues;
import com.bralanix.utility.Constant;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class InstallationActivity extends Activity {
	/**
	 * Set in initialize and cleared in onDestroy only when it still points at this object, so a
	 * newer instance is never cleared by an older one being destroyed.
	 */
	private static InstallationActivity instance = null;
	private TextView tv_returnBack,tv_title,tv_note,tv_query;
	private TextView tv_bottom_main,tv_bottom_installation,tv_bottom_curve,tv_bottom_historical;
	private ListView list_view;
	private InstallationAdapter adapter;
	private List<Installation> insList = new ArrayList<Installation>();
	private TableLayout tl_note;
	private FrameLayout fl_query;
	private LinearLayout ll_dateShow,ll_dateSet;
	private TextView tv_startDate,tv_endDate;
	private EditText et_startDate,et_endDate;
	private DatePicker datePicker;
	private TextView tv_dateCancel,tv_dateSetup;
	/**
	 * Shared by the DatePicker listener and the date confirm button; monthOfYear is zero-based as
	 * in Calendar, so it is shown plus one.
	 */
	private int year,monthOfYear,dayOfMonth;
	/**
	 * Records which date field opened the picker; CHOOSE_DATE_NO makes the confirm button write
	 * nothing and only close the picker.
	 */
	private int chooseDate;
	private LinearLayout ll_wait;
	/**
	 * Query prefix such as "userid=<id>&cpzbh=", to which the encoded keyword is appended; for the
	 * fifth option it is the user condition alone.
	 */
	private String conditions = "";// 搜索字段
	private String pageConditions = "";// 下次搜索分页字段
	/**
	 * Built once, when the instance is created, from the application's user id, so every condition
	 * string of this screen carries the same user.
	 */
	private String strUserId = "userid=" + MyApplication.getUserTableId();
	private MyRadioGroup radioGroup_query;
	private RadioButton radioBtn_query1,radioBtn_query2,radioBtn_query3,radioBtn_query4,radioBtn_query5;
	private int radioBtn_queryId;
	private EditText et_keyword;
	private TextView tv_search;
	private ProgressBar progressBar_search;
	/**
	 * Mirror the visibility of tl_note and fl_query, so the title buttons can toggle them and keep
	 * at most one panel open.
	 */
	private int isShowNote,isShowQuery;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the user must log in again, onCreate returns before any layout is set, so
		// initialize and the first search do not run.
		if (MyApplication.loginAgain(this)) return;
		// Must come before setContentView, since Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏
		setContentView(R.layout.activity_installation);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);//软键盘默认不弹出
		initialize();
	}
	
	/**
	 * Binds the views, sets default dates and the default search condition, wires every listener,
	 * attaches the adapter, and finally runs the first search.
	 */
	private void initialize(){
		instance = this;
		tv_returnBack = (TextView) findViewById(R.id.tv_returnBack);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_note = (TextView) findViewById(R.id.tv_note);
		tv_note.setVisibility(View.GONE);
		tv_query = (TextView) findViewById(R.id.tv_query);
		tv_bottom_main = (TextView) findViewById(R.id.tv_bottom_main);
		tv_bottom_installation = (TextView) findViewById(R.id.tv_bottom_installation);
		tv_bottom_curve = (TextView) findViewById(R.id.tv_bottom_curve);
		tv_bottom_historical = (TextView) findViewById(R.id.tv_bottom_historical);
		list_view = (ListView) findViewById(R.id.list_view);
		tl_note = (TableLayout) findViewById(R.id.tl_note);
		fl_query = (FrameLayout) findViewById(R.id.fl_query);
		fl_query.setVisibility(View.GONE);
		ll_dateShow = (LinearLayout) findViewById(R.id.ll_dateShow);
		ll_dateShow.setVisibility(View.GONE);
		tv_startDate = (TextView) findViewById(R.id.tv_startDate);
		tv_endDate = (TextView) findViewById(R.id.tv_endDate);
		et_startDate = (EditText) findViewById(R.id.et_startDate);
		et_endDate = (EditText) findViewById(R.id.et_endDate);
		ll_dateSet = (LinearLayout) findViewById(R.id.ll_dateSet);
		datePicker = (DatePicker) findViewById(R.id.datePicker);
		tv_dateCancel = (TextView) findViewById(R.id.tv_dateCancel);
		tv_dateSetup = (TextView) findViewById(R.id.tv_dateSetup);
		// Start, end and picker all begin at the same day from Constant.calendar; e.g. MONTH value
		// 0 is written as "-1-", so the text reads year-month-day with a one-based month.
		year = Constant.calendar.get(Calendar.YEAR);
		monthOfYear = Constant.calendar.get(Calendar.MONTH);
		dayOfMonth = Constant.calendar.get(Calendar.DAY_OF_MONTH);
		et_startDate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);// 设置起始时间初始值
		et_endDate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);// 设置结束时间初始值
		chooseDate = Constant.CHOOSE_DATE_NO;
		ll_wait = (LinearLayout) findViewById(R.id.ll_wait);
		radioGroup_query = (MyRadioGroup) findViewById(R.id.radioGroup_query);
		radioGroup_query.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(MyRadioGroup group, int checkedId) {
				// A change of option clears the keyword, so a value typed for one field is never
				// sent under another field's name.
				et_keyword.setText("");
				radioBtn_queryId = checkedId;
				switch (checkedId) {
				case R.id.radioBtn_query1:
					conditions = strUserId + "&" + "cpzbh=";
					et_keyword.setEnabled(true);
					break;
				case R.id.radioBtn_query2:
					conditions = strUserId + "&" + "cpwybh=";
					et_keyword.setEnabled(true);
					break;
				case R.id.radioBtn_query3:
					conditions = strUserId + "&" + "cgqxh=";
					et_keyword.setEnabled(true);
					break;
				case R.id.radioBtn_query4:
					conditions = strUserId + "&" + "mkzbh=";
					et_keyword.setEnabled(true);
					break;
				case R.id.radioBtn_query5:
					// The fifth option filters by user only, so the keyword box is disabled and
					// the search runs at once without waiting for input.
					conditions = strUserId;
					et_keyword.setEnabled(false);
					tv_search.callOnClick();// 默认点击
					break;
				}
			}
		});
		radioBtn_query1 = (RadioButton) findViewById(R.id.radioBtn_query1);
		radioBtn_query2 = (RadioButton) findViewById(R.id.radioBtn_query2);
		radioBtn_query3 = (RadioButton) findViewById(R.id.radioBtn_query3);
		radioBtn_query4 = (RadioButton) findViewById(R.id.radioBtn_query4);
		radioBtn_query5 = (RadioButton) findViewById(R.id.radioBtn_query5);
		radioBtn_query5.setChecked(true);
		// Sets the condition for the fifth option directly, so the first search at the end of
		// initialize uses the user-only query.
		conditions = strUserId;
		et_keyword = (EditText) findViewById(R.id.et_keyword);
		tv_search = (TextView) findViewById(R.id.tv_search);
		progressBar_search = (ProgressBar) findViewById(R.id.progressBar_search);
		// Snapshots the panels' starting visibility; from here on only the toggle handlers change
		// these views, and they update the field together with the view.
		isShowNote = tl_note.getVisibility();
		isShowQuery = fl_query.getVisibility();
		tv_bottom_installation.setTextColor(getResources().getColor(R.color.bottom_text_Down));
		Drawable nav_down = ContextCompat.getDrawable(this,R.drawable.installation_down);
		// setCompoundDrawables draws with the drawable's own bounds, so the bounds are set first
		// to the image's size; otherwise the icon would not appear at its proper size.
		nav_down.setBounds(0, 0, nav_down.getMinimumWidth(), nav_down.getMinimumHeight());
		tv_bottom_installation.setCompoundDrawables(null,nav_down, null, null);
		tv_title.setText(getResources().getString(R.string.installationRecords));
		tv_returnBack.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The listener returns true and so consumes the whole gesture; on ACTION_UP it
				// calls performClick itself, swaps the pressed colour back and leaves for the main
				// screen.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					v.setBackgroundColor(getResources().getColor(R.color.titleBackground_Down));
					break;
				case MotionEvent.ACTION_UP:
					v.performClick();
					v.setBackgroundColor(getResources().getColor(R.color.titleBackground_Up));
					JumpInterface.showMain(InstallationActivity.this);
					break;
				}
				return true;
			}
		});
		tv_note.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					v.setBackgroundColor(getResources().getColor(R.color.titleBackground_Down));
					break;
				case MotionEvent.ACTION_UP:
					v.performClick();
					v.setBackgroundColor(getResources().getColor(R.color.titleBackground_Up));
					// INVISIBLE and GONE are handled alike: the query panel is closed first if
					// open, then the note table is shown, so the two panels never show together.
					switch (isShowNote) {
					case View.VISIBLE:
						tl_note.setVisibility(View.GONE);
						isShowNote = View.GONE;
						break;
					case View.INVISIBLE:
						if (isShowQuery == View.VISIBLE) {
							fl_query.setVisibility(View.GONE);
							isShowQuery = View.GONE;
						}
						tl_note.setVisibility(View.VISIBLE);
						isShowNote = View.VISIBLE;
						break;
					case View.GONE:
						if (isShowQuery == View.VISIBLE) {
							fl_query.setVisibility(View.GONE);
							isShowQuery = View.GONE;
						}
						tl_note.setVisibility(View.VISIBLE);
						isShowNote = View.VISIBLE;
						break;
					}
					break;
				}
				return true;
			}
		});
		tv_query.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					v.setBackgroundColor(getResources().getColor(R.color.titleBackground_Down));
					break;
				case MotionEvent.ACTION_UP:
					v.performClick();
					v.setBackgroundColor(getResources().getColor(R.color.titleBackground_Up));
					// Same toggle as for the note table with the roles swapped: opening the query
					// panel closes the note table if it is open.
					switch (isShowQuery) {
					case View.VISIBLE:
						fl_query.setVisibility(View.GONE);
						isShowQuery = View.GONE;
						break;
					case View.INVISIBLE:
						if (isShowNote == View.VISIBLE) {
							tl_note.setVisibility(View.GONE);
							isShowNote = View.GONE;
						}
						fl_query.setVisibility(View.VISIBLE);
						isShowQuery = View.VISIBLE;
						break;
					case View.GONE:
						if (isShowNote == View.VISIBLE) {
							tl_note.setVisibility(View.GONE);
							isShowNote = View.GONE;
						}
						fl_query.setVisibility(View.VISIBLE);
						isShowQuery = View.VISIBLE;
						break;
					}
					break;
				}
				return true;
			}
		});
		tv_startDate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				chooseDate = Constant.CHOOSE_DATE_START;
				ll_dateSet.setVisibility(View.VISIBLE);
			}
		});
		tv_endDate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				chooseDate = Constant.CHOOSE_DATE_END;
				ll_dateSet.setVisibility(View.VISIBLE);
			}
		});
		et_startDate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				chooseDate = Constant.CHOOSE_DATE_START;
				ll_dateSet.setVisibility(View.VISIBLE);
			}
		});
		// Removing the key listener stops typing into the date field, so its text comes only from
		// the picker's confirm button.
		et_startDate.setKeyListener(null);
		et_endDate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				chooseDate = Constant.CHOOSE_DATE_END;
				ll_dateSet.setVisibility(View.VISIBLE);
			}
		});
		et_endDate.setKeyListener(null);
		// The picker starts at today's values and copies every change into the shared fields; it
		// is not reset when the other date field is chosen, so it opens at the last picked day.
		datePicker.init(year, monthOfYear, dayOfMonth, new DatePicker.OnDateChangedListener() {// 日期选择器
			
			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				InstallationActivity.this.year = year;
				InstallationActivity.this.monthOfYear = monthOfYear;
				InstallationActivity.this.dayOfMonth = dayOfMonth;
			}
		});
		tv_dateCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ll_dateSet.setVisibility(View.GONE);
			}
		});
		tv_dateSetup.setOnClickListener(new View.OnClickListener() {
			// 日期设置
			@Override
			public void onClick(View v) {
				// Writes the picked day only into the field named by chooseDate; the same
				// year-month-day format as the defaults keeps Constant.compareDate fed with one
				// layout.
				switch (chooseDate) {
				case Constant.CHOOSE_DATE_START:
					et_startDate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
					break;
				case Constant.CHOOSE_DATE_END:
					et_endDate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
					break;
				}
				ll_dateSet.setVisibility(View.GONE);
			}
		});
		tv_search.setOnClickListener(new View.OnClickListener() {// 点击搜索按钮
			
			@Override
			public void onClick(View v) {
				// The request is sent only when Constant.compareDate accepts the two date texts;
				// otherwise a toast is shown and nothing changes.
				if(Constant.compareDate(et_startDate.getText().toString(), et_endDate.getText().toString())){
					// The button is hidden and the progress bar shown until the handler gets a
					// reply, so a second search cannot start while one is pending.
					tv_search.setVisibility(View.GONE);
					progressBar_search.setVisibility(View.VISIBLE);
					StringBuffer buffer = new StringBuffer(Constant.strInstallation);
					// Uri.encode makes the keyword safe inside the query string; e.g. option one
					// with keyword "A 1" gives base + "userid=<id>&cpzbh=A%201", and the fifth
					// option appends the cleared keyword, which adds nothing.
					buffer.append(conditions).append(Uri.encode(et_keyword.getText().toString().trim()));
					// Keeps the full URL of the last search in pageConditions.
					pageConditions = buffer.toString();
					HttpUtil.sendHttpRequest(buffer.toString(), new HttpCallbackListener() {
						
						@Override
						public void onFinish(String response) {
							// insList is replaced by the parsed list here, not filled in place, so
							// the list handed to the adapter at creation is not the one holding
							// the new results; the handler copies them over.
							insList = Constant.getInstallations(response);
							Message message = new Message();
							if(insList.size() == 0){
								message.what = 1;// 没有查询到数据
							}else{
								message.what = 0;// 有数据
							}
							handler.sendMessage(message);
						}
						
						@Override
						public void onError(Exception e) {
							Message message = new Message();
							message.what = 1;// 没有查询到数据
							handler.sendMessage(message);
						}
					});
				}else{
					Toast.makeText(InstallationActivity.this, getResources().getString(R.string.compareDate), Toast.LENGTH_SHORT).show();
				}
			}
		});
		// Same press feedback as the other bottom tabs: the pressed icon and colour on
		// ACTION_DOWN, the normal ones on ACTION_UP, then navigation to the main screen.
		tv_bottom_main.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					tv_bottom_main.setTextColor(getResources().getColor(R.color.bottom_text_Down));
					Drawable nav_down = ContextCompat.getDrawable(InstallationActivity.this,R.drawable.main_down);
					nav_down.setBounds(0, 0, nav_down.getMinimumWidth(), nav_down.getMinimumHeight());
					tv_bottom_main.setCompoundDrawables(null,nav_down, null, null);
					break;
				case MotionEvent.ACTION_UP:
					v.performClick();
					tv_bottom_main.setTextColor(getResources().getColor(R.color.bottom_text_Up));
					Drawable nav_up = ContextCompat.getDrawable(InstallationActivity.this,R.drawable.main_up);
					nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
					tv_bottom_main.setCompoundDrawables(null,nav_up, null, null);
					JumpInterface.showMain(InstallationActivity.this);
					break;
				}
				return true;
			}
		});
		// Bottom tab that swaps to the pressed curve icon on touch and opens the curve screen on
		// release.
		tv_bottom_curve.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					tv_bottom_curve.setTextColor(getResources().getColor(R.color.bottom_text_Down));
					Drawable nav_down = ContextCompat.getDrawable(InstallationActivity.this,R.drawable.curve_down);
					nav_down.setBounds(0, 0, nav_down.getMinimumWidth(), nav_down.getMinimumHeight());
					tv_bottom_curve.setCompoundDrawables(null,nav_down, null, null);
					break;
				case MotionEvent.ACTION_UP:
					v.performClick();
					tv_bottom_curve.setTextColor(getResources().getColor(R.color.bottom_text_Up));
					Drawable nav_up = ContextCompat.getDrawable(InstallationActivity.this,R.drawable.curve_up);
					nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
					tv_bottom_curve.setCompoundDrawables(null,nav_up, null, null);
					JumpInterface.showCurve(InstallationActivity.this);
					break;
				}
				return true;
			}
		});
		// Bottom tab that swaps to the pressed historical icon on touch and opens the historical
		// screen on release.
		tv_bottom_historical.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					tv_bottom_historical.setTextColor(getResources().getColor(R.color.bottom_text_Down));
					Drawable nav_down = ContextCompat.getDrawable(InstallationActivity.this,R.drawable.historical_down);
					nav_down.setBounds(0, 0, nav_down.getMinimumWidth(), nav_down.getMinimumHeight());
					tv_bottom_historical.setCompoundDrawables(null,nav_down, null, null);
					break;
				case MotionEvent.ACTION_UP:
					v.performClick();
					tv_bottom_historical.setTextColor(getResources().getColor(R.color.bottom_text_Up));
					Drawable nav_up = ContextCompat.getDrawable(InstallationActivity.this,R.drawable.historical_up);
					nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
					tv_bottom_historical.setCompoundDrawables(null,nav_up, null, null);
					JumpInterface.showHistorical(InstallationActivity.this);
					break;
				}
				return true;
			}
		});
		list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows with id -1 are skipped; for others the detail panel opens and index is set
				// to the row, so the previous and next buttons walk from there.
				if(id != -1){// 有数据
					if(ll_showAll.getVisibility() == View.GONE){
						ll_showAll.setVisibility(View.VISIBLE);
					}
					Installation ins = insList.get(position);
					index = position;
					if(ins != null){
						setInfoToAll(ins);
					}
				}
			}
		});
		
		
		
		// The detail panel starts hidden and opens only from a row tap.
		ll_showAll = (LinearLayout) findViewById(R.id.ll_showAll);
		ll_showAll.setVisibility(View.GONE);
		tv_item_projectName = (TextView) findViewById(R.id.tv_item_projectName);
		tv_item_azDate = (TextView) findViewById(R.id.tv_item_azDate);
		tv_item_wbh = (TextView) findViewById(R.id.tv_item_wbh);
		tv_item_wz = (TextView) findViewById(R.id.tv_item_wz);
		tv_item_mbh = (TextView) findViewById(R.id.tv_item_mbh);
		tv_item_xh = (TextView) findViewById(R.id.tv_item_xh);
		tv_item_hm = (TextView) findViewById(R.id.tv_item_hm);
		tv_item_cbh = (TextView) findViewById(R.id.tv_item_cbh);
		tv_item_jcd = (TextView) findViewById(R.id.tv_item_jcd);
		tv_item_clz = (TextView) findViewById(R.id.tv_item_clz);
		tv_item_pcz = (TextView) findViewById(R.id.tv_item_pcz);
		tv_item_pxc = (TextView) findViewById(R.id.tv_item_pxc);
		tv_item_js = (TextView) findViewById(R.id.tv_item_js);
		tv_item_sw = (TextView) findViewById(R.id.tv_item_sw);
		tv_item_state = (TextView) findViewById(R.id.tv_item_state);
		tv_item_longitude = (TextView) findViewById(R.id.tv_item_longitude);
		tv_item_latitude = (TextView) findViewById(R.id.tv_item_latitude);
		tv_item_azPerson = (TextView) findViewById(R.id.tv_item_azPerson);
		tv_item_azPhone = (TextView) findViewById(R.id.tv_item_azPhone);
		tv_item_gcfzr = (TextView) findViewById(R.id.tv_item_gcfzr);
		tv_item_gcfzrPhone = (TextView) findViewById(R.id.tv_item_gcfzrPhone);
		tv_item_note1 = (TextView) findViewById(R.id.tv_item_note1);
		tv_item_note2 = (TextView) findViewById(R.id.tv_item_note2);
		
		btn_previous_a = (Button) findViewById(R.id.btn_previous_a);
		btn_close = (Button) findViewById(R.id.btn_close);
		btn_next_a = (Button) findViewById(R.id.btn_next_a);
		btn_previous_a.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 上一个
				index --;
				// Wraps from the first record to the last; e.g. with five records, index 0 becomes
				// -1 and then 4.
				if(index == -1){
					index = insList.size() - 1;
				}
				Installation ins = insList.get(index);
				if(ins != null){
					setInfoToAll(ins);
				}
			}
		});
		btn_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 关闭 
				if(ll_showAll.getVisibility() != View.GONE){
					ll_showAll.setVisibility(View.GONE);
				}
			}
		});
		btn_next_a.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 下一个
				index ++;
				// Wraps from the last record to the first; e.g. with five records, index 4 becomes
				// 5, which equals the size, and then 0.
				if(index == insList.size()){
					index = 0;
				}
				Installation ins = insList.get(index);
				if(ins != null){
					setInfoToAll(ins);
				}
			}
		});
		
		
		
		// The adapter must exist before the first search below, because the handler calls adapter
		// methods when the reply arrives.
		adapter = new InstallationAdapter(InstallationActivity.this, R.layout.activity_installation_item, insList);
		list_view.setAdapter(adapter);
		// Runs after all listeners and the adapter are set up, so the first reply has a list to
		// fill.
		tv_search.callOnClick();// 以无搜索参数进行搜索
	}
	
	private LinearLayout ll_showAll;
	private TextView tv_item_projectName,tv_item_azDate,tv_item_wbh,tv_item_wz,tv_item_mbh,tv_item_xh,tv_item_hm,tv_item_cbh;
	private TextView tv_item_jcd,tv_item_clz,tv_item_pcz,tv_item_pxc,tv_item_js,tv_item_sw,tv_item_state,tv_item_longitude;
	private TextView tv_item_latitude,tv_item_azPerson,tv_item_azPhone,tv_item_gcfzr,tv_item_gcfzrPhone,tv_item_note1,tv_item_note2;
	private Button btn_previous_a,btn_close,btn_next_a;
	private int index = 0;
	
	/**
	 * Copies every field of one record into the detail panel's text views; the longitude and
	 * latitude views take getJd and getWd.
	 */
	private void setInfoToAll(Installation ins){
		tv_item_projectName.setText(ins.getProjectName());
		tv_item_azDate.setText(ins.getAzDate());
		tv_item_wbh.setText(ins.getWbh());
		tv_item_wz.setText(ins.getWz());
		tv_item_mbh.setText(ins.getMbh());
		tv_item_xh.setText(ins.getXh());
		tv_item_hm.setText(ins.getHm());
		tv_item_cbh.setText(ins.getCbh());
		tv_item_jcd.setText(ins.getJcd());
		tv_item_clz.setText(ins.getClz());
		tv_item_pcz.setText(ins.getPcz());
		tv_item_pxc.setText(ins.getPxc());
		tv_item_js.setText(ins.getJs());
		tv_item_sw.setText(ins.getSw());
		tv_item_state.setText(ins.getState());
		tv_item_longitude.setText(ins.getJd());
		tv_item_latitude.setText(ins.getWd());
		tv_item_azPerson.setText(ins.getAzPerson());
		tv_item_azPhone.setText(ins.getAzPhone());
		tv_item_gcfzr.setText(ins.getGcfzr());
		tv_item_gcfzrPhone.setText(ins.getGcfzrPhone());
		tv_item_note1.setText(ins.getNote1());
		tv_item_note2.setText(ins.getNote2());
	}
	
	/**
	 * Created as a field while the activity is built, so handleMessage runs on the thread that
	 * built the activity and can touch views, whatever thread the HTTP callback ran on.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
		    // what 0 replaces the adapter's items with insList; what 1, sent for an empty or
		    // failed reply, only empties it; both hide the wait layout.
		    switch (msg.what) {
		    case 0:
		   		adapter.clear();
		   		adapter.addAll(insList);
				adapter.notifyDataSetChanged();
				ll_wait.setVisibility(View.GONE);
		   		break;
		    case 1:
		    	adapter.clear();
		    	adapter.notifyDataSetChanged();
		    	ll_wait.setVisibility(View.GONE);
		    	break;
		   	}
		    ll_showAll.setVisibility(View.GONE);// 新结果到来，关闭可能已不在列表中的详情
		    // Undoes the search click's changes, so a new search can be started.
		    progressBar_search.setVisibility(View.GONE);// 进度条不可见
		    tv_search.setVisibility(View.VISIBLE);
		}
	};
	
	private void initList(){
		// Appends each element of the array from TestValues.getInstallation(17) to insList, in
		// order.
		Installation[] ins = TestValues.getInstallation(17);
		for (int i = 0; i < ins.length; i++) {
			insList.add(ins[i]);
		}
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The back key goes to the main screen; the event is still passed to the superclass
		// afterwards.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			JumpInterface.showMain(this);
			break;
		default:
			break;
		}
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) instance = null;//不再留住已销毁的界面
	}

	/**
	 * Returns the live instance, or null before initialize has run or after it was destroyed.
	 */
	public static final InstallationActivity getInstance() {
        return instance;
    }
	
	/**
	 * Finishes the live instance if there is one; with none it does nothing.
	 */
	public static void closeInstance() {
		if(instance != null){
			instance.finish();
		}
	}
}
