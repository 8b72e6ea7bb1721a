/*
 * Shows a list of downloadable files in a RecyclerView, each row with a name, a type icon, a state
 * icon, a progress ring and a selection checkbox. setFileList replaces the backing list and
 * redraws it. Adapter positions are shifted past any header rows before the list is indexed.
 * refreshViewHolder turns a file's integer state into the visible controls and the state icon: 1
 * pause, 2 start, 3 finish, 4 error, 5 wait, and anything else start. Checkbox changes are written
 * back into the MyFile objects, so the selection lives in the list itself.
 */
package com.evvodex.project.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.MyFileBean;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.CircleProgressBar;

import java.util.ArrayList;
import java.util.List;

public class MyFileAdapter extends BaseRoundRecyclerAdapter {

    private List<MyFileBean.MyFile> mFileList;

    public void setFileList(List<MyFileBean.MyFile> fileList) {
        mFileList = fileList;
        notifyDataSetChanged();
    }

    @Override
    public int getState() {
        // Always reports STATE_LESS_ONE_PAGE to the base adapter, whatever the list size.
        return STATE_LESS_ONE_PAGE;
    }

    @Override
    protected int getOtherItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // With no list only header rows count, so one header gives 1. With 5 files and 1 header
        // the count is 6.
        int count;
        if (mFileList == null) {
            count = hasHeader() ? getHeaderCount() : 0;
        } else {
            count = hasHeader() ? mFileList.size() + getHeaderCount() : mFileList.size();
        }
        return count;
    }

    @Override
    public ArrayList getData() {
        // The list is cast to ArrayList, so whatever setFileList received must be an ArrayList or
        // this cast throws.
        return mFileList == null ? null : (ArrayList) mFileList;
    }

    @Override
    public Object getItem(int position) {
        if (hasHeader()) {
            // Turns an adapter position into a list index. With 1 header, position 3 becomes index
            // 2, and position 0 becomes -1, which returns null below.
            position -= getHeaderCount();
        }

        if (position < 0 || mFileList == null || mFileList.size() <= position) {
            return null;
        }

        return mFileList.get(position);
    }

    @Override
    protected View onCreateItemView(ViewGroup viewGroup, int viewType) {
        return getLayoutInflater(viewGroup.getContext())
                .inflate(R.layout.list_item_my_file, viewGroup, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {
        super.onBindItemViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        Object item = getItem(position);
        // A header or out-of-range position gives null here, and refreshViewHolder reads the file
        // without checking for null.
        MyFileBean.MyFile myFile = (MyFileBean.MyFile) item;
        refreshViewHolder(viewHolder, myFile);
    }

    public static class ViewHolder extends BaseRecycleAdapter.ViewHolder {
        View convertView;

        @BindView(R.id.ll_group)
        LinearLayout llGroup;
        @BindView(R.id.iv_type)
        ImageView ivType;
        @BindView(R.id.tv_state)
        TextView tvState;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.checkbox)
        CheckBox checkBox;
        @BindView(R.id.progressbar)
        CircleProgressBar progressBar;
        @BindView(R.id.iv_state)
        ImageView ivState;

        public ViewHolder(View view) {
            super(view);
            // Keeps the row's root view so that refreshViewHolder can tag it with the file's
            // download URL.
            convertView = view;
            // Fills the @BindView fields through MyFileAdapter$ViewHolder_ViewBinding in the same
            // package.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Being public and static, it can redraw any holder with any file, not only from
     * onBindItemViewHolder.
     */
    public static void refreshViewHolder(ViewHolder holder, final MyFileBean.MyFile myFile) {
        holder.tvName.setText(myFile.getTitle());
        int state = myFile.getState();
        String downloadUrl = myFile.getDownloadUrl();

        // 下载的文件，获取URL用于匹配
        holder.convertView.setTag(downloadUrl);

        // 状态图标
        holder.ivState.setImageResource(state == 1 ? R.drawable.ic_pause :
                state == 3 ? R.drawable.ic_finish :
                        state == 5 ? R.drawable.ic_wait :
                                state == 2 ? R.drawable.ic_start :
                                        state == 4 ? R.drawable.ic_error : R.drawable.ic_start);

        // Upper-casing the suffix lets 'jpg' and 'JPG' both match the upper-case names in
        // getTypeImageResource.
        String typeName = StringUtil.getNotNullString(myFile.getSuffixName()).toUpperCase();
        // 文件类型图标
        holder.ivType.setImageResource(getTypeImageResource(typeName));
        holder.progressBar.setProgress(myFile.getProgress());


        // State 0 rows only show the checkbox. States 1 and 2 also show the progress ring. Every
        // non-zero state, such as 3, 4 or 5, shows the state icon.
        ViewUtil.visible(holder.checkBox, state == 0);
        ViewUtil.visible(holder.progressBar, state == 2 || state == 1);
        ViewUtil.visible(holder.ivState, state != 0);

        // The old listener is removed before setChecked. Otherwise, restoring a recycled row would
        // fire the previous file's listener and overwrite that file's check flag.
        holder.checkBox.setOnCheckedChangeListener(null);
        if (state == 0) {
            holder.checkBox.setChecked(myFile.isCheck());
        } else {
            // Rows that cannot be selected are shown unchecked, but the file's own check flag is
            // left as it is.
            holder.checkBox.setChecked(false);
        }

        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stores the choice on the bound file object, so it survives row recycling and can
                // be read from the list.
                myFile.setCheck(isChecked);
            }
        });
    }

    /**
     * 通过文件后缀获取type图标
     */
    private static int getTypeImageResource(String typeName) {
        // Matching is exact on the upper-cased suffix. An empty or unlisted suffix such as 'ZIP'
        // falls through to the generic file icon.
        if ("XLSX".equals(typeName) || "XLS".equals(typeName)) {
            return R.drawable.ic_myfile_xls;
        } else if ("DOCX".equals(typeName) || "DOC".equals(typeName)) {
            return R.drawable.ic_myfile_doc;
        } else if ("PPTX".equals(typeName) || "PPT".equals(typeName)) {
            return R.drawable.ic_myfile_ppt;
        } else {
            if ("JPEG".equals(typeName) || "JPG".equals(typeName)) {
                return R.drawable.ic_myfile_jpg;
            } else if ("GIF".equals(typeName)) {
                return R.drawable.ic_myfile_gif;
            } else if ("PNG".equals(typeName)) {
                return R.drawable.ic_myfile_png;
            } else if ("PDF".equals(typeName)) {
                return R.drawable.ic_myfile_pdf;
            } else {
                return R.drawable.ic_myfile_file;
            }
        }
    }
}
