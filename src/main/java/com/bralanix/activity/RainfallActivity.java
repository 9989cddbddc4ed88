/*
 * Shows a user's rain-gauge readings in a paged list, next to a second list of gauges that picks
 * whose readings are shown. initialize wires the views and starts two requests: searchData fetches
 * the gauge list into curList, and search builds a readings URL that sendHttpRequest sends. Each
 * HTTP callback replaces a list field and posts a message code to handler, which refills the
 * matching adapter and restores the search button. Paging state lives in the static fields
 * Constant.startpos and Constant.moreThanLen; search resets them and the page buttons shift
 * startpos. isOk blocks gauge-list clicks while a request is pending.
 */
package com.bralanix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sunshine.controls.MyRadioGroup;
import com.bralanix.R;
import com.bralanix.adapter.CurveAdapter1;
import com.bralanix.adapter.RainfallAdapter;
import com.bralanix.dao.HttpCallbackListener;
import com.bralanix.dao.HttpUtil;
import com.bralanix.dao.JumpInterface;
import com.bralanix.model.Curveinfo;
import com.bralanix.model.Rainfall;
import com.bralanix.model.TestValues;
import com.bralanix.utility.Constant;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RainfallActivity extends Activity {
	/**
	 * The most recently initialised screen. onDestroy clears it only if it still points to that
	 * screen, and closeInstance uses it to finish the screen from a static call.
	 */
	private static RainfallActivity instance = null;
	private TextView tv_returnBack, tv_title;
	private ListView list_view, list_view1;
	private LinearLayout ll_wait,ll_wait1;
	private TextView tv_note, tv_query, tv_bottom_main, tv_bottom_installation, tv_bottom_curve, tv_bottom_historical;
	private View previous_page,next_page;
	private Button btn_previous_page, btn_next_page;
	private TableLayout tl_note;
	private FrameLayout fl_query, fl_note;
	private TextView tv_startDate, tv_endDate;
	private EditText et_startDate, et_endDate;
	private LinearLayout ll_dateSet;
	private TextView tv_dateCancel, tv_dateSetup;
	private MyRadioGroup radioGroup_query;
	private RadioButton radioBtn_query1, radioBtn_query2, radioBtn_query3, radioBtn_query4, radioBtn_query5;
	private CheckBox checkBox_date;
	private EditText et_keyword;
	private TextView tv_search;
	private ProgressBar progressBar_search;
	private DatePicker datePicker;
	private ScrollView sv_query;
	/**
	 * Id of the checked query radio button, written by the radio group listener and read only by
	 * that listener's switch.
	 */
	private int radioBtn_queryId;
	/**
	 * isShowNote and isShowQuery hold View visibility constants for fl_note and fl_query; the
	 * title toggles switch on these fields rather than reading the views.
	 */
	private int isShowNote;
	private int isShowQuery;
	private int chooseDate;// 选择的日期是开始时间或结束时间
	/**
	 * year, monthOfYear (0-based, as Calendar and DatePicker use) and dayOfMonth first hold the
	 * default start date, which seeds the date picker. After that they track every change made in
	 * the picker.
	 */
	private int year;
	private int monthOfYear;
	private int dayOfMonth;
	private int listViewHeight;
	private boolean scrollFlag = false;// 标记是否滚动
	private List<Curveinfo> curList = new ArrayList<>();
	/**
	 * Index in curList of the checked gauge row, or -1 when none is checked. searchData resets it
	 * because the gauge list is replaced.
	 */
	private int position = -1;
	/**
	 * False while a request is pending. The handler sets it back to true after every message, so
	 * gauge-list taps are ignored until some response has been handled.
	 */
	private boolean isOk = false;
	private RainfallAdapter adapter;
	private CurveAdapter1 adapter1;
	private List<Rainfall> raiList = new ArrayList<>();

	/**
	 * Query-string prefix chosen by the radio group: strUserId plus a parameter name whose value
	 * is the keyword that searchData appends. For example, the second option gives
	 * "userid=<id>&cpwybh=" followed by the encoded keyword.
	 */
	private String conditions = "";
	private String pageConditions = "";
	/**
	 * Built once when the activity object is constructed, from MyApplication.getUserTableId();
	 * search and the radio listener reuse it.
	 */
	private String strUserId = "userid=" + MyApplication.getUserTableId();

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Message codes: 0 means readings with rows, 1 means no readings or a failed request,
			// 20 means gauges with rows, and 21 means no gauges or a failed request.
			switch (msg.what) {
			case 0:
				isOk = false;
				// raiList is replaced on each response, not changed in place, so the adapter is
				// cleared and refilled from the newest list.
				adapter.clear();
				adapter.addAll(raiList);
				adapter.notifyDataSetChanged();
				ll_wait.setVisibility(View.GONE);
				// The next-page footer shows only while Constant.moreThanLen is true, and search
				// clears that flag before each new search.
				if (Constant.moreThanLen) {
					btn_next_page.setVisibility(View.VISIBLE);
					btn_next_page.setEnabled(true);
				} else {
					btn_next_page.setVisibility(View.GONE);
				}
				// The previous-page header shows only when the current page does not start at row
				// 0.
				if (Constant.startpos > 0) {
					btn_previous_page.setVisibility(View.VISIBLE);
					btn_previous_page.setEnabled(true);
				} else {
					btn_previous_page.setVisibility(View.GONE);
				}
				// Scrolls back to the top, where the header row holds the previous-page button.
				list_view.setSelection(0);
				break;
			case 1:
				// An empty or failed page hides both page buttons, so paging can only resume after
				// a new search.
				adapter.clear();
				adapter.notifyDataSetChanged();
				btn_next_page.setVisibility(View.GONE);
				btn_previous_page.setVisibility(View.GONE);
				ll_wait.setVisibility(View.GONE);
				break;
			case 20:
				adapter1.clear();
				adapter1.addAll(curList);
				adapter1.notifyDataSetChanged();
				ll_wait1.setVisibility(View.GONE);
				break;
			case 21:
				adapter1.clear();
				adapter1.notifyDataSetChanged();
				ll_wait1.setVisibility(View.GONE);
				break;
			default:
				break;
			}
			// This runs after every code, including the gauge codes 20 and 21, so the search
			// button and gauge clicks come back whichever request finishes.
			isOk = true;
			progressBar_search.setVisibility(View.GONE);
			tv_search.setVisibility(View.VISIBLE);
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When MyApplication.loginAgain returns true, onCreate stops before any layout or view is
		// set up.
		if (MyApplication.loginAgain(this)) return;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_rainfall);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		initialize();
		// The page buttons are list header and footer rows, so they scroll with the readings.
		list_view.addHeaderView(previous_page);
		list_view.addFooterView(next_page);
	}

	/**
	 * 初始化
	 */
	@SuppressLint("InflateParams")
	private void initialize() {
		instance = this;

		tv_returnBack = (TextView) findViewById(R.id.tv_returnBack);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_note = (TextView) findViewById(R.id.tv_note);
		tv_query = (TextView) findViewById(R.id.tv_query);

		tv_bottom_main = (TextView) findViewById(R.id.tv_bottom_main);
		tv_bottom_installation = (TextView) findViewById(R.id.tv_bottom_installation);

		tv_bottom_curve = (TextView) findViewById(R.id.tv_bottom_curve);
		tv_bottom_historical = (TextView) findViewById(R.id.tv_bottom_historical);

		// Inflated without a parent because they are attached to list_view as header and footer
		// rows, not to the layout.
		previous_page = getLayoutInflater().inflate(R.layout.activity_previous_page, null);
		next_page = getLayoutInflater().inflate(R.layout.activity_next_page, null);

		btn_previous_page = (Button) previous_page.findViewById(R.id.btn_previousPage);
		btn_next_page = (Button) next_page.findViewById(R.id.btn_nextPage);
		// Both stay hidden until a readings response shows that an earlier or a later page exists.
		btn_previous_page.setVisibility(View.GONE);
		btn_next_page.setVisibility(View.GONE);

		btn_previous_page.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Steps back by Constant.len, while the request asks for Constant.length rows.
				// With len 20, startpos 30 becomes 10, and 10 becomes -10, which is clamped to 0.
				Constant.startpos -= Constant.len;
				if(Constant.startpos < 0){
					Constant.startpos = 0;
				}
				// pageConditions is the last search's URL up to its device, so paging keeps the
				// chosen device; the page and the date filter are appended here.
				StringBuffer buffer = new StringBuffer(pageConditions);
				buffer.append("&startpos=").append(Constant.startpos).append("&length=").append(Constant.length);
				if (checkBox_date.isChecked()) {
					buffer.append("&starttime=").append(et_startDate.getText().toString().trim());
					buffer.append("&endtime=").append(et_endDate.getText().toString().trim());
				}
				// Disabled until the handler handles the response; code 0 enables it again if it
				// is still visible.
				btn_previous_page.setEnabled(false);
				progressBar_search.setVisibility(View.VISIBLE);
				tv_search.setVisibility(View.GONE);
				ll_wait.setVisibility(View.VISIBLE);
				sendHttpRequest(buffer);
			}
		});

		btn_next_page.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// No upper bound is applied here; when no further page exists, the handler hides
				// this button because moreThanLen is false.
				Constant.startpos += Constant.len;
				StringBuffer buffer = new StringBuffer(pageConditions);
				buffer.append("&startpos=").append(Constant.startpos).append("&length=").append(Constant.length);
				if (checkBox_date.isChecked()) {
					buffer.append("&starttime=").append(et_startDate.getText().toString().trim());
					buffer.append("&endtime=").append(et_endDate.getText().toString().trim());
				}
				btn_next_page.setEnabled(false);
				progressBar_search.setVisibility(View.VISIBLE);
				tv_search.setVisibility(View.GONE);
				ll_wait.setVisibility(View.VISIBLE);
				sendHttpRequest(buffer);
			}
		});

		list_view = (ListView) findViewById(R.id.list_view);
		ll_wait = (LinearLayout) findViewById(R.id.ll_wait);
		ll_wait.setVisibility(View.GONE);

		list_view1 = (ListView) findViewById(R.id.list_view1);
		ll_wait1 = (LinearLayout) findViewById(R.id.ll_wait1);

		// Only records scrollFlag, which is true while a finger drags the list and false when the
		// list is idle or flinging.
		list_view.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					scrollFlag = true;
					break;
				case OnScrollListener.SCROLL_STATE_IDLE:
					scrollFlag = false;
					break;
				case OnScrollListener.SCROLL_STATE_FLING:
					scrollFlag = false;
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});

		tl_note = (TableLayout) findViewById(R.id.tl_note);
		fl_query = (FrameLayout) findViewById(R.id.fl_query);
		sv_query = (ScrollView) findViewById(R.id.sv_query);
		fl_note = (FrameLayout) findViewById(R.id.fl_note);

		// Both panels start hidden, and their visibility is copied into isShowNote and isShowQuery
		// further down.
		fl_query.setVisibility(View.GONE);
		fl_note.setVisibility(View.GONE);

		tv_startDate = (TextView) findViewById(R.id.tv_startDate);
		tv_endDate = (TextView) findViewById(R.id.tv_endDate);
		et_startDate = (EditText) findViewById(R.id.et_startDate);
		et_endDate = (EditText) findViewById(R.id.et_endDate);
		checkBox_date = (CheckBox) findViewById(R.id.checkBox_date);
		tv_search = (TextView) findViewById(R.id.tv_search);

		ll_dateSet = (LinearLayout) findViewById(R.id.ll_dateSet);
		datePicker = (DatePicker) findViewById(R.id.datePicker);
		tv_dateCancel = (TextView) findViewById(R.id.tv_dateCancel);
		tv_dateSetup = (TextView) findViewById(R.id.tv_dateSetup);

		String m, d;
		// The end date defaults to today as yyyy-MM-dd. Calendar months are 0-based, so month
		// index 2 becomes "03", and day 5 becomes "05".
		Calendar cal = Calendar.getInstance();
		year = cal.get(Calendar.YEAR);
		monthOfYear = cal.get(Calendar.MONTH);
		dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
		m = (monthOfYear + 1) + "";
		d = dayOfMonth + "";
		if (monthOfYear + 1 < 10)
			m = "0" + m;
		if (dayOfMonth < 10)
			d = "0" + d;
		et_endDate.setText(new StringBuilder().append(year).append("-").append(m).append("-").append(d).toString());
		// With no key listener the field cannot be typed into, so the dates change only through
		// the date picker.
		et_endDate.setKeyListener(null);

		// The start date is today shifted by Constant.BEFORE_DATE days. The date fields now hold
		// this start date, and they seed the picker below.
		cal.add(Calendar.DAY_OF_MONTH, Constant.BEFORE_DATE);
		year = cal.get(Calendar.YEAR);
		monthOfYear = cal.get(Calendar.MONTH);
		dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
		m = (monthOfYear + 1) + "";
		d = dayOfMonth + "";
		if (monthOfYear + 1 < 10)
			m = "0" + m;
		if (dayOfMonth < 10)
			d = "0" + d;
		et_startDate.setText(new StringBuilder().append(year).append("-").append(m).append("-").append(d).toString());
		et_startDate.setKeyListener(null);

		chooseDate = Constant.CHOOSE_DATE_NO;

		radioGroup_query = (MyRadioGroup) findViewById(R.id.radioGroup_query);
		// A new option clears the keyword and picks the conditions prefix. The last option sends
		// no keyword and turns the date filter off. It then reloads the gauge list through the
		// search button and the readings for no particular gauge through search("").
		radioGroup_query.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(MyRadioGroup group, int checkedId) {
				et_keyword.setText("");
				checkBox_date.setEnabled(true);
				radioBtn_queryId = checkedId;
				switch (radioBtn_queryId) {
				case R.id.radioBtn_query1:
					conditions = strUserId + "&cpzbh=";
					et_keyword.setEnabled(true);
					break;
				case R.id.radioBtn_query2:
					conditions = strUserId + "&cpwybh=";
					et_keyword.setEnabled(true);
					break;
				case R.id.radioBtn_query3:
					conditions = strUserId + "&cgqxh=";
					et_keyword.setEnabled(true);
					break;
				case R.id.radioBtn_query4:
					conditions = strUserId + "&mkzbh=";
					et_keyword.setEnabled(true);
					break;
				case R.id.radioBtn_query5:
					conditions = strUserId;
					et_keyword.setEnabled(false);
					checkBox_date.setChecked(false);
					tv_search.callOnClick();
					search("");
					break;
				}
			}
		});

		radioBtn_query1 = (RadioButton) findViewById(R.id.radioBtn_query1);
		radioBtn_query2 = (RadioButton) findViewById(R.id.radioBtn_query2);
		radioBtn_query3 = (RadioButton) findViewById(R.id.radioBtn_query3);
		radioBtn_query4 = (RadioButton) findViewById(R.id.radioBtn_query4);
		radioBtn_query5 = (RadioButton) findViewById(R.id.radioBtn_query5);

		// Only options 1, 2 and 5 are offered on this screen.
		radioBtn_query3.setVisibility(View.GONE);
		radioBtn_query4.setVisibility(View.GONE);
		// Starts in the no-keyword mode. conditions is also set directly, to the same value the
		// listener's last case sets.
		radioBtn_query5.setChecked(true);
		checkBox_date.setChecked(false);
		conditions = strUserId;

		et_keyword = (EditText) findViewById(R.id.et_keyword);
		tv_search = (TextView) findViewById(R.id.tv_search);
		progressBar_search = (ProgressBar) findViewById(R.id.progressBar_search);

		// Underlines the date labels so they read as tappable. Tapping one opens the picker.
		tv_startDate.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_startDate.getPaint().setAntiAlias(true);
		tv_endDate.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_endDate.getPaint().setAntiAlias(true);

		isShowNote = fl_note.getVisibility();
		isShowQuery = fl_query.getVisibility();

		tv_title.setText(getResources().getString(R.string.rainfallData));

		// Each title and bottom-bar touch listener returns true, so its view receives the whole
		// gesture. It shows the pressed colour on ACTION_DOWN, and on ACTION_UP it calls
		// performClick itself before acting.
		tv_returnBack.setOnTouchListener(new OnTouchListener() {

			@SuppressWarnings("deprecation")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					v.setBackgroundColor(getResources().getColor(R.color.titleBackground_Down));
					break;
				case MotionEvent.ACTION_UP:
					v.performClick();
					v.setBackgroundColor(getResources().getColor(R.color.titleBackground_Up));
					JumpInterface.showMain(RainfallActivity.this);
					break;
				}
				return true;
			}
		});

		tv_note.setOnTouchListener(new OnTouchListener() {

			@SuppressWarnings("deprecation")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					v.setBackgroundColor(getResources().getColor(R.color.titleBackground_Down));
					break;
				case MotionEvent.ACTION_UP:
					v.performClick();
					v.setBackgroundColor(getResources().getColor(R.color.titleBackground_Up));
					// Toggles the note panel between shown and hidden. INVISIBLE is treated like
					// GONE.
					switch (isShowNote) {
					case View.GONE:
					case View.INVISIBLE:
						fl_note.setVisibility(View.VISIBLE);
						isShowNote = View.VISIBLE;
						break;
					case View.VISIBLE:
						fl_note.setVisibility(View.GONE);
						isShowNote = View.GONE;
						break;
					}
					break;
				}
				return true;
			}
		});

		tv_query.setOnTouchListener(new OnTouchListener() {

			@SuppressWarnings("deprecation")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					v.setBackgroundColor(getResources().getColor(R.color.titleBackground_Down));
					break;
				case MotionEvent.ACTION_UP:
					v.performClick();
					v.setBackgroundColor(getResources().getColor(R.color.titleBackground_Up));
					// Opening the query panel also opens the note panel. Closing it leaves the
					// note panel as it is.
					switch (isShowQuery) {
					case View.GONE:
					case View.INVISIBLE:
						fl_query.setVisibility(View.VISIBLE);
						fl_note.setVisibility(View.VISIBLE);
						isShowQuery = View.VISIBLE;
						isShowNote = View.VISIBLE;
						break;
					case View.VISIBLE:
						fl_query.setVisibility(View.GONE);
						isShowQuery = View.GONE;
						break;
					}
					break;
				}
				return true;
			}
		});

		// Records which field the picker will write, then shows the picker panel. The end-date
		// label does the same for the end field.
		tv_startDate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseDate = Constant.CHOOSE_DATE_START;
				ll_dateSet.setVisibility(View.VISIBLE);
			}
		});

		tv_endDate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseDate = Constant.CHOOSE_DATE_END;
				ll_dateSet.setVisibility(View.VISIBLE);
			}
		});

		// The picker is initialised once with the default start date and is not reset when
		// reopened, so it shows the last date picked for either field.
		datePicker.init(year, monthOfYear, dayOfMonth, new OnDateChangedListener() {
			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				RainfallActivity.this.year = year;
				RainfallActivity.this.monthOfYear = monthOfYear;
				RainfallActivity.this.dayOfMonth = dayOfMonth;
			}
		});

		tv_dateCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_dateSet.setVisibility(View.GONE);
			}
		});

		tv_dateSetup.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Pads month and day to two digits, the same way the defaults are built, so both
				// fields keep the yyyy-MM-dd form.
				String m = (monthOfYear + 1) + "";
				String d = dayOfMonth + "";
				if (monthOfYear + 1 < 10)
					m = "0" + m;
				if (dayOfMonth < 10)
					d = "0" + d;
				// chooseDate is CHOOSE_DATE_NO until a date label is tapped. In that case
				// confirming only closes the picker.
				switch (chooseDate) {
				case Constant.CHOOSE_DATE_START:
					et_startDate.setText(new StringBuilder().append(year).append("-").append(m).append("-").append(d).toString());
					break;
				case Constant.CHOOSE_DATE_END:
					et_endDate.setText(new StringBuilder().append(year).append("-").append(m).append("-").append(d).toString());
					break;
				}
				ll_dateSet.setVisibility(View.GONE);
			}
		});

		// The search button reloads only the gauge list with the keyword. Readings are reloaded
		// when a gauge row is tapped.
		tv_search.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				searchData();
			}
		});

		// setCompoundDrawables uses each drawable's bounds, so setBounds is called before every
		// icon swap, or the icon would not be sized.
		tv_bottom_main.setOnTouchListener(new OnTouchListener() {
			@SuppressWarnings("deprecation")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					tv_bottom_main.setTextColor(getResources().getColor(R.color.bottom_text_Down));
					Drawable nav_down = ContextCompat.getDrawable(RainfallActivity.this, R.drawable.main_down);
					nav_down.setBounds(0, 0, nav_down.getMinimumWidth(), nav_down.getMinimumHeight());
					tv_bottom_main.setCompoundDrawables(null, nav_down, null, null);
					break;
				case MotionEvent.ACTION_UP:
					v.performClick();
					tv_bottom_main.setTextColor(getResources().getColor(R.color.bottom_text_Up));
					Drawable nav_up = ContextCompat.getDrawable(RainfallActivity.this, R.drawable.main_up);
					nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
					tv_bottom_main.setCompoundDrawables(null, nav_up, null, null);
					JumpInterface.showMain(RainfallActivity.this);
					break;
				}
				return true;
			}
		});

		tv_bottom_installation.setOnTouchListener(new OnTouchListener() {
			@SuppressWarnings("deprecation")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					tv_bottom_installation.setTextColor(getResources().getColor(R.color.bottom_text_Down));
					Drawable nav_down = ContextCompat.getDrawable(RainfallActivity.this, R.drawable.installation_down);
					nav_down.setBounds(0, 0, nav_down.getMinimumWidth(), nav_down.getMinimumHeight());
					tv_bottom_installation.setCompoundDrawables(null, nav_down, null, null);
					break;
				case MotionEvent.ACTION_UP:
					v.performClick();
					tv_bottom_installation.setTextColor(getResources().getColor(R.color.bottom_text_Up));
					Drawable nav_up = ContextCompat.getDrawable(RainfallActivity.this, R.drawable.installation_up);
					nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
					tv_bottom_installation.setCompoundDrawables(null, nav_up, null, null);
					JumpInterface.showInstallation(RainfallActivity.this);
					break;
				}
				return true;
			}
		});

		tv_bottom_curve.setOnTouchListener(new OnTouchListener() {
			@SuppressWarnings("deprecation")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					tv_bottom_curve.setTextColor(getResources().getColor(R.color.bottom_text_Down));
					Drawable nav_down = ContextCompat.getDrawable(RainfallActivity.this, R.drawable.curve_down);
					nav_down.setBounds(0, 0, nav_down.getMinimumWidth(), nav_down.getMinimumHeight());
					tv_bottom_curve.setCompoundDrawables(null, nav_down, null, null);
					break;
				case MotionEvent.ACTION_UP:
					v.performClick();
					tv_bottom_curve.setTextColor(getResources().getColor(R.color.bottom_text_Up));
					Drawable nav_up = ContextCompat.getDrawable(RainfallActivity.this, R.drawable.curve_up);
					nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
					tv_bottom_curve.setCompoundDrawables(null, nav_up, null, null);
					JumpInterface.showCurve(RainfallActivity.this);
					break;
				}
				return true;
			}
		});

		tv_bottom_historical.setOnTouchListener(new OnTouchListener() {
			@SuppressWarnings("deprecation")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					tv_bottom_historical.setTextColor(getResources().getColor(R.color.bottom_text_Down));
					Drawable nav_down = ContextCompat.getDrawable(RainfallActivity.this, R.drawable.historical_down);
					nav_down.setBounds(0, 0, nav_down.getMinimumWidth(), nav_down.getMinimumHeight());
					tv_bottom_historical.setCompoundDrawables(null, nav_down, null, null);
					break;
				case MotionEvent.ACTION_UP:
					v.performClick();
					tv_bottom_historical.setTextColor(getResources().getColor(R.color.bottom_text_Up));
					Drawable nav_up = ContextCompat.getDrawable(RainfallActivity.this, R.drawable.historical_up);
					nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
					tv_bottom_historical.setCompoundDrawables(null, nav_up, null, null);
					JumpInterface.showHistorical(RainfallActivity.this);
					break;
				}
				return true;
			}
		});

		adapter = new RainfallAdapter(this, R.layout.activity_rainfall_item, raiList);
		list_view.setAdapter(adapter);

		// The position parameter hides the field of the same name, so the field is reached through
		// RainfallActivity.this. list_view1 has no header rows, so position indexes curList
		// directly.
		list_view1.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Ignored while a rainfall request or the gauge list is in flight. The previously
				// checked row is unchecked, and -1 means none is checked yet.
				if (isOk) {
					if (RainfallActivity.this.position != position) {
						curList.get(position).setChecked(true);
						if (RainfallActivity.this.position != -1) {
							curList.get(RainfallActivity.this.position).setChecked(false);
						}
						adapter1.notifyDataSetChanged();
					}
					RainfallActivity.this.position = position;
					// The gauge's getWbh value becomes the cpwybh parameter of the readings query
					// in search.
					String strId = curList.get(position).getWbh();
					search(strId);
				}
			}
		});

		adapter1 = new CurveAdapter1(this, R.layout.activity_curve_item1, curList);
		list_view1.setAdapter(adapter1);

		// The first load requests the gauge list and also the readings for no particular gauge.
		searchData();
		search("");
	}

	/**
	 * 获取设置记录
	 */
	private void searchData() {
		// Builds Constant.strInstallation + conditions + the URL-encoded keyword + "&cgqxh=" + the
		// encoded gauge type. UTF-8 is a charset every Java platform must support, so the fallback
		// branch does not run in practice.
		StringBuffer buffer = new StringBuffer(Constant.strInstallation);
		String s;
		try {
			s = URLEncoder.encode("雨量计", "utf-8");
		} catch (UnsupportedEncodingException e1) {
			s = "雨量计";
			e1.printStackTrace();
		}
		// The keyword is the value of the parameter that conditions ends with; only rain gauges are asked for.
		buffer.append(conditions).append(Uri.encode(et_keyword.getText().toString().trim())).append("&cgqxh=").append(s);
		// The checked row is forgotten because the list it indexes is about to be replaced.
		position = -1;
		isOk = false;//设备列表换新前不响应点击
		ll_wait1.setVisibility(View.VISIBLE);
		HttpUtil.sendHttpRequest(buffer.toString(), new HttpCallbackListener() {

			@Override
			public void onFinish(String response) {
				// curList is replaced here, and the handler then copies it into adapter1 under
				// code 20.
				curList = Constant.getCurveinfos(response);
				Message message = new Message();
				if (curList.size() == 0) {
					message.what = 21;
				} else {
					message.what = 20;
				}
				handler.sendMessage(message);
			}

			@Override
			public void onError(Exception e) {
				Message message = new Message();
				message.what = 21;
				handler.sendMessage(message);
			}

		});

	}

	/**
	 * 根据条件搜索
	 */
	private void search(String strId) {
		// A request is sent only when Constant.compareDate accepts the start and end date texts,
		// even if the date filter is unchecked. Otherwise a toast is shown and nothing is sent.
		if (Constant.compareDate(et_startDate.getText().toString(), et_endDate.getText().toString())) {
			tv_search.setVisibility(View.GONE);
			progressBar_search.setVisibility(View.VISIBLE);
			StringBuffer buffer = new StringBuffer(Constant.strRainfall);
			// An empty strId sends "cpwybh=" with no value. A full request reads strRainfall +
			// "userid=<id>&cpwybh=<wbh>&startpos=0&length=<length>", plus starttime and endtime
			// when the date box is checked.
			buffer.append(strUserId + "&cpwybh=").append(strId);
			// Saved before the page and dates, which the page buttons append themselves.
			pageConditions = buffer.toString();
			buffer.append("&startpos=").append(0).append("&length=").append(Constant.length);
			if (checkBox_date.isChecked()) {
				buffer.append("&starttime=").append(et_startDate.getText().toString().trim());
				buffer.append("&endtime=").append(et_endDate.getText().toString().trim());
			}
			// The paging position and the more-rows flag are reset because a new search starts
			// at the first row.
			Constant.startpos = 0;
			Constant.moreThanLen = false;
			ll_wait.setVisibility(View.VISIBLE);
			isOk = false;
			sendHttpRequest(buffer);
		} else {
			Toast.makeText(this, getResources().getString(R.string.compareDate), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Shared by search and both page buttons. A response with rows posts code 0, and an empty
	 * response or an error posts code 1, so the handler always clears the wait view.
	 */
	private void sendHttpRequest(StringBuffer buffer) {
		HttpUtil.sendHttpRequest(buffer.toString(), new HttpCallbackListener() {

			@Override
			public void onFinish(String response) {
				raiList = Constant.getRainfall(response);
				Message message = new Message();
				if (raiList.size() == 0) {
					message.what = 1;
				} else {
					message.what = 0;
				}
				handler.sendMessage(message);
			}

			@Override
			public void onError(Exception e) {
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		});
	}

	/**
	 * 测试
	 */
	private void initList() {
		// Appends 20 generated rows from TestValues to raiList.
		Rainfall[] rf = TestValues.getRainfall(20);
		for (int i = 0; i < rf.length; i++) {
			raiList.add(rf[i]);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			JumpInterface.showMain(RainfallActivity.this);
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
	 * Returns null after the current screen is destroyed, so callers must check for null.
	 */
	public static final RainfallActivity getInstance() {
		return instance;
	}

	public static void closeInstance() {
		// Does nothing when no screen is current; otherwise it finishes the current screen, and
		// its onDestroy then clears instance.
		if (instance != null) {
			instance.finish();
		}
	}

}
