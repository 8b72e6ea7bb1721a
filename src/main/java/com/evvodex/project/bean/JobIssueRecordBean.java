/*
 * Holds one job posting as read from JSON by Gson. Each field is bound to a JSON key through
 * @SerializedName, and the alternate names let the same class be filled from responses that spell
 * a key differently. Gson uses alternates only when reading; when writing, each field goes out
 * under its value name, or under its field name when it has no annotation. If a JSON object
 * carries several names bound to the same field, the one parsed last wins. The accessors only read
 * and write fields, and the class is Serializable so whole records can go through Java
 * serialization.
 */
package com.evvodex.project.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JobIssueRecordBean implements Serializable {
	public boolean isUpdate() {
		return isUpdate;
	}



	public void setUpdate(boolean isUpdate) {
		this.isUpdate = isUpdate;
	}
	private boolean isUpdate;
	@SerializedName("jobNumber")
    private String jobNumber;
	public String getJobNumber() {
		return jobNumber;
	}

	public void setJobNumber(String jobNumber) {
		this.jobNumber = jobNumber;
	}
	/**
	 * The JSON key jobType lands here, not in the jobType field further down, which reads joblType
	 * or jobObj instead.
	 */
	@SerializedName(value = "recruitType",
	 alternate = {"jobType"})
    private String recruitType;
	public String getRecruitType() {
		return recruitType;
	}

	public void setRecruitType(String recruitType) {
		this.recruitType = recruitType;
	}
	@SerializedName("uPic")
	private String userFace;
	public String getUserFace() {
		return userFace;
	}

	public void setUserFace(String userFace) {
		this.userFace = userFace;
	}
	/**
	 * An empty alternate list means only the value name matches, the same as giving the name
	 * alone; the other empty lists below behave the same way.
	 */
	@SerializedName(value = "jobCityId",
			alternate = {})
	private String jobCityId;

	public String getJobCityId() {
		return jobCityId;
	}

	public void setJobCityId(String jobCityId) {
		this.jobCityId = jobCityId;
	}

	@SerializedName(value = "jobGzid",
			alternate = {})
	private String jobGzid;

	public String getJobGzid() {
		return jobGzid;
	}

	public void setJobGzid(String jobGzid) {
		this.jobGzid = jobGzid;
	}

	/**
	 * Read from uRealname and written back under that key, not under userName.
	 */
	@SerializedName(value = "uRealname",
			alternate = {})
    private String userName;


    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

	@SerializedName(value = "jobProname",
			alternate = {})
    private String jobProjectName;


	public String getJobProjectName() {
		return jobProjectName;
	}

	public void setJobProjectName(String jobProjectName) {
		this.jobProjectName = jobProjectName;
	}

	@SerializedName(value = "jobMoney",
			alternate = {})
    private String jobMoney;

	public String getJobMoney() {
		return jobMoney;
	}

	public void setJobMoney(String jobMoney) {
		this.jobMoney = jobMoney;
	}

	@SerializedName(value = "joblWorktime",
			alternate = {})
    private String joblWorktime;


	public String getJoblWorktime() {
		return joblWorktime;
	}

	public void setJoblWorktime(String joblWorktime) {
		this.joblWorktime = joblWorktime;
	}


    @SerializedName(value = "jobProtime",
            alternate = {})
    private String projectStartTime;

	public String getProjectStartTime() {
		return projectStartTime;
	}

	public void setProjectStartTime(String projectStartTime) {
		this.projectStartTime = projectStartTime;
	}


    @SerializedName(value = "jobExperience",
            alternate = {})
    private String exp;


	public String getExp() {
		return exp;
	}

	public void setExp(String exp) {
		this.exp = exp;
	}

	@SerializedName(value = "proScale",
			alternate = {})
    private String proScale;

	public String getProScale() {
		return proScale;
	}

	public void setProScale(String proScale) {
		this.proScale = proScale;
	}

	@SerializedName(value = "isRecommend",
			alternate = {})
    private String isRecommend;

	public String getIsRecommend() {
		return isRecommend;
	}

	public void setIsRecommend(String isRecommend) {
		this.isRecommend = isRecommend;
	}
	/**
	 * Being an int, it stays 0 when the key is missing, so a 0 here cannot be told apart from an
	 * absent type.
	 */
	@SerializedName(value = "type",
			alternate = {})
	private int type;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	@SerializedName(value = "jobWelfare",
			alternate = {})
    private String jobWelfare;


    public String getJobWelfare() {
        return jobWelfare;
    }

    public void setJobWelfare(String jobWelfare) {
        this.jobWelfare = jobWelfare;
    }

    /**
     * Also reads the key state; the similarly named jobState field reads jobl_state, joblState and
     * jobState, never state.
     */
    @SerializedName(value = "highQualityType",
			alternate = {"state"})
    private String highQualityType;


    public String getHighQualityType() {
        return highQualityType;
    }

    public void setHighQualityType(String highQualityType) {
        this.highQualityType = highQualityType;
    }

    /**
     * Written out as is_hatch, even when it was read from isHatch.
     */
    @SerializedName(value = "is_hatch",
            alternate = {"isHatch"})
    private String isHatch;

    public String getIsHatch() {
        return isHatch;
    }

    public void setIsHatch(String isHatch) {
        this.isHatch = isHatch;
    }

    /**
     * Three keys feed this field: jobTel, uName and joblTel; when more than one is present, the
     * last in the JSON is kept.
     */
    @SerializedName(value = "jobTel",
            alternate = {"uName","joblTel"})
	private String phone;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}


	@SerializedName(value = "jobAddw",
			alternate = {})
	private String jobAddw;

	public String getJobAddw() {
		return jobAddw;
	}

	public void setJobAddw(String jobAddw) {
		this.jobAddw = jobAddw;
	}
	@SerializedName(value = "jobAddh",
			alternate = {})
	private String jobAddh;

	public String getJobAddh() {
		return jobAddh;
	}

	public void setJobAddh(String jobAddh) {
		this.jobAddh = jobAddh;
	}


    /**
     * No annotation, so the key is id; it is held as a String here.
     */
    private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@SerializedName(value = "jobl_state",
			alternate = {"joblState", "jobState"})
    private String jobState;

	public String getJobState() {
		return jobState;
	}

	public void setJobState(String jobState) {
		this.jobState = jobState;
	}

	@SerializedName(value = "joblGzName",
			alternate = {"jobGzname", "joblGzname"})
    private String gzName;

	public String getGzName() {
		return gzName;
	}

	public void setGzName(String gzName) {
		this.gzName = gzName;
	}

	/**
	 * Takes city, joblCity or jobAddress, and is written back as city.
	 */
	@SerializedName(value = "city",
			alternate = {"joblCity", "jobAddress"})
    private String address;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Like type, an int, so a missing key leaves 0.
	 */
	@SerializedName(value = "cert",
			alternate = {"u_cert", "uCert"})
    private int cert;

	public int getCert() {
		return cert;
	}

	public void setCert(int cert) {
		this.cert = cert;
	}

	/**
	 * A plain String, unrelated to the list-valued content fields of the wrapper beans.
	 */
	@SerializedName("content")
    private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * The salary type, min and max are kept as text; nothing here parses them or checks that min
	 * does not exceed max.
	 */
	@SerializedName(value = "job_salary_type",
			alternate = {"jobSalaryType"})
    private String jobSalaryType;

	public String getJobSalaryType() {
		return jobSalaryType;
	}

	public void setJobSalaryType(String jobSalaryType) {
		this.jobSalaryType = jobSalaryType;
	}

	@SerializedName(value = "job_salary_min",
			alternate = {"jobSalaryMin"})
    private String jobSalaryMin;

	public String getJobSalaryMin() {
		return jobSalaryMin;
	}

	public void setJobSalaryMin(String jobSalaryMin) {
		this.jobSalaryMin = jobSalaryMin;
	}

	@SerializedName(value = "job_salary_max",
			alternate = {"jobSalaryMax"})
    private String jobSalaryMax;

	public String getJobSalaryMax() {
		return jobSalaryMax;
	}

	public void setJobSalaryMax(String jobSalaryMax) {
		this.jobSalaryMax = jobSalaryMax;
	}

	@SerializedName(value = "job_content",
			alternate = {"joblContent", "jobContent"})
    private String jobContent;

	public String getJobContent() {
		return jobContent;
	}

	public void setJobContent(String jobContent) {
		this.jobContent = jobContent;
	}

	@SerializedName("count")
    private String count;

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	@SerializedName(value = "job_location",
			alternate = {"jobLocation"})
    private String jobLocation;

	public String getJobLocation() {
		return jobLocation;
	}

	public void setJobLocation(String jobLocation) {
		this.jobLocation = jobLocation;
	}

	/**
	 * Reads joblType or jobObj; a JSON jobType key goes to recruitType instead, so two fields can
	 * hold type values from different keys.
	 */
	@SerializedName(value = "joblType",
			alternate = {"jobObj"})
    private String jobType;

	public String getJobType() {
		return jobType;
	}

	public void setJobType(String jobType) {
		this.jobType = jobType;
	}

	@SerializedName("joblWorkage")
    private String jobWorkAge;

	public String getJobWorkAge() {
		return jobWorkAge;
	}

	public void setJobWorkAge(String jobWorkAge) {
		this.jobWorkAge = jobWorkAge;
	}

	/**
	 * Three spellings of the team size key, differing only in prefix and case, all map here.
	 */
	@SerializedName(value = "joblTeamSize",
			alternate = {"jobTeamsize", "joblTeamsize"})
    private String jobTeamSize;

	public String getJobTeamSize() {
		return jobTeamSize;
	}

	public void setJobTeamSize(String jobTeamSize) {
		this.jobTeamSize = jobTeamSize;
	}

	/**
	 * Read from joblIntime or jobIntime and kept as an unparsed String.
	 */
	@SerializedName(value = "joblIntime",
			alternate = {"jobIntime"})
    private String jobIntime;

	public String getJobIntime() {
		return jobIntime;
	}

	public void setJobIntime(String jobIntime) {
		this.jobIntime = jobIntime;
	}

	/**
	 * Filled from userId, joblUid or jobUid, and held as a String.
	 */
	@SerializedName(value = "userId",
			alternate = {"joblUid", "jobUid"})
    private String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Takes uNicheng or jobFzr; uRealname goes to userName instead.
	 */
	@SerializedName(value = "uNicheng",
			alternate = {"jobFzr"})
    private String nicheng;

	public String getNicheng() {
		return nicheng;
	}

	public void setNicheng(String nicheng) {
		this.nicheng = nicheng;
	}
	/**
	 * Held as text, so any unit or formatting comes through from the response unchanged.
	 */
	@SerializedName("distance")
    private String distance;

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}
}
