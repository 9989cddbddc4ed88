/*
 * Binds each Rainfall item to a list row: getView takes the item at the position, inflates a new
 * row or reuses a recycled one, and fills six single-value fields plus 25 fields taken from the
 * item's getH() array at indices 0 through 24. The 31 TextViews are found once per new row and
 * cached in a ViewHolder kept as the view's tag, so recycled rows skip the lookups. Each call
 * writes all 31 fields, so no text carries over from the item a reused row showed before.
 */
package com.bralanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bralanix.R;
import com.bralanix.model.Rainfall;

import java.util.List;

public class RainfallAdapter extends ArrayAdapter<Rainfall> {
    /**
     * Row layout, also given to ArrayAdapter; it must define all 31 tv_item_* ids used below, or a
     * lookup returns null and its setText throws NullPointerException.
     */
    private int resourceId;
    public RainfallAdapter(Context context, int textViewResourceId, List<Rainfall> objects) {
        super(context, textViewResourceId,objects);
        resourceId=textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Rainfall rf=getItem(position);//得到当前项的雨量信息实例
        View view;
        // Declared final; each branch below assigns it exactly once.
        final RainfallAdapter.ViewHolder viewHolder;
        // A null convertView means a fresh row must be inflated and its views looked up; otherwise
        // the row came from this adapter earlier and already carries a holder in its tag.
        if (convertView==null){
            // A null parent here means the layout root's own layout parameters are not applied to
            // the row.
            view= LayoutInflater.from(getContext()).inflate(resourceId,null);//加载布局
            viewHolder=new RainfallAdapter.ViewHolder();//实例化内部类ViewHolder
            viewHolder.tv_item_wbh=(TextView)view.findViewById(R.id.tv_item_wbh);
            viewHolder.tv_item_cbh=(TextView)view.findViewById(R.id.tv_item_cbh);
            viewHolder.tv_item_yxh=(TextView)view.findViewById(R.id.tv_item_yxh);
            viewHolder.tv_item_sj=(TextView)view.findViewById(R.id.tv_item_sj);
            viewHolder.tv_item_updatetime=(TextView)view.findViewById(R.id.tv_item_updatetime);
            viewHolder.tv_item_jyl=(TextView)view.findViewById(R.id.tv_item_jyl);
            // Twenty-five views, tv_item_h0 to tv_item_h24, one per entry of getH() below.
            viewHolder.tv_item_h0=(TextView)view.findViewById(R.id.tv_item_h0);
            viewHolder.tv_item_h1=(TextView)view.findViewById(R.id.tv_item_h1);
            viewHolder.tv_item_h2=(TextView)view.findViewById(R.id.tv_item_h2);
            viewHolder.tv_item_h3=(TextView)view.findViewById(R.id.tv_item_h3);
            viewHolder.tv_item_h4=(TextView)view.findViewById(R.id.tv_item_h4);
            viewHolder.tv_item_h5=(TextView)view.findViewById(R.id.tv_item_h5);
            viewHolder.tv_item_h6=(TextView)view.findViewById(R.id.tv_item_h6);
            viewHolder.tv_item_h7=(TextView)view.findViewById(R.id.tv_item_h7);
            viewHolder.tv_item_h8=(TextView)view.findViewById(R.id.tv_item_h8);
            viewHolder.tv_item_h9=(TextView)view.findViewById(R.id.tv_item_h9);
            viewHolder.tv_item_h10=(TextView)view.findViewById(R.id.tv_item_h10);
            viewHolder.tv_item_h11=(TextView)view.findViewById(R.id.tv_item_h11);
            viewHolder.tv_item_h12=(TextView)view.findViewById(R.id.tv_item_h12);
            viewHolder.tv_item_h13=(TextView)view.findViewById(R.id.tv_item_h13);
            viewHolder.tv_item_h14=(TextView)view.findViewById(R.id.tv_item_h14);
            viewHolder.tv_item_h15=(TextView)view.findViewById(R.id.tv_item_h15);
            viewHolder.tv_item_h16=(TextView)view.findViewById(R.id.tv_item_h16);
            viewHolder.tv_item_h17=(TextView)view.findViewById(R.id.tv_item_h17);
            viewHolder.tv_item_h18=(TextView)view.findViewById(R.id.tv_item_h18);
            viewHolder.tv_item_h19=(TextView)view.findViewById(R.id.tv_item_h19);
            viewHolder.tv_item_h20=(TextView)view.findViewById(R.id.tv_item_h20);
            viewHolder.tv_item_h21=(TextView)view.findViewById(R.id.tv_item_h21);
            viewHolder.tv_item_h22=(TextView)view.findViewById(R.id.tv_item_h22);
            viewHolder.tv_item_h23=(TextView)view.findViewById(R.id.tv_item_h23);
            viewHolder.tv_item_h24=(TextView)view.findViewById(R.id.tv_item_h24);
            // Saving the holder lets the else branch recover all 31 views from a recycled row
            // without searching the layout again.
            view.setTag(viewHolder);
        }else {
            view=convertView;
            // Cast is sound only while every row reaching here was built by the branch above,
            // which tags it with this adapter's ViewHolder.
            viewHolder=(RainfallAdapter.ViewHolder)view.getTag();
        }
        // Scalar fields are written first, then the array entries.
        viewHolder.tv_item_wbh.setText(rf.getWbh());
        viewHolder.tv_item_cbh.setText(rf.getCbh());
        viewHolder.tv_item_yxh.setText(rf.getYxh());
        viewHolder.tv_item_sj.setText(rf.getSj());
        viewHolder.tv_item_updatetime.setText(rf.getUpdatetime());
        viewHolder.tv_item_jyl.setText(rf.getJyl());
        // getH() is called once per field and indexed 0 to 24, so it must return an array of at
        // least 25 entries. With 24 entries, for example, h0 to h23 are set and index 24 throws
        // ArrayIndexOutOfBoundsException, leaving that row partly updated.
        viewHolder.tv_item_h0.setText(rf.getH()[0]);
        viewHolder.tv_item_h1.setText(rf.getH()[1]);
        viewHolder.tv_item_h2.setText(rf.getH()[2]);
        viewHolder.tv_item_h3.setText(rf.getH()[3]);
        viewHolder.tv_item_h4.setText(rf.getH()[4]);
        viewHolder.tv_item_h5.setText(rf.getH()[5]);
        viewHolder.tv_item_h6.setText(rf.getH()[6]);
        viewHolder.tv_item_h7.setText(rf.getH()[7]);
        viewHolder.tv_item_h8.setText(rf.getH()[8]);
        viewHolder.tv_item_h9.setText(rf.getH()[9]);
        viewHolder.tv_item_h10.setText(rf.getH()[10]);
        viewHolder.tv_item_h11.setText(rf.getH()[11]);
        viewHolder.tv_item_h12.setText(rf.getH()[12]);
        viewHolder.tv_item_h13.setText(rf.getH()[13]);
        viewHolder.tv_item_h14.setText(rf.getH()[14]);
        viewHolder.tv_item_h15.setText(rf.getH()[15]);
        viewHolder.tv_item_h16.setText(rf.getH()[16]);
        viewHolder.tv_item_h17.setText(rf.getH()[17]);
        viewHolder.tv_item_h18.setText(rf.getH()[18]);
        viewHolder.tv_item_h19.setText(rf.getH()[19]);
        viewHolder.tv_item_h20.setText(rf.getH()[20]);
        viewHolder.tv_item_h21.setText(rf.getH()[21]);
        viewHolder.tv_item_h22.setText(rf.getH()[22]);
        viewHolder.tv_item_h23.setText(rf.getH()[23]);
        // Index 24 is the last one read; any entries past it are not displayed.
        viewHolder.tv_item_h24.setText(rf.getH()[24]);
        return view;
    }

    /**
     * Thirty-one cached TextViews: six single-value fields, then h0 to h24 matching getH() indices
     * 0 to 24.
     */
    class ViewHolder{
        TextView tv_item_wbh;
        TextView tv_item_cbh;
        TextView tv_item_yxh;
        TextView tv_item_sj;
        TextView tv_item_updatetime;
        TextView tv_item_jyl;
        TextView tv_item_h0;
        TextView tv_item_h1;
        TextView tv_item_h2;
        TextView tv_item_h3;
        TextView tv_item_h4;
        TextView tv_item_h5;
        TextView tv_item_h6;
        TextView tv_item_h7;
        TextView tv_item_h8;
        TextView tv_item_h9;
        TextView tv_item_h10;
        TextView tv_item_h11;
        TextView tv_item_h12;
        TextView tv_item_h13;
        TextView tv_item_h14;
        TextView tv_item_h15;
        TextView tv_item_h16;
        TextView tv_item_h17;
        TextView tv_item_h18;
        TextView tv_item_h19;
        TextView tv_item_h20;
        TextView tv_item_h21;
        TextView tv_item_h22;
        TextView tv_item_h23;
        TextView tv_item_h24;
    }
}
