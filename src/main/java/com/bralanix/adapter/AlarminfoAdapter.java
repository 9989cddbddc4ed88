/*
 * Fills the rows of an alarm list by copying four string fields of each item into text views.
 * getView reuses the recycled row when one is passed, and otherwise inflates the layout id given
 * to the constructor.
 */
package com.bralanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bralanix.R;
import com.bralanix.model.Alarminfo;

import java.util.List;

/**
 * 报警信息适配器：时间、信息、网关编号、采编号
 */
public class AlarminfoAdapter extends ArrayAdapter<Alarminfo> {
    /**
     * Row layout id, also passed to ArrayAdapter; getView uses it in place of the default row
     * creation.
     */
    private int resourceId;

    public AlarminfoAdapter(Context context, int textViewResourceId, List<Alarminfo> objects) {
        super(context, textViewResourceId, objects);
        resourceId = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Alarminfo alarm = getItem(position);
        View view = convertView;
        // attachToRoot is false because the ListView adds the returned row itself.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
        }
        ((TextView) view.findViewById(R.id.tv_item_sj)).setText(alarm.getSj());
        ((TextView) view.findViewById(R.id.tv_item_xx)).setText(alarm.getXx());
        ((TextView) view.findViewById(R.id.tv_item_wbh)).setText(alarm.getWbh());
        ((TextView) view.findViewById(R.id.tv_item_cbh)).setText(alarm.getCbh());
        return view;
    }
}
