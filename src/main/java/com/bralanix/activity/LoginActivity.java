/*
 * Shows a login form, checks that both fields are filled and the network is up, then sends the
 * trimmed username and password as query parameters through HttpUtil and opens MainActivity2 once
 * the reply parses into a UserTable. The button's click listener drives the flow: it swaps the
 * button for the in-progress layout, and the request callbacks either store the user on
 * MyApplication and leave, or post a message to the handler, which restores the button and shows
 * the error. findView must run after setContentView, because it looks up the views that check and
 * the handler use.
 */
package com.bralanix.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralanix.R;
import com.bralanix.dao.HttpCallbackListener;
import com.bralanix.dao.HttpUtil;
import com.bralanix.model.UserTable;
import com.bralanix.utility.Constant;
import com.bralanix.utility.DisplayUtility;

public class LoginActivity extends BaseActivity {

	private EditText et_username, et_password;
	private TextView tv_title_version, tv_error;
	private Button btn_login;
	/**
	 * Progress layout for a pending request; findView and the handler show either it or btn_login,
	 * never both.
	 */
	private LinearLayout lLayout_inTheLogin;

	/**
	 * Built with the thread that creates the activity, so callbacks post here and the view changes
	 * run on that thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				startMainPage();
				break;

			// The reply held no user; putting the button back lets the user correct the fields and
			// try again.
			case 1:// 登录-无返回
				lLayout_inTheLogin.setVisibility(View.GONE);
				tv_error.setText(R.string.check_mistyped);
				tv_error.setVisibility(View.VISIBLE);
				btn_login.setVisibility(View.VISIBLE);
				break;

			// msg.obj is the exception's text and is never null, because onError falls back to
			// toString.
			case 21:// 登录-请求异常
				lLayout_inTheLogin.setVisibility(View.GONE);
				tv_error.setText(msg.obj.toString());
				tv_error.setVisibility(View.VISIBLE);
				btn_login.setVisibility(View.VISIBLE);
				break;

			default:
				break;
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Must follow setContentView; before the layout is set, every findViewById in findView
		// returns null.
		findView();
	}

	private void initialize() {
		DisplayUtility.getScreenInfo(this);
		tv_title_version = (TextView) findViewById(R.id.tv_title_version);
		tv_title_version.setText(getResources().getString(
				R.string.tv_title_login)
				+ DisplayUtility.getVersionName(this, DisplayUtility.VERSIONNAME));
		et_username = (EditText) findViewById(R.id.et_username);
		et_password = (EditText) findViewById(R.id.et_password);
		lLayout_inTheLogin = (LinearLayout) findViewById(R.id.lLayout_inTheLogin);
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (check()) {
					startMainPage();
				}
			}
		});
		btn_login.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					((GradientDrawable) v.getBackground())
							.setColor(getResources().getColor(
									R.color.btn_login_Down));
					break;
				case MotionEvent.ACTION_UP:
					v.performClick();
					((GradientDrawable) v.getBackground())
							.setColor(getResources().getColor(
									R.color.btn_login_Up));
					if (check()) {
						startMainPage();
					}
					break;
				}
				return true;
			}
		});
	}

	/**
	 * True only when both trimmed fields are non-empty, so a field of only spaces counts as empty;
	 * otherwise it shows the empty-field error and focuses the username when it is blank, even if
	 * the password is blank too, else the password.
	 */
	private boolean check() {
		if (!et_username.getText().toString().trim().isEmpty()
				&& !et_password.getText().toString().trim().isEmpty()) {
			return true;
		} else {
			tv_error.setText(R.string.check_empty);
			tv_error.setVisibility(View.VISIBLE);
			if (et_username.getText().toString().trim().isEmpty()) {
				et_username.requestFocus();
			} else {
				et_password.requestFocus();
			}
		}
		return false;
	}

	private void startMainPage() {
		MainActivity2.closeInstance();
		Intent intent = new Intent(LoginActivity.this, MainActivity2.class);
		startActivity(intent);
		// Finishing after the start keeps the login screen off the back stack, so Back from the
		// main page does not come here.
		finish();
	}

	@Override
	protected void findView() {
		DisplayUtility.getScreenInfo(this);
		tv_title_version = (TextView) findViewById(R.id.tv_title_version);
		tv_title_version.setText(getResources().getString(R.string.tv_title_login) + DisplayUtility.getVersionName(this, DisplayUtility.VERSIONNAME));
		tv_error = (TextView) findViewById(R.id.tv_error);
		et_username = (EditText) findViewById(R.id.et_username);
		et_password = (EditText) findViewById(R.id.et_password);
		lLayout_inTheLogin = (LinearLayout) findViewById(R.id.lLayout_inTheLogin);
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tested before the fields, so with no network only a toast appears and no field
				// error is shown.
				if (!Constant.isNetworkAvailable(LoginActivity.this)) {
					Toast.makeText(LoginActivity.this, "当前网络不可用，请检查网络", Toast.LENGTH_SHORT).show();
				} else {
					if (check()) {
						// Hiding the button while the progress layout shows blocks a second
						// request until the handler shows it again.
						tv_error.setVisibility(View.GONE);
						btn_login.setVisibility(View.GONE);
						lLayout_inTheLogin.setVisibility(View.VISIBLE);
						
						// Uri.encode percent-escapes each value, so a password such as "a&b" goes
						// out as "a%26b" and cannot split into another parameter.
						String address = Constant.strLogin + "username=" + Uri.encode(et_username.getText().toString().trim()) +
								 "&userpwd=" + Uri.encode(et_password.getText().toString().trim());
						
						HttpUtil.sendHttpRequest(address, new HttpCallbackListener() {
							@Override
							public void onFinish(String s) {
								UserTable userTable = Constant.getUserTable(s);
								// A null UserTable means the reply carried no user; message 1
								// shows the mistyped-credentials text.
								if (userTable == null) {
									Message message = new Message();
									message.what = 1;
									handler.sendMessage(message);
								} else {
									((MyApplication) MyApplication.getContext()).setUserTable(userTable);
									startMainPage();
								}
							}
							@Override
							public void onError(Exception e) {
								Message message = new Message();
								message.what = 21;
								// Some exceptions carry a null message; toString then still gives
								// case 21 text to display.
								message.obj = e.getMessage() == null ? e.toString() : e.getMessage();
								handler.sendMessage(message);
							}
						});
					}
				}
			}
		});
	}

}
