/*
 * Reuses CurveAdapter's checkbox-and-text rows for Collectinfo items, which extend Curveinfo, and
 * adds no behaviour of its own.
 */
package com.bralanix.adapter;

import android.content.Context;

import com.bralanix.model.Collectinfo;

import java.util.List;

/**
 * 采集设备列表适配器
 */
public class CollectAdapter extends CurveAdapter {
    public CollectAdapter(Context context, int textViewResourceId, List<Collectinfo> objects) {
        super(context, textViewResourceId, objects);
    }
}
