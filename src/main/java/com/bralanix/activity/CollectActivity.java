/*
 * Lists the current user's devices fetched from a server, lets the user filter them by one of
 * several fields plus a keyword, tick devices and submit the ticked ones in one request.
 * searchData and the submit button send HTTP requests whose callbacks post a code to handler,
 * which refreshes the list or shows a toast on the UI thread. The boolean isOk gates every list
 * action: it is false until handler has processed a message, and a submit keeps it false until its
 * reply arrives, so taps during that request are ignored. Title-bar and bottom-bar touches move to
 * other screens through JumpInterface, and a static reference lets other code reach or finish the
 * live screen.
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.sunshine.controls.MyRadioGroup;
import com.bralanix.R;
import com.bralanix.adapter.CollectAdapter;
import com.bralanix.dao.HttpCallbackListener;
import com.bralanix.dao.HttpUtil;
import com.bralanix.dao.JumpInterface;
import com.bralanix.model.Collectinfo;
import com.bralanix.utility.Constant;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class CollectActivity extends Activity {

	/**
	 * Set in initialize and cleared in onDestroy only while it still points at this object.
	 */
	private static CollectActivity instance = null;// 当前实例

	private LinearLayout ll_dateShow;
	private LinearLayout ll_wait;

	private TextView tv_returnBack;
	private TextView tv_title;
	private TextView tv_note;
	private TextView tv_query;
	private TextView tv_bottom_main;
	private TextView tv_bottom_installation;
	private TextView tv_bottom_curve;
	private TextView tv_bottom_historical;
	private RadioGroup collectRG;
	private FrameLayout fl_query;
	private EditText et_keyword;
	private TextView tv_search;
	private ProgressBar progressBar_search;
	// 查询条件
	private MyRadioGroup radioGroup_query;
	private RadioButton radioBtn_query1, radioBtn_query2, radioBtn_query3,
			radioBtn_query4, radioBtn_query5;
	private ListView list_view;
	private Button btn_selectAll;
	private Button btn_reverseChoise;
	private Button btn_dataCollect;
	private Button btn_collectIni;

	private RadioButton rbs[];// 存放collectRG中的RadioButton

	/**
	 * Mirrors fl_query's visibility as a View constant, so the title-bar toggle can flip the panel
	 * without reading the view.
	 */
	private int isShowQuery;// 是否显示查询
	/**
	 * Written only by the filter listener, with the id of the filter button just checked.
	 */
	private int radioBtn_queryId;// 状态
	/**
	 * Query fragment that searchData puts before the encoded keyword: it ends in "field=" for
	 * keyword filters and is bare strUserId for the show-all filter.
	 */
	private String conditions = "";
	/**
	 * Built once, when the activity object is constructed and before onCreate's login check, so it
	 * keeps whatever user id MyApplication returns at that moment.
	 */
	private String strUserId = "userid="
			+ MyApplication.getUserTableId();

	private CollectAdapter adapter;// 列表适配器
	/**
	 * Replaced by each search reply inside the network callback; handler copies it into adapter,
	 * and the select and submit actions read the checked flags of its elements.
	 */
	private List<Collectinfo> colList = new ArrayList<Collectinfo>();
	/**
	 * Starts false, so nothing responds until the first search reply reaches handler.
	 */
	private boolean isOk = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When a new login is needed the method returns before any layout is set, so initialize
		// never runs and no view fields are bound.
		if (MyApplication.loginAgain(this)) return;
		// Must come before setContentView, which fixes the window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置无标题
		setContentView(R.layout.activity_collect);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);// 关闭软键盘

		initialize();
	}

	private void initialize() {
		instance = this;
		this.tv_returnBack = (TextView) findViewById(R.id.tv_returnBack);// 返回界面
		this.tv_title = (TextView) findViewById(R.id.tv_title);
		this.tv_note = (TextView) findViewById(R.id.tv_note);
		this.tv_note.setVisibility(View.GONE);
		this.tv_query = (TextView) findViewById(R.id.tv_query);
		this.ll_dateShow = (LinearLayout) findViewById(R.id.ll_dateShow);
		this.ll_dateShow.setVisibility(View.GONE);
		this.tv_bottom_main = (TextView) findViewById(R.id.tv_bottom_main);
		this.tv_bottom_installation = (TextView) findViewById(R.id.tv_bottom_installation);
		this.tv_bottom_curve = (TextView) findViewById(R.id.tv_bottom_curve);
		this.tv_bottom_historical = (TextView) findViewById(R.id.tv_bottom_historical);
		this.collectRG = (RadioGroup) findViewById(R.id.collectRG);
		// The loop casts every child of collectRG to RadioButton; with no children rbs stays null.
		int count = this.collectRG.getChildCount();
		if (count > 0) {
			rbs = new RadioButton[count];
			for (int i = 0; i < count; i++) {
				this.rbs[i] = (RadioButton) this.collectRG.getChildAt(i);
			}
		}
		// 查询参数
		this.fl_query = (FrameLayout) findViewById(R.id.fl_query);
		this.et_keyword = (EditText) findViewById(R.id.et_keyword);

		this.tv_search = (TextView) findViewById(R.id.tv_search);
		this.progressBar_search = (ProgressBar) findViewById(R.id.progressBar_search);
		// Hiding the panel first makes isShowQuery start as GONE, so the first tap on tv_query
		// opens it.
		this.fl_query.setVisibility(View.GONE);
		this.isShowQuery = this.fl_query.getVisibility();

		this.radioGroup_query = (MyRadioGroup) findViewById(R.id.radioGroup_query);
		this.radioGroup_query
				.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(MyRadioGroup group,
							int checkedId) {
						// Switching filters empties the keyword, so text typed for one field is
						// never sent under another.
						et_keyword.setText("");

						radioBtn_queryId = checkedId;
						switch (checkedId) {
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
						// The show-all filter sends only the user id, disables the keyword box and
						// starts a search at once through tv_search's click listener.
						case R.id.radioBtn_query5:
							conditions = strUserId;
							et_keyword.setEnabled(false);
							tv_search.callOnClick();
							break;
						default:
							break;
						}
					}
				});
		this.radioBtn_query1 = (RadioButton) findViewById(R.id.radioBtn_query1);
		this.radioBtn_query2 = (RadioButton) findViewById(R.id.radioBtn_query2);
		this.radioBtn_query3 = (RadioButton) findViewById(R.id.radioBtn_query3);
		this.radioBtn_query4 = (RadioButton) findViewById(R.id.radioBtn_query4);
		this.radioBtn_query5 = (RadioButton) findViewById(R.id.radioBtn_query5);
		this.radioBtn_query3.setVisibility(View.GONE);
		this.radioBtn_query4.setVisibility(View.GONE);
		// If this check notifies the listener, tv_search has no click listener yet, so callOnClick
		// starts nothing; conditions is set directly on the next line and the search at the end of
		// initialize does the first fetch.
		this.radioBtn_query5.setChecked(true);
		this.conditions = this.strUserId;

		this.tv_query.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes every event, so the press colour and performClick are
				// handled here by hand; only ACTION_UP toggles the panel.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					v.setBackgroundColor(getResources().getColor(
							R.color.titleBackground_Down));
					break;
				case MotionEvent.ACTION_UP:
					v.performClick();
					v.setBackgroundColor(getResources().getColor(
							R.color.titleBackground_Up));
					// Example: with isShowQuery GONE a release shows the panel and stores VISIBLE,
					// and the next release hides it again.
					switch (isShowQuery) {
					case View.VISIBLE:
						fl_query.setVisibility(View.GONE);
						isShowQuery = View.GONE;
						break;
					case View.INVISIBLE:
					case View.GONE:
						fl_query.setVisibility(View.VISIBLE);
						isShowQuery = View.VISIBLE;
						break;
					}
					break;
				default:
					break;
				}
				return true;
			}
		});
		this.tv_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				searchData();
			}
		});
		this.list_view = (ListView) findViewById(R.id.list_view);

		this.ll_wait = (LinearLayout) findViewById(R.id.ll_wait);
		this.ll_wait.setVisibility(View.GONE);

		this.btn_selectAll = (Button) findViewById(R.id.btn_selectAll);
		this.btn_reverseChoise = (Button) findViewById(R.id.btn_reverseChoice);
		this.btn_dataCollect = (Button) findViewById(R.id.btn_dataCollect);
		this.btn_collectIni = (Button) findViewById(R.id.btn_collectIni);

		this.tv_title.setText(getResources().getString(R.string.collect));

		this.tv_returnBack.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					v.setBackgroundColor(getResources().getColor(
							R.color.titleBackground_Down));
					break;
				case MotionEvent.ACTION_UP:
					v.performClick();
					v.setBackgroundColor(getResources().getColor(
							R.color.titleBackground_Up));
					// Leaves only on release, after the background returns to its up colour.
					JumpInterface.showMain(CollectActivity.this);
					break;
				default:
					break;
				}
				return true;
			}
		});

		this.tv_bottom_main.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					tv_bottom_main.setTextColor(getResources().getColor(
							R.color.bottom_text_Down));
					// setCompoundDrawables draws with the drawable's own bounds, which start
					// empty, so they are set to its minimum size or the icon would not show.
					Drawable nav_down = ContextCompat.getDrawable(
							CollectActivity.this, R.drawable.main_down);
					nav_down.setBounds(0, 0, nav_down.getMinimumWidth(),
							nav_down.getMinimumHeight());
					tv_bottom_main.setCompoundDrawables(null, nav_down, null,
							null);
					break;
				case MotionEvent.ACTION_UP:
					v.performClick();
					tv_bottom_main.setTextColor(getResources().getColor(
							R.color.bottom_text_Up));
					Drawable nav_up = ContextCompat.getDrawable(
							CollectActivity.this, R.drawable.main_up);
					nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
							nav_up.getMinimumHeight());
					tv_bottom_main.setCompoundDrawables(null, nav_up, null,
							null);
					// Moves on only on release, after the icon and text colour return to their up
					// state.
					JumpInterface.showMain(CollectActivity.this);
					break;
				default:
					break;
				}
				return true;
			}
		});

		// Same press and release handling as the main tab, with the installation icons and target
		// screen.
		this.tv_bottom_installation.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					tv_bottom_installation.setTextColor(getResources()
							.getColor(R.color.bottom_text_Down));
					Drawable nav_down = ContextCompat.getDrawable(
							CollectActivity.this, R.drawable.installation_down);
					nav_down.setBounds(0, 0, nav_down.getMinimumWidth(),
							nav_down.getMinimumHeight());
					tv_bottom_installation.setCompoundDrawables(null, nav_down,
							null, null);
					break;
				case MotionEvent.ACTION_UP:
					v.performClick();
					tv_bottom_installation.setTextColor(getResources()
							.getColor(R.color.bottom_text_Up));
					Drawable nav_up = ContextCompat.getDrawable(
							CollectActivity.this, R.drawable.installation_up);
					nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
							nav_up.getMinimumHeight());
					tv_bottom_installation.setCompoundDrawables(null, nav_up,
							null, null);
					JumpInterface.showInstallation(CollectActivity.this);
					break;
				default:
					break;
				}
				return true;
			}
		});

		// Same pattern, using the curve icons and showCurve.
		this.tv_bottom_curve.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					tv_bottom_curve.setTextColor(getResources().getColor(
							R.color.bottom_text_Down));
					Drawable nav_down = ContextCompat.getDrawable(
							CollectActivity.this, R.drawable.curve_down);
					nav_down.setBounds(0, 0, nav_down.getMinimumWidth(),
							nav_down.getMinimumHeight());
					tv_bottom_curve.setCompoundDrawables(null, nav_down, null,
							null);
					break;
				case MotionEvent.ACTION_UP:
					v.performClick();
					tv_bottom_curve.setTextColor(getResources().getColor(
							R.color.bottom_text_Up));
					Drawable nav_up = ContextCompat.getDrawable(
							CollectActivity.this, R.drawable.curve_up);
					nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
							nav_up.getMinimumHeight());
					tv_bottom_curve.setCompoundDrawables(null, nav_up, null,
							null);
					JumpInterface.showCurve(CollectActivity.this);
					break;
				default:
					break;
				}
				return true;
			}
		});

		// Same pattern, using the historical icons and showHistorical.
		this.tv_bottom_historical.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					tv_bottom_historical.setTextColor(getResources().getColor(
							R.color.bottom_text_Down));
					Drawable nav_down = ContextCompat.getDrawable(
							CollectActivity.this, R.drawable.historical_down);
					nav_down.setBounds(0, 0, nav_down.getMinimumWidth(),
							nav_down.getMinimumHeight());
					tv_bottom_historical.setCompoundDrawables(null, nav_down,
							null, null);
					break;
				case MotionEvent.ACTION_UP:
					v.performClick();
					tv_bottom_historical.setTextColor(getResources().getColor(
							R.color.bottom_text_Up));
					Drawable nav_up = ContextCompat.getDrawable(
							CollectActivity.this, R.drawable.historical_up);
					nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
							nav_up.getMinimumHeight());
					tv_bottom_historical.setCompoundDrawables(null, nav_up,
							null, null);
					JumpInterface.showHistorical(CollectActivity.this);
					break;
				default:
					break;
				}
				return true;
			}
		});

		this.btn_dataCollect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				StringBuffer sb = new StringBuffer();

				StringBuffer buffer = new StringBuffer();
				// Runs only while no other action or request holds isOk; it is cleared at once so
				// repeated taps do nothing.
				if (isOk) {
					isOk = false;
					if (colList.size() != 0) {
						for (int i = 0; i < colList.size(); i++) {
							Collectinfo obj = colList.get(i);
							if (obj.isChecked()) {
								// Items whose getXh() equals this literal are left out even when
								// ticked.
								if (!obj.getXh().equals("雨量计")) {// 一注释掉就可以提交全部
									// Each kept item adds "wbh|mbh," with both parts trimmed.
									sb.append(obj.getWbh().trim()).append("|")
											.append(obj.getMbh().trim())
											.append(",");
								}
							}
						}
						// Empty when nothing was ticked or every ticked item was left out; the
						// toast explains and isOk is restored below.
						if (sb.length() == 0) {
							Toast.makeText(CollectActivity.this,
									"请从当前列表中选取设备或选取的设备无效！",
									Toast.LENGTH_SHORT).show();
						} else {
							// The substring drops the trailing comma: items (A1, M1) and (A2, M2)
							// give sb "A1|M1,A2|M2," and send bhlb=A1|M1,A2|M2.
							buffer.append(Constant.strCollect)
									.append(strUserId).append("&bhlb=")
									.append(sb.toString().substring(0, sb.length() - 1));
							HttpUtil.sendHttpRequest(buffer.toString(),
									new HttpCallbackListener() {

										@Override
										public void onFinish(
												final String response) {
											Message message = new Message();
											// The reply is only classified here; the toast is
											// shown by handler on the UI thread.
											if (Constant
													.getCollectResults(response)) {
												message.what = Constant.COLLECT_SUCCESSFUL;
											} else {
												message.what = Constant.COLLECT_FAILURE;
											}
											handler.sendMessage(message);
										}

										@Override
										public void onError(Exception e) {
											Message message = new Message();
											message.what = Constant.COLLECT_EXCEPTION;
											handler.sendMessage(message);
										}
									});
							return;// 结果到来时handler再放开按键
						}
					} else {
						Toast.makeText(CollectActivity.this, "当前列表空，无数据提交！",
								Toast.LENGTH_SHORT).show();
					}
					// Reached after either toast, when no request was sent, so actions are enabled
					// again at once.
					isOk = true;
				}
			}
		});

		this.btn_collectIni.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		this.btn_selectAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isOk) {
					isOk = false;
					// The flags live on the Collectinfo objects that handler handed to adapter
					// with addAll, so notifyDataSetChanged redraws the new ticks.
					for (int i = 0; i < colList.size(); i++) {
						colList.get(i).setChecked(true);
					}
					isOk = true;
					adapter.notifyDataSetChanged();
				}
			}
		});
		this.btn_reverseChoise.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isOk) {
					isOk = false;
					for (int i = 0; i < colList.size(); i++) {
						// Inverts each row: ticked rows become unticked and the rest become
						// ticked.
						colList.get(i).setChecked(!colList.get(i).isChecked());
					}
					isOk = true;
					adapter.notifyDataSetChanged();
				}
			}
		});

		this.list_view
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// 选项改变时
						if (isOk) {
							// Holding isOk during the toggle keeps a second tap or button from
							// changing the same row at the same time.
							isOk = false;
							// 设当前列表项的数据选择状态相反
							if (colList.get(position).isChecked()) {
								colList.get(position).setChecked(false);
							} else {
								colList.get(position).setChecked(true);
							}
							isOk = true;
							adapter.notifyDataSetChanged();
						}
					}
				});

		// The adapter starts over the still empty colList; results arrive later through handler's
		// clear and addAll.
		this.adapter = new CollectAdapter(this,
				R.layout.activity_collect_item, this.colList);
		this.list_view.setAdapter(this.adapter);
		// The first fetch uses the show-all conditions set above and an empty keyword.
		searchData();
	}

	private void searchData() {

		// The URL is Constant.strInstallation, then conditions, then the trimmed, URL-encoded
		// keyword; with the first filter and keyword "ab c" the tail is "&cpzbh=ab%20c".
		StringBuffer buffer = new StringBuffer(
				Constant.strInstallation);
		buffer.append(this.conditions).append(
				Uri.encode(this.et_keyword.getText().toString().trim()));

		// The wait panel stays up until handler receives code 0 or 1.
		this.ll_wait.setVisibility(View.VISIBLE);

		HttpUtil.sendHttpRequest(buffer.toString(), new HttpCallbackListener() {

			@Override
			public void onFinish(String response) {
				// colList is reassigned before the message is posted, so handler reads the new
				// list.
				colList = Constant.getCollectinfos(response);
				Message message = new Message();
				// Code 0 means rows to show and 1 an empty reply; onError also sends 1, so a
				// failed search clears the list.
				if (colList.size() == 0) {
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

	// 创建消息处理器
	private Handler handler = new Handler() {

		// The Handler is created with the activity object, so it uses that thread's looper and
		// handleMessage runs there, whichever thread the HTTP callback uses.
		@Override
		public void handleMessage(Message msg) {
			// Codes 0 and 1 come from searchData, the COLLECT_ codes from the submit button.
			switch (msg.what) {
			case 0:
				isOk = false;
				adapter.clear();
				adapter.addAll(colList);
				adapter.notifyDataSetChanged();
				ll_wait.setVisibility(View.GONE);
				break;
			case 1:
				isOk = false;
				// Clearing colList too stops the select and submit buttons from acting on rows no
				// longer shown.
				colList.clear();
				adapter.clear();
				adapter.notifyDataSetChanged();
				ll_wait.setVisibility(View.GONE);
				break;
			case Constant.COLLECT_SUCCESSFUL:
				isOk = false;
				Toast.makeText(CollectActivity.this, "数据提交成功！", Toast.LENGTH_SHORT)
						.show();
				break;
			case Constant.COLLECT_FAILURE:
				isOk = false;
				Toast.makeText(CollectActivity.this, "数据提交失败！", Toast.LENGTH_SHORT)
						.show();
				break;
			case Constant.COLLECT_EXCEPTION:
				isOk = false;
				Toast.makeText(CollectActivity.this, "数据提交异常！", Toast.LENGTH_SHORT)
						.show();
				break;
			default:
				break;
			}
			// Every message, even an unknown code, re-enables actions; this releases the lock held
			// during a submit.
			isOk = true;
		}
	};

	// 重写物理键，截获系统事件
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The back key goes to the main screen before the default key handling runs.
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
	 * 返回当前实例
	 */
	public static final CollectActivity getInstance() {
		// Null before initialize has run and after the screen is destroyed.
		return instance;
	}

	/**
	 * Finishes the live screen if there is one; onDestroy then clears the reference.
	 */
	public static void closeInstance() {
		if (instance != null) {
			instance.finish();
		}
	}
}
