package com.hyphenate.chat;

/**
 * Stand-in for the Easemob (Hyphenate) IM SDK's EMMucSharedFile: a file shared in a group. The app only names the
 * type in its group listener; the stand-in has no group file sharing, so nothing creates one.
 */
public class EMMucSharedFile {
}
