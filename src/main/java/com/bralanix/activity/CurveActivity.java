/*
 * Lists a user's installations fetched from the server and draws line charts of the measurement
 * history for up to five rows checked in that list, with keyword, filter, date-range and paging
 * controls. Every network call goes through HttpUtil with a callback that parses the reply and
 * posts a numbered Message to the handler field, which then updates adapters, spinners and the
 * chart. A search rebuilds the list from the installation URL, while checking a list row requests
 * that row's history; each history reply is merged into cdList by generateValues, and generateData
 * then redraws the whole chart. The paging position lives in the shared Constant.startpos and the
 * colour slots in the static ISCHOOSECOLOR, so a search resets both. The isOk flag blocks list
 * clicks from the start of a search until the handler has processed a reply.
 */
package com.bralanix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.sunshine.controls.MyRadioGroup;
import com.sunshine.controls.MyRadioGroup.OnCheckedChangeListener;
import com.bralanix.R;
import com.bralanix.adapter.CurveAdapter;
import com.bralanix.dao.HttpCallbackListener;
import com.bralanix.dao.HttpUtil;
import com.bralanix.dao.JumpInterface;
import com.bralanix.model.Curveinfo;
import com.bralanix.model.Historical;
import com.bralanix.model.Installation;
import com.bralanix.utility.Constant;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * 类名：曲线主界面类
 *
 */
public class CurveActivity extends Activity {
	/**
	 * COLORS holds the five curve colours. A curve's slot number in ISCHOOSECOLOR picks its line
	 * colour here, and the following slot, wrapping from the last to the first, picks its point
	 * colour.
	 */
	public static final int COLOR_BLUE = Color.parseColor("#33B5E5");
	public static final int COLOR_VIOLET = Color.parseColor("#AA66CC");
	public static final int COLOR_GREEN = Color.parseColor("#99CC00");
	public static final int COLOR_ORANGE = Color.parseColor("#FFBB33");
	public static final int COLOR_RED = Color.parseColor("#FF4444");
	public static final int[] COLORS = {COLOR_BLUE,COLOR_VIOLET,COLOR_GREEN,COLOR_ORANGE,COLOR_RED};
	/**
	 * The array reference is fixed but its entries change. Each flag marks whether the COLORS slot
	 * of the same index is held by a drawn curve; being static, the flags outlive one activity
	 * instance and only a search resets all of them.
	 */
	public static final boolean[] ISCHOOSECOLOR = {false,false,false,false,false}; 
	/**
	 * Holds the current activity for the static getInstance and closeInstance; it is set in
	 * initialize and cleared in onDestroy only while it still points at the destroyed object.
	 */
	private static CurveActivity instance = null;
	/**
	 * Installation records from the unfiltered request in searchSpinnerData; each reply replaces
	 * the list as a whole, and handler case 10 reads it to fill the four spinners.
	 */
	private List<Installation> insList = new ArrayList<>();
	private List<Historical> hisList = new ArrayList<>();
	/**
	 * Rows shown in the list, indexed by list position in the click handler. searchData's callback
	 * swaps in a freshly parsed list, and handler case 20 then copies it into the adapter.
	 */
	private List<Curveinfo> curList = new ArrayList<>();
	private CurveAdapter adapter;
	private TextView tv_returnBack;
	private TextView tv_title;
	private TextView tv_note;
	private TextView tv_query;
	private TextView tv_bottom_main;
	private TextView tv_bottom_installation;
	private TextView tv_bottom_curve;
	private TextView tv_bottom_historical;
	private FrameLayout fl_note;
	private FrameLayout fl_query;
	//设置日期相关变量
	private TextView tv_startDate;
	private TextView tv_endDate;
	private EditText et_startDate;
	private EditText et_endDate;
	private CheckBox checkBox_date;
	private TextView tv_search;
	private LinearLayout ll_dateSet;
	private DatePicker datePicker;
	private TextView tv_dateCancel;
	private TextView tv_dateSetup;
	/**
	 * Date held by the picker, month zero-based. initialize sets it to the start date, each picker
	 * change overwrites it, and the confirm view reads it.
	 */
	private int year;
	private int monthOfYear;
	private int dayOfMonth;
	/**
	 * Tells the date panel which field to write: one of Constant's CHOOSE_DATE values, set by
	 * clicking a start or end label or field.
	 */
	private int chooseDate;
	private ListView list_view;
	private LinearLayout ll_wait;
	private EditText et_keyword;
	private Spinner spinner_cbh;
	private Spinner spinner_wbh;
	private Spinner spinner_xh;
	private Spinner spinner_mbh;
	private MyRadioGroup radioGroup_query;
	private RadioButton radioBtn_query1;
	private RadioButton radioBtn_query2;
	private RadioButton radioBtn_query3;
	private RadioButton radioBtn_query4;
	private RadioButton radioBtn_query5;
	/**
	 * Query prefix chosen by the radio group: the user id parameter and, for options 1 to 4, an
	 * open parameter name that the encoded keyword fills afterwards. For example, option 3 gives
	 * strUserId + "&cgqxh=", and a keyword X then ends the query in &cgqxh=X.
	 */
	private String conditions = "";
	private String pageConditions = "";
	/**
	 * Built once when the activity object is created. Without a user in the application, onCreate
	 * sends the screen back to the login screen.
	 */
	private String strUserId = "userid="+MyApplication.getUserTableId();
	/**
	 * These hold the visibility of the note and search panels. They are read from the layout at
	 * start and flipped by the title bar touches, and the panels are toggled from these stored
	 * values rather than from the views.
	 */
	private int isShowNote ;
	private int isShowQuery ;
	private ProgressBar progressBar_search;
	private boolean isOk = false;
	/**
	 * One entry per curve on the chart, in drawing order, so a line index from the chart maps
	 * straight to a position here. Entries are keyed by wbh, and a reply for a wbh already present
	 * replaces that entry's arrays.
	 */
	private List<CurveData> cdList = new ArrayList<>();
	/**
	 * Both arrays are sized by Constant.curveLen at construction. generateData later replaces sjs
	 * with the merged, sorted time labels, which onValueSelected indexes by a point's x.
	 */
	private float[] clzs = new float[Constant.curveLen]; //测量值的集合
	private String[] sjs = new String[Constant.curveLen];//时间的集合
	private LineChartView chart;
	private LineChartData data;
	private int numberOfPoints = clzs.length;
	private TextView tv_info;

	/**
	 * Drawing options that generateData applies to every Line and axis; nothing in this class
	 * assigns them after construction.
	 */
	private boolean hasAxes = true;
	private boolean hasAxesNames = true;
	private boolean hasLines = true;
	private boolean hasPoints = true;
	private ValueShape shape = ValueShape.CIRCLE;
	private boolean isFilled = false;
	private boolean hasLabels = false;
	private boolean isCubic = false;
	private boolean hasLabelForSelected = false;
	private boolean pointHaveDifferentColor;
	/**
	 * Count of rows currently checked in the list. It rises when a row is checked, before its
	 * history arrives, falls when a row is unchecked, and is zeroed by a search; maxNumberOfLines
	 * caps it at the number of COLORS slots.
	 */
	private int numberOfLines = 0;
	private int maxNumberOfLines = 5;
	//翻页按键相关
	private LinearLayout ll_pageButtons;
    private Button btn_previous;
    private Button btn_next;
	/**
	 * The handler receives the numbered messages posted by the HTTP callbacks and applies them on
	 * the looper of the thread that created the activity. Codes 0 and 1 are history replies, 10
	 * and 11 spinner data, and 20 and 21 list data. Each message clears isOk while it runs, and
	 * every branch ends by restoring the search button and setting isOk, so list clicks resume
	 * after any reply, including an error.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			isOk = false;
			switch (msg.what) {
			// For a non-empty history list, generateValues merges it into cdList under its wbh,
			// and generateData rebuilds every line from cdList. The chart therefore shows every
			// curve in cdList, not only the newest one.
			case 0:
				//设置数据
				generateValues((List<Historical>)msg.obj);
				generateData(0);
				btn_next.setEnabled(true);
				btn_previous.setEnabled(true);
				chart.setVisibility(View.VISIBLE);
				tv_info.setVisibility(View.VISIBLE);
				ll_wait.setVisibility(View.GONE);
				break;
				// An empty or failed history reply hides the chart, the info text and both paging
				// buttons, while the curves already in cdList stay.
				case 1:
					chart.setVisibility(View.GONE);
					tv_info.setVisibility(View.GONE);
					btn_next.setVisibility(View.GONE);
					btn_previous.setVisibility(View.GONE);
					ll_wait.setVisibility(View.GONE);
					break;
				// Each of the four installation columns is gathered into a HashSet so that each
				// value appears once in its spinner. The spinner order is whatever order the set
				// yields.
				case 10:
					Set<String> set_cbhs = new HashSet<>();
					Set<String> set_wbhs = new HashSet<>();
					Set<String> set_xhs = new HashSet<>();
					Set<String> set_mbhs = new HashSet<>();
					for (int i = 0; i < insList.size(); i++) {
						set_cbhs.add(insList.get(i).getCbh());
						set_wbhs.add(insList.get(i).getWbh());
						set_xhs.add(insList.get(i).getXh());
						set_mbhs.add(insList.get(i).getMbh());
					}
					String[] cbhs = set_cbhs.toArray(new String[0]);
					String[] wbhs = set_wbhs.toArray(new String[0]);
					String[] xhs = set_xhs.toArray(new String[0]);
					String[] mbhs = set_mbhs.toArray(new String[0]);
					//将可选内容与ArrayAdapter连接起来  
			        ArrayAdapter<String> adapterCbh= new ArrayAdapter<String>(CurveActivity.this,android.R.layout.simple_spinner_item,cbhs);  
			        ArrayAdapter<String> adapterWbh= new ArrayAdapter<String>(CurveActivity.this,android.R.layout.simple_spinner_item,wbhs);  
			        ArrayAdapter<String> adapterXh= new ArrayAdapter<String>(CurveActivity.this,android.R.layout.simple_spinner_item,xhs);  
			        ArrayAdapter<String> adapterMbh= new ArrayAdapter<String>(CurveActivity.this,android.R.layout.simple_spinner_item,mbhs);  
			        //将adapter添加到spinner中  
			        spinner_cbh.setAdapter(adapterCbh);  
			        spinner_wbh.setAdapter(adapterWbh);  
			        spinner_xh.setAdapter(adapterXh);  
			        spinner_mbh.setAdapter(adapterMbh);  
					break;
				// When there are no installations or the request failed, all four filter spinners
				// are hidden.
				case 11:
					spinner_cbh.setVisibility(View.GONE);
					spinner_wbh.setVisibility(View.GONE);
					spinner_xh.setVisibility(View.GONE);
					spinner_mbh.setVisibility(View.GONE);
					break;
				// For a reply with rows, the adapter is emptied and refilled from the newly
				// assigned curList, then told to redraw.
				case 20:
					adapter.clear();
					adapter.addAll(curList);
					adapter.notifyDataSetChanged();
					ll_wait.setVisibility(View.GONE);
					break;
				// For no rows or a failed request, the list is emptied and the wait overlay is
				// hidden.
				case 21:
					adapter.clear();
					adapter.notifyDataSetChanged();
					ll_wait.setVisibility(View.GONE);
					break;
			}
			progressBar_search.setVisibility(View.GONE);
			tv_search.setVisibility(View.VISIBLE);
			isOk = true;
				
		}
	};

	/**
	 * When loginAgain returns true, setup ends before any layout is set, so none of the fields
	 * assigned in initialize exist on that path. The title feature request comes before
	 * setContentView, as Android requires.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (MyApplication.loginAgain(this)) return;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_curve);
		//隐藏键盘
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		initialize();
	}

	/**
	 * Binds every view, fills the date fields and installs all listeners, then starts two
	 * requests: searchSpinnerData for the filter values and, through tv_search, the first list
	 * search. The listeners must exist before those calls because callOnClick runs tv_search's
	 * listener at once.
	 */
	private void initialize() {
		instance = this;
		tv_returnBack = (TextView)findViewById(R.id.tv_returnBack);
		tv_title = (TextView)findViewById(R.id.tv_title);
		tv_note = (TextView)findViewById(R.id.tv_note);
		tv_query = (TextView)findViewById(R.id.tv_query);
		tv_bottom_main = (TextView)findViewById(R.id.tv_bottom_main);
		tv_bottom_installation = (TextView)findViewById(R.id.tv_bottom_installation);
		tv_bottom_curve = (TextView)findViewById(R.id.tv_bottom_curve);
		tv_bottom_historical = (TextView)findViewById(R.id.tv_bottom_historical);
		fl_note = (FrameLayout)findViewById(R.id.fl_note);
		fl_query = (FrameLayout)findViewById(R.id.fl_query);
		tv_startDate = (TextView)findViewById(R.id.tv_startDate);
		tv_endDate = (TextView)findViewById(R.id.tv_endDate);
		et_startDate = (EditText)findViewById(R.id.et_startDate);
		et_endDate = (EditText)findViewById(R.id.et_endDate);
		checkBox_date = (CheckBox)findViewById(R.id.checkBox_date);
		tv_search = (TextView)findViewById(R.id.tv_search);
		ll_dateSet = (LinearLayout)findViewById(R.id.ll_dateSet);
		datePicker = (DatePicker)findViewById(R.id.datePicker);
		tv_dateCancel = (TextView)findViewById(R.id.tv_dateCancel);
		tv_dateSetup = (TextView)findViewById(R.id.tv_dateSetup);
		
		// The end date is today, and the start date is today moved by Constant.BEFORE_DATE days,
		// with Calendar.add carrying over month and year ends. Month and day are zero-padded, so
		// month index 2 and day 5 appear as -03-05 in the text.
		Calendar cal=Calendar.getInstance();//使用日历类 
		year = cal.get(Calendar.YEAR);//得到年 
		monthOfYear = cal.get(Calendar.MONTH);//得到月，因为从0开始的，所以要加1 
		dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);//得到天 
		String m = ""+(monthOfYear+1);
		String d = ""+dayOfMonth;
		if (monthOfYear+1<10) m = "0"+m;
		if (dayOfMonth<10) d = "0"+d;
		et_endDate.setText(new StringBuilder().append(year).append("-").append(m).append("-").append(d).toString());
		// Removing the key listener stops the keyboard from editing the field, so dates change
		// only through the picker panel that a click opens.
		et_endDate.setKeyListener(null);
		cal.add(Calendar.DAY_OF_MONTH, Constant.BEFORE_DATE);
		year = cal.get(Calendar.YEAR);//得到年
		monthOfYear = cal.get(Calendar.MONTH);//得到月，因为从0开始的，所以要加1 
		dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);//得到天 
		m = ""+(monthOfYear+1);
		d = ""+dayOfMonth;
		if (monthOfYear+1<10) m = "0"+m;
		if (dayOfMonth<10) d = "0"+d;
		et_startDate.setText(new StringBuilder().append(year).append("-").append(m).append("-").append(d).toString());
		et_startDate.setKeyListener(null);
		chooseDate = Constant.CHOOSE_DATE_NO;
		
		list_view = (ListView)findViewById(R.id.list_view);
		ll_wait = (LinearLayout)findViewById(R.id.ll_wait);
		//收索栏相关变量
		spinner_cbh = (Spinner)findViewById(R.id.spinner_cbh);
		spinner_wbh = (Spinner)findViewById(R.id.spinner_wbh);
		spinner_xh = (Spinner)findViewById(R.id.spinner_xh);
		spinner_mbh = (Spinner)findViewById(R.id.spinner_mbh);
		// The filter spinners start hidden, and the radio group later shows the one that matches
		// the chosen option.
		spinner_cbh.setVisibility(View.GONE);
		spinner_wbh.setVisibility(View.GONE);
		spinner_xh.setVisibility(View.GONE);
		spinner_mbh.setVisibility(View.GONE);
		// Picking a value copies it into the keyword field, which searchData and the paging
		// buttons append to conditions.
		spinner_cbh.setOnItemSelectedListener(new OnItemSelectedListener(){  
			@Override  
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {  
				et_keyword.setText(parent.getItemAtPosition(position).toString());  
			}  
			
			@Override  
			public void onNothingSelected(AdapterView<?> parent) {  
			}  
			  
		});  
		spinner_wbh.setOnItemSelectedListener(new OnItemSelectedListener(){  
			@Override  
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {  
				et_keyword.setText(parent.getItemAtPosition(position).toString());  
			}  
			
			@Override  
			public void onNothingSelected(AdapterView<?> parent) {  
			}  
			  
		});  
		spinner_xh.setOnItemSelectedListener(new OnItemSelectedListener(){  
			@Override  
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {  
				et_keyword.setText(parent.getItemAtPosition(position).toString());  
			}  
			
			@Override  
			public void onNothingSelected(AdapterView<?> parent) {  
			}  
			  
		});  
		spinner_mbh.setOnItemSelectedListener(new OnItemSelectedListener(){  
			@Override  
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {  
				et_keyword.setText(parent.getItemAtPosition(position).toString());  
			}  
			
			@Override  
			public void onNothingSelected(AdapterView<?> parent) {  
			}  
			  
		});  
		radioGroup_query = (MyRadioGroup)findViewById(R.id.radioGroup_query);
		// Each option clears the keyword and re-enables the date box. Options 1 to 4 store in
		// conditions the user id plus the parameter name the keyword will fill, and show only the
		// matching spinner.
		radioGroup_query.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(MyRadioGroup group, int checkedId) {
				et_keyword.setText("");
				checkBox_date.setEnabled(true);
				switch (checkedId) {
				case R.id.radioBtn_query1:
					conditions = strUserId+"&cpzbh=";
					et_keyword.setEnabled(true);
					spinner_cbh.setVisibility(View.VISIBLE);
					spinner_wbh.setVisibility(View.GONE);
					spinner_xh.setVisibility(View.GONE);
					spinner_mbh.setVisibility(View.GONE);
					break;
				case R.id.radioBtn_query2:
					conditions = strUserId+"&cpwybh=";
					et_keyword.setEnabled(true);
					spinner_cbh.setVisibility(View.GONE);
					spinner_wbh.setVisibility(View.VISIBLE);
					spinner_xh.setVisibility(View.GONE);
					spinner_mbh.setVisibility(View.GONE);
					break;
				case R.id.radioBtn_query3:
					conditions = strUserId+"&cgqxh=";
					et_keyword.setEnabled(true);
					spinner_cbh.setVisibility(View.GONE);
					spinner_wbh.setVisibility(View.GONE);
					spinner_xh.setVisibility(View.VISIBLE);
					spinner_mbh.setVisibility(View.GONE);
					break;
				case R.id.radioBtn_query4:
					conditions = strUserId+"&mkzbh=";
					et_keyword.setEnabled(true);
					spinner_cbh.setVisibility(View.GONE);
					spinner_wbh.setVisibility(View.GONE);
					spinner_xh.setVisibility(View.GONE);
					spinner_mbh.setVisibility(View.VISIBLE);
					break;
				// Option 5 lists everything for the user: it adds no parameter, disables the
				// keyword, turns the date range off and runs the search at once, with no search
				// click needed.
				case R.id.radioBtn_query5:
					conditions = strUserId;
					//设置不能输入
					et_keyword.setEnabled(false);
					checkBox_date.setChecked(false);
					spinner_cbh.setVisibility(View.GONE);
					spinner_wbh.setVisibility(View.GONE);
					spinner_xh.setVisibility(View.GONE);
					spinner_mbh.setVisibility(View.GONE);
					tv_search.callOnClick();
					break;
				}
			}
		});
		radioBtn_query1 = (RadioButton)findViewById(R.id.radioBtn_query1);
		radioBtn_query2 = (RadioButton)findViewById(R.id.radioBtn_query2);
		radioBtn_query3 = (RadioButton)findViewById(R.id.radioBtn_query3);
		radioBtn_query4 = (RadioButton)findViewById(R.id.radioBtn_query4);
		radioBtn_query5 = (RadioButton)findViewById(R.id.radioBtn_query5);
		// Option 5 is the starting choice, and conditions is set to match it directly.
		radioBtn_query5.setChecked(true);
		checkBox_date.setChecked(false);
		conditions = strUserId;
		et_keyword = (EditText)findViewById(R.id.et_keyword);
		tv_search = (TextView)findViewById(R.id.tv_search);
		progressBar_search = (ProgressBar)findViewById(R.id.progressBar_search);
		
		tv_startDate.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		tv_startDate.getPaint().setAntiAlias(true);//抗锯齿
		tv_endDate.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		tv_endDate.getPaint().setAntiAlias(true);//抗锯齿
		
		// The starting visibility comes from the layout, and the touch handlers below flip these
		// stored values.
		isShowNote = fl_note.getVisibility();
		isShowQuery = fl_query.getVisibility();
		// Marks this screen's entry in the bottom bar as selected, using the pressed colour and
		// icon.
		tv_bottom_curve.setTextColor(getResources().getColor(R.color.bottom_text_Down));
	    Drawable nav_down = ContextCompat.getDrawable(CurveActivity.this, R.drawable.curve_down);
	    //调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
	    nav_down.setBounds(0, 0, nav_down.getMinimumWidth(), nav_down.getMinimumHeight());
	    tv_bottom_curve.setCompoundDrawables(null,nav_down,null,null);
		tv_title.setText(getResources().getString(R.string.curve));
		
		//返回主界面
		tv_returnBack.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// DOWN paints the pressed background, and UP restores it and returns to the main
				// screen. Returning true claims the whole gesture, so the UP event reaches this
				// listener.
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						v.setBackgroundColor(getResources().getColor(R.color.titleBackground_Down));
						break;
					
					case MotionEvent.ACTION_UP:
						v.performClick();
						v.setBackgroundColor(getResources().getColor(R.color.titleBackground_Up));
						JumpInterface.showMain(CurveActivity.this);
						
						break;
				}
				
				return true;
			}
		});
		
		tv_note.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						v.setBackgroundColor(getResources().getColor(R.color.titleBackground_Down));
						break;
					
					case MotionEvent.ACTION_UP:
						v.performClick();
						v.setBackgroundColor(getResources().getColor(R.color.titleBackground_Up));
						// Toggles by the stored value, not the view: VISIBLE becomes GONE, GONE or
						// INVISIBLE becomes VISIBLE, and the stored value is updated along with
						// the view.
						switch (isShowNote) {
							case View.VISIBLE:
								fl_note.setVisibility(View.GONE);
								isShowNote = View.GONE;
								break;
							case View.GONE:
							case View.INVISIBLE:
								fl_note.setVisibility(View.VISIBLE);
								isShowNote = View.VISIBLE;
								break;
						
						}
						break;
				}
				
				return true;
			}
		});
		
		//显示收索条件
		tv_query.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						v.setBackgroundColor(getResources().getColor(R.color.titleBackground_Down));
						break;
					
					case MotionEvent.ACTION_UP:
						v.performClick();
						v.setBackgroundColor(getResources().getColor(R.color.titleBackground_Up));
						// Applies the same toggle to the search panel, driven by isShowQuery.
						switch (isShowQuery) {
							case View.VISIBLE:
								fl_query.setVisibility(View.GONE);
								isShowQuery = View.GONE;
								break;
							case View.GONE:
							case View.INVISIBLE:
								fl_query.setVisibility(View.VISIBLE);
								isShowQuery = View.VISIBLE;
								break;
						
						}
						break;
				}
				
				return true;
			}
		});
		
		//设置起始时间
		tv_startDate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Records that the panel should write the start field, then shows the panel; the
				// picker keeps whatever date it last held.
				chooseDate = Constant.CHOOSE_DATE_START;
				ll_dateSet.setVisibility(View.VISIBLE);
			}
		});
		//设置结束时间
		tv_endDate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseDate = Constant.CHOOSE_DATE_END;
				ll_dateSet.setVisibility(View.VISIBLE);
			}
		});
		//设置起始时间
		et_startDate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseDate = Constant.CHOOSE_DATE_START;
				ll_dateSet.setVisibility(View.VISIBLE);
			}
		});
		et_startDate.setKeyListener(null);
		//设置结束时间
		et_endDate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseDate = Constant.CHOOSE_DATE_END;
				ll_dateSet.setVisibility(View.VISIBLE);
			}
		});
		et_endDate.setKeyListener(null);
		//获取日期
		datePicker.init(year, monthOfYear, dayOfMonth, new DatePicker.OnDateChangedListener() {          
			@Override          
			public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {  
				// The parameters shadow the fields, so the qualified this is needed to store into
				// them.
				CurveActivity.this.year = year;
				CurveActivity.this.monthOfYear = monthOfYear;
				CurveActivity.this.dayOfMonth = dayOfMonth;
			}
		});
		//取消设置日期
		tv_dateCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_dateSet.setVisibility(View.GONE);
			}
		});
		//设置日期
		tv_dateSetup.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Formats the picked date the same way as the initial fields: the month is
				// increased by one, and month and day are padded to two digits.
				String m = ""+(monthOfYear+1);
				String d = ""+dayOfMonth;
				if (monthOfYear+1<10) m = "0"+m;
				if (dayOfMonth<10) d = "0"+d;
				// CHOOSE_DATE_START writes the start field and CHOOSE_DATE_END the end field. With
				// CHOOSE_DATE_NO nothing is written and the panel just closes.
				switch (chooseDate) {
					case Constant.CHOOSE_DATE_START:
						et_startDate.setText(new StringBuilder().append(CurveActivity.this.year).append("-").append(m).append("-").append(d).toString());
						break;
					case Constant.CHOOSE_DATE_END:
						et_endDate.setText(new StringBuilder().append(CurveActivity.this.year).append("-").append(m).append("-").append(d).toString());
						break;
				}
				ll_dateSet.setVisibility(View.GONE);
			}
		});

		//搜索
		tv_search.setOnClickListener(new OnClickListener() {
			// A new search resets the shared paging offset to 0, drops all curves, frees every
			// colour slot, zeroes the checked count and hides the chart before requesting the
			// list.
			@Override
			public void onClick(View v) {
				isOk = false;
				tv_search.setVisibility(View.GONE);
				progressBar_search.setVisibility(View.VISIBLE);
				ll_wait.setVisibility(View.VISIBLE);
				Constant.startpos = 0;
				Constant.moreThanLen = false;
				numberOfLines = 0;
				while (cdList.size()!=0) {
					cdList.remove(0);
				}
				for (int i = 0; i < ISCHOOSECOLOR.length; i++) {
					ISCHOOSECOLOR[i] = false;
				}
				chart.setVisibility(View.GONE);
				searchData();
			}
		});
		//主界面跳转
		tv_bottom_main.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The pressed and released icons are swapped on DOWN and UP before the move to the
				// main screen.
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						tv_bottom_main.setTextColor(getResources().getColor(R.color.bottom_text_Down));
					    Drawable nav_down = ContextCompat.getDrawable(CurveActivity.this, R.drawable.main_down);
					    //调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
					    nav_down.setBounds(0, 0, nav_down.getMinimumWidth(), nav_down.getMinimumHeight());
					    tv_bottom_main.setCompoundDrawables(null,nav_down,null,null);
						break;
					
					case MotionEvent.ACTION_UP:
						v.performClick();
						tv_bottom_main.setTextColor(getResources().getColor(R.color.bottom_text_Up));
					    Drawable nav_up = ContextCompat.getDrawable(CurveActivity.this, R.drawable.main_up);
					    //调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
					    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
					    tv_bottom_main.setCompoundDrawables(null,nav_up,null,null);
						JumpInterface.showMain(CurveActivity.this);
						break;
				}
				
				return true;
			}
		});
		
		//安装界面跳转
		tv_bottom_installation.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Uses the same pressed and released icon handling, leading to the installation
				// screen.
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						tv_bottom_installation.setTextColor(getResources().getColor(R.color.bottom_text_Down));
					    
					    Drawable nav_down = ContextCompat.getDrawable(CurveActivity.this,R.drawable.installation_down);
					    //调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
					    nav_down.setBounds(0, 0, nav_down.getMinimumWidth(), nav_down.getMinimumHeight());
					    tv_bottom_installation.setCompoundDrawables(null,nav_down,null,null);
						break;
					case MotionEvent.ACTION_UP:
						v.performClick();
						tv_bottom_installation.setTextColor(getResources().getColor(R.color.bottom_text_Up));
					    Drawable nav_up = ContextCompat.getDrawable(CurveActivity.this,R.drawable.installation_up);
					    //调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
					    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
					    tv_bottom_installation.setCompoundDrawables(null,nav_up,null,null);
						JumpInterface.showInstallation(CurveActivity.this);
						break;
				}
				
				return true;
			}
		});
		
		//历史界面跳转
		tv_bottom_historical.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Uses the same pressed and released icon handling, leading to the history screen.
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						tv_bottom_historical.setTextColor(getResources().getColor(R.color.bottom_text_Down));
					    Drawable nav_down = ContextCompat.getDrawable(CurveActivity.this,R.drawable.historical_down);
					    //调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
					    nav_down.setBounds(0, 0, nav_down.getMinimumWidth(), nav_down.getMinimumHeight());
					    tv_bottom_historical.setCompoundDrawables(null,nav_down,null,null);
						break;
					case MotionEvent.ACTION_UP:
						v.performClick();
						tv_bottom_historical.setTextColor(getResources().getColor(R.color.bottom_text_Up));
					    Drawable nav_up = ContextCompat.getDrawable(CurveActivity.this,R.drawable.historical_up);
					    //调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
					    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
					    tv_bottom_historical.setCompoundDrawables(null,nav_up,null,null);
						JumpInterface.showHistorical(CurveActivity.this);
						break;
				}
				
				return true;
			}
		});
		ll_pageButtons = (LinearLayout)findViewById(R.id.ll_pageButtons);
		btn_previous = (Button)findViewById(R.id.btn_previous);
		btn_next = (Button)findViewById(R.id.btn_next);
		tv_info = (TextView)findViewById(R.id.tv_info);
		
		btn_previous.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Steps the shared offset back by Constant.curveLen but never below 0. For
				// example, an offset of 5 with a step of 10 gives -5, which is clamped to 0.
				Constant.startpos -= Constant.curveLen;
				if (Constant.startpos<0) Constant.startpos = 0;
				// The page request uses Constant.curveLength as its length, while the offset moves
				// by Constant.curveLen. Date bounds are added only when the date box is checked.
				StringBuffer buffer = new StringBuffer(Constant.strHistorical);
				buffer.append(conditions).append(encodeParam(et_keyword.getText().toString().trim()));
				buffer.append("&startpos=").append(Constant.startpos).append("&length=").append(Constant.curveLength);
				if (checkBox_date.isChecked()) {
					buffer.append("&starttime=").append(et_startDate.getText().toString().trim());
					buffer.append("&endtime=").append(et_endDate.getText().toString().trim());
				}
				// The button stays disabled until handler case 0 re-enables both buttons after a
				// non-empty reply.
				btn_previous.setEnabled(false);
				tv_search.setVisibility(View.GONE);
				progressBar_search.setVisibility(View.VISIBLE);
				sendHttpRequest(buffer);
			}
		});
		btn_next.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Moves the offset forward by Constant.curveLen with no upper bound. An empty
				// reply then hides the chart and both buttons through handler case 1.
				Constant.startpos += Constant.curveLen;
				btn_next.setEnabled(false);
				tv_search.setVisibility(View.GONE);
				progressBar_search.setVisibility(View.VISIBLE);
				// Requests the new page for every curve already drawn, each by its wbh through
				// search, and each reply replaces that curve's arrays in cdList. The same page is
				// then requested for the current conditions and keyword.
				for (int i = 0; i < cdList.size(); i++) {
					String strId = cdList.get(i).wbh;
					search(strId);
				}
				StringBuffer buffer = new StringBuffer(Constant.strHistorical);
				buffer.append(conditions).append(encodeParam(et_keyword.getText().toString().trim()));
				buffer.append("&startpos=").append(Constant.startpos).append("&length=").append(Constant.curveLength);
				if (checkBox_date.isChecked()) {
					buffer.append("&starttime=").append(et_startDate.getText().toString().trim());
					buffer.append("&endtime=").append(et_endDate.getText().toString().trim());
				}
				btn_next.setEnabled(false);
				tv_search.setVisibility(View.GONE);
				progressBar_search.setVisibility(View.VISIBLE);
				sendHttpRequest(buffer);
			}
		});
		
		chart = (LineChartView) findViewById(R.id.chart);
		chart.setOnValueTouchListener(new LineChartOnValueSelectListener() {

			@Override
			public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {
				try {
					// Lines are built in cdList order, so lineIndex is the cdList position, and a
					// point's x is its index in the merged sjs labels from generateData. Any
					// failed lookup only clears the text.
					CurveData cd = cdList.get(lineIndex);
					String str = sjs[(int)value.getX()];
					tv_info.setText("编号："+cd.wbh+"，自编号："+cd.cbh+"，测量值："
							+value.getY()+"\n测量时间："+str);
				} catch (Exception e) {
					tv_info.setText("");
				}
			}

			@Override
			public void onValueDeselected() {
				
			}

		});
		//为ListView绑定监听器
		list_view.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Clicks are ignored while isOk is false, which covers the time from a search
				// until the handler has processed a reply.
				if (isOk) {
					if (curList.get(position).isChecked()) {
						curList.get(position).setChecked(false);
						String strId = curList.get(position).getWbh();
						// Unchecking finds the curve by wbh, frees its colour slot, removes it and
						// redraws the rest. A row whose history never arrived has no entry, so
						// only the count and the text change.
						for (int i = 0; i < cdList.size(); i++) {
							if (strId.equals(cdList.get(i).wbh)) {
								int index = cdList.get(i).index;
								ISCHOOSECOLOR[index] = false;
								cdList.remove(i);
								generateData(0);
								break;
							}
						}
						tv_info.setText("");
						numberOfLines--;
						// The chart is hidden when the last checked row is cleared.
						if (numberOfLines==0) {
							chart.setVisibility(View.GONE);
						}
					}else{
						// At the cap, the click shows a message and leaves the row unchecked.
						if (numberOfLines==maxNumberOfLines) {
							Toast.makeText(CurveActivity.this, "最多显示" + maxNumberOfLines + "条记录曲线！", Toast.LENGTH_SHORT).show();
							return;
						}
						curList.get(position).setChecked(true);
						// The count rises now, before the history request finishes; handler case 0
						// adds the curve itself.
						numberOfLines++;
						String strId = curList.get(position).getWbh();
						search(strId);
						
					}
					adapter.notifyDataSetChanged();
				}
		        
			}
		});
    	// The adapter receives the curList object that exists now, and later lists reach it
    	// through clear and addAll in handler case 20.
    	adapter = new CurveAdapter(this, R.layout.activity_curve_item, curList);
    	list_view.setAdapter(adapter);
		// Both requests are started here, after every listener is in place.
		searchSpinnerData();
		tv_search.callOnClick();
	}
	//搜索数据
	private void searchData() {
		// Builds the installation request from conditions plus the encoded keyword. With option 5,
		// conditions is only the user id and the keyword field has been emptied.
		StringBuffer buffer = new StringBuffer(Constant.strInstallation);
		buffer.append(conditions).append(encodeParam(et_keyword.getText().toString().trim()));
		HttpUtil.sendHttpRequest(buffer.toString(), new HttpCallbackListener() {
			@Override
			public void onFinish(String response) {
				// The parsed list replaces curList before the message is posted, and handler case
				// 20 copies it into the adapter. An error posts 21 and leaves curList unchanged.
				curList = Constant.getCurveinfos(response);
				Message message = new Message();
				if (curList.size()==0) {
					message.what = 21;
				}else{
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
	//判断开始时间是否大于结束时间，并请求该编号的测量数据
	private void search(String strId) {
		// The history request for one wbh is sent only if Constant.compareDate accepts the start
		// and end texts. This check runs even when the date box is unchecked, and a rejected range
		// restores isOk and shows a message without sending a request.
		isOk = false;
		if (Constant.compareDate(et_startDate.getText().toString(), et_endDate.getText().toString())) {
			tv_search.setVisibility(View.GONE);
			progressBar_search.setVisibility(View.VISIBLE);
			//取得数据
			StringBuffer buffer = new StringBuffer(Constant.strHistorical);
			// Unlike the paging buttons, this request ignores conditions and the keyword and asks
			// by cpwybh for the given id.
			buffer.append(strUserId +"&cpwybh=").append(encodeParam(strId.trim()));
			buffer.append("&startpos=").append(Constant.startpos).append("&length=").append(Constant.curveLength);
			if (checkBox_date.isChecked()) {
				buffer.append("&starttime=").append(et_startDate.getText().toString().trim());
				buffer.append("&endtime=").append(et_endDate.getText().toString().trim());
			}
			pageConditions = buffer.toString();
			ll_wait.setVisibility(View.VISIBLE);
			sendHttpRequest(buffer);
		}else {
			isOk = true;
			Toast.makeText(CurveActivity.this, getResources().getString(R.string.compareDate), Toast.LENGTH_SHORT).show();
		}
	}
	private void sendHttpRequests(StringBuffer buffer) {
		
	}
	//对查询参数值进行URL编码
	private static String encodeParam(String value) {
		// UTF-8 is a charset that every Java platform must support, so the empty-string fallback
		// is not expected to run. URLEncoder escapes characters such as & and = and turns spaces
		// into plus signs, so such characters in a keyword stay part of its value.
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}
	//发送并处理网络请求
	private void sendHttpRequest(StringBuffer buffer){
		// History replies reach the handler as code 0, with the parsed list in obj, or as code 1
		// when the list is empty or the request failed.
		HttpUtil.sendHttpRequest(buffer.toString(), new HttpCallbackListener() {
			@Override
			public void onFinish(String response) {
				// This local list shadows the hisList field, which this path leaves untouched.
				List<Historical> hisList = Constant.getCurveHistorical(response);
				Message message = new Message();
				if (hisList.size()==0) {
					message.what = 1;
				}else{
					message.what = 0;
					message.obj = hisList;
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
	//搜索筛选框项目值
	private void searchSpinnerData(){
		// Asks for every installation of the user, with no keyword, to fill the spinners; the
		// reply replaces insList before the handler reads it.
		StringBuffer buffer = new StringBuffer(Constant.strInstallation);
		buffer.append(strUserId);
		HttpUtil.sendHttpRequest(buffer.toString(), new HttpCallbackListener() {
			@Override
			public void onFinish(String response) {
				insList = Constant.getInstallations(response);
				Message message = new Message();
				if (insList.size()==0) {
					message.what = 11;
				}else{
					message.what = 10;
				}
				handler.sendMessage(message);
			}
			@Override
			public void onError(Exception e) {
				Message message = new Message();
				message.what = 11;
				handler.sendMessage(message);
			}
		});
	}
	
	/**
	 * Generates values for X and Y axis. 
	 */
	private void generateValues(List<Historical> hisList) {
		// Merges one history reply into cdList as a single curve whose wbh and cbh come from the
		// first record. An empty or null list changes nothing.
		if (hisList==null||hisList.size()==0) return;
		String wbh = hisList.get(0).getWbh();
		String cbh = hisList.get(0).getCbh();
		// These local arrays have the reply's size and are separate from the fields of the same
		// names.
		float[] clzs = new float[hisList.size()];
		String[] sjs = new String[hisList.size()];
		for (int i = 0; i < clzs.length; i++) {
			try {
				clzs[i] = Float.parseFloat(hisList.get(i).getClz());
				// The first three characters of each time are dropped for the label. A time too
				// short for that, or a value that is not a number, is shown as 未知.
				sjs[i] = hisList.get(i).getSj().substring(3);
			}catch (NumberFormatException e) {
				clzs[i] = 0;
				sjs[i] = "未知";
			}catch (IndexOutOfBoundsException e) {
				// Here the value was already parsed, so only the label is replaced.
				sjs[i] = "未知";
			}catch (Exception e) {
				clzs[i] = 0;
				sjs[i] = "未知";
			}
			 
		}
		// index counts the entries passed during the search. When no colour slot is free it stays
		// at cdList.size(), and the modulo on COLORS keeps the colour lookup in range.
		boolean isFind = false;
		int index = 0;
		//判断该数据是否存在于集合中了
		for (int i = 0; i < cdList.size(); i++) {
			// An existing wbh keeps its colour and only gets the new arrays, as when a paging
			// button refetches a drawn curve.
			if (wbh.equals(cdList.get(i).wbh)) {
				isFind = true;
				cdList.get(i).clzs = clzs;
				cdList.get(i).sjs = sjs;
				break;
			}else {
				index++;
			}
		}
		//若不存在，则新建一个存入集合
		if (!isFind) {
			CurveData cd = new CurveData();
			cd.wbh = wbh;
			cd.cbh = cbh;
			cd.clzs = clzs;
			cd.sjs = sjs;
			// Takes the lowest free colour slot and marks it used; unchecking the row frees the
			// slot again.
			for (int i = 0; i < ISCHOOSECOLOR.length; i++) {
				if (!ISCHOOSECOLOR[i]) {
					index = i;
					ISCHOOSECOLOR[i] = true;
					break;
				}
			}
			cd.index = index;
			// The line colour is the slot's colour and the point colour is the next slot's. For
			// example, slot 4 gives a red line with blue points, because 5 wraps to 0.
			cd.lineColor = COLORS[index%COLORS.length];
			//测量点使用下一个颜色
			index = (++index)%COLORS.length;
			cd.pointColor = COLORS[index];
			cdList.add(cd);
		}
	}
	private void generateValues() {
		clzs = new float[hisList.size()];
		sjs = new String[hisList.size()];
		for (int i = 0; i < clzs.length; i++) {
			try {
				clzs[i] = Float.parseFloat(hisList.get(i).getClz());
				String str = hisList.get(i).getSj();
				sjs[i] = new StringBuilder().append(str.substring(3, 5))
						.append("\r").append(str.substring(6, 8))
						.append("\r").append(str.substring(9, 11))
						.append("\r").append(str.substring(12))
						.toString();
			}catch (Exception e) {
				clzs[i] = 0;
				sjs[i] = "未知";
			}
			 
		}
		numberOfPoints = clzs.length;
	}

	/**
	 * Rebuilds the whole chart from cdList. The x axis holds the union of all curves' time labels,
	 * with duplicates removed and sorted as strings. Each curve places its values at the positions
	 * of its own labels, so curves from different ids or pages share one time axis.
	 */
	private void generateData(int type) {
		List<Line> lines = new ArrayList<Line>();
		//计算时间的格式
		Set<String> setSJ = new HashSet<>();
		for (int i = 0; i < cdList.size(); i++) {
			for (int j = 0; j < cdList.get(i).sjs.length; j++) {
				setSJ.add(cdList.get(i).sjs[j]) ;
			}
		}
		// The merged labels replace the sjs field, which onValueSelected indexes by a point's x.
		sjs = setSJ.toArray(new String[0]);//移除重复项
		Arrays.sort(sjs);
		List<AxisValue> aValues = new ArrayList<AxisValue>();
		//设置X轴时，绑定计算的时间
		for (int i = 0; i < sjs.length; i++) {
			aValues.add(new AxisValue(i).setLabel(sjs[i]));
		}
		// For example, curve A with labels b and c and curve B with labels a and c give the axis
		// labels a, b and c; A's points land at x 1 and 2, and B's at 0 and 2. A label repeated
		// inside one curve, such as several 未知, maps to one x, and only the last value for it is
		// kept.
		for (int i = 0; i < cdList.size(); i++) {
			//使用PointValue数组存储有时间而无测量值的情况，使得曲线图出现断裂的情况
			PointValue[] pv = new PointValue[sjs.length];
			//实际存储的时间小于所有时间的长度
			for (int j = 0; j < cdList.get(i).sjs.length; j++) {
				//考虑到排列顺序，整体循环
				for (int k = 0; k < sjs.length; k++) {
					if (cdList.get(i).sjs[j].equals(sjs[k])) {
						pv[k] = new PointValue(k, cdList.get(i).clzs[j]);
						break;
					}
				}

			}
			// The list holds only the filled slots, in increasing x order.
			List<PointValue> pValues2 = new ArrayList<PointValue>();
			for (int j = 0; j < pv.length; j++) {
				if (pv[j]!=null) {
					pValues2.add(pv[j]);
				}
			}
			Line line = new Line(pValues2);
			// Colours come from the curve's slot, so a curve keeps its colours across redraws and
			// after other curves are removed.
			line.setColor(cdList.get(i).lineColor);

			line.setShape(shape);
			line.setCubic(isCubic);
			line.setFilled(isFilled);
			line.setHasLabels(hasLabels);
			line.setHasLabelsOnlyForSelected(hasLabelForSelected);
			line.setHasLines(hasLines);
			line.setHasPoints(hasPoints);
			line.setPointColor(cdList.get(i).pointColor);
			line.setStrokeWidth(1);
			line.setPointRadius(3);
			lines.add(line);
		}

		// A new LineChartData is built and set on the chart on each call, replacing the previous
		// data object.
		data = new LineChartData(lines);

		if (hasAxes) {
			Axis axisX = new Axis();
			Axis axisY = new Axis().setHasLines(true).setTextColor(ChartUtils.COLOR_RED);
			axisX.setTextColor(ChartUtils.COLOR_ORANGE);
			axisX.setMaxLabelChars(5);
			axisX.setHasLines(true);
			axisX.setHasTiltedLabels(true);
			axisX.setValues(aValues);
			if (hasAxesNames) {
				axisX.setName("时间");
				axisY.setName("测量值");
			}
			data.setAxisXBottom(axisX);
			data.setAxisYLeft(axisY);
		} else {
			data.setAxisXBottom(null);
			data.setAxisYLeft(null);
		}

		data.setBaseValue(Float.NEGATIVE_INFINITY);
		chart.setInteractive(true);
		chart.setZoomType(ZoomType.HORIZONTAL_AND_VERTICAL);
		chart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
		chart.setContainerScrollEnabled(true, ContainerScrollType.VERTICAL);
		
		chart.setLineChartData(data);

		
	}
	private void generateData() {
		List<Line> lines = new ArrayList<Line>();
		List<PointValue> pValues = new ArrayList<PointValue>();
		List<AxisValue> aValues = new ArrayList<AxisValue>();
		for (int i = 0; i < clzs.length; i++) {
			pValues.add(new PointValue(i, clzs[i]));
			aValues.add(new AxisValue(i).setLabel(sjs[i]));
		}

		Line line = new Line(pValues);
		line.setColor(ChartUtils.COLOR_GREEN);

		line.setShape(shape);
		line.setCubic(isCubic);
		line.setFilled(isFilled);
		line.setHasLabels(hasLabels);
		line.setHasLabelsOnlyForSelected(hasLabelForSelected);
		line.setHasLines(hasLines);
		line.setHasPoints(hasPoints);
		line.setPointColor(ChartUtils.COLOR_VIOLET);
		line.setStrokeWidth(1);
		line.setPointRadius(3);
		lines.add(line);
		
		data = new LineChartData(lines);

		if (hasAxes) {
			Axis axisX = new Axis();
			Axis axisY = new Axis().setHasLines(true);
			axisX.setValues(aValues);
			if (hasAxesNames) {
				axisX.setName("时间");
				axisY.setName("测量值");
			}
			data.setAxisXBottom(axisX);
			data.setAxisYLeft(axisY);
		} else {
			data.setAxisXBottom(null);
			data.setAxisYLeft(null);
		}

		data.setBaseValue(Float.NEGATIVE_INFINITY);
		chart.setInteractive(true);
		chart.setZoomType(ZoomType.HORIZONTAL);
		chart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
		chart.setLineChartData(data);

		
	}
	
	private void resetViewport() {
		final Viewport v = new Viewport(chart.getMaximumViewport());
		v.bottom = getMin(clzs)-5;
		v.left = 0;
		v.top = getMax(clzs)+5;
		v.right = numberOfPoints - 1;
		chart.setMaximumViewport(v);
		chart.setCurrentViewport(v);
	}
	/**
	 * Returns 0 for an empty array and otherwise the largest entry.
	 */
	private float getMax(float[] values) {
		float result = 0;
		if (values.length>0) {
			result = values[0];
			for (int i = 1; i < values.length; i++) {
				if (result<values[i]) {
					result = values[i];
				}
			}
		}
		return result;
	}
	/**
	 * Returns 0 for an empty array and otherwise the smallest entry.
	 */
	private float getMin(float[] values) {
		float result = 0;
		if (values.length>0) {
			result = values[0];
			for (int i = 1; i < values.length; i++) {
				if (result>values[i]) {
					result = values[i];
				}
			}
		}
		return result;
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
			// Back moves to the main screen, and the event is then passed on to the default
			// handling.
			case KeyEvent.KEYCODE_BACK:
				JumpInterface.showMain(CurveActivity.this);
				break;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The identity check keeps a newer instance registered when an older one is destroyed
		// after it.
		if (instance == this) instance = null;//不再留住已销毁的界面
	}

	/**
	 * Set in initialize() and cleared when that activity is destroyed.
	 */
	public static final CurveActivity getInstance(){
		return instance;
	}
	/**
	 * Finishes the registered activity, if there is one; onDestroy clears instance afterwards.
	 */
	public static void closeInstance(){
		if (instance!=null) {
			instance.finish();
		}
	}
	/**
	 * Holds the state of one drawn curve. clzs and sjs are parallel, so value i was measured at
	 * label i, and both are replaced together when the same wbh is fetched again.
	 */
	private class CurveData{
		int index;  //所用颜色的序号
		/**
		 * wbh matches a list row's getWbh and identifies the curve for removal and refetch, while
		 * cbh appears only in the info text.
		 */
		String wbh = "";
		String cbh = "";
		float[] clzs;
		String[] sjs;
		String pageConditions = "";
		int lineColor;
		int pointColor;
		
	}
}
