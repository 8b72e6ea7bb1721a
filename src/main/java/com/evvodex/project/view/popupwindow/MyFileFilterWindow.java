/*
 * A filter popup for a file list with three groups: files, file types and file status. The file
 * labels come from the constructor list, built on a background AsyncTask. Type labels come from
 * the file_types string array, and status labels from file_status paired with file_status_ids.
 * Confirm emits up to three beans: type 5 for the one tracked file label, type 6 for the selected
 * type names, and type 7 for the selected status ids. Reset emits a reset bean that carries a
 * fixed id and name.
 */
package com.evvodex.project.view.popupwindow;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.evvodex.project.R;
import com.evvodex.project.bean.Label;
import com.evvodex.project.view.LabelsView;

import java.util.ArrayList;
import java.util.List;

public class MyFileFilterWindow extends FilterPopWindow {
    private LinearLayout mGroupView;
    private LabelsView mFileLabelsView;
    private LabelsView mTypeLabelsView;
    private LabelsView mStatusLabelsView;

    /**
     * Holds the file label from the most recent select event, and is set to null by a deselect or
     * by reset.
     */
    private Label mLabel;

    public MyFileFilterWindow(Context context, List list, int width, int height, OnFilterSelectedListener listener) {
        super(context, list, width, height, listener);
        // The file group starts empty and is filled only when the task's onPostExecute runs on the
        // main thread.
        new DataTask().execute(list);
    }

    @Override
    public void initView() {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.layout_popup_filter_my_file, null);
        mGroupView = (LinearLayout) mRootView.findViewById(R.id.ll_group);
        mFileLabelsView = (LabelsView) mRootView.findViewById(R.id.label_file);
        mTypeLabelsView = (LabelsView) mRootView.findViewById(R.id.label_type);
        mStatusLabelsView = (LabelsView) mRootView.findViewById(R.id.label_status);
        mRootView.findViewById(R.id.btn_reset).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_confirm).setOnClickListener(this);
        mRootView.setOnClickListener(this);
        setContentView(mRootView);
        mFileLabelsView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View view, Label label, boolean isSelect, int position) {
                // Only the last selected file label is kept, so confirm sends at most one file
                // bean.
                if (isSelect) {
                    mLabel = label;
                } else {
                    mLabel = null;
                }
            }
        });

        // The type and status labels come from resources inside initView, so they exist as soon as
        // the view does.
        initTypesData();
        initStatusData();
    }

    @Override
    public void initData() {

    }

    private void initTypesData() {
        // These labels get a name and no id, which is why confirm joins type names rather than
        // ids.
        String[] stringArray = mContext.getResources().getStringArray(R.array.file_types);
        List<Label> labels = new ArrayList<>();
        for (String str : stringArray) {
            Label label = new Label();
            label.setName(str);
            labels.add(label);
        }
        // The cast works because labels was created as an ArrayList.
        mTypeLabelsView.setLabels((ArrayList<Label>) labels);
    }

    private void  initStatusData() {
        String[] stringArray = mContext.getResources().getStringArray(R.array.file_status);
        String[] arrayIds = mContext.getResources().getStringArray(R.array.file_status_ids);
        List<Label> labels = new ArrayList<>();
        // Names and ids are paired by index, so file_status_ids must have at least as many entries
        // as file_status.
        for (int i = 0; i < stringArray.length; i++) {
            Label label = new Label();
            label.setId(arrayIds[i]);
            label.setName(stringArray[i]);
            labels.add(label);
        }
        mStatusLabelsView.setLabels((ArrayList<Label>) labels);
    }

    @Override
    public View getRealContentView() {
        return mGroupView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                List<FilterTabBean> list = new ArrayList<>();
                mFileLabelsView.confirmLastDataIsChanged();
                // The file bean carries both id and name, taken from the tracked label rather than
                // from the view's selected list.
                if(mLabel != null) {
                    FilterTabBean tabBean = new FilterTabBean();
                    tabBean.setType(5);
                    tabBean.setTabId(mLabel.getId());
                    tabBean.setTabName(mLabel.getName());
                    list.add(tabBean);
                }

                mTypeLabelsView.confirmLastDataIsChanged();
                List<Label> types = mTypeLabelsView.getSelectedLabelList();
                StringBuilder builder = new StringBuilder();
                // Selected type names are joined with commas. For example, two selected names A
                // and B give "A,B".
                for (int i = 0; i < types.size(); i++) {
                    if (i > 0) {
                        builder.append(",");
                    }
                    builder.append(types.get(i).getName());
                }
                // An empty join, meaning no type selected, adds no bean.
                if(!TextUtils.isEmpty(builder.toString())) {
                    FilterTabBean tabBean = new FilterTabBean();
                    tabBean.setType(6);
                    tabBean.setTabName(builder.toString());
                    list.add(tabBean);
                }

                mStatusLabelsView.confirmLastDataIsChanged();
                List<Label> status = mStatusLabelsView.getSelectedLabelList();
                builder = new StringBuilder();
                for (int i = 0; i < status.size(); i++) {
                    if (i > 0) {
                        builder.append(",");
                    }
                    // Status is joined by id rather than name. For example, ids "1" and "3" give
                    // "1,3".
                    builder.append(status.get(i).getId());
                }
                if(!TextUtils.isEmpty(builder.toString())) {
                    FilterTabBean tabBean = new FilterTabBean();
                    tabBean.setType(7);
                    tabBean.setTabId(builder.toString());
                    list.add(tabBean);
                }

                // The listener is called even when the list is empty.
                mOnFilterSelectedListener.onFilterSelected(list);
                dissmissPopupWindow();
                break;
            case R.id.btn_reset:
                mFileLabelsView.clearAllSelect();
                mTypeLabelsView.clearAllSelect();
                mStatusLabelsView.clearAllSelect();
                mLabel = null;

                List<FilterTabBean> allList = new ArrayList<>();
                FilterTabBean tabBean = new FilterTabBean();
                tabBean.setType(FilterConfig.RETURN_TYPE_RESET);
                // This reset bean also carries tab id "0" and a fixed display name, unlike the
                // reset beans in the other filter windows.
                tabBean.setTabId("0");
                tabBean.setTabName("全部类型");
                allList.add(tabBean);
                mOnFilterSelectedListener.onFilterSelected(allList);
                dissmissPopupWindow();
                break;
            default:
                dissmissPopupWindow();
                break;
        }
    }

    /**
     * Builds the file labels off the main thread and hands them to the file view on the main
     * thread.
     */
    private class DataTask extends AsyncTask<List, Void, List<Label>> {

        @Override
        protected List<Label> doInBackground(List... params) {
            // The raw List parameter is treated as a list of FilterTabBean, one label per bean,
            // with id and name copied.
            List<FilterTabBean> bean = params[0];
            List<Label> labels = new ArrayList<>();
            if (bean != null && !bean.isEmpty()) {
                for (FilterTabBean tab : bean) {
                    Label label = new Label();
                    label.setId(tab.getTabId());
                    label.setName(tab.getTabName());
                    labels.add(label);
                }
            }
            // Returns an empty list for null or empty input, so onPostExecute always has a list to
            // set.
            return labels;
        }

        @Override
        protected void onPostExecute(List<Label> s) {
            super.onPostExecute(s);
            // The cast holds because doInBackground always returns an ArrayList.
            mFileLabelsView.setLabels((ArrayList<Label>) s);
        }
    }

}
