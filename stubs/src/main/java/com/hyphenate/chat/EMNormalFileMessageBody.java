package com.hyphenate.chat;

import java.io.File;

/** Stand-in for the Easemob (Hyphenate) IM SDK's EMNormalFileMessageBody: a file attachment with its size. */
public class EMNormalFileMessageBody extends EMFileMessageBody {
    private long fileSize;

    EMNormalFileMessageBody() {
    }

    public EMNormalFileMessageBody(File file) {
        super(file);
        fileSize = file.length();
    }

    public long getFileSize() {
        return fileSize;
    }

    @Override
    EMFileMessageBody newOfSameKind() {
        EMNormalFileMessageBody body = new EMNormalFileMessageBody();
        body.fileSize = fileSize;
        return body;
    }
}
