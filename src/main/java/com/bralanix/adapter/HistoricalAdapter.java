/*
 * Binds each Historical item of an Android list to a row view: getView takes the item at the
 * requested position, inflates a new row or reuses a recycled one, and copies eight text values
 * into it. The row's TextViews are looked up once and cached in a ViewHolder stored as the view's
 * tag, so later reuse of that row skips findViewById.
 */
package com.bralanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bralanix.R;
import com.bralanix.model.Historical;

import java.util.List;

public class HistoricalAdapter extends ArrayAdapter<Historical> {
    /**
     * Layout inflated for each new row and also handed to ArrayAdapter; it must contain all eight
     * tv_item_* ids, or a lookup returns null and its setText below throws NullPointerException.
     */
    private int resourceId;
    public HistoricalAdapter(Context context, int textViewResourceId, List<Historical> objects) {
        super(context, textViewResourceId,objects);
        resourceId=textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Historical his=getItem(position);//得到当前项的历史信息实例
        View view;
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so one is built and its lookups
        // done here; otherwise the holder saved in its tag is reused.
        if (convertView==null){
            // With a null parent, the layout root's own layout parameters are not applied to the
            // row.
            view= LayoutInflater.from(getContext()).inflate(resourceId,null);//加载布局
            viewHolder=new ViewHolder();//实例化内部类ViewHolder
            viewHolder.tv_item_wbh=(TextView)view.findViewById(R.id.tv_item_wbh);
            viewHolder.tv_item_cbh=(TextView)view.findViewById(R.id.tv_item_cbh);
            viewHolder.tv_item_clz=(TextView)view.findViewById(R.id.tv_item_clz);
            viewHolder.tv_item_wd=(TextView)view.findViewById(R.id.tv_item_wd);
            viewHolder.tv_item_pcz=(TextView)view.findViewById(R.id.tv_item_pcz);
            viewHolder.tv_item_dw=(TextView)view.findViewById(R.id.tv_item_dw);
            viewHolder.tv_item_xh=(TextView)view.findViewById(R.id.tv_item_xh);
            viewHolder.tv_item_sj=(TextView)view.findViewById(R.id.tv_item_sj);
            view.setTag(viewHolder);
        }else {
            view=convertView;
            viewHolder=(ViewHolder)view.getTag();
        }
        // Every field is written on each call, new row or recycled, so a reused row never keeps
        // text from the item it showed before.
        viewHolder.tv_item_wbh.setText(his.getWbh());
        viewHolder.tv_item_cbh.setText(his.getCbh());
        viewHolder.tv_item_clz.setText(his.getClz());
        viewHolder.tv_item_wd.setText(his.getWd());
        viewHolder.tv_item_pcz.setText(his.getPcz());
        viewHolder.tv_item_dw.setText(his.getDw());
        viewHolder.tv_item_xh.setText(his.getXh());
        viewHolder.tv_item_sj.setText(his.getSj());
        return view;
    }

    /**
     * Holds one row's looked-up TextViews between recycles.
     */
    class ViewHolder{
        TextView tv_item_wbh;
        TextView tv_item_cbh;
        TextView tv_item_clz;
        TextView tv_item_wd;
        TextView tv_item_pcz;
        TextView tv_item_dw;
        TextView tv_item_xh;
        TextView tv_item_sj;


    }
}
