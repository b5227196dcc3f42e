/*
 * Mutable bag of share content: text fields, network image paths and int image references, all set
 * and read through plain accessors.
 */
package com.raltarex.motor.base.entity;

import java.util.List;

/**
 * Not Serializable, unlike OauthToken and SocialEntity in this package.
 */
public class ShareEntity {
    private String title;       //分享标题
    private String text;       //分享描述
    private String url;         //分享链接
    private String netThumb;    //网络缩略图
    /**
     * Int image fields default to 0 when unset, which readers cannot tell apart from an explicit
     * 0.
     */
    private int localThumb;     //本地缩略图
    private String netImg;      //网络图片路径
    private int localImg;       //本地图片资源id
    /**
     * Both collection setters store the array or list reference they receive, so later changes by
     * the caller show through the getters.
     */
    private int[] localImgs;    //多张分享图片
    /**
     * Null until setNetImgs is called.
     */
    private List<String> netImgs;

    public int getLocalImg() {
        return localImg;
    }

    public int[] getLocalImgs() {
        return localImgs;
    }

    public int getLocalThumb() {
        return localThumb;
    }

    public String getNetImg() {
        return netImg;
    }

    public List<String> getNetImgs() {
        return netImgs;
    }

    public String getNetThumb() {
        return netThumb;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setLocalImg(int localImg) {
        this.localImg = localImg;
    }

    public void setLocalImgs(int[] localImgs) {
        this.localImgs = localImgs;
    }

    public void setLocalThumb(int localThumb) {
        this.localThumb = localThumb;
    }

    public void setNetImg(String netImg) {
        this.netImg = netImg;
    }

    public void setNetImgs(List<String> netImgs) {
        this.netImgs = netImgs;
    }

    public void setNetThumb(String netThumb) {
        this.netThumb = netThumb;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
