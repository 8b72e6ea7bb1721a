package com.hyphenate.chat;

/** Stand-in for the Easemob (Hyphenate) IM SDK's EMMessageBody: the content part of an EMMessage. */
public abstract class EMMessageBody {
    /** The body the receiver's copy of a message carries; attachment bodies override it. */
    EMMessageBody copyForReceiver() {
        return this;
    }
}
