/*
 * Describes one tab: its id, name, icon URL and local icon resource, an optional click listener
 * and placeholder image, and edit, first-page, order, type and description settings. The fields
 * marked @Expose with @SerializedName are the ones a Gson instance that requires @Expose will read
 * and write, under the keys menuId, name, icon, canEdit, useflag and order. The convenience
 * constructors all delegate to the six-argument one, and two of them look up the icon resource by
 * name through TabItemUtil.
 */
package com.evvodex.project.bean;

import android.view.View;
import android.view.View.OnClickListener;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvodex.project.util.TabItemUtil;

import java.io.Serializable;

public class TabItem implements Serializable{
    @Expose
    @SerializedName("menuId")
    private String tabId = "";
    @Expose
    @SerializedName("name")
    private String tabName = "";
    @Expose
    @SerializedName("icon")
    private String tabImageUrl = "";
    private int tabImageResource;
    /**
     * This field and the next are transient, so both Java serialization and Gson drop them. A
     * TabItem that is read back has a null listener and a placeholder of 0 until they are set
     * again.
     */
    private transient View.OnClickListener mClickListener;
    private transient int tabPlaceholderImage;
    @Expose
    @SerializedName("canEdit")
    private boolean canEdit;
    @Expose
    @SerializedName("useflag")
    private boolean isShowInFirstPage;
    @Expose
    @SerializedName("order")
    private int order;
    private int type;
    private String descrition;

    public TabItem() {
    }

    public TabItem(String tabId, String tabName, String tabImageUrl, int tabImageResource, int tabPlaceholderImage,
                   View.OnClickListener clickListener) {
        this.tabId = tabId;
        this.tabName = tabName;
        this.tabImageUrl = tabImageUrl;
        this.tabImageResource = tabImageResource;
        this.tabPlaceholderImage = tabPlaceholderImage;
        this.mClickListener = clickListener;
    }

    public TabItem(String tabName) {
        this("", tabName, "", TabItemUtil.getIconByName(tabName), 0, null);
    }

    /**
     * Passes 0 as the icon and then overwrites it with TabItemUtil.getIconByName(name), ending
     * with the same icon as TabItem(String).
     */
    public TabItem(String name, OnClickListener clickListener){
        this("", name, "", 0, 0, clickListener);
        this.tabImageResource = TabItemUtil.getIconByName(name);
    }

    public TabItem(String name, int iconResId, OnClickListener clickListener) {
        this("", name, "", iconResId, 0, clickListener);
    }

    public TabItem(String tabId, String tabName, String tabImageUrl, int tabImageResource, OnClickListener listener) {
        this(tabId, tabName, tabImageUrl, tabImageResource, 0, listener);
    }

    public String getTabId() {
        return tabId;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public String getTabImageUrl() {
        return tabImageUrl;
    }

    public void setTabImageUrl(String tabImageUrl) {
        this.tabImageUrl = tabImageUrl;
    }

    public int getTabImageResource() {
        return tabImageResource;
    }

    public void setTabImageResource(int tabImageResource) {
        this.tabImageResource = tabImageResource;
    }

    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    public void setClickListener(OnClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    public int getTabPlaceholderImage() {
        return tabPlaceholderImage;
    }

    public void setTabPlaceholderImage(int tabPlaceholderImage) {
        this.tabPlaceholderImage = tabPlaceholderImage;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEditing) {
        this.canEdit = canEditing;
    }

    public boolean isShowInFirstPage() {
        return isShowInFirstPage;
    }

    public void setShowInFirstPage(boolean showInFirstPage) {
        isShowInFirstPage = showInFirstPage;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDescrition() {
        return descrition;
    }

    public void setDescrition(String descrition) {
        this.descrition = descrition;
    }
}
