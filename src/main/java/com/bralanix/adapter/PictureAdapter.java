/*
 * Shows one row per picture, with its path as the name, and loads the image away from the main
 * thread. getView tags the row's ImageView with the full URL, clears it and starts an
 * ImageAsyncTask. The task downloads and decodes the bitmap in the background. It then searches
 * the ListView for a view carrying that URL as its tag and sets the bitmap only there, so a row
 * recycled in the meantime does not get the wrong picture.
 */
package com.bralanix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bralanix.R;
import com.bralanix.model.Pictureinfo;
import com.bralanix.utility.Constant;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * 工程图片适配器：每行显示图片名，图片在后台从图片地址取得
 */
public class PictureAdapter extends ArrayAdapter<Pictureinfo> {
    private ListView listView; // 按图片地址查找所在行的ImageView

    public PictureAdapter(Context context, List<Pictureinfo> objects, ListView listView) {
        super(context, R.layout.activity_picture_item, objects);
        this.listView = listView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Pictureinfo pic = getItem(position);
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.activity_picture_item, parent, false);
        }
        ((TextView) view.findViewById(R.id.tv_item_imgName)).setText(pic.getImgPath());
        // The same string serves as both the view's tag and the download address:
        // Constant.strShowPic followed by the item's path.
        String url = Constant.strShowPic + pic.getImgPath();
        ImageView iv_item_img = (ImageView) view.findViewById(R.id.iv_item_img);
        iv_item_img.setTag(url);
        // Clearing first stops a recycled row from showing the previous item's picture until the
        // new download finishes.
        iv_item_img.setImageDrawable(null);
        // A new task starts on every bind, with no caching, so a row that scrolls back into view
        // downloads its image again.
        new ImageAsyncTask().execute(url);
        return view;
    }

    class ImageAsyncTask extends AsyncTask<String, Void, Bitmap> {
        /**
         * Set in doInBackground and read in onPostExecute, which AsyncTask runs after the
         * background step.
         */
        private String url;

        @Override
        protected Bitmap doInBackground(String... params) {
            url = params[0];
            try {
                InputStream is = new URL(url).openStream();
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                is.close();
                return bitmap;
            } catch (IOException e) {
                e.printStackTrace();
                // A failed download yields null, which onPostExecute ignores, leaving the view
                // empty.
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // 行可能已被复用给别的图片，只设置仍带着这个地址的ImageView
            ImageView iv = (ImageView) listView.findViewWithTag(url);
            if (iv != null && bitmap != null) {
                iv.setImageBitmap(bitmap);
            }
        }
    }
}
