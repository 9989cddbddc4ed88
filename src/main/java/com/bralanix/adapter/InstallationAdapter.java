/*
 * Binds each Installation item to a row view the same way: getView takes the item at the position,
 * inflates a new row or reuses a recycled one, and fills six TextViews. The views are found once
 * per row and kept in a ViewHolder set as the view's tag.
 */
package com.bralanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bralanix.R;
import com.bralanix.model.Installation;

import java.util.List;

public class InstallationAdapter extends ArrayAdapter<Installation> {
    /**
     * Row layout, also passed to ArrayAdapter; it needs every tv_item_* id used below, or the
     * matching setText throws NullPointerException.
     */
    private int resourceId;
    public InstallationAdapter(Context context, int textViewResourceId, List<Installation> objects) {
        super(context, textViewResourceId,objects);
        resourceId=textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Installation ins=getItem(position);//得到当前项的安装信息实例
        View view;
        ViewHolder viewHolder;
        // New rows get their six lookups here; recycled rows take them back from the tag set when
        // they were first built.
        if (convertView==null){
            view= LayoutInflater.from(getContext()).inflate(resourceId,null);//加载布局
            viewHolder=new ViewHolder();//实例化内部类ViewHolder
            viewHolder.tv_item_wbh=(TextView)view.findViewById(R.id.tv_item_wbh);
            viewHolder.tv_item_wz=(TextView)view.findViewById(R.id.tv_item_wz);
            viewHolder.tv_item_mbh=(TextView)view.findViewById(R.id.tv_item_mbh);
            viewHolder.tv_item_xh=(TextView)view.findViewById(R.id.tv_item_xh);
            viewHolder.tv_item_cbh=(TextView)view.findViewById(R.id.tv_item_cbh);
            viewHolder.tv_item_hm=(TextView)view.findViewById(R.id.tv_item_hm);
            view.setTag(viewHolder);
        }else {
            view=convertView;
            viewHolder=(ViewHolder)view.getTag();
        }
        // All six fields are overwritten on every call so a recycled row shows only this item's
        // values.
        viewHolder.tv_item_wbh.setText(ins.getWbh());
        viewHolder.tv_item_wz.setText(ins.getWz());
        viewHolder.tv_item_mbh.setText(ins.getMbh());
        viewHolder.tv_item_xh.setText(ins.getXh());
        viewHolder.tv_item_cbh.setText(ins.getCbh());
        viewHolder.tv_item_hm.setText(ins.getHm());
        return view;
    }

    /**
     * Cache of one row's TextViews, stored in and read back from the view tag.
     */
    class ViewHolder{
        TextView tv_item_wbh;
        TextView tv_item_wz;
        TextView tv_item_mbh;
        TextView tv_item_xh;
        TextView tv_item_cbh;
        TextView tv_item_hm;


    }
}
