/*
 * Maps the key content answer: content holds key_state entries, each holding state_content items
 * that pair a key_id with a key_name. KeyContentType gives the state id to send when asking for
 * each list.
 */
package com.evvodex.project.bean;

import java.util.List;

/**
 * Key content lists of the backend (work types, project positions, ...), asked for by state id.
 */
public class KeyContentBean extends BaseBean {
    private ContentBean content;

    /**
     * Each constant carries the state id as text: WorkType asks with "1" and ProjectPosition with
     * "11".
     */
    public enum KeyContentType {
        WorkType("1"),
        ProjectPosition("11");

        private String stateId;

        KeyContentType(String stateId) {
            this.stateId = stateId;
        }

        public String getStateId() {
            return stateId;
        }
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        /**
         * Items sit two lists deep, so one item is reached as key_state[i].state_content[j].
         */
        private List<KeyStateBean> key_state;

        public List<KeyStateBean> getKey_state() {
            return key_state;
        }

        public static class KeyStateBean {
            private List<StateContent> state_content;

            public List<StateContent> getState_content() {
                return state_content;
            }
        }

        public static class StateContent {
            private String key_id;
            private String key_name;

            public String getKey_id() {
                return key_id;
            }

            public String getKey_name() {
                return key_name;
            }
        }
    }
}
