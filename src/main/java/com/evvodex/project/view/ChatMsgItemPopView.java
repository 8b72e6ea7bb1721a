/*
 * Pop-up menu for a chat message with five action entries, each a LinearLayout found in one
 * inflated layout. Copy and resend start hidden and appear only through their show methods, while
 * forward and audio-to-word follow a boolean. Each entry gets its click handler from a matching
 * setter. The caller shows the entries that fit the message type and attaches the handlers.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.evvodex.project.R;

/**
 * @desc : 聊天消息条目弹出菜单及点击事件
 */
public class ChatMsgItemPopView extends LinearLayout {
    private LinearLayout mTvToWord;
    private LinearLayout mLlCopy;
    private LinearLayout mLlDel;
    private LinearLayout mLlSendAgain;
    private LinearLayout mLlForward;

    public ChatMsgItemPopView(Context context) {
        this(context, null);
    }

    public ChatMsgItemPopView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatMsgItemPopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the entries directly, so the findViewById calls
        // below search the inflated tree.
        inflater.inflate(R.layout.view_im_msg_item_pop, this);

        mTvToWord = (LinearLayout) findViewById(R.id.ll_to_word);
        mLlCopy = (LinearLayout) findViewById(R.id.ll_copy);
        mLlDel = (LinearLayout) findViewById(R.id.ll_del);

        mLlSendAgain = (LinearLayout) findViewById(R.id.ll_send_again);
        mLlForward = (LinearLayout) findViewById(R.id.ll_forward);

        // Copy and resend stay hidden until showCopyButton or showReSendButton is called; no
        // method here hides them again.
        mLlCopy.setVisibility(View.GONE);
        mLlSendAgain.setVisibility(View.GONE);
    }

    //根据具体消息类型，调用对应的显隐方法
    public void showCopyButton() {
        mLlCopy.setVisibility(View.VISIBLE);
    }

    public void showReSendButton() {
        mLlSendAgain.setVisibility(View.VISIBLE);
    }

    public void setOnCopyListener(View.OnClickListener listener) {
        mLlCopy.setOnClickListener(listener);
    }

    public void setOnDeleteListener(View.OnClickListener listener) {
        mLlDel.setOnClickListener(listener);
    }

    public void setOnReSendListener(View.OnClickListener listener) {
        mLlSendAgain.setOnClickListener(listener);
    }

    public void setOnForwardListener(View.OnClickListener listener) {
        mLlForward.setOnClickListener(listener);
    }

    public void showForwardButton(boolean show) {
        // Unlike copy and resend, forward can be switched both on and off with one call;
        // showAudioToWord works the same way.
        mLlForward.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showAudioToWord(boolean show) {
        mTvToWord.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setOnAudioToWordListener(View.OnClickListener listener) {
        mTvToWord.setOnClickListener(listener);
    }
}
