/*
 * Lets the user pick contacts and shows them as a five-column avatar grid with a count label and a
 * score editor. Tapping the add icon launches the selection screen with a fresh request code. The
 * host must forward onActivityResult, which appends each returned contact to both the adapter and
 * mSelectedContactsList. Removing a grid item deletes the contact with the matching id and
 * refreshes the count. addPerson and onItemRemoved are the only places that keep the two
 * collections in step.
 */
package com.evvodex.project.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.MultipleImageAdapter;
import com.evvodex.project.bean.ContactsInfoBean;
import com.evvodex.project.bean.PhotoEntry;
import com.evvodex.project.fragment.SelectProjectPersonFragment;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class CreditEventChoosePersonView extends LinearLayout implements View.OnClickListener, MultipleImageAdapter.OnItemRemovedListener {

    /**
     * Static and shared by all instances, so each selectPerson call gets a new code: the first
     * call gets 274, the next 275. A result for an older request, or for another instance, then
     * fails the check in onActivityResult.
     */
    private static final AtomicInteger REQUEST_CODE_PERSON = new AtomicInteger(273);

    @BindView(R.id.tv_person_title)
    TextView mTvPersonTitle;
    @BindView(R.id.tv_person_num)
    TextView mTvPersonNum;
    @BindView(R.id.iv_persion)
    ImageView mIvPersion;
    @BindView(R.id.recycler_persion)
    RecyclerView mRecyclerPersion;
    @BindView(R.id.score_modify_view)
    ScoreModifyView mScoreModifyView;

    private ArrayList<ContactsInfoBean> mSelectedContactsList = new ArrayList<>();

    MultipleImageAdapter mMultipleImageAdapter;

    private Activity mActivity;

    /**
     * Only the two-argument constructor inflates the layout and binds views; after this one the
     * bound fields and mActivity stay null.
     */
    public CreditEventChoosePersonView(Context context) {
        super(context);
    }

    public CreditEventChoosePersonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_credit_event_choose_person, this, true));
        mIvPersion.setOnClickListener(this);

        mMultipleImageAdapter = new MultipleImageAdapter(getContext());
        mMultipleImageAdapter.setState(BaseRecycleAdapter.STATE_LESS_ONE_PAGE);

        mRecyclerPersion.setLayoutManager(new PhotoGridLayoutManager(getContext(), 5, mRecyclerPersion));
        mRecyclerPersion.setAdapter(mMultipleImageAdapter);

        mMultipleImageAdapter.setOnItemRemovedListener(this);

        // Used to launch the selector for a result, so the context must be an Activity.
        mActivity = (Activity) context;
    }

    public void setTitle(String title) {
        mTvPersonTitle.setText(title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_persion:
                selectPerson();
                break;
            default:
                break;
        }
    }

    /**
     * Code of the latest request; results carrying any other code are ignored.
     */
    private int mRequestPersonCode;

    private void selectPerson() {
        mRequestPersonCode = REQUEST_CODE_PERSON.incrementAndGet();
        SelectProjectPersonFragment.launchForResult(mActivity, "", "", false, mSelectedContactsList, mRequestPersonCode);
    }

    @Override
    public void onItemRemoved(int index, Object data) {
        if (mSelectedContactsList != null) {
            PhotoEntry photoEntry = (PhotoEntry) data;
            for (ContactsInfoBean contactsInfoBean : mSelectedContactsList) {
                if (contactsInfoBean.getContactId().equals(photoEntry.getImageId())) {
                    mSelectedContactsList.remove(contactsInfoBean);
                    break;
                }
            }
        }
        setSelectedNum();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == mRequestPersonCode && resultCode == Activity.RESULT_OK) {
            selectedPerson(data);
        }
    }

    private void selectedPerson(Intent data) {
        // The key must match the one the selector uses. A missing or empty list returns here
        // without touching the count.
        ArrayList<ContactsInfoBean> contactList = (ArrayList<ContactsInfoBean>) data.getSerializableExtra("com.evvodex.projecto.INTENT_LIST");
        if (contactList == null || contactList.isEmpty()) {
            return;
        }
        // Returned contacts are added without checking for ones already in the list.
        for (ContactsInfoBean contactsInfoBean : contactList) {
            addPerson(contactsInfoBean);
        }
        setSelectedNum();
    }

    private void addPerson(ContactsInfoBean contactsInfoBean) {
        PhotoEntry photoEntry = new PhotoEntry();
        photoEntry.setImageId(contactsInfoBean.getContactId());
        photoEntry.setPath(contactsInfoBean.getUserImgUrl());
        photoEntry.setName(contactsInfoBean.getContantName());
        photoEntry.setSex(contactsInfoBean.getSex());

        mMultipleImageAdapter.addItem(photoEntry);
        mSelectedContactsList.add(contactsInfoBean);
    }

    private void setSelectedNum() {
        int num = mSelectedContactsList != null ? mSelectedContactsList.size() : 0;
        // Count plus the 人 suffix, e.g. three contacts show "3人".
        mTvPersonNum.setText(String.format("%d人", num));
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller affect this view's state.
     */
    public ArrayList<ContactsInfoBean> getSelectedContactsList() {
        return mSelectedContactsList;
    }

    public int getScore() {
        return mScoreModifyView.getScore();
    }
}
