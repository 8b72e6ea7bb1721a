package com.hyphenate.chat;

import java.io.File;

/** Stand-in for the Easemob (Hyphenate) IM SDK's EMVoiceMessageBody: a voice recording and its length in seconds. */
public class EMVoiceMessageBody extends EMFileMessageBody {
    private int length;

    EMVoiceMessageBody() {
    }

    public EMVoiceMessageBody(File voiceFile, int duration) {
        super(voiceFile);
        length = duration;
    }

    public int getLength() {
        return length;
    }

    @Override
    EMFileMessageBody newOfSameKind() {
        EMVoiceMessageBody body = new EMVoiceMessageBody();
        body.length = length;
        return body;
    }
}
