/*
 * Android screen that shows a device list and a paged history list for the logged-in user, both
 * loaded over HTTP. searchData fills the device list from the radio-chosen field and the keyword.
 * search(strId) starts a history query at offset 0 for one device, or for all when the id is
 * empty; the paging buttons reuse the saved pageConditions with a new offset. HttpUtil callbacks
 * replace curList or hisList and post a Message code to handler, which refreshes the matching
 * adapter and hides the wait views. The isCurListOk and isHisListOk flags block overlapping loads,
 * and the paging offset lives in static Constant fields.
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
import com.bralanix.adapter.HistoricalAdapter;
import com.bralanix.dao.HttpCallbackListener;
import com.bralanix.dao.HttpUtil;
import com.bralanix.dao.JumpInterface;
import com.bralanix.model.Curveinfo;
import com.bralanix.model.Historical;
import com.bralanix.model.TestValues;
import com.bralanix.utility.Constant;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Besides the UI logic, the class keeps a static reference to the live screen so other code can
 * fetch it with getInstance or close it with closeInstance.
 */
public class HistoricalActivity extends Activity {
    ListView list_view;
    private HistoricalAdapter adapter;
    /**
     * This field is replaced by a new list on every history response, while adapter keeps the list
     * it was built with, so the handler moves the rows in with clear and addAll instead of relying
     * on the field.
     */
    private List<Historical> hisList = new ArrayList<Historical>();
    /**
     * True while no history load is in progress; search sets it false before sending, and refresh
     * and device-row taps are ignored until the handler sets it back.
     */
    private boolean isHisListOk = true;

    private FrameLayout fl_query, fl_note;
    private ScrollView sv_query;
    private TableLayout tl_note;
    private TextView tv_query, tv_returnBack, tv_note, tv_refresh;
    private TextView tv_bottom_main, tv_bottom_installation,
            tv_bottom_curve, tv_bottom_historical;
    private View previous_page, next_page;
    private Button btn_previous_page, btn_next_page;
    private TextView tv_title;
    private TextView tv_startDate, tv_endDate;
    private EditText et_startDate, et_endDate;
    private CheckBox checkBox_date;
    private TextView tv_search;
    private LinearLayout ll_dateSet;
    private DatePicker datePicker;
    private TextView tv_dateCancel, tv_dateSetup;
    /**
     * Date most recently reported by the picker, with monthOfYear zero-based as in Calendar; after
     * initialize these hold the computed start date, which becomes the picker's first date.
     */
    private int year, monthOfYear, dayOfMonth;
    /**
     * Tells the picker's confirm button which text field to fill: none, start or end.
     */
    private int chooseDate;
    /**
     * Cached visibility of the note panel; the title touch handler toggles it instead of reading
     * the view again.
     */
    private int isShowNote;
    /**
     * Cached visibility of the query panel, toggled the same way as isShowNote.
     */
    private int isShowQuery;
    private MyRadioGroup radioGroup_query;
    private RadioButton radioBtn_query1, radioBtn_query2, radioBtn_query3, radioBtn_query4,
            radioBtn_query5;
    private EditText et_keyword;
    private ProgressBar progressBar_search;

    private int radioBtn_queryId;
    /**
     * Device-list filter: userid plus the chosen field name ending in "=", so searchData can
     * append the encoded keyword directly.
     */
    private String conditions = "";
    /**
     * History URL up to and including the device id, without offset or dates; search stores it so
     * the paging buttons can rebuild the same query with a new startpos.
     */
    private String pageConditions = "";
    /**
     * Computed once when the activity object is built, from the user id the application holds at
     * that moment.
     */
    private String strUserId = "userid=" + MyApplication.getUserTableId();
    private LinearLayout ll_wait;

    private LinearLayout ll_wait1;
    private ListView list_view1;
    private CurveAdapter1 adapter1;
    private List<Curveinfo> curList = new ArrayList<Curveinfo>();
    /**
     * Index in curList of the checked device row, or -1 when none is checked; searchData resets it
     * because the list is about to be replaced.
     */
    private int position = -1;
    private boolean isCurListOk = true;
    /**
     * Most recently initialized screen; onDestroy clears it only when it still points at the
     * screen being destroyed.
     */
    private static HistoricalActivity instance = null;

    /**
     * Created on the thread that builds the activity, so messages posted from the HTTP callbacks
     * are handled there and may touch views and adapters.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Codes: 0 means history rows arrived, 1 means history was empty or failed, 20 means
            // device rows arrived, 21 means the device list was empty or failed.
            switch (msg.what) {
                case 0:
                    // The flag stays false while the adapter is being swapped, then flips back to
                    // true at the end of the case, which allows the next history request.
                    isHisListOk = false;
                    adapter.clear();
                    adapter.addAll(hisList);
                    adapter.notifyDataSetChanged();
                    ll_wait.setVisibility(View.GONE);
                    // Constant.moreThanLen is static paging state; next is shown and re-enabled
                    // only when it is true, which also undoes the disable done by the next
                    // button's click.
                    if (Constant.moreThanLen) {
                        btn_next_page.setVisibility(View.VISIBLE);
                        btn_next_page.setEnabled(true);
                    } else {
                        btn_next_page.setVisibility(View.GONE);
                    }
                    // Previous appears only past the first page; for example, startpos 0 hides it
                    // and startpos 20 shows it.
                    if (Constant.startpos > 0) {
                        btn_previous_page.setVisibility(View.VISIBLE);
                        btn_previous_page.setEnabled(true);
                    } else {
                        btn_previous_page.setVisibility(View.GONE);
                    }
                    // Jumps back to the top row so each new page starts at its first record.
                    list_view.setSelection(0);
                    isHisListOk = true;
                    break;
                case 1:
                    isHisListOk = false;
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                    // With no rows there is nothing to page through, so both paging buttons are
                    // hidden whatever the offset is.
                    btn_next_page.setVisibility(View.GONE);
                    btn_previous_page.setVisibility(View.GONE);
                    ll_wait.setVisibility(View.GONE);
                    isHisListOk = true;
                    break;
                case 20:
                    isCurListOk = false;
                    adapter1.clear();
                    adapter1.addAll(curList);
                    adapter1.notifyDataSetChanged();
                    ll_wait1.setVisibility(View.GONE);
                    isCurListOk = true;
                    break;
                case 21:
                    isCurListOk = false;
                    adapter1.clear();
                    adapter1.notifyDataSetChanged();
                    ll_wait1.setVisibility(View.GONE);
                    isCurListOk = true;
                    break;
                default:
                    break;
            }
            // Runs for every code, so the search button comes back after either list finishes,
            // even though only search() and the paging buttons hid it.
            progressBar_search.setVisibility(View.GONE);
            tv_search.setVisibility(View.VISIBLE);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the app needs a new login, this returns before the layout exists, so none of the
        // views or listeners below are set up.
        if (MyApplication.loginAgain(this)) return;
        // A window feature has to be requested before setContentView, so these two lines must stay
        // in this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_historical);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initialize();
        // The inflated header and footer hold the previous and next buttons, so they scroll with
        // the history rows instead of staying fixed on screen.
        list_view.addHeaderView(previous_page);
        list_view.addFooterView(next_page);
    }

    private void initialize() {
        instance = this;
        tv_returnBack = (TextView) findViewById(R.id.tv_returnBack);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_note = (TextView) findViewById(R.id.tv_note);
        tv_refresh = (TextView) findViewById(R.id.tv_refresh);
        tv_refresh.setVisibility(View.VISIBLE);
        tv_query = (TextView) findViewById(R.id.tv_query);
        tv_bottom_main = (TextView) findViewById(R.id.tv_bottom_main);
        tv_bottom_installation = (TextView) findViewById(R.id.tv_bottom_installation);
        tv_bottom_curve = (TextView) findViewById(R.id.tv_bottom_curve);
        tv_bottom_historical = (TextView) findViewById(R.id.tv_bottom_historical);

        // Inflated without a parent because ListView adds them itself as its header and footer.
        previous_page = getLayoutInflater().inflate(
                R.layout.activity_previous_page, null);
        next_page = getLayoutInflater().inflate(R.layout.activity_next_page,
                null);
        btn_previous_page = (Button) previous_page.findViewById(R.id.btn_previousPage);
        btn_next_page = (Button) next_page.findViewById(R.id.btn_nextPage);
        // Both paging buttons start hidden; the first history result decides which ones to show.
        btn_previous_page.setVisibility(View.GONE);
        btn_next_page.setVisibility(View.GONE);
        btn_previous_page.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Steps back by Constant.len and clamps at zero; for example, startpos 10 with len
                // 20 gives -10, which becomes 0, the first page.
                Constant.startpos -= Constant.len;
                if (Constant.startpos < 0)
                    Constant.startpos = 0;
                // Starts from pageConditions so the device id chosen for the last search is kept;
                // only the offset and the optional dates change.
                StringBuffer buffer = new StringBuffer(pageConditions);
                buffer.append("&startpos=").append(Constant.startpos)
                        .append("&length=").append(Constant.length);
                //判断是否选择日期
                if (checkBox_date.isChecked()) {
                    buffer.append("&starttime=").append(et_startDate.getText().toString().trim());
                    buffer.append("&endtime=").append(et_endDate.getText().toString().trim());
                }
                // Disabled until the handler decides again whether the button is shown, so a
                // second tap cannot send the offset back twice.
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
                // There is no upper bound here; the handler hides next when Constant.moreThanLen
                // is false, so the user cannot page past the end.
                Constant.startpos += Constant.len;
                StringBuffer buffer = new StringBuffer(pageConditions);
                buffer.append("&startpos=").append(Constant.startpos)
                        .append("&length=").append(Constant.length);
                //判断是否选择日期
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
        list_view1 = (ListView) findViewById(R.id.list_view1);
        ll_wait1 = (LinearLayout) findViewById(R.id.ll_wait1);
        tl_note = (TableLayout) findViewById(R.id.tl_note);
        fl_query = (FrameLayout) findViewById(R.id.fl_query);
        sv_query = (ScrollView) findViewById(R.id.sv_query);
        fl_note = (FrameLayout) findViewById(R.id.fl_note);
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
        // Default range: the end field gets today and the start field gets today moved by
        // Constant.BEFORE_DATE days, both as zero-padded year-month-day.
        Calendar cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);
        monthOfYear = cal.get(Calendar.MONTH);
        dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
        String m = "" + (monthOfYear + 1);
        String d = "" + dayOfMonth;
        // Pads to two digits; for example, monthOfYear 2 gives "3", which becomes "03", and day 5
        // gives "05".
        if ((monthOfYear + 1) < 10)
            m = "0" + m;
        if (dayOfMonth < 10)
            d = "0" + d;
        et_endDate.setText(year + "-" + m + "-" + d);
        // Removing the key listener blocks typing, so the date can only change through the picker
        // and always keeps the padded format.
        et_endDate.setKeyListener(null);
        // From here on, year, monthOfYear and dayOfMonth hold the start date, and datePicker.init
        // below opens the picker on it.
        cal.add(Calendar.DATE, Constant.BEFORE_DATE);
        year = cal.get(Calendar.YEAR);
        monthOfYear = cal.get(Calendar.MONTH);
        dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
        m = "" + (monthOfYear + 1);
        d = "" + dayOfMonth;
        if ((monthOfYear + 1) < 10)
            m = "0" + m;
        if (dayOfMonth < 10)
            d = "0" + d;
        et_startDate.setText(year + "-" + m + "-" + d);
        et_startDate.setKeyListener(null);
        // No target yet, so pressing confirm before tapping a date field changes nothing.
        chooseDate = Constant.CHOOSE_DATE_NO;
        radioGroup_query = (MyRadioGroup) findViewById(R.id.radioGroup_query);
        radioGroup_query
                .setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(MyRadioGroup group,
                                                 int checkedId) {
                        // Each change of search field clears the old keyword and enables the date
                        // checkbox again.
                        et_keyword.setText("");
                        checkBox_date.setEnabled(true);
                        radioBtn_queryId = checkedId;
                        // 处理动作
                        switch (checkedId) {
                            case R.id.radioBtn_query1:
                                // Each keyword field ends in "=" so searchData can append the
                                // encoded keyword; for example, "userid=7&cpzbh=" plus "A1" gives
                                // "userid=7&cpzbh=A1".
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
                                // The last option filters by user only: the keyword is disabled,
                                // the date filter is unchecked, and both lists reload at once
                                // without waiting for the search button.
                                conditions = strUserId;
                                et_keyword.setEnabled(false);
                                checkBox_date.setChecked(false);
                                searchData();
                                search("");
                                break;
                            default:
                                break;
                        }
                    }
                });
        radioBtn_query1 = (RadioButton) findViewById(R.id.radioBtn_query1);
        radioBtn_query2 = (RadioButton) findViewById(R.id.radioBtn_query2);
        radioBtn_query3 = (RadioButton) findViewById(R.id.radioBtn_query3);
        radioBtn_query4 = (RadioButton) findViewById(R.id.radioBtn_query4);
        radioBtn_query5 = (RadioButton) findViewById(R.id.radioBtn_query5);
        // The all-devices option is the default, and conditions is set to match so the first load
        // in initialize filters only by user.
        radioBtn_query5.setChecked(true);
        checkBox_date.setChecked(false);
        conditions = strUserId;
        et_keyword = (EditText) findViewById(R.id.et_keyword);
        tv_search = (TextView) findViewById(R.id.tv_search);
        progressBar_search = (ProgressBar) findViewById(R.id.progressBar_search);

        tv_startDate.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_startDate.getPaint().setAntiAlias(true);
        tv_endDate.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_endDate.getPaint().setAntiAlias(true);

        // The panels were just set to GONE, so both caches start as GONE and the first tap on each
        // title button opens its panel.
        isShowNote = fl_note.getVisibility();
        isShowQuery = fl_query.getVisibility();

        // Marks the bottom tab for this screen with its pressed color and icon.
        tv_bottom_historical.setTextColor(getResources().getColor(
                R.color.bottom_text_Down));
        Drawable nav_down = ContextCompat.getDrawable(HistoricalActivity.this, R.drawable.historical_down);
        nav_down.setBounds(0, 0, nav_down.getMinimumWidth(), nav_down.getMinimumHeight());
        tv_bottom_historical.setCompoundDrawables(null, nav_down, null, null);

        tv_title.setText(getResources().getString(R.string.historicalData));
        // Returns true to consume the whole gesture: the press color shows on ACTION_DOWN, and the
        // click plus the jump to the main screen happen only on ACTION_UP.
        tv_returnBack.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 按下事件
                        v.setBackgroundColor(getResources().getColor(
                                R.color.titleBackground_Down));
                        break;
                    case MotionEvent.ACTION_UP:
                        // 抬起事件
                        v.performClick();
                        v.setBackgroundColor(getResources().getColor(
                                R.color.titleBackground_Up));
                        JumpInterface.showMain(HistoricalActivity.this);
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
                        // 按下事件
                        v.setBackgroundColor(getResources().getColor(
                                R.color.titleBackground_Down));
                        break;
                    case MotionEvent.ACTION_UP:
                        // 抬起事件
                        v.performClick();
                        v.setBackgroundColor(getResources().getColor(
                                R.color.titleBackground_Up));
                        // INVISIBLE counts as closed, so any state other than VISIBLE opens the
                        // note panel.
                        switch (isShowNote) {
                            case View.VISIBLE:
                                fl_note.setVisibility(View.GONE);
                                isShowNote = View.GONE;
                                break;
                            case View.GONE:
                                fl_note.setVisibility(View.VISIBLE);
                                isShowNote = View.VISIBLE;
                                break;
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
        tv_refresh.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While either list is loading, every touch is swallowed with no feedback, so a
                // refresh cannot start a second request.
                if (isHisListOk && isCurListOk) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // 按下事件
                            v.setBackgroundColor(getResources().getColor(
                                    R.color.titleBackground_Down));
                            break;
                        case MotionEvent.ACTION_UP:
                            // 抬起事件
                            v.performClick();
                            v.setBackgroundColor(getResources().getColor(
                                    R.color.titleBackground_Up));
                            // Refresh reloads the device list with the current filter and the
                            // history for all devices, because search gets an empty id.
                            searchData();
                            search("");
                            break;
                    }
                }
                return true;
            }
        });
        tv_query.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 按下事件
                        v.setBackgroundColor(getResources().getColor(
                                R.color.titleBackground_Down));
                        break;
                    case MotionEvent.ACTION_UP:
                        // 抬起事件
                        v.performClick();
                        v.setBackgroundColor(getResources().getColor(
                                R.color.titleBackground_Up));
                        // Opening the query panel opens the note panel too, but closing it leaves
                        // the note panel as it was.
                        switch (isShowQuery) {
                            case View.VISIBLE:
                                fl_query.setVisibility(View.GONE);
                                isShowQuery = View.GONE;
                                break;
                            case View.GONE:
                                fl_query.setVisibility(View.VISIBLE);
                                isShowQuery = View.VISIBLE;
                                fl_note.setVisibility(View.VISIBLE);
                                isShowNote = View.VISIBLE;
                                break;
                            case View.INVISIBLE:
                                fl_query.setVisibility(View.VISIBLE);
                                isShowQuery = View.VISIBLE;
                                fl_note.setVisibility(View.VISIBLE);
                                isShowNote = View.VISIBLE;
                                break;
                        }
                        break;
                }
                return true;
            }
        });
        // The label and its text field do the same thing: they choose which field confirm will
        // fill and then show the picker.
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
        et_startDate.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                chooseDate = Constant.CHOOSE_DATE_START;
                ll_dateSet.setVisibility(View.VISIBLE);
            }
        });
        et_startDate.setKeyListener(null);
        et_endDate.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                chooseDate = Constant.CHOOSE_DATE_END;
                ll_dateSet.setVisibility(View.VISIBLE);
            }
        });
        et_endDate.setKeyListener(null);
        // The listener copies each change into the fields, so confirm formats the date last shown
        // in the picker and a cancelled pick is still remembered the next time.
        datePicker.init(year, monthOfYear, dayOfMonth,
                new OnDateChangedListener() {

                    @Override
                    public void onDateChanged(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                        HistoricalActivity.this.year = year;
                        HistoricalActivity.this.monthOfYear = monthOfYear;
                        HistoricalActivity.this.dayOfMonth = dayOfMonth;
                    }
                });
        tv_dateCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel only hides the picker; the chosen text fields stay as they were.
                ll_dateSet.setVisibility(View.GONE);
            }
        });
        tv_dateSetup.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same two-digit padding as in the defaults, so the text fields keep the format
                // that search sends as starttime and endtime.
                String m = "" + (monthOfYear + 1);
                String d = "" + dayOfMonth;
                if ((monthOfYear + 1) < 10)
                    m = "0" + m;
                if (dayOfMonth < 10)
                    d = "0" + d;
                // CHOOSE_DATE_NO writes nothing, but the picker is still hidden below.
                switch (chooseDate) {
                    case Constant.CHOOSE_DATE_NO:
                        break;
                    case Constant.CHOOSE_DATE_START:
                        et_startDate.setText(year + "-" + m + "-" + d);
                        break;
                    case Constant.CHOOSE_DATE_END:
                        et_endDate.setText(year + "-" + m + "-" + d);
                        break;
                }
                ll_dateSet.setVisibility(View.GONE);
            }
        });
        // This button reloads only the device list; the history list reloads when a device row is
        // tapped.
        tv_search.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                searchData();
            }
        });

        // On press the tab shows its pressed color and icon; on release they are reset before
        // moving to the main screen, so the tab looks normal if the user comes back.
        tv_bottom_main.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 按下事件
                        tv_bottom_main.setTextColor(getResources().getColor(
                                R.color.bottom_text_Down));
                        Drawable nav_down = ContextCompat.getDrawable(HistoricalActivity.this, R.drawable.main_down);
                        nav_down.setBounds(0, 0, nav_down.getMinimumWidth(), nav_down.getMinimumHeight());
                        tv_bottom_main.setCompoundDrawables(null, nav_down, null, null);
                        break;
                    case MotionEvent.ACTION_UP:
                        // 抬起事件
                        v.performClick();
                        tv_bottom_main.setTextColor(getResources().getColor(
                                R.color.bottom_text_Up));
                        Drawable nav_up = ContextCompat.getDrawable(HistoricalActivity.this, R.drawable.main_up);
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        tv_bottom_main.setCompoundDrawables(null, nav_up, null, null);
                        JumpInterface.showMain(HistoricalActivity.this);
                        break;
                }
                return true;
            }
        });
        // Same press and release pattern as the main tab, ending in the installation screen.
        tv_bottom_installation.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 按下事件
                        tv_bottom_installation.setTextColor(getResources()
                                .getColor(R.color.bottom_text_Down));
                        Drawable nav_down = ContextCompat.getDrawable(HistoricalActivity.this, R.drawable.installation_down);
                        nav_down.setBounds(0, 0, nav_down.getMinimumWidth(), nav_down.getMinimumHeight());
                        tv_bottom_installation.setCompoundDrawables(null, nav_down, null, null);
                        break;
                    case MotionEvent.ACTION_UP:
                        // 抬起事件
                        v.performClick();
                        tv_bottom_installation.setTextColor(getResources()
                                .getColor(R.color.bottom_text_Up));
                        Drawable nav_up = ContextCompat.getDrawable(HistoricalActivity.this, R.drawable.installation_up);
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        tv_bottom_installation.setCompoundDrawables(null, nav_up, null, null);
                        JumpInterface.showInstallation(HistoricalActivity.this);
                        break;
                }
                return true;
            }
        });
        // Same press and release pattern, ending in the curve screen.
        tv_bottom_curve.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 按下事件
                        tv_bottom_curve.setTextColor(getResources().getColor(
                                R.color.bottom_text_Down));
                        Drawable nav_down = ContextCompat.getDrawable(HistoricalActivity.this, R.drawable.curve_down);
                        nav_down.setBounds(0, 0, nav_down.getMinimumWidth(), nav_down.getMinimumHeight());
                        tv_bottom_curve.setCompoundDrawables(null, nav_down, null, null);
                        break;
                    case MotionEvent.ACTION_UP:
                        // 抬起事件
                        v.performClick();
                        tv_bottom_curve.setTextColor(getResources().getColor(
                                R.color.bottom_text_Up));
                        Drawable nav_up = ContextCompat.getDrawable(HistoricalActivity.this, R.drawable.curve_up);
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        tv_bottom_curve.setCompoundDrawables(null, nav_up, null, null);
                        JumpInterface.showCurve(HistoricalActivity.this);
                        break;
                }
                return true;
            }
        });

        // Built over the first hisList instance; later responses reach it only through the
        // handler's clear and addAll.
        adapter = new HistoricalAdapter(HistoricalActivity.this,
                R.layout.activity_historical_item, hisList);
        list_view.setAdapter(adapter);
        // list_view1 has no header, so the click position indexes curList directly.
        list_view1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps during any load are ignored, so a history query for one device cannot
                // overlap another.
                if (isHisListOk && isCurListOk) {
                    // Moves the check mark; for example, with row 2 checked and row 5 tapped, row
                    // 5 is checked, row 2 is cleared and position becomes 5. Tapping the checked
                    // row again skips this and only runs the search again.
                    if (HistoricalActivity.this.position != position) {
                        curList.get(position).setChecked(true);
                        if (HistoricalActivity.this.position != -1)
                            curList.get(HistoricalActivity.this.position).setChecked(false);
                        adapter1.notifyDataSetChanged();
                    }
                    HistoricalActivity.this.position = position;
                    // The row's getWbh value is sent as cpwybh, which narrows the history to that
                    // device.
                    String strId = curList.get(position).getWbh();
                    search(strId);
                }
            }
        });
        adapter1 = new CurveAdapter1(HistoricalActivity.this,
                R.layout.activity_curve_item1, curList);
        list_view1.setAdapter(adapter1);

        // The first load fetches all of the user's devices and their history, because search gets
        // an empty id.
        searchData();
        search("");
    }

    private void searchData() {
        // Does nothing while a device-list request is running, which makes extra taps on search
        // harmless.
        if (isCurListOk) {
            StringBuffer buffer = new StringBuffer(Constant.strInstallation);
            // Only the keyword is URL-encoded; for example, "A 1" becomes "A%201" after the field
            // prefix held in conditions.
            buffer.append(conditions).append(
                    Uri.encode(et_keyword.getText().toString().trim()));
            position = -1;
            ll_wait1.setVisibility(View.VISIBLE);
            // Set false here and back to true only by the handler, on both the success and the
            // failure path.
            isCurListOk = false;
            HttpUtil.sendHttpRequest(buffer.toString(),
                    new HttpCallbackListener() {
                        @Override
                        public void onFinish(String response) {
                            // Replaces the field instead of filling it; the handler then copies
                            // the rows into adapter1 on the handler's thread.
                            curList = Constant.getCurveinfos(response);
                            Message message = new Message();
                            // An empty result uses the same code as a failure, so both just clear
                            // the list.
                            if (curList.size() == 0)
                                message.what = 21;
                            else
                                message.what = 20;
                            handler.sendMessage(message);
                        }

                        @Override
                        public void onError(Exception e) {
                            Message message = new Message();
                            // An error is shown as an empty device list; the exception is not
                            // reported.
                            message.what = 21;
                            handler.sendMessage(message);
                        }
                    });
        }
    }

    private void search(String strId) {
        // Skipped while a history load is running; it does not queue, so the call is simply lost.
        if (isHisListOk) {
            // The date order is checked even when the date box is unchecked; if
            // Constant.compareDate rejects the pair, a toast is shown and nothing is sent.
            if (Constant.compareDate(et_startDate.getText().toString(), et_endDate.getText().toString())) {
                tv_search.setVisibility(View.GONE);
                progressBar_search.setVisibility(View.VISIBLE);
                StringBuffer buffer = new StringBuffer(Constant.strHistorical);
                // With an empty id the request ends in "cpwybh=" with no value.
                buffer.append(strUserId + "&cpwybh=").append(strId.trim());
                // Saved before offset and dates are added, so the paging buttons can add their own
                // values.
                pageConditions = buffer.toString();
                buffer.append("&startpos=").append(0).append(
                        "&length=").append(Constant.length);
                //判断是否选择日期
                if (checkBox_date.isChecked()) {
                    buffer.append("&starttime=").append(
                            et_startDate.getText().toString().trim());
                    buffer.append("&endtime=").append(
                            et_endDate.getText().toString().trim());
                }
                // A new search resets the shared paging state; moreThanLen false keeps next hidden
                // unless the response sets it again.
                Constant.startpos = 0;
                Constant.moreThanLen = false;
                ll_wait.setVisibility(View.VISIBLE);
                isHisListOk = false;
                sendHttpRequest(buffer);
            } else {
                Toast.makeText(HistoricalActivity.this, getResources().getString(R.string.compareDate),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Used both by search and by the paging buttons. It reassigns hisList and reports 0 or 1 to
     * the handler, so an empty page and a failed request look the same and both hide the paging
     * buttons.
     */
    private void sendHttpRequest(StringBuffer buffer) {
        HttpUtil.sendHttpRequest(buffer.toString(),
                new HttpCallbackListener() {
                    @Override
                    public void onFinish(String response) {
                        hisList = Constant.getHistorical(response);
                        Message message = new Message();
                        if (hisList.size() == 0)
                            message.what = 1;
                        else
                            message.what = 0;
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

    private void initList() {
        // Appends 52 entries from TestValues to the current hisList.
        Historical[] his = TestValues.getHistorical(52);
        for (int i = 0; i < his.length; i++) {
            hisList.add(his[i]);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back opens the main screen first; the key is then also passed on to the normal
                // Activity handling.
                JumpInterface.showMain(HistoricalActivity.this);
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check keeps a newer screen's reference when an older one is destroyed later.
        if (instance == this) instance = null;//不再留住已销毁的界面
    }

    /**
     * Returns null when no screen is alive or the last one has been destroyed.
     */
    public static final HistoricalActivity getInstance() {
        return instance;
    }

    /**
     * Finishing the screen leads to onDestroy, which clears instance, so a second call then does
     * nothing.
     */
    public static void closeInstance() {
        if (instance != null)
            instance.finish();
    }

}
