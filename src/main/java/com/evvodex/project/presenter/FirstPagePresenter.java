/*
 * Drives the home page: banner ads, notice headlines, a welcome text and the grid of tab
 * shortcuts. Each request goes to FirstPageModel, whose results come back through the matching
 * callback. A callback with null data falls back to JSON cached in SharedPreferences under a key
 * that ends with the current user id, and a callback with real data refreshes that cache. Tab
 * items are kept in mAllTabItems, sorted by order, and filtered by getShowTabItems before the view
 * binds them.
 */
package com.evvodex.project.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.evvodex.project.KtpApp;
import com.evvodex.project.bean.BannerItem;
import com.evvodex.project.bean.NotifyDataList;
import com.evvodex.project.bean.TabItem;
import com.evvodex.project.bean.WelcomeBean;
import com.evvodex.project.common.LoginAccountManager;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.FirstPageContract;
import com.evvodex.project.model.FirstPageModel;
import com.evvodex.project.util.GsonUtil;
import com.evvodex.project.util.SharedPrefenencesUtils;
import com.evvodex.project.util.TabItemUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FirstPagePresenter extends AttendanceCheckInPresenter implements FirstPageContract.Presenter {
    private FirstPageModel mModel;
    private FirstPageContract.View mView;
    /**
     * Every tab item from the latest tab callback, sorted by order. It is shared by
     * getShowTabItems, editTabItems and getAllTabItems.
     */
    private List<TabItem> mAllTabItems = new ArrayList<>();

    public FirstPagePresenter(FirstPageContract.View mView) {
        super(mView);
        mModel = new FirstPageModel(this);
        this.mView = mView;
    }

    @Override
    public void requestData() {
        // requestFinish is called as soon as the three request methods return. It does not wait
        // for any callback below.
        requestFirstPageAdvertiseList();
        requestFirstPageNofityList();
        requestTabItems();
        mView.requestFinish();
    }

    /**
     * 首页通知
     */
    public void requestFirstPageNofityList() {
        String projectId = KtpApp.getProjectId();
        mModel.requestFirstPageNotifyList(projectId);
    }

    /**
     * isUnRead starts as the opposite of the stored clicked flag. New data that differs from the
     * cached JSON marks the notices unread again and clears the clicked flag. With null data and
     * no cache, nothing is bound.
     */
    public void requestFirstPageNofityCallback(List<NotifyDataList.NotifyData> notifyList) {
        boolean isUnRead = !(boolean) SharedPrefenencesUtils.getInstance(getContext()).getData("KEY_FIRST_PAGE_NOTIFYS_CLICKED" + UserInfoManager.getInstance().getUserId(), false);
        String notifyOldList = (String) SharedPrefenencesUtils.getInstance(getContext()).getData("key_frist_page_notifys" + UserInfoManager.getInstance().getUserId(), "");
        String notifyNewList = "";
        if (notifyList == null) {
            //取缓存
            if (!TextUtils.isEmpty(notifyOldList)) {
                notifyList = GsonUtil.jsonToList(notifyOldList, NotifyDataList.NotifyData.class);
            }
        } else {
            notifyNewList = GsonUtil.toJson(notifyList);
            SharedPrefenencesUtils.getInstance(getContext()).saveData("key_frist_page_notifys" + UserInfoManager.getInstance().getUserId(), notifyNewList);
            //有新消息
            if (!TextUtils.isEmpty(notifyNewList) && !notifyNewList.equals(notifyOldList)) {
                isUnRead = true;
                SharedPrefenencesUtils.getInstance(getContext()).saveData("KEY_FIRST_PAGE_NOTIFYS_CLICKED" + UserInfoManager.getInstance().getUserId(), false);
            }
        }

        if (notifyList != null) {
            //取前3条显示
            List<String> notificationList = new ArrayList<>();
            // Only the first three titles are shown; for example, five notices yield the titles of
            // items 0, 1 and 2.
            for (int i = 0; i < 3 && i < notifyList.size(); i++) {
                notificationList.add(notifyList.get(i).getTitle());
            }
            bindNotifyData(notificationList, isUnRead);
        }
    }

    /**
     * Banner
     */
    @Override
    public void requestFirstPageAdvertiseList() {
        mModel.requestFirstPageAdvertiseList();
    }

    @Override
    public void requestFirstPageAdvertiseListCallback(List<BannerItem> bannerItems) {
        //取缓存
        String speciesVersionNew = "";
        // A null list means the request gave nothing, so the cached copy is used. If there is no
        // cache either, null is passed on to the view.
        if (bannerItems == null) {
            String speciesVersion = (String) SharedPrefenencesUtils.getInstance(getContext()).getData("key_frist_page_ads" + UserInfoManager.getInstance().getUserId(), "");
            if (!TextUtils.isEmpty(speciesVersion)) {
                bannerItems = GsonUtil.jsonToList(speciesVersion, BannerItem.class);
            }
        } else {
            speciesVersionNew = GsonUtil.toJson(bannerItems);
            SharedPrefenencesUtils.getInstance(getContext()).saveData("key_frist_page_ads" + UserInfoManager.getInstance().getUserId(), speciesVersionNew);
        }
        bindBannerView(bannerItems);
    }

    /**
     * 欢迎文本
     */
    @Override
    public void requestWelcome() {
        mModel.requestWelcome();
    }

    @Override
    public void requestWelcomeCallback(WelcomeBean bean) {
        if (bean != null) {
            WelcomeBean.ContentBean content = bean.getContent();
            mView.bindWelcomeView(content.getName(), content.getMsg());
        }
    }

    /**
     * 首页Tab
     */
    @Override
    public void requestTabItems() {
        // When logged out, the fixed default tabs go through the same callback, so they are also
        // cached and sorted like server data.
        if (LoginAccountManager.getInstance().isLogin()) {
            mModel.requestTabItems();
        } else {
            requestTabItemsCallback(createUnLoginTabItems());
        }

    }

    /**
     * Builds the eight default tabs, all shown on the first page. The first five cannot be edited
     * and the last three can. Each gets its click listener from the view.
     */
    private List<TabItem> createUnLoginTabItems() {
        List<TabItem> unLoginTabItems = new ArrayList<>();
        TabItem item;
        //考勤打卡 公益帮扶 我的积分 孵化中心 聊聊 工友圈 创建项目 通讯录
        item = new TabItem("考勤打卡");
        item.setCanEdit(false);
        item.setShowInFirstPage(true);
        item.setClickListener(mView.getTabClickListener(item));
        unLoginTabItems.add(item);

        item = new TabItem("公益帮扶");
        item.setCanEdit(false);
        item.setShowInFirstPage(true);
        item.setClickListener(mView.getTabClickListener(item));
        unLoginTabItems.add(item);

        item = new TabItem("我的积分");
        item.setCanEdit(false);
        item.setShowInFirstPage(true);
        item.setClickListener(mView.getTabClickListener(item));
        unLoginTabItems.add(item);

        item = new TabItem("孵化中心");
        item.setCanEdit(false);
        item.setShowInFirstPage(true);
        item.setClickListener(mView.getTabClickListener(item));
        unLoginTabItems.add(item);

        item = new TabItem("聊聊");
        item.setCanEdit(false);
        item.setShowInFirstPage(true);
        item.setClickListener(mView.getTabClickListener(item));
        unLoginTabItems.add(item);

        item = new TabItem("工友圈");
        item.setCanEdit(true);
        item.setShowInFirstPage(true);
        item.setClickListener(mView.getTabClickListener(item));
        unLoginTabItems.add(item);

        item = new TabItem("创建项目");
        item.setCanEdit(true);
        item.setShowInFirstPage(true);
        item.setClickListener(mView.getTabClickListener(item));
        unLoginTabItems.add(item);

        item = new TabItem("通讯录");
        item.setCanEdit(true);
        item.setShowInFirstPage(true);
        item.setClickListener(mView.getTabClickListener(item));
        unLoginTabItems.add(item);
        return unLoginTabItems;
    }

    @Override
    public void requestTabItemsCallback(List<TabItem> tabItems) {
        String tabsNew = "";
        if (tabItems == null) {
            String speciesVersion = (String) SharedPrefenencesUtils.getInstance(getContext()).getData("key_frist_page_tabs" + UserInfoManager.getInstance().getUserId(), "");
            if (!TextUtils.isEmpty(speciesVersion)) {
                tabItems = GsonUtil.jsonToList(speciesVersion, TabItem.class);
            }
        } else {
            tabsNew = GsonUtil.toJson(tabItems);
            SharedPrefenencesUtils.getInstance(getContext()).saveData("key_frist_page_tabs" + UserInfoManager.getInstance().getUserId(), tabsNew);
        }
        // The list is replaced only when there is data. Otherwise the earlier mAllTabItems is kept
        // and bound again.
        if (tabItems != null) {
            mAllTabItems.clear();
            mAllTabItems.addAll(tabItems);
            initTabItemImages(mAllTabItems);
            Collections.sort(mAllTabItems, new Comparator<TabItem>() {
                @Override
                public int compare(TabItem o1, TabItem o2) {
                    // Sorts in ascending order of getOrder. Items with equal order compare as 0,
                    // so the stable sort keeps their incoming order.
                    int compare = o1.getOrder() - o2.getOrder();
                    if (compare == 0) {
                        return 0;
                    }
                    return compare;
                }
            });
        }
        bindItemViews(getShowTabItems());
    }

    @Override
    public void editTabItems(List<TabItem> tabItems) {
        // Sends the list built by getShowTabItems, which ends with the extra more item, rather
        // than mAllTabItems.
        List<TabItem> showTabItems = getShowTabItems();
        mModel.editTabItems(showTabItems);
    }

    @Override
    public void editTabItemsCallback(boolean success, String errorMsg) {

    }

    private void bindItemViews(List<TabItem> tabItems) {
        mView.bindItemViews(tabItems);
    }

    private void bindNotifyData(List<String> notifyDatas, boolean isUnReade) {
        mView.bindNotifyData(notifyDatas, isUnReade);
    }

    private void bindBannerView(List<BannerItem> bannerItems) {
        mView.bindBannerView(bannerItems);
    }

    @NonNull
    private List<TabItem> getShowTabItems() {
        List<TabItem> showTabItems = new ArrayList<>();
        if (this.mAllTabItems != null) {
            for (int i = 0; i < this.mAllTabItems.size(); i++) {
                TabItem tmpItem = this.mAllTabItems.get(i);
                if(!tmpItem.isCanEdit() || tmpItem.isShowInFirstPage()){
                    tmpItem.setTabImageResource(TabItemUtil.getIcon(tmpItem));
                    tmpItem.setClickListener(mView.getTabClickListener(tmpItem));
                    showTabItems.add(tmpItem);
                }
            }
            TabItem item = new TabItem("更多");
            item.setClickListener(mView.getTabClickListener(item));
            showTabItems.add(item);
        }
        return showTabItems;
    }

    private void initTabItemImages(List<TabItem> tabItems) {
        if (tabItems != null) {
            for (TabItem tmpItem : tabItems) {
                tmpItem.setTabImageResource(TabItemUtil.getIcon(tmpItem));
            }
        }
    }

    /**
     * Read-only view of mAllTabItems. It reflects later replacements made by
     * requestTabItemsCallback.
     */
    public List<TabItem> getAllTabItems() {
        return Collections.unmodifiableList(mAllTabItems);
    }
}
