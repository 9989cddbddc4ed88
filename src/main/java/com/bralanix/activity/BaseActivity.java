/*
 * Subclasses that call super add themselves to CollectorActivity's shared list when created and
 * remove themselves when destroyed, so CollectorActivity.finishAll can reach each open screen.
 */
package com.bralanix.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * 界面基类：创建时登记到CollectorActivity，销毁时移除
 */
public abstract class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CollectorActivity.addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CollectorActivity.removeActivity(this);
	}

	/**
	 * 查找并绑定界面控件，子类在setContentView之后调用
	 */
	protected abstract void findView();
}
