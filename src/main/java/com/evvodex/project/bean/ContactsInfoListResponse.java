/*
 * Models a reply whose content holds a count and a list of entries, each entry holding its own
 * nested list of person records. Data flows downward only: the outer class exposes the content,
 * the content exposes the entries, and each entry exposes its person list, with no links back up.
 * The person record is the only type with logic. Its picture getter turns a relative path into a
 * full address from the server host, clone copies it, and toUser projects it onto the app's User
 * type. The entry and person types are Serializable; the outer two are not.
 */
package com.evvodex.project.bean;

import android.text.TextUtils;

import com.evvodex.project.common.KtpApi;

import java.io.Serializable;
import java.util.List;

public class ContactsInfoListResponse extends BaseBean{

    /**
     * Null until set, and null when the reply carries no content, so callers check it before
     * chaining into getPro_list().
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Not Serializable, unlike the entry and person types nested in it, so only those inner
     * objects can be written with Java serialization.
     */
    public static class ContentBean {

        /**
         * Holds the total exactly as received. It is not recomputed from pro_list, so it can
         * differ from pro_list.size(), and it reads 0 when never set.
         */
        private int allcount;
        /**
         * Null when absent, which callers must treat apart from an empty list.
         */
        private List<ProListBean> pro_list;

        public int getAllcount() {
            return allcount;
        }

        public void setAllcount(int allcount) {
            this.allcount = allcount;
        }

        public List<ProListBean> getPro_list() {
            return pro_list;
        }

        public void setPro_list(List<ProListBean> pro_list) {
            this.pro_list = pro_list;
        }

        /**
         * Serializing an entry also writes po_user_list, so the runtime list and every element
         * must be serializable; PoUserListBean is, and so is an ArrayList.
         */
        public static class ProListBean implements Serializable{

            private String po_fzr;
            private String fzr_u_name;
            private String po_name;
            private String po_gzname;
            private String po_state;
            private String po_state_name;
            private String po_kqzt;
            private String po_rzzt;
            private String po_wzzt;
            private String id;
            private String r_name;
            private String creat_uid;
            private String fzr_u_realname;
            private String sheng_name;
            private String shi_name;
            private String p_name;
            private List<PoUserListBean> po_user_list;

            public String getPo_fzr() {
                return po_fzr;
            }

            public void setPo_fzr(String po_fzr) {
                this.po_fzr = po_fzr;
            }

            public String getFzr_u_name() {
                return fzr_u_name;
            }

            public void setFzr_u_name(String fzr_u_name) {
                this.fzr_u_name = fzr_u_name;
            }

            public String getPo_name() {
                return po_name;
            }

            public void setPo_name(String po_name) {
                this.po_name = po_name;
            }

            public String getPo_gzname() {
                return po_gzname;
            }

            public void setPo_gzname(String po_gzname) {
                this.po_gzname = po_gzname;
            }

            public String getPo_state() {
                return po_state;
            }

            public void setPo_state(String po_state) {
                this.po_state = po_state;
            }

            public String getPo_state_name() {
                return po_state_name;
            }

            public void setPo_state_name(String po_state_name) {
                this.po_state_name = po_state_name;
            }

            public String getPo_kqzt() {
                return po_kqzt;
            }

            public void setPo_kqzt(String po_kqzt) {
                this.po_kqzt = po_kqzt;
            }

            public String getPo_rzzt() {
                return po_rzzt;
            }

            public void setPo_rzzt(String po_rzzt) {
                this.po_rzzt = po_rzzt;
            }

            public String getPo_wzzt() {
                return po_wzzt;
            }

            public void setPo_wzzt(String po_wzzt) {
                this.po_wzzt = po_wzzt;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getR_name() {
                return r_name;
            }

            public void setR_name(String r_name) {
                this.r_name = r_name;
            }

            public String getCreat_uid() {
                return creat_uid;
            }

            public void setCreat_uid(String creat_uid) {
                this.creat_uid = creat_uid;
            }

            public String getFzr_u_realname() {
                return fzr_u_realname;
            }

            public void setFzr_u_realname(String fzr_u_realname) {
                this.fzr_u_realname = fzr_u_realname;
            }

            public String getSheng_name() {
                return sheng_name;
            }

            public void setSheng_name(String sheng_name) {
                this.sheng_name = sheng_name;
            }

            public String getShi_name() {
                return shi_name;
            }

            public void setShi_name(String shi_name) {
                this.shi_name = shi_name;
            }

            public String getP_name() {
                return p_name;
            }

            public void setP_name(String p_name) {
                this.p_name = p_name;
            }

            public List<PoUserListBean> getPo_user_list() {
                return po_user_list;
            }

            public void setPo_user_list(List<PoUserListBean> po_user_list) {
                this.po_user_list = po_user_list;
            }

            /**
             * Serializable so it can be written along with its entry, and Cloneable so that
             * clone() below can call Object.clone without it throwing CloneNotSupportedException.
             */
            public static class PoUserListBean implements Serializable,Cloneable{

                private String id;
                private String contactId;
                private String user_id;
                private String u_realname;
                private String u_name;
                private String u_sfz;
                private String u_type;
                private String u_typename;
                private String u_sex;
                private String u_pic;
                private String p_type;
                private String p_typename;
                /**
                 * groupName, type, letter and isGroupData have setters but are not copied by
                 * toUser, so values set on them never reach a User.
                 */
                private String groupName;
                /**
                 * Primitive int, so it reads 0 when never set rather than null.
                 */
                private int type;
                private String letter;
                /**
                 * The accessors are isGroupData() and setGroupData(), while under Gson's default
                 * naming the key stays isGroupData.
                 */
                private boolean isGroupData;
                private String pop_type;
                private String pop_type_name;
                private String u_cert;
                private String u_cert_type;

                public String getU_sex() {
                    return u_sex;
                }

                public void setU_sex(String u_sex) {
                    this.u_sex = u_sex;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getUser_id() {
                    return user_id;
                }

                public void setUser_id(String user_id) {
                    this.user_id = user_id;
                }

                public String getU_realname() {
                    return u_realname;
                }

                public void setU_realname(String u_realname) {
                    this.u_realname = u_realname;
                }

                public String getU_name() {
                    return u_name;
                }

                public void setU_name(String u_name) {
                    this.u_name = u_name;
                }

                public String getU_pic() {
                    // Returns "" for null or empty and returns a value starting with http
                    // unchanged; https also matches. Any other value gets the server host
                    // prepended by plain concatenation, so a stored "/pic/a.jpg" becomes
                    // getServerHost() + "/pic/a.jpg", and any separator must already be in one of
                    // the two parts.
                    return !TextUtils.isEmpty(u_pic)?(u_pic.startsWith("http")?u_pic: KtpApi.getServerHost()+u_pic):"";
                }

                public void setU_pic(String u_pic) {
                    this.u_pic = u_pic;
                }

                public String getU_type() {
                    return u_type;
                }

                public void setU_type(String u_type) {
                    this.u_type = u_type;
                }

                public String getU_typename() {
                    return u_typename;
                }

                public void setU_typename(String u_typename) {
                    this.u_typename = u_typename;
                }

                public String getP_type() {
                    return p_type;
                }

                public void setP_type(String p_type) {
                    this.p_type = p_type;
                }

                public String getP_typename() {
                    return p_typename;
                }

                public void setP_typename(String p_typename) {
                    this.p_typename = p_typename;
                }

                public String getU_sfz() {
                    return u_sfz;
                }

                public void setU_sfz(String u_sfz) {
                    this.u_sfz = u_sfz;
                }

                public String getLetter() {
                    return letter;
                }

                public void setLetter(String letter) {
                    this.letter = letter;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public String getGroupName() {
                    return groupName;
                }

                public void setGroupName(String groupName) {
                    this.groupName = groupName;
                }

                public boolean isGroupData() {
                    return isGroupData;
                }

                public void setGroupData(boolean groupData) {
                    isGroupData = groupData;
                }

                public String getContactId() {
                    return contactId;
                }

                public void setContactId(String contactId) {
                    this.contactId = contactId;
                }

                public String getU_cert() {
                    return u_cert;
                }

                public void setU_cert(String u_cert) {
                    this.u_cert = u_cert;
                }

                public String getU_cert_type() {
                    return u_cert_type;
                }

                public void setU_cert_type(String u_cert_type) {
                    this.u_cert_type = u_cert_type;
                }

                public String getPop_type() {
                    return pop_type;
                }

                public void setPop_type(String pop_type) {
                    this.pop_type = pop_type;
                }

                public String getPop_type_name() {
                    return pop_type_name;
                }

                public void setPop_type_name(String pop_type_name) {
                    this.pop_type_name = pop_type_name;
                }

                @Override
                public PoUserListBean clone() throws CloneNotSupportedException{
                    // Object.clone makes a shallow field-by-field copy. Every field is a String,
                    // int or boolean, so reassigning a field on the copy leaves the original
                    // untouched.
                    return (PoUserListBean)super.clone();
                }

                /**
                 * Builds a fresh User on every call from the getters, not the raw fields.
                 */
                public User toUser() {
                    User user = new User();
                    user.setUserId(getUser_id());
                    user.setSex(getU_sex());
                    user.setCert(getU_cert());
                    user.setUserName(getU_realname());
                    user.setIdentity(getU_sfz());
                    // Goes through getU_pic, so the User receives the resolved address or "",
                    // never null.
                    user.setUserFace(getU_pic());
                    // Display names (u_typename, p_typename) fill the user type and position,
                    // while the codes p_type and pop_type fill position type and login type.
                    // u_type, pop_type_name, u_cert_type, u_name, id and contactId are not copied.
                    user.setUserType(getU_typename());
                    user.setPosition(getP_typename());
                    user.setLoginType(getPop_type());
                    user.setPositionType(getP_type());
                    return user;
                }
            }
        }
    }
}
