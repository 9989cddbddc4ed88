/*
 * Adds nothing to CurveAdapter and only narrows the constructor to a plain List<Curveinfo>.
 */
package com.bralanix.adapter;

import android.content.Context;

import com.bralanix.model.Curveinfo;

import java.util.List;

/**
 * 历史、雨量、报警界面的设备列表适配器
 */
public class CurveAdapter1 extends CurveAdapter {
    public CurveAdapter1(Context context, int textViewResourceId, List<Curveinfo> objects) {
        super(context, textViewResourceId, objects);
    }
}
