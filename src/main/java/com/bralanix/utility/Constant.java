/*
 * Holds shared settings for a client of an HTTP server that answers in JSON, plus static helpers
 * that turn those answers into model objects. Every parser expects an object with an integer
 * "code" and a "data" array, treats any code other than JSON_OK as no result, and reads fields by
 * fixed position. The endpoint strings end in "?" so query parameters can follow, and the
 * parameter fragments each begin with "&". The history, rainfall and alarm parsers cap how many
 * rows they keep and record in the shared, mutable moreThanLen whether the server sent more. A
 * date comparison and a network check complete the helpers.
 */
package com.bralanix.utility;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bralanix.model.Alarminfo;
import com.bralanix.model.Collectinfo;
import com.bralanix.model.Curveinfo;
import com.bralanix.model.Historical;
import com.bralanix.model.Installation;
import com.bralanix.model.Projectinfo;
import com.bralanix.model.Rainfall;
import com.bralanix.model.UserTable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so the endpoints, the flags and the parsers are shared by every caller
 * in the process.
 */
public class Constant {
    /**********************************************************************************
     *                               JSON_ERROR
     */
    public static final int JSON_ERROR = 1;
    /**
     * Each parser compares the response's "code" against this value, and any other number counts
     * as failure.
     */
    public static final int JSON_OK = 0;
    /**********************************************************************************
     *                               网络相关
     */
    public static final String strShared = System.getProperty("bralanix.server", "http://203.0.113.1:5555/");//网址，可由设置bralanix.server指定
    public static final String strLogin = strShared + "login?";//登录接口
    public static final String strInstallation = strShared + "SetupRecord?";//安装数据接口
    public static final String strProjectinfo = strShared + "ProjectInfo?";//工程数据接口
    public static final String strPicture = strShared + "ProjectPic?";//图片数据接口
    public static final String strHistorical = strShared + "MeasureData?";//历史数据接口
    public static final String strRainfall = strShared + "RainMeasureData?";//雨量数据接口
    public static final String strAlarminfo = strShared + "AlarmInfo?";//报警数据接口
    public static final String strCollect = strShared + "CollectData?";//采集数据接口
    /**
     * Taken from its own property, bralanix.pictures, independent of strShared, and likewise fixed
     * at class initialisation.
     */
    public static final String strShowPic = System.getProperty("bralanix.pictures", "http://203.0.113.1/(S(1l3wc555t4gg5ebzkbap0mzs))/img/");//图片显示地址，可由设置bralanix.pictures指定
    /**********************************************************************************
     *                                  请求Get参数
     */
    public final static String strEndTime = "&endtime=";
    /**
     * Each fragment expects its value to be appended directly after the "=".
     */
    public final static String strStartTime = "&starttime=";
    public final static String strStartpos = "&startpos=";
    public final static String strLength = "&length=";
    /**********************************************************************************
     *                                  日期选择类型
     */
    public static final int CHOOSE_DATE_START = 1;
    public static final int CHOOSE_DATE_END = 2;
    /**
     * Zero is the "no date being chosen" mode; 1 and 2 pick the start or end field.
     */
    public static final int CHOOSE_DATE_NO = 0;
    /**********************************************************************************
     *                                    日期
     */
    public static final Calendar calendar = Calendar.getInstance();
    /**********************************************************************************
     *                                    长度
     */
    public static final int len = 10;
    /**
     * One more than len, just as curveLength is one more than curveLen. A response with 11 rows
     * makes getHistorical keep 10 and set moreThanLen to true.
     */
    public static final int length = 11;//历史图结果数据长度
    public static final int curveLen = 200;
    public static final int curveLength = 201;//curve图结果数据长度
    /**
     * Negative, so adding it to a Calendar field moves 15 units back.
     */
    public static final int BEFORE_DATE = -15;//日期区间
    /**********************************************************************************
     *                                    请求状态
     */
    public static boolean moreThanLen = false;//结果数据是否超过长度上限
    /**
     * Mutable and shared; none of the methods here read or update it.
     */
    public static int startpos = 0;//请求时开始标志
    /**********************************************************************************
     *                                   采集结果
     */
    public static final int COLLECT_SUCCESSFUL = 2;
    public static final int COLLECT_FAILURE = 3;
    public static final int COLLECT_EXCEPTION = 4;
    /**********************************************************************************
     *                                    方法
     */

    public static boolean compareDate(String d1, String d2) {//d1不晚于d2时返回true
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        try {
            c1.setTime(df.parse(d1));
            c2.setTime(df.parse(d2));
        } catch (ParseException e) {
            return false;
        }
        // Both values fall at midnight of their day in the same zone, so equal dates compare as 0
        // and give true.
        return c1.compareTo(c2) <= 0;
    }

    /**
     * Returns true as soon as any network reported by the system is in the CONNECTED state; a
     * missing service or an empty list gives false.
     */
    public static boolean isNetworkAvailable(Activity activity) {//检查网络连接
        Context context = activity.getApplicationContext();
        // 获取手机所有连接管理对象（包括对wifi,net等连接的管理）
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            // 获取网络连接管理的对象
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info == null || info.length <= 0) return false;
            for (int i = 0; i < info.length; i++) {
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The "data" array is positional: id, user name, password, state, comma-separated project
     * names, category. A non-OK code and any exception, including a non-numeric id, both return
     * null.
     */
    public static UserTable getUserTable(String value) {//用户数据解析
        UserTable uT = null;
        try {
            JSONObject jo = new JSONObject(value);
            int code = jo.getInt("code");
            if (code != JSON_OK) {
                return null;
            }
            JSONArray data = jo.getJSONArray("data");
            uT = new UserTable();
            uT.setId(data.getLong(0));
            uT.setUserName(data.getString(1));
            uT.setUserPwd(data.getString(2));
            uT.setState(data.getString(3));
            String names = data.getString(4);
            // split drops trailing empty pieces and does not trim, so "a, b," gives ["a", " b"],
            // while an empty string gives one empty name.
            uT.setProjectNames(names.split(","));
            uT.setCategory(data.getString(5));
        } catch (Exception e) {
            e.printStackTrace();
            uT = null;
        }
        return uT;
    }

    /**
     * Reads positions 0 to 14 of "data". Any missing field, malformed JSON or too-short date
     * string is caught and yields null, the same as a non-OK code.
     */
    public static Projectinfo getProjectinfo(String value) {//工程数据解析
        Projectinfo pI = null;
        try {
            JSONObject jo = new JSONObject(value);
            int code = jo.getInt("code");
            if (code != JSON_OK) {
                return null;
            }
            JSONArray data = jo.getJSONArray("data");
            pI = new Projectinfo();
            pI.setId(data.getLong(0));
            pI.setProjectName(data.getString(1));
            // Keeps the first 10 characters, the date part of a longer timestamp. A shorter string
            // throws StringIndexOutOfBoundsException, which the catch turns into null.
            String startDate = data.getString(2).substring(0, 10);
            String endDate = data.getString(3).substring(0, 10);
            pI.setStartEndDate(startDate + " 至 " + endDate);
            pI.setUserName(data.getString(4));
            pI.setHead(data.getString(5));
            pI.setQq(data.getString(6));
            pI.setPhone(data.getString(7));
            pI.setCompany(data.getString(8));
            pI.setImgDesign(data.getString(9));
            pI.setImgInstallation(data.getString(10));
            pI.setDescribe(data.getString(11));
            pI.setNote(data.getString(12));
            pI.setOperator(data.getString(13));
            pI.setMbh(data.getString(14));
        } catch (Exception e) {
            e.printStackTrace();
            pI = null;
        }
        return pI;
    }

    /**
     * Each element of "data" must itself be an array of at least 25 entries, read as strings by
     * position. Unlike the history parsers, every row is kept and moreThanLen is not touched.
     */
    public static List<Installation> getInstallations(String value) {//安装数据解析
        List<Installation> installations = new ArrayList<>();
        try {
            JSONObject jo = new JSONObject(value);
            int code = jo.getInt("code");
            if (code != JSON_OK) {
                return installations;
            }
            JSONArray data = jo.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONArray in = data.getJSONArray(i);
                Installation installation = new Installation();
                installation.setId(in.getString(0));
                installation.setWbh(in.getString(1));
                installation.setCbh(in.getString(2));
                installation.setXh(in.getString(3));
                installation.setProjectName(in.getString(4));
                installation.setJcd(in.getString(5));
                installation.setClz(in.getString(6));
                installation.setPcz(in.getString(7));
                installation.setJs(in.getString(8));
                installation.setSw(in.getString(9));
                installation.setWz(in.getString(10));
                installation.setAzDate(in.getString(11));
                installation.setAzPerson(in.getString(12));
                installation.setPxc(in.getString(13));
                installation.setGcfzr(in.getString(14));
                installation.setUser(in.getString(15));
                installation.setHm(in.getString(16));
                installation.setAzPhone(in.getString(17));
                installation.setNote1(in.getString(18));
                installation.setNote2(in.getString(19));
                installation.setMbh(in.getString(20));
                installation.setState(in.getString(21));
                installation.setJd(in.getString(22));
                installation.setWd(in.getString(23));
                installation.setGcfzrPhone(in.getString(24));
                installations.add(installation);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Discards rows parsed before the failing one, so callers get either every row or
            // none, and an empty list also stands for a non-OK code.
            installations.clear();
        }
        return installations;
    }

    /**
     * Keeps at most len rows. Columns are read out of order, with the time coming from position
     * 13, and positions 3, 4 and 9 to 12 are ignored.
     */
    public static List<Historical> getHistorical(String value) {//历史数据解析
        List<Historical> historicals = new ArrayList<>();
        try {
            JSONObject jo = new JSONObject(value);
            int code = jo.getInt("code");
            if (code != JSON_OK) {
                return historicals;
            }
            JSONArray data = jo.getJSONArray("data");
            int l;
            if (data.length() > len) {
                moreThanLen = true;
                l = len;
            } else {
                moreThanLen = false;
                l = data.length();
            }
            for (int i = 0; i < l; i++) {
                JSONArray in = data.getJSONArray(i);
                Historical his = new Historical();
                his.setWbh(in.getString(0));
                his.setCbh(in.getString(1));
                his.setXh(in.getString(2));
                // Characters 2 to 15: a "yyyy-MM-dd HH:mm:ss" value becomes "yy-MM-dd HH:mm". A
                // value shorter than 16 characters throws StringIndexOutOfBoundsException, which
                // the JSONException catch does not handle, so it reaches the caller.
                his.setSj(in.getString(13).substring(2, 16));
                // getDouble followed by string concatenation uses Java double formatting, so 12
                // becomes "12.0℃".
                his.setWd(in.getDouble(5) + "℃");
                his.setClz(in.getDouble(6) + "");
                his.setPcz(in.getDouble(7) + "");
                his.setDw(in.getString(8));
                historicals.add(his);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            historicals.clear();
        }

        return historicals;
    }

    /**
     * Same column layout as getHistorical, but it keeps up to curveLen rows and leaves wd without
     * a unit, e.g. "12.0", so it stays a bare number.
     */
    public static List<Historical> getCurveHistorical(String value) {//曲线历史数据解析
        List<Historical> historicals = new ArrayList<>();
        try {
            JSONObject jo = new JSONObject(value);
            int code = jo.getInt("code");
            if (code != JSON_OK) {
                return historicals;
            }
            JSONArray data = jo.getJSONArray("data");
            int l;
            if (data.length() > curveLen) {
                moreThanLen = true;
                l = curveLen;
            } else {
                moreThanLen = false;
                l = data.length();
            }
            for (int i = 0; i < l; i++) {
                JSONArray in = data.getJSONArray(i);
                Historical his = new Historical();
                his.setWbh(in.getString(0));
                his.setCbh(in.getString(1));
                his.setXh(in.getString(2));
                his.setSj(in.getString(13).substring(2, 16));
                his.setWd(in.getDouble(5) + "");
                his.setClz(in.getDouble(6) + "");
                his.setPcz(in.getDouble(7) + "");
                his.setDw(in.getString(8));
                historicals.add(his);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            historicals.clear();
        }

        return historicals;
    }

    /**
     * Row fields start at position 1; position 0 is skipped. The day comes from position 4 and the
     * update time from position 30.
     */
    public static List<Rainfall> getRainfall(String value) {//雨量数据解析
        List<Rainfall> rainfalls = new ArrayList<>();
        try {
            JSONObject jo = new JSONObject(value);
            int code = jo.getInt("code");
            if (code != JSON_OK) {
                return rainfalls;
            }
            JSONArray data = jo.getJSONArray("data");
            int l;
            if (data.length() > len) {
                moreThanLen = true;
                l = len;
            } else {
                moreThanLen = false;
                l = data.length();
            }
            for (int i = 0; i < l; i++) {
                JSONArray in = data.getJSONArray(i);
                Rainfall rai = new Rainfall();
                rai.setWbh(in.getString(1));
                rai.setCbh(in.getString(2));
                rai.setYxh(in.getString(3));
                // Characters 2 to 9 turn a "yyyy-MM-dd..." value into "yy-MM-dd".
                rai.setSj(in.getString(4).substring(2, 10));
                rai.setUpdatetime(in.getString(30).substring(2, 16));
                rai.setJyl(in.getDouble(5) + "mm");
                // Entries from index 1 upward are filled from position j+5, so h[1] comes from
                // position 6 and h[2] from 7. Index 0 is not written, because position 5 already
                // went to jyl. If a row is too short for h's length, the JSONException clears the
                // whole list.
                String[] h = rai.getH();
                for (int j = 1; j < h.length; j++) {
                    h[j] = in.getDouble(j + 5) + "";
                }
                rainfalls.add(rai);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            rainfalls.clear();
        }
        return rainfalls;
    }

    /**
     * Keeps at most len rows and reads positions 0, 1, 3 and 4; position 2 is ignored.
     */
    public static List<Alarminfo> getAlarminfo(String value) {//报警信息数据解析
        List<Alarminfo> alarminfos = new ArrayList<>();
        try {
            JSONObject jo = new JSONObject(value);
            int code = jo.getInt("code");
            if (code != JSON_OK) {
                return alarminfos;
            }
            JSONArray data = jo.getJSONArray("data");
            int l;
            if (data.length() > len) {
                moreThanLen = true;
                l = len;
            } else {
                moreThanLen = false;
                l = data.length();
            }
            for (int i = 0; i < l; i++) {
                JSONArray in = data.getJSONArray(i);
                Alarminfo alarminfo = new Alarminfo();
                alarminfo.setSj(in.getString(0));
                alarminfo.setXx(in.getString(1));
                alarminfo.setWbh(in.getString(3));
                alarminfo.setCbh(in.getString(4));
                alarminfos.add(alarminfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            alarminfos.clear();
        }
        return alarminfos;
    }


    /**
     * Not capped and does not touch moreThanLen; only positions 1, 2, 3 and 20 of each row are
     * read.
     */
    public static List<Collectinfo> getCollectinfos(String value) {//采集信息数据解析
        List<Collectinfo> colList = new ArrayList<>();
        try {
            JSONObject jo = new JSONObject(value);
            int code = jo.getInt("code");
            if (code != JSON_OK) {
                return colList;
            }
            JSONArray data = jo.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONArray in = data.getJSONArray(i);
                Collectinfo col = new Collectinfo();
                col.setWbh(in.getString(1));
                col.setCbh(in.getString(2));
                col.setXh(in.getString(3));
                col.setMbh(in.getString(20));
                // Joins the trimmed values in the order wbh, mbh, cbh, so " A1 ", "M2", "C3" give
                // "A1,M2,C3". getCurveinfos uses a different layout.
                col.setInfo(col.getWbh().trim() + "," + col.getMbh().trim() + "," + col.getCbh().trim());
                colList.add(col);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            colList.clear();
        }
        return colList;
    }

    /**
     * True only when "code" equals JSON_OK, and "data" is not looked at. Malformed JSON or a
     * missing code is logged and gives false; the COLLECT_* constants are not used here.
     */
    public static boolean getCollectResults(String value) {
        boolean b = false;
        try {
            JSONObject jo = new JSONObject(value);
            int code = jo.getInt("code");
            if (code == JSON_OK) {
                b = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Reads the same positions as getCollectinfos except 3, and stores mbh.
     */
    public static List<Curveinfo> getCurveinfos(String value) {//曲线信息数据解析
        List<Curveinfo> curList = new ArrayList<>();
        try {
            JSONObject jo = new JSONObject(value);
            int code = jo.getInt("code");
            if (code != JSON_OK) {
                return curList;
            }
            JSONArray data = jo.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONArray in = data.getJSONArray(i);
                Curveinfo cur = new Curveinfo();
                cur.setWbh(in.getString(1));
                cur.setCbh(in.getString(2));
                cur.setMbh(in.getString(20));
                // Unlike getCollectinfos, the summary is just "wbh,cbh" and leaves mbh out.
                cur.setInfo(cur.getWbh().trim() + "," + cur.getCbh().trim());
                curList.add(cur);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            curList.clear();
        }
        return curList;
    }

}
