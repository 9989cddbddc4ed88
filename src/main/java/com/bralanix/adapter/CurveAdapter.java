/*
 * Renders Curveinfo rows as a checkbox showing the item's checked flag beside its info text.
 * Subclasses pass lists of Curveinfo subtypes through the wildcard constructor.
 */
package com.bralanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bralanix.R;
import com.bralanix.model.Curveinfo;

import java.util.List;

/**
 * 设备列表适配器：每行显示设备信息及其选中状态
 */
public class CurveAdapter extends ArrayAdapter<Curveinfo> {
    private int resourceId;

    /**
     * The unchecked cast lets a subclass pass a list of a subtype such as Collectinfo; each
     * element still reads as a Curveinfo.
     */
    @SuppressWarnings("unchecked")
    public CurveAdapter(Context context, int textViewResourceId, List<? extends Curveinfo> objects) {
        super(context, textViewResourceId, (List<Curveinfo>) objects);
        resourceId = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Curveinfo cur = getItem(position);
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
        }
        ((CheckBox) view.findViewById(R.id.cb_item_data)).setChecked(cur.isChecked());
        ((TextView) view.findViewById(R.id.cb_item_info)).setText(cur.getInfo());
        return view;
    }
}
