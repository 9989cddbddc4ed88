/*
 * Shows the logged-in user's pictures in a list and offers navigation to other screens. onCreate
 * checks the login, builds the layout, wires the touch handlers and then starts PicturesAsyncTask.
 * The task fetches JSON from a URL built from Constant.strPicture and the user id, parses each
 * entry's image path off the UI thread, and hands the list to a PictureAdapter on the UI thread.
 * The back key, the title back control and four bottom tabs navigate through JumpInterface. A
 * static instance field lets other code reach or finish the current screen.
 */
package com.bralanix.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.bralanix.R;
import com.bralanix.adapter.PictureAdapter;
import com.bralanix.dao.JumpInterface;
import com.bralanix.model.Pictureinfo;
import com.bralanix.utility.Constant;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PictureActivity extends Activity {

    //获得当前类对象实例，以便关闭
    private static PictureActivity instance = null;

    private TextView tv_returnBack;

    private TextView tv_bottom_main;
    private TextView tv_bottom_installation;
    private TextView tv_bottom_curve;
    private TextView tv_bottom_historical;

    private ListView list_view;

    /**
     * Both fields are set when the object is built, before onCreate runs, so the user id is read
     * once and the URL stays fixed for this screen's lifetime; an id of 42 gives
     * Constant.strPicture followed by "userid=42".
     */
    private String strUserId = "userid=" + MyApplication.getUserTableId();
    private String jsonURL = Constant.strPicture + strUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When loginAgain returns true, onCreate stops before the layout, initialize and the
        // fetch, so instance stays unset and no request is made.
        if (MyApplication.loginAgain(this)) return;
        // requestWindowFeature must come before setContentView, which is why the layout is set
        // only after it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//设置无标题栏
        setContentView(R.layout.activity_picture);

        initialize();

        // The fetch must start after initialize, because onPostExecute writes into list_view.
        new PicturesAsyncTask().execute(jsonURL);
    }

    //初始化
    private void initialize() {
        instance = this;

        tv_returnBack = (TextView) findViewById(R.id.tv_returnBack);

        tv_bottom_main = (TextView) findViewById(R.id.tv_bottom_main);
        tv_bottom_installation = (TextView) findViewById(R.id.tv_bottom_installation);
        tv_bottom_curve = (TextView) findViewById(R.id.tv_bottom_curve);
        tv_bottom_historical = (TextView) findViewById(R.id.tv_bottom_historical);

        list_view = (ListView) findViewById(R.id.list_view);

        //单击返回控件，返回首页
        tv_returnBack.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //手指按下后
                        //after finger down
                        v.setBackgroundColor(getResources().getColor(R.color.titleBackground_Down));
                        break;
                    case MotionEvent.ACTION_UP:
                        //手指松开后
                        //after finger up
                        v.performClick();
                        v.setBackgroundColor(getResources().getColor(R.color.titleBackground_Up));

                        //跳转到首页
                        JumpInterface.showMain(PictureActivity.this);

                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        //单击底部Main，切换至Main页面
        tv_bottom_main.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        tv_bottom_main.setTextColor(getResources().getColor(R.color.bottom_text_Down));
                        Drawable nav_down = ContextCompat.getDrawable(PictureActivity.this, R.drawable.main_down);
                        //必须设置图片大小，否则不显示
                        nav_down.setBounds(0, 0, nav_down.getMinimumWidth(), nav_down.getMinimumHeight());
                        // The icon goes in the top slot only, and the other three slots are
                        // cleared with null.
                        tv_bottom_main.setCompoundDrawables(null, nav_down, null, null);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.performClick();
                        tv_bottom_main.setTextColor(getResources().getColor(R.color.bottom_text_Up));
                        Drawable nav_up = ContextCompat.getDrawable(PictureActivity.this, R.drawable.main_up);
                        //必须设置图片大小，否则不显示
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        tv_bottom_main.setCompoundDrawables(null, nav_up, null, null);

                        //跳转至Main
                        JumpInterface.showMain(PictureActivity.this);

                        // There is no default branch, so other actions such as moves change
                        // nothing but are still consumed by the return below.
                        break;
                }

                return true;
            }
        });

        //单击底部Installation，切换至Installation页面
        //Click Bottom Installation and switch to Installation page
        tv_bottom_installation.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        tv_bottom_installation.setTextColor(getResources().getColor(R.color.bottom_text_Down));

                        Drawable nav_down = ContextCompat.getDrawable(PictureActivity.this, R.drawable.installation_down);
                        // These bounds are needed because setCompoundDrawables uses the drawable's
                        // own bounds and does not size it.
                        nav_down.setBounds(0, 0, nav_down.getMinimumWidth(), nav_down.getMinimumHeight());
                        tv_bottom_installation.setCompoundDrawables(null, nav_down, null, null);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.performClick();

                        tv_bottom_installation.setTextColor(getResources().getColor(R.color.bottom_text_Up));

                        Drawable nav_up = ContextCompat.getDrawable(PictureActivity.this, R.drawable.installation_up);
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        tv_bottom_installation.setCompoundDrawables(null, nav_up, null, null);
                        //跳转至Installation
                        //Jump to Installation
                        JumpInterface.showInstallation(PictureActivity.this);

                        break;
                }

                return true;
            }
        });

        //单击底部Curve，切换至Curve页面
        //Click Bottom Curve, switch to Curve page
        tv_bottom_curve.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        tv_bottom_curve.setTextColor(getResources().getColor(R.color.bottom_text_Down));

                        Drawable nav_down = ContextCompat.getDrawable(PictureActivity.this, R.drawable.curve_down);
                        nav_down.setBounds(0, 0, nav_down.getMinimumWidth(), nav_down.getMinimumHeight());
                        tv_bottom_curve.setCompoundDrawables(null, nav_down, null, null);
                        break;

                    case MotionEvent.ACTION_UP:
                        v.performClick();

                        tv_bottom_curve.setTextColor(getResources().getColor(R.color.bottom_text_Up));

                        Drawable nav_up = ContextCompat.getDrawable(PictureActivity.this, R.drawable.curve_up);
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        tv_bottom_curve.setCompoundDrawables(null, nav_up, null, null);

                        //跳转至Curve
                        JumpInterface.showCurve(PictureActivity.this);

                        break;
                }

                return true;
            }
        });

        //单击底部Historical，切换至Historical页面
        tv_bottom_historical.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        tv_bottom_historical.setTextColor(getResources().getColor(R.color.bottom_text_Down));
                        Drawable nav_down = ContextCompat.getDrawable(PictureActivity.this, R.drawable.historical_down);
                        nav_down.setBounds(0, 0, nav_down.getMinimumWidth(), nav_down.getMinimumHeight());
                        tv_bottom_historical.setCompoundDrawables(null, nav_down, null, null);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.performClick();

                        tv_bottom_historical.setTextColor(getResources().getColor(R.color.bottom_text_Up));
                        Drawable nav_up = ContextCompat.getDrawable(PictureActivity.this, R.drawable.historical_up);
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        tv_bottom_historical.setCompoundDrawables(null, nav_up, null, null);

                        //跳转至Historical
                        JumpInterface.showHistorical(PictureActivity.this);

                        break;
                }

                return true;
            }
        });

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key opens the main screen on key up, and the event is still passed to
            // super.onKeyUp afterwards.
            case KeyEvent.KEYCODE_BACK: //按下手机上的"返回键"的响应
                JumpInterface.showMain(PictureActivity.this);
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) instance = null;//不再留住已销毁的界面
    }

    //获得当前类对象实例，以便关闭
    public static final PictureActivity getInstance() {
        // This returns null before any instance has run initialize, and again after that instance
        // is destroyed.
        return instance;
    }

    //关闭当前页面
    public static void closeInstance() {
        // When no instance is registered this does nothing.
        if (instance != null) {
            instance.finish();
        }
    }

    //从网上读取数据
    private List<Pictureinfo> getJsonData(String url) {
        // The list is created up front, so callers never get null: they get an empty list on any
        // network or JSON error, or when code differs from Constant.JSON_OK.
        List<Pictureinfo> pictureinfoList = new ArrayList<>();

        try {

            // openStream blocks on the network, so this method is only called from doInBackground.
            String jsonString = readStream(new URL(url).openStream());

            JSONObject jsonObject = new JSONObject(jsonString);

            // If "code" is missing or not a number, a JSONException is thrown, and the catch below
            // returns the still-empty list.
            int code = jsonObject.getInt("code");

            if (code == Constant.JSON_OK) {
                //获取"data"下的数据
                JSONArray jsonArrayData = jsonObject.getJSONArray("data");
                JSONArray jsonArrayPic;
                Pictureinfo pic;

                for (int i = 0; i < jsonArrayData.length(); i++) {
                    // Each element of "data" is itself an array, and position 2 is read as the
                    // image path.
                    jsonArrayPic = jsonArrayData.getJSONArray(i);
                    //实例化工程图片类
                    pic = new Pictureinfo();

                    //获取图片地址路径 imgPath
                    //去掉前5个字符
                    pic.setImgPath(jsonArrayPic.getString(2).substring(5));

                    // If a later element fails to parse, the catch returns the entries added so
                    // far, so the result can be a partial list.
                    pictureinfoList.add(pic);

                }
                return pictureinfoList;
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This point is reached after a caught exception or a code other than JSON_OK.
        return pictureinfoList;
    }

    //字节流转换为字符串 inputStream to String
    private String readStream(InputStream is) {
        // On a failed read this stays "", which JSONObject rejects, and the caller then returns an
        // empty list.
        String result = "";
        try {
            InputStreamReader isReader = new InputStreamReader(is, "utf-8");
            BufferedReader buffReader = new BufferedReader(isReader);

            String line;

            while ((line = buffReader.readLine()) != null) {
                // readLine drops line terminators and the lines are joined with nothing between
                // them; JSON still parses because newlines there are only whitespace.
                result += line;
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing in finally releases the network stream whether reading succeeded or
                // failed.
                is.close();//关闭网络流
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    //异步调用从网上读取数据
    class PicturesAsyncTask extends AsyncTask<String, Void, List<Pictureinfo>> {

        @Override
        protected List<Pictureinfo> doInBackground(String... params) {
            // Only the first parameter is used; onCreate passes exactly one URL.
            return getJsonData(params[0]);
        }

        @Override
        protected void onPostExecute(List<Pictureinfo> result) {
            super.onPostExecute(result);

            // result is never null because getJsonData always returns a list, so on failure the
            // adapter gets an empty list and the ListView shows no rows.
            PictureAdapter adapter = new PictureAdapter(
                    PictureActivity.this, result, list_view);

            list_view.setAdapter(adapter);

        }
    }

}
