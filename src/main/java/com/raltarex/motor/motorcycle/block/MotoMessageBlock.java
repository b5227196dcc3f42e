/*
 * Home-page message block showing an icon resource and a title, with an optional jump URL and
 * button text. It always reports itself as full. Its index is indexKey, which is 0 until
 * setIndexKey runs. getSingleKey appends "@" and that index to the interface's default key, so
 * messages with different indexes get different keys. Constructors without a vid leave it null.
 */
package com.raltarex.motor.motorcycle.block;

import com.raltarex.motor.base.block.base.IIovSingleBlockItem;

public class MotoMessageBlock extends MotoHomeBaseBlock implements IIovSingleBlockItem {
    private Integer iconResId;
    private String messageTitle;
    private String jumpUrl;
    private String jumpBtnText;
    /**
     * Starts at 0, so two messages never given an index share both index and key.
     */
    private int indexKey;

    public Integer getIconResId() {
        return iconResId;
    }

    @Override
    public int getIovIndex() {
        return this.indexKey;
    }

    public String getJumpBtnText() {
        return jumpBtnText;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    @Override
    public String getSingleKey() {
        // With index 3 the key becomes the default key followed by "@3". Because getIovIndex reads
        // indexKey, calling setIndexKey later changes the key.
        return IIovSingleBlockItem.super.getSingleKey() + "@" + getIovIndex();
    }

    public void setIconResId(Integer iconResId) {
        this.iconResId = iconResId;
    }

    public void setIndexKey(int indexKey) {
        this.indexKey = indexKey;
    }

    public void setJumpBtnText(String jumpBtnText) {
        this.jumpBtnText = jumpBtnText;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public MotoMessageBlock() {
    }

    public MotoMessageBlock(String vid) {
        super(vid);
    }

    public MotoMessageBlock(String vid, Integer iconResId, String messageTitle) {
        super(vid);
        this.iconResId = iconResId;
        this.messageTitle = messageTitle;
    }

    public MotoMessageBlock(Integer iconResId, String messageTitle) {
        this.iconResId = iconResId;
        this.messageTitle = messageTitle;
    }

    public MotoMessageBlock(String vid, Integer iconResId, String messageTitle
            , String jumpUrl, String jumpBtnText) {
        super(vid);
        this.iconResId = iconResId;
        this.messageTitle = messageTitle;
        this.jumpUrl = jumpUrl;
        this.jumpBtnText = jumpBtnText;
    }

    public MotoMessageBlock(Integer iconResId, String messageTitle
            , String jumpUrl, String jumpBtnText) {
        this.iconResId = iconResId;
        this.messageTitle = messageTitle;
        this.jumpUrl = jumpUrl;
        this.jumpBtnText = jumpBtnText;
    }

    @Override
    public boolean isFull() {
        return true;
    }
}
