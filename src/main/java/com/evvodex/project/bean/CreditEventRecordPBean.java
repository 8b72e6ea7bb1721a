/*
 * Models a reply whose content holds a list of records, each with its own list of workers, and
 * uses @SerializedName to map snake_case keys onto camelCase fields. Data goes from the outer bean
 * to the static Content, then to CreditEventRecord and Worker, which are non-static inner classes
 * of the outer bean. Only Worker has logic: its picture getter turns a relative path into a full
 * address through KtpApi.
 */
package com.evvodex.project.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.evvodex.project.common.KtpApi;

import java.io.Serializable;
import java.util.List;

public class CreditEventRecordPBean extends BaseBean{

    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }
    /**
     * Static nested and Serializable, so it needs no enclosing instance, and writing it also
     * writes every record in xy_list.
     */
    public static class Content implements Serializable{

        /**
         * Null when absent. The list is returned as held, so a caller editing it edits this
         * content.
         */
        private List<CreditEventRecord> xy_list;

        public List<CreditEventRecord> getXy_list() {
            return xy_list;
        }

        public void setXy_list(List<CreditEventRecord> xy_list) {
            this.xy_list = xy_list;
        }

    }

    /**
     * Declared without static, so each instance holds a hidden reference to an enclosing
     * CreditEventRecordPBean. Plain construction needs one (outer.new CreditEventRecord()), and
     * Java serialization writes that reference along with the record.
     */
    public class CreditEventRecord implements Serializable {

        /**
         * Each annotation names the reply key, so the Java field can be renamed freely, but
         * changing the string changes which key fills it.
         */
        @SerializedName("xl_id")
        private String xlId;
        @SerializedName("x_uid")
        private String xUid;
        @SerializedName("u_name")
        private String uName;
        @SerializedName("u_realname")
        private String uRealname;
        @SerializedName("x_type")
        private String xType;
        @SerializedName("x_typename")
        private String xTypename;
        @SerializedName("x_intime")
        private String xIntime;
        @SerializedName("x_fen")
        private String xFen;
        @SerializedName("x_state")
        private String xState;
        @SerializedName("x_statename")
        private String xStatename;
        @SerializedName("x_sh")
        private String xSh;
        @SerializedName("x_shname")
        private String xShname;
        @SerializedName("p_name")
        private String pName;
        /**
         * Holds Worker objects, which resolve their picture path in getuPic;
         * CreditEventRecordDetailBean leaves the same data unresolved.
         */
        @SerializedName("worker_list")
        private List<Worker> workerList;

        public String getXlId() {
            return xlId;
        }

        public void setXlId(String xlId) {
            this.xlId = xlId;
        }

        /**
         * Accessors keep the lowercase letter after get (getxUid, setxUid), so code that looks
         * properties up by name must use these exact spellings.
         */
        public String getxUid() {
            return xUid;
        }

        public void setxUid(String xUid) {
            this.xUid = xUid;
        }

        public String getuName() {
            return uName;
        }

        public void setuName(String uName) {
            this.uName = uName;
        }

        public String getuRealname() {
            return uRealname;
        }

        public void setuRealname(String uRealname) {
            this.uRealname = uRealname;
        }

        public String getxType() {
            return xType;
        }

        public void setxType(String xType) {
            this.xType = xType;
        }

        public String getxTypename() {
            return xTypename;
        }

        public void setxTypename(String xTypename) {
            this.xTypename = xTypename;
        }

        public String getxIntime() {
            return xIntime;
        }

        public void setxIntime(String xIntime) {
            this.xIntime = xIntime;
        }

        public String getxFen() {
            return xFen;
        }

        public void setxFen(String xFen) {
            this.xFen = xFen;
        }

        public String getxState() {
            return xState;
        }

        public void setxState(String xState) {
            this.xState = xState;
        }

        public String getxStatename() {
            return xStatename;
        }

        public void setxStatename(String xStatename) {
            this.xStatename = xStatename;
        }

        public String getxSh() {
            return xSh;
        }

        public void setxSh(String xSh) {
            this.xSh = xSh;
        }

        public String getxShname() {
            return xShname;
        }

        public void setxShname(String xShname) {
            this.xShname = xShname;
        }

        public List<Worker> getWorkerList() {
            return workerList;
        }

        public void setWorkerList(List<Worker> workerList) {
            this.workerList = workerList;
        }

        public String getpName() {
            return pName;
        }

        public void setpName(String pName) {
            this.pName = pName;
        }
    }

    /**
     * Also non-static, with the same hidden enclosing reference as CreditEventRecord.
     */
    public class Worker implements Serializable{

        @SerializedName("u_pic")
        private String uPic;
        @SerializedName("u_jnf")
        private String uJnf;
        @SerializedName("u_xyf")
        private String uXyf;
        @SerializedName("worker_uid")
        private String workerUid;
        @SerializedName("u_name")
        private String uName;
        @SerializedName("u_realname")
        private String uRealname;
        @SerializedName("u_sex")
        private String uSex;

        public String getuSex() {
            return uSex;
        }

        public void setuSex(String uSex) {
            this.uSex = uSex;
        }

        public String getWorkerUid() {
            return workerUid;
        }

        public void setWorkerUid(String workerUid) {
            this.workerUid = workerUid;
        }

        public String getuPic() {
            return TextUtils.isEmpty(uPic)?"":((!TextUtils.isEmpty(uPic) && !uPic.startsWith("http"))?(KtpApi.getServerUrl(uPic)):uPic);
        }

        public void setuPic(String uPic) {
            this.uPic = uPic;
        }

        public String getuJnf() {
            return uJnf;
        }

        public void setuJnf(String uJnf) {
            this.uJnf = uJnf;
        }

        public String getuXyf() {
            return uXyf;
        }

        public void setuXyf(String uXyf) {
            this.uXyf = uXyf;
        }

        public String getuName() {
            return uName;
        }

        public void setuName(String uName) {
            this.uName = uName;
        }

        public String getuRealname() {
            return uRealname;
        }

        public void setuRealname(String uRealname) {
            this.uRealname = uRealname;
        }
    }
}
