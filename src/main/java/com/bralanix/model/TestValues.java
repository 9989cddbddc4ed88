/*
 * Builds sample arrays of model objects of a requested size for the screens to display. Each
 * builder returns null, not an empty array, when number is below 1. Otherwise it creates number
 * objects and fills them through setters. The fields that vary carry the 1-based position, e.g.
 * the third item gets "第3…", so rows can be told apart. The other fields are the same constant for
 * every item.
 */
package com.bralanix.model;

public class TestValues {
	/**
	 * Five texts of very different lengths, used to give alarm messages varying sizes.
	 */
	public static final String[] strs = {
		"君不见黄河之水天上来，奔流到海不复回。君不见高堂明镜悲白发，朝如青丝暮成雪。人生得意须尽欢，莫使金樽空对月。天生我材必有用，千金散尽还复来。",
		"烹羊宰牛且为乐，会须一饮三百杯。岑夫子，丹丘生，将进酒，杯莫停。与君歌一曲，请君为我倾耳听。",
		"钟鼓馔玉不足贵，但愿长醉不复醒。",
		"古来圣贤皆寂寞，惟有饮者留其名。陈王昔时宴平乐，斗酒十千恣欢谑。",
		"主人何为言少钱，径须沽取对君酌。五花马，千金裘，呼儿将出换美酒，与尔同销万古愁。"
	};
	
	public static Projectinfo[] getProjectInfo(int number) {
		Projectinfo[] pi = null;
		// A number of 0 or less gives null, so callers must check for null before using the array.
		if(number < 1)
			return pi;
		pi = new Projectinfo[number];
		for(int i = 0; i < pi.length; i++) {
			pi[i] = new Projectinfo();
			pi[i].setCompany("第" + (i + 1) + "家公司");
			pi[i].setHead("第" + (i + 1) + "个负责人");
			pi[i].setStartEndDate("第" + (i + 1) + "个企止日期");
			pi[i].setQq("第" + (i + 1) + "个QQ号码");
			pi[i].setPhone("第" + (i + 1) + "个联系电话");
			pi[i].setNote("第" + (i + 1) + "条备注");
			pi[i].setDescribe("第" + (i + 1) + "条描述");
		}
		return pi;
	}
	
	public static Installation[] getInstallation(int number) {
		Installation[] ins = null;
		if(number < 1)
			return ins;
		ins = new Installation[number];
		for(int i = 0; i < ins.length; i++) {
			ins[i] = new Installation();
			// The gateway and model values are the same for every item; only wz, mbh and cbh
			// change with i.
			ins[i].setWbh("ABCD123456789012");
			ins[i].setWz("第" + (i + 1) + "个WZ");
			ins[i].setMbh("第" + (i + 1) + "个MBH");
			ins[i].setXh("YTDG0100");
			ins[i].setCbh("第" + (i + 1) + "个CBH");
			ins[i].setHm("YT20140808-01");
		}
		return ins;
	}
	
	public static Historical[] getHistorical(int number) {
		Historical[] hsc = null;
		if(number < 1)
			return hsc;
		hsc = new Historical[number];
		for(int i = 0; i < hsc.length; i++) {
			hsc[i] = new Historical();
			hsc[i].setWbh("ABCD123456789012");
			hsc[i].setCbh("第" + (i + 1) + "个CBH");
			hsc[i].setClz("1000.01");
			hsc[i].setWd("第" + (i + 1) + "个WD");
			hsc[i].setPcz("1000.01");
			hsc[i].setDw("KPA");
			hsc[i].setXh("YTDG0100");
			// Every sample shares this same time string, so sorting by sj leaves the order
			// unchanged.
			hsc[i].setSj("16-11-01 23:22:01");
		}
		return hsc;
	}
	
	public static Alarminfo[] getAlarminfo(int number) {
		Alarminfo[] info = null;
		if(number < 1)
			return info;
		info = new Alarminfo[number];
		for(int i = 0; i < info.length; i++) {
			info[i] = new Alarminfo();
			info[i].setWbh("ABCD123456789012");
			info[i].setCbh("第" + (i + 1) + "个CBH");
			info[i].setSj("16-11-01 23:22:01");
			// i % strs.length cycles through the five texts. For example, i = 7 gives strs[2], the
			// shortest, and i = 5 starts again at strs[0].
			info[i].setXx("第" + (i + 1) + "个XX。因内容有多有少，需要自适应。这是测试信息：" + strs[i % strs.length]);
		}
		return info;
	}
	
	public static Rainfall[] getRainfall(int number) {
		Rainfall[] rf = null;
		if(number < 1)
			return rf;
		rf = new Rainfall[number];
		for(int i = 0; i < rf.length; i++) {
			rf[i] = new Rainfall();
			rf[i].setWbh("ABCD123456789012");
			rf[i].setCbh("jyl01");
			rf[i].setYxh("YTDG0100");
			rf[i].setSj("16-11-01 23:22:01");
			rf[i].setJyl("600.1");
			// Writes through the array returned by getH, which is the record's own 25-slot array,
			// so every hour becomes "99.9".
			String[] h = rf[i].getH();
			for(int j = 0; j < h.length; j++) {
				h[j] = "99.9";
			}
		}
		return rf;
	}
}
