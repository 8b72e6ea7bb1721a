/*
 * Presenter for the user's file list, backed by the MyFileModel that newModel creates. The view
 * can ask for the sort categories or for the files of one sort. It can also search a list it
 * already holds, either by title or by sort and time filters. Results return through
 * callbackSortList, callbackSearchList and initLoadFinish, and each goes straight to the view.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.bean.MyFileBean;
import com.evvodex.project.contract.MyFileContract;
import com.evvodex.project.model.ListRequestModel;
import com.evvodex.project.model.MyFileModel;
import com.evvodex.project.view.popupwindow.FilterTabBean;

import java.util.List;

public class MyFilePresenter extends ListRequestPresenter<MyFileContract.View> implements MyFileContract.Presenter{

    public MyFilePresenter(MyFileContract.View view) {
        super(view);
    }


    public void requestFileSort(){
        ((MyFileModel)mModel).requestFileSort();
    }

    public void requestFileList(String sortId){
        ((MyFileModel)mModel).requestFileList(sortId,"");

    }

    public void search(List<MyFileBean.MyFile> dataList, String title) {
        ((MyFileModel)mModel).search(dataList,title);
    }

    public void search(List<MyFileBean.MyFile> dataList, List<String> sort, List<String> time) {
        ((MyFileModel)mModel).search(dataList,sort,time);
    }

    public void callbackSortList(List<FilterTabBean> sortList) {
        mView.callbackSortList(sortList);
    }

    public void callbackSearchList(List<MyFileBean.MyFile> searchList) {
        mView.callbackSearchList(searchList);
    }

    public void initDataInFirstLoad(List<MyFileBean.MyFile> data){
        ((MyFileModel)mModel).initDataInFirstLoad(data);
    }

    @Override
    protected ListRequestModel newModel() {
        return new MyFileModel(this);
    }

    @Override
    public void initLoadFinish(List<MyFileBean.MyFile> myFileBeans) {
        mView.initLoadFinish(myFileBeans);
    }
}
