/*
 * Lists local files and folders for selection, on top of BaseRecycleAdapter with a single row
 * type. Each bind reads a FileEntity, shows the file name, and switches the row between folder
 * style (arrow, no checkbox) and file style (checkbox plus an icon chosen from the extension),
 * loading icons with Glide. Selection lives in each FileEntity; the checkbox only mirrors
 * isSelected(), and this adapter attaches no click handling.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evvodex.project.R;
import com.evvodex.project.model.FileEntity;
import com.evvodex.project.util.StringUtil;

import java.io.File;

/**
 * Desc: 选择文件
 */
public class ChatSelectFileAdapter extends BaseRecycleAdapter {
    /**
     * Context handed to Glide for every icon load.
     */
    private Context mContext;

    public ChatSelectFileAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getState() {
        // Always reports STATE_LESS_ONE_PAGE to the base adapter, whatever the size of the data.
        return STATE_LESS_ONE_PAGE;
    }

    @Override
    protected int getOtherItemViewType(int position) {
        // Every row uses type 0, so one layout and one holder class serve both files and folders.
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_chat_select_file, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, final int position) {
        super.onBindItemViewHolder(holder, position);
        ViewHolder h = (ViewHolder) holder;
        final FileEntity fileEntity = (FileEntity) getItem(position);
        File file = null;
        // A null entity binds nothing, so none of this row's views are updated.
        if (fileEntity != null) {
            file = fileEntity.getFile();
            if (file != null) {
                String name = file.getName();
                h.tvName.setText(StringUtil.getNotNullString(name));
                if (file.isDirectory()) {
                    h.checkBox.setVisibility(View.GONE);
                    h.ivRight.setVisibility(View.VISIBLE);
                    Log.i("fileEntity", "isDirectory end");
                    Glide.with(mContext)
                            .load(R.drawable.ic_file)
                            .into(h.ivIcon);
                } else {
                    h.checkBox.setVisibility(View.VISIBLE);
                    h.ivRight.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(name)) {
                        // The extension is the text after the last dot, lowercased, so
                        // "Report.PDF" gives "pdf". A name with no dot makes lastIndexOf return
                        // -1, so the whole name is used: "README" is looked up as "readme" and
                        // gets the generic icon.
                        String type = name.substring(name.lastIndexOf(".") + 1, name.length()).toLowerCase();
                        Glide.with(mContext)
                                .load(getTypeImageResource(type))
                                .into(h.ivIcon);
                        Log.i("fileEntity", "file end:" + type);
                    }
                }
            } else {
                Log.i("fileEntity", "file null------------");
            }
            // Position 1 gets the rounded top, position getDataSize() - 1 the rounded bottom, and
            // every other row the middle shape. When both tests hold, the top wins because it is
            // checked first.
            if (position == 1) {
                h.convertView.setBackgroundResource(R.drawable.list_item_round_top);
            } else if (position == getDataSize() - 1) {
                h.convertView.setBackgroundResource(R.drawable.list_item_round_bottom);
            } else {
                h.convertView.setBackgroundResource(R.drawable.list_item_round_middle);
            }
            // Also runs for folders, even though their checkbox is hidden.
            h.checkBox.setChecked(fileEntity.isSelected());
        }
    }

    /**
     * Maps an extension to its icon without regard to case. Anything not listed, including an
     * empty string, gets the generic file icon.
     */
    private int getTypeImageResource(String type) {
        if ("XLSX".equalsIgnoreCase(type) || "XLS".equalsIgnoreCase(type)) {
            return R.drawable.ic_myfile_xls;
        } else if ("DOCX".equalsIgnoreCase(type) || "DOC".equalsIgnoreCase(type)) {
            return R.drawable.ic_myfile_doc;
        } else if ("PPTX".equalsIgnoreCase(type) || "PPT".equalsIgnoreCase(type)) {
            return R.drawable.ic_myfile_ppt;
        } else if ("JPEG".equalsIgnoreCase(type) || "JPG".equalsIgnoreCase(type)) {
            return R.drawable.ic_myfile_jpg;
        } else if ("GIF".equalsIgnoreCase(type)) {
            return R.drawable.ic_myfile_gif;
        } else if ("PNG".equalsIgnoreCase(type)) {
            return R.drawable.ic_myfile_png;
        } else if ("PDF".equalsIgnoreCase(type)) {
            return R.drawable.ic_myfile_pdf;
        } else {
            return R.drawable.ic_other_file;
        }
    }

    public static class ViewHolder extends BaseRecycleAdapter.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_right)
        ImageView ivRight;
        @BindView(R.id.checkbox)
        CheckBox checkBox;
        View convertView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The same view as itemView; the bind step sets the rounded backgrounds on it.
            this.convertView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

}
