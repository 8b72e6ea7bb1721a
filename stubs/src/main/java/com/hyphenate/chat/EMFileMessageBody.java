package com.hyphenate.chat;

import java.io.File;

/**
 * Stand-in for the Easemob (Hyphenate) IM SDK's EMFileMessageBody: an attachment. The sender's body points at the
 * local file; on sending, the stand-in's in-memory server stores a copy (the remote URL, a path here), and each
 * receiver's body starts PENDING with its own local path until the attachment is downloaded (copied).
 */
public abstract class EMFileMessageBody extends EMMessageBody {
    public enum EMDownloadStatus {
        DOWNLOADING, SUCCESSED, FAILED, PENDING
    }

    String fileName;
    String localUrl;
    String remoteUrl;
    EMDownloadStatus downloadStatus = EMDownloadStatus.PENDING;

    EMFileMessageBody() {
    }

    EMFileMessageBody(File localFile) {
        fileName = localFile.getName();
        localUrl = localFile.getAbsolutePath();
        downloadStatus = EMDownloadStatus.SUCCESSED;
    }

    public String getFileName() {
        return fileName;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public EMDownloadStatus downloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(EMDownloadStatus status) {
        downloadStatus = status;
    }

    /** A new body of the same kind with the kind's own fields (size, length, ...) copied. */
    abstract EMFileMessageBody newOfSameKind();

    @Override
    EMMessageBody copyForReceiver() {
        EMFileMessageBody copy = newOfSameKind();
        copy.fileName = fileName;
        copy.remoteUrl = remoteUrl;
        copy.downloadStatus = EMDownloadStatus.PENDING;
        return copy;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ":" + fileName + " local=" + localUrl + " remote=" + remoteUrl;
    }
}
