/*
 * Holds a picture path that PictureAdapter appends to Constant.strShowPic.
 */
package com.bralanix.model;

/**
 * 工程图片
 */
public class Pictureinfo {
	private String imgPath; // 图片路径，接在图片地址之后

	public String getImgPath() {
		return imgPath;
	}
	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
}
