/*
 * Stand-in for com.sunshine.controls.MyRadioGroup, an outside control that no registry serves.
 * Own code, with only what the app calls: a LinearLayout whose RadioButtons may sit at any depth
 * below it (rows of buttons), one checked at a time, telling its listener when that changes.
 */
package com.sunshine.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

public class MyRadioGroup extends LinearLayout {

	public interface OnCheckedChangeListener {
		void onCheckedChanged(MyRadioGroup group, int checkedId);
	}

	private OnCheckedChangeListener listener;
	private RadioButton checked;
	private boolean switching;

	private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton button, boolean isChecked) {
			if (switching || !isChecked) {
				return;
			}
			switching = true;
			if (checked != null && checked != button) {
				checked.setChecked(false);
			}
			switching = false;
			checked = (RadioButton) button;
			if (listener != null) {
				listener.onCheckedChanged(MyRadioGroup.this, button.getId());
			}
		}
	};

	public MyRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		watch(this);
	}

	// A button that the layout already checks becomes the checked one without a call.
	private void watch(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof RadioButton) {
				RadioButton button = (RadioButton) child;
				if (button.isChecked()) {
					checked = button;
				}
				button.setOnCheckedChangeListener(childListener);
			} else if (child instanceof ViewGroup) {
				watch((ViewGroup) child);
			}
		}
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.listener = listener;
	}
}
