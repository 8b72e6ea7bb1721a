package com.evvodex.project.bean;

/**
 * Friend circle visibility between the current user and another user.
 */
public class IsRefusedLookPersonBean extends BaseBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        /**
         * The current user does not look at the other user's posts.
         */
        private boolean refusedLook;
        /**
         * The other user may not look at the current user's posts.
         */
        private boolean passiveRefusedLook;

        public boolean isRefusedLook() {
            return refusedLook;
        }

        public boolean isPassiveRefusedLook() {
            return passiveRefusedLook;
        }
    }
}
