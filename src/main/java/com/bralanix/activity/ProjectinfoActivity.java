/*
 * Shows the current user's project names as a three-column grid of tappable labels and fills a
 * detail panel for the selected project. Tapping a label sends an HTTP request carrying the
 * URL-encoded name. The callback packs the parsed result and the label's index into a Message for
 * handler, which updates the detail fields. selectNumber links the click handler, the highlight
 * colors and handler's filter, so only the latest selection's reply is shown. Setup runs onCreate,
 * then initialize, then setProjectNameList, which selects the first project automatically. The
 * title and bottom-bar touch listeners switch screens through JumpInterface, and the static
 * instance lets other code reach or finish this screen.
 */
package com.bralanix.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.bralanix.R;
import com.bralanix.dao.HttpCallbackListener;
import com.bralanix.dao.HttpUtil;
import com.bralanix.dao.JumpInterface;
import com.bralanix.model.Projectinfo;
import com.bralanix.model.UserTable;
import com.bralanix.utility.Constant;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 展示项目信息	
 *
 */
@SuppressLint("NewApi")
public class ProjectinfoActivity extends BaseActivity {							//展示项目信息	ProjectinfoActivity
	
	/**
	 * Set by initialize and findView, and cleared in onDestroy only while it still points to this
	 * object, so a newer screen's reference is not wiped.
	 */
	private static ProjectinfoActivity instance = null;						//获得本类实例
	private UserTable userTable;											//用户配置信息
	
	private TextView tv_returnBack;											//返回按钮
	private TextView tv_projectinfoList;									//展示项目名列表
	private TextView tv_bottom_main;										//首页
	private TextView tv_bottom_installation;								//项目安装界面
	private TextView tv_bottom_curve;										//曲线显示界面
	private TextView tv_bottom_historical;									//历史数据界面
	
	private LinearLayout lLayout_getProjectinfo;							//获取项目信息时显示的界面
	private ScrollView sv_projectNameList;									//项目名列表
	private TableLayout tl_projectNameList;									//项目名列表
	private TextView company;												//业主单位
	private TextView head;													//项目负责人
	private TextView startEndDate;											//项目起止时间
	private TextView qq;													//业主QQ
	private TextView phone;													//业主电话
	private TextView note;													//项目备注
	private TextView describe;												//项目描述
	
	/**
	 * Holds one of the View visibility constants (VISIBLE, INVISIBLE, GONE), seeded from the
	 * ScrollView's layout state.
	 */
	private int isShowList;													//项目名列表是否显示
	
	/**
	 * Indexed by project position, and each label's tag holds that same index, so a click can find
	 * its own label and handler can compare msg.arg1 with selectNumber.
	 */
	private TextView[] tv;													//项目名列表
	private int selectNumber = -1;											//已选择的项目，默认为-1，表明都未选中
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {					//初始化
		super.onCreate(savedInstanceState);
		// When loginAgain returns true, onCreate stops here, before the layout, userTable or
		// listeners are set up.
		if (MyApplication.loginAgain(this)) return;
		setContentView(R.layout.activity_projectinfo);
		// Must be read before initialize, because setProjectNameList takes the project names from
		// userTable.
		userTable = ((MyApplication) MyApplication.getContext()).getUserTable();
		initialize();
	}

	private void initialize() {												//初始化				initialize
		instance = this;
		tv_returnBack = (TextView) findViewById(R.id.tv_returnBack);
		tv_projectinfoList = (TextView) findViewById(R.id.tv_projectinfoList);
		tv_bottom_main = (TextView) findViewById(R.id.tv_bottom_main);
		tv_bottom_installation = (TextView) findViewById(R.id.tv_bottom_installation);
		tv_bottom_curve = (TextView) findViewById(R.id.tv_bottom_curve);
		tv_bottom_historical = (TextView) findViewById(R.id.tv_bottom_historical);
		
		lLayout_getProjectinfo = (LinearLayout) findViewById(R.id.lLayout_getProjectinfo);
		sv_projectNameList = (ScrollView) findViewById(R.id.sv_projectNameList);
		tl_projectNameList = (TableLayout) findViewById(R.id.tl_projectNameList);
		company = (TextView) findViewById(R.id.company);
		head = (TextView) findViewById(R.id.head);
		startEndDate = (TextView) findViewById(R.id.startEndDate);
		qq = (TextView) findViewById(R.id.qq);
		phone = (TextView) findViewById(R.id.phone);
		note = (TextView) findViewById(R.id.note);
		describe = (TextView) findViewById(R.id.describe);
		isShowList = sv_projectNameList.getVisibility();
		
		tv_returnBack.setOnTouchListener(new View.OnTouchListener() {		//返回按钮，返回首页
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				// ACTION_DOWN shows the pressed color. ACTION_UP restores the color and navigates.
				case MotionEvent.ACTION_DOWN:
					v.setBackgroundColor(getResources().getColor(R.color.titleBackground_Down));
					break;
				case MotionEvent.ACTION_UP:
					// performClick reports the touch as a click, including accessibility events,
					// since the touch listener consumes the gesture itself.
					v.performClick();
					v.setBackgroundColor(getResources().getColor(R.color.titleBackground_Up));
					JumpInterface.showMain(ProjectinfoActivity.this);
					break;
				}
				// Returning true consumes ACTION_DOWN, which is what keeps the matching ACTION_UP
				// coming to this listener.
				return true;
			}
		});
		
		tv_projectinfoList.setOnTouchListener(new View.OnTouchListener() {	//项目信息按钮，点击显示或隐藏项目列表
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					v.setBackgroundColor(getResources().getColor(R.color.titleBackground_Down));
					break;
				case MotionEvent.ACTION_UP:
					v.performClick();
					v.setBackgroundColor(getResources().getColor(R.color.titleBackground_Up));
					// isShowList mirrors the ScrollView's visibility. Any hidden state opens the
					// list, and a visible list is set to GONE.
					switch (isShowList) {
					case View.VISIBLE:
						sv_projectNameList.setVisibility(View.GONE);
						isShowList = View.GONE;
						break;
					case View.INVISIBLE:								//不可见或隐藏时，显示项目列表
					case View.GONE:
						sv_projectNameList.setVisibility(View.VISIBLE);
						isShowList = View.VISIBLE;
					}
					break;
				}
				return true;
			}
		});
		
		tv_bottom_main.setOnTouchListener(new View.OnTouchListener() {		//主界面按钮
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Each bottom button swaps its text color and top icon between down and up
				// variants. setBounds is required because setCompoundDrawables draws a drawable
				// only at the bounds already set on it.
				Drawable nav_down;
				Drawable nav_up;
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					tv_bottom_main.setTextColor(getResources().getColor(R.color.bottom_text_Down));
					nav_down = ContextCompat.getDrawable(ProjectinfoActivity.this, R.drawable.main_down);
					nav_down.setBounds(0, 0, nav_down.getMinimumWidth(), nav_down.getMinimumHeight());
					tv_bottom_main.setCompoundDrawables(null, nav_down, null, null);
					break;
				case MotionEvent.ACTION_UP:
					v.performClick();
					tv_bottom_main.setTextColor(getResources().getColor(R.color.bottom_text_Up));
					nav_up = ContextCompat.getDrawable(ProjectinfoActivity.this, R.drawable.main_up);
					nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
					tv_bottom_main.setCompoundDrawables(null, nav_up, null, null);
					JumpInterface.showMain(ProjectinfoActivity.this);
				}
				return true;
			}
		});
		
		// Same pattern as the home button, but ACTION_UP opens the installation screen.
		tv_bottom_installation.setOnTouchListener(new View.OnTouchListener() {	//安装界面按钮
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Drawable nav_down;
				Drawable nav_up;
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					tv_bottom_installation.setTextColor(getResources().getColor(R.color.bottom_text_Down));
					nav_down = ContextCompat.getDrawable(ProjectinfoActivity.this, R.drawable.installation_down);
					nav_down.setBounds(0, 0, nav_down.getMinimumWidth(), nav_down.getMinimumHeight());
					tv_bottom_installation.setCompoundDrawables(null, nav_down, null, null);
					break;
				case MotionEvent.ACTION_UP:
					v.performClick();
					tv_bottom_installation.setTextColor(getResources().getColor(R.color.bottom_text_Up));
					nav_up = ContextCompat.getDrawable(ProjectinfoActivity.this, R.drawable.installation_up);
					nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
					tv_bottom_installation.setCompoundDrawables(null, nav_up, null, null);
					JumpInterface.showInstallation(ProjectinfoActivity.this);
				}
				return true;
			}
		});
		
		// Same pattern, and ACTION_UP opens the curve screen.
		tv_bottom_curve.setOnTouchListener(new View.OnTouchListener() {		//曲线显示界面按钮
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Drawable nav_down;
				Drawable nav_up;
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					tv_bottom_curve.setTextColor(getResources().getColor(R.color.bottom_text_Down));
					nav_down = ContextCompat.getDrawable(ProjectinfoActivity.this, R.drawable.curve_down);
					nav_down.setBounds(0, 0, nav_down.getMinimumWidth(), nav_down.getMinimumHeight());
					tv_bottom_curve.setCompoundDrawables(null, nav_down, null, null);
					break;
				case MotionEvent.ACTION_UP:
					v.performClick();
					tv_bottom_curve.setTextColor(getResources().getColor(R.color.bottom_text_Up));
					nav_up = ContextCompat.getDrawable(ProjectinfoActivity.this, R.drawable.curve_up);
					nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
					tv_bottom_curve.setCompoundDrawables(null, nav_up, null, null);
					JumpInterface.showCurve(ProjectinfoActivity.this);
				}
				return true;
			}
		});
		
		// Same pattern, and ACTION_UP opens the historical data screen.
		tv_bottom_historical.setOnTouchListener(new View.OnTouchListener() {	//历史数据界面按钮
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Drawable nav_down;
				Drawable nav_up;
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					tv_bottom_historical.setTextColor(getResources().getColor(R.color.bottom_text_Down));
					nav_down = ContextCompat.getDrawable(ProjectinfoActivity.this, R.drawable.historical_down);
					nav_down.setBounds(0, 0, nav_down.getMinimumWidth(), nav_down.getMinimumHeight());
					tv_bottom_historical.setCompoundDrawables(null, nav_down, null, null);
					break;
				case MotionEvent.ACTION_UP:
					v.performClick();
					tv_bottom_historical.setTextColor(getResources().getColor(R.color.bottom_text_Up));
					nav_up = ContextCompat.getDrawable(ProjectinfoActivity.this, R.drawable.historical_up);
					nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
					tv_bottom_historical.setCompoundDrawables(null, nav_up, null, null);
					JumpInterface.showHistorical(ProjectinfoActivity.this);
				}
				return true;
			}
		});
		// Builds the project grid last, after every view field is bound, because the automatic
		// first click uses lLayout_getProjectinfo and the detail views.
		setProjectNameList();												//设置项目名显示列表
	}
	
	private void setProjectNameList() {										//设置项目名显示列表					setProjectNameList
		String[] projectNames = userTable.getProjectNames();
		if (tv != null) {
			tv = null;
		}
		// A fresh array for each build, sized to the name count, so indices and tags run from 0 to
		// length-1.
		tv = new TextView[projectNames.length];
		// Ceiling division by three columns: 7 names give (7+2)/3 = 3 rows, 6 give 2, and 0 give
		// none.
		int rowLength = (projectNames.length + 2) / 3;
		int index = 0;
		// One set of layout params is reused for every row and cell, and rows are separated by a
		// 20 px bottom margin.
		TableLayout.LayoutParams tllp = new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tllp.setMargins(0, 0, 0, 20);
		// A width of 0 with weight 1 splits each row into three equal columns.
		TableRow.LayoutParams trlp = new TableRow.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
		FrameLayout.LayoutParams fllp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fllp.gravity = Gravity.CENTER;
		//项目名背景颜色设置
		GradientDrawable gd = (GradientDrawable) ContextCompat.getDrawable(this, R.drawable.tv_project_border);
		gd.setColor(getResources().getColor(R.color.show_bg));
		
		for(int row = 0;row < rowLength;row++){								//动态添加TableRow
			TableRow tr = new TableRow(this);
			tr.setLayoutParams(tllp);
			// Every row gets three frames even when the names run out, so empty cells keep the
			// last row aligned. With 7 names the third row holds one label and two empty frames.
			for(int column = 0;column < 3;column++){						//动态添加FrameLayout和TextView
				FrameLayout fl = new FrameLayout(this);
				fl.setLayoutParams(trlp);
				tr.addView(fl);
				if(index < projectNames.length){
					tv[index] = new TextView(this);
					// The tag gives the click listener its index without capturing the loop
					// variable.
					tv[index].setTag(index);
					tv[index].setLayoutParams(fllp);
					tv[index].setText(projectNames[index]);
					// mutate gives each label its own drawable state, so recoloring one selected
					// label later does not recolor every label that uses this resource.
					tv[index].setBackground(ContextCompat.getDrawable(this, R.drawable.tv_project_border).mutate());
					tv[index].setPadding(20, 10, 20, 10);
					tv[index].setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							int i = (int) v.getTag();
							// Tapping the project that is already selected does nothing and sends
							// no new request.
							if (i == selectNumber) return;
							if (Constant.isNetworkAvailable(ProjectinfoActivity.this)) {
								// The loading panel stays visible until handler receives the reply
								// for the selected project.
								lLayout_getProjectinfo.setVisibility(View.VISIBLE);
								StringBuffer buffer = new StringBuffer(Constant.strProjectinfo);
								try {
									// The trimmed name is UTF-8 URL-encoded and appended to
									// Constant.strProjectinfo; a name such as "A B" is sent as
									// name=A+B.
									buffer.append("name=").append(URLEncoder.encode(tv[i].getText().toString().trim(), "utf-8"));
								} catch (UnsupportedEncodingException e1) {
									e1.printStackTrace();
								}
								HttpUtil.sendHttpRequest(buffer.toString(), new HttpCallbackListener() {
									
									@Override
									public void onFinish(String response) {
										// A null parse result is reported the same way as a failed
										// request, with what = 1.
										final Projectinfo pi = Constant.getProjectinfo(response);
										Message message = new Message();
										// Carrying the index lets handler drop replies for
										// projects that are no longer selected.
										message.arg1 = i;//所请求项目的序号
										if (pi == null) {
											message.what = 1;
										} else {
											message.what = 0;
											message.obj = pi;
										}
										// handler is created while the activity is built, so it is
										// bound to the main thread's looper and its handleMessage
										// can update views.
										handler.sendMessage(message);
									}
									
									@Override
									public void onError(Exception e) {
										Message message = new Message();
										message.what = 1;
										message.arg1 = i;
										handler.sendMessage(message);
									}
								});
								// The previous label goes back to show_bg before the tapped one is
								// highlighted, so at most one label shows the selection color.
								if (selectNumber != -1) {
									GradientDrawable gd = (GradientDrawable) tv[selectNumber].getBackground();
									gd.setColor(getResources().getColor(R.color.show_bg));
								}
								GradientDrawable gd = (GradientDrawable) v.getBackground();
								gd.setColor(getResources().getColor(R.color.titleBackground_Up));
								// Updated as soon as the request is sent, not when the reply
								// arrives, so handler's filter already points at the new project.
								selectNumber = i;
							} else {
								// Offline, only a short toast appears; the selection, the
								// highlight and the shown details stay unchanged.
								Toast.makeText(ProjectinfoActivity.this, "\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc", Toast.LENGTH_SHORT).show();
							}
						}
					});
					fl.addView(tv[index]);
					index++;
				}
			}
			tl_projectNameList.addView(tr);
		}
		// Needs at least one project name, since tv[0] must exist. callOnClick runs the listener
		// directly, so during setup the first project is requested and highlighted while
		// selectNumber is still -1.
		tv[0].callOnClick();												//组件全部显示后，点击第0个
		// Set after callOnClick; setting it first would make the automatic click return early
		// without loading anything. Offline the click loads nothing, so the first project stays
		// unselected and a later tap on it still loads it.
		if (Constant.isNetworkAvailable(this)) selectNumber = 0;			//选择第一个项目
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {									//handler负责UI更新
		@Override
		public void handleMessage(Message msg) {
			// A late answer for a project that is no longer selected is dropped; the selected
			// project's own answer is still to come.
			if (msg.arg1 != selectNumber) return;
			// The loading panel is hidden for both a success and a failure reply.
			lLayout_getProjectinfo.setVisibility(View.GONE);
			switch (msg.what) {
			case 0:
				// what 0 always comes with a non-null Projectinfo in obj, set by onFinish.
				Projectinfo pi = (Projectinfo) msg.obj;
				company.setText(pi.getCompany());
				head.setText(pi.getHead());
				startEndDate.setText(pi.getStartEndDate());
				qq.setText(pi.getQq());
				phone.setText(pi.getPhone());
				note.setText(pi.getNote());
				describe.setText(pi.getDescribe());
				break;
			// Used both for an error in the request and for a response Constant.getProjectinfo
			// could not turn into a Projectinfo; every detail field shows the dataLoss text.
			case 1:
				company.setText(R.string.dataLoss);
				head.setText(R.string.dataLoss);
				startEndDate.setText(R.string.dataLoss);
				qq.setText(R.string.dataLoss);
				phone.setText(R.string.dataLoss);
				note.setText(R.string.dataLoss);
				describe.setText(R.string.dataLoss);
				break;
			}
		}
	};
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {					//判断是哪个键被点击了，keyCode是键码，event是事件
		switch (keyCode) {
		// Releasing Back opens the main screen, and the event is still passed to super.onKeyUp
		// afterwards.
		case KeyEvent.KEYCODE_BACK:
			JumpInterface.showMain(this);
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
	 * Returns null before the first setup and after this screen is destroyed.
	 */
	public static final ProjectinfoActivity getInstance(){					//获取实例
		return instance;
	}
	
	/**
	 * Does nothing when no screen is currently registered.
	 */
	public static void closeInstance(){										//关闭与本类相关的界面
		if(instance != null)
			instance.finish();
	}
	
	/**
	 * Binds the same views as initialize and sets instance, but attaches no listeners and builds
	 * no project grid.
	 */
	@Override
	protected void findView() {												//重写BaseActivity的初始化方法
		instance = this;
		tv_returnBack = (TextView) findViewById(R.id.tv_returnBack);
		tv_projectinfoList = (TextView) findViewById(R.id.tv_projectinfoList);
		tv_bottom_main = (TextView) findViewById(R.id.tv_bottom_main);
		tv_bottom_installation = (TextView) findViewById(R.id.tv_bottom_installation);
		tv_bottom_curve = (TextView) findViewById(R.id.tv_bottom_curve);
		tv_bottom_historical = (TextView) findViewById(R.id.tv_bottom_historical);
		
		sv_projectNameList = (ScrollView) findViewById(R.id.sv_projectNameList);
		tl_projectNameList = (TableLayout) findViewById(R.id.tl_projectNameList);
		company = (TextView) findViewById(R.id.company);
		head = (TextView) findViewById(R.id.head);
		startEndDate = (TextView) findViewById(R.id.startEndDate);
		qq = (TextView) findViewById(R.id.qq);
		phone = (TextView) findViewById(R.id.phone);
		note = (TextView) findViewById(R.id.note);
		describe = (TextView) findViewById(R.id.describe);
		isShowList = sv_projectNameList.getVisibility();
	}
}
