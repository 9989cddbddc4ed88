/*
 * A touch listener for the title return control. While the control is pressed it takes the pressed
 * title colour. On release it performs the click, restores the colour and, when the owning
 * activity is the project info screen, opens MainActivity2 and finishes that screen.
 */
package com.bralanix.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;

import com.bralanix.R;

public class MyListener implements View.OnClickListener, View.OnTouchListener
{
	private Activity activity;
	private Resources resource;

	public MyListener(Activity activity, Resources resource)
	{
		this.activity = activity;
		this.resource = resource;
	}

	public void onClick(View v)
	{
	}

	public boolean onTouch(View v, MotionEvent event)
	{
		// Every touch on any view is consumed by returning true, but only tv_returnBack gets any
		// handling.
		switch(v.getId())
		{
		case R.id.tv_returnBack:
			switch(event.getAction())
			{
			case MotionEvent.ACTION_DOWN:
				v.setBackgroundColor(resource.getColor(R.color.titleBackground_Down));
				break;
			case MotionEvent.ACTION_UP:
				v.performClick();
				v.setBackgroundColor(resource.getColor(R.color.titleBackground_Up));
				returnToMain();
				break;
			}
			break;
		}

		return true;
	}

	private void returnToMain()
	{
		try
		{
			// Comparing the exact class means subclasses and other activities do nothing here.
			if(activity.getClass() == Class.forName("com.bralanix.activity.ProjectinfoActivity"))
			{
				ProjectinfoActivity atv = (ProjectinfoActivity) activity;
				Intent intent = new Intent(atv, MainActivity2.class);
				atv.startActivity(intent);
				atv.finish();
			}
		}
		catch(ClassNotFoundException e)
		{
			e.printStackTrace();
		}
	}
}
