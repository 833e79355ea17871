/*
 * Holds a user's account data and progress: ids, name, password and authkey, linked qq, sina and
 * weixin ids, contact details, an activation flag, lists of InterestEntity and JijListEntity, plus
 * counts, points, level and rate values. It is Serializable and no field is transient, so every
 * field, userpassword and authkey included, is written out with it. Serialization also succeeds
 * only if the referenced ResultStatus, InterestEntity and JijListEntity objects are serializable.
 * Fields are declared between accessors, so their order in the file reflects no grouping.
 */
package com.pelsato.kaotuofu.entity;

import java.io.Serializable;
import java.util.List;

public class User implements Serializable {

	/**
	 * userid and passport_id are separate ints that both default to 0, and nothing here ties them
	 * together.
	 */
	private int userid;

	private String username;

	private String qq_id;
	private String sina_id;
	private String weixin_id;




	/**
	 * 是否是新用户
     */
	private String newUser;

	public String getNewUser() {
		return newUser;
	}

	public void setNewUser(String newUser) {
		this.newUser = newUser;
	}
	public String getQq_id() {
		return qq_id;
	}

	public void setQq_id(String qq_id) {
		this.qq_id = qq_id;
	}

	public String getSina_id() {
		return sina_id;
	}

	public void setSina_id(String sina_id) {
		this.sina_id = sina_id;
	}

	public String getWeixin_id() {
		return weixin_id;
	}

	public void setWeixin_id(String weixin_id) {
		this.weixin_id = weixin_id;
	}

	/**
	 * Kept in a plain field with a getter, next to authkey; any value set is stored exactly as
	 * given.
	 */
	private String userpassword;

	private String authkey;

	private int passport_id;

	private String email;

	private String mobileaccount;

	/**
	 * An int flag that defaults to 0; callers decide what its values mean.
	 */
	private int isActivate;

	/**
	 * Both lists are stored and returned by reference, so changes a caller makes to a returned
	 * list are visible through this User.
	 */
	private List<InterestEntity> interestlist;

	private List<JijListEntity> jjlist;

	/**
	 * A String with no format check.
	 */
	private String phoneTime;
	
	/**
	 * These three counts are Strings, while answerQuestionTotal and answerQuestionRight below are
	 * ints. None of them is computed from another.
	 */
	private String dictation_number;
	private String listening_number;
	private String finish_number;
    public String getPhoneTime() {
        return phoneTime;
    }
    
    public String getDictation_number() {
		return dictation_number;
	}

	public void setDictation_number(String dictation_number) {
		this.dictation_number = dictation_number;
	}

	public String getListening_number() {
		return listening_number;
	}

	public void setListening_number(String listening_number) {
		this.listening_number = listening_number;
	}

	public String getFinish_number() {
		return finish_number;
	}

	public void setFinish_number(String finish_number) {
		this.finish_number = finish_number;
	}

	public void setPhoneTime(String phoneTime) {
        this.phoneTime = phoneTime;
    }

    //用户的手机号码
    private String phoneNumber;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Returns the ResultStatus field declared below, which is null until set.
     */
    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }

    //保存错误信息
    private ResultStatus resultStatus;

	//用户的公网头像
	private String pic_url;

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}


	//用户的考试日期
    private String exam_date;

	public String getExam_date() {
		return exam_date;
	}

	public void setExam_date(String exam_date) {
		this.exam_date = exam_date;
	}

	//用户获得的有效金币
	private int obtained_points;

	/**
	 * An int that defaults to 0 and has no lower bound, so a negative value is stored as given.
	 */
	public int getObtained_points() {
		return obtained_points;
	}

	public void setObtained_points(int obtained_points) {
		this.obtained_points = obtained_points;
	}

    //用户的等级
    private String userLevel;
	public String getUserLevel() {
		return userLevel;
	}

	public void setUserLevel(String userLevel) {
		this.userLevel = userLevel;
	}

    //当前等级的总分
    private int currentLevelTotalScore;
    public int getCurrentLevelTotalScore() {
        return currentLevelTotalScore;
    }

    public void setCurrentLevelTotalScore(int currentLevelTotalScore) {
        this.currentLevelTotalScore = currentLevelTotalScore;
    }

    //答题总数
    private int answerQuestionTotal;
    //答题正确数
    private int answerQuestionRight;


    /**
     * answerQuestionRight is not checked against this total. Total 10 and right 7 would mean a
     * rate of 0.7, but practice_correct_rate is a separate String that is never derived from them.
     */
    public int getAnswerQuestionTotal() {
        return answerQuestionTotal;
    }

    public void setAnswerQuestionTotal(int answerQuestionTotal) {
        this.answerQuestionTotal = answerQuestionTotal;
    }

    public int getAnswerQuestionRight() {
        return answerQuestionRight;
    }

    public void setAnswerQuestionRight(int answerQuestionRight) {
        this.answerQuestionRight = answerQuestionRight;
    }
	/**
	 * 练习正确率
	 */
	private String practice_correct_rate;

	public String getPractice_correct_rate() {
		return practice_correct_rate;
	}

	public void setPractice_correct_rate(String practice_correct_rate) {
		this.practice_correct_rate = practice_correct_rate;
	}

	/**
	 * 用户头像
	 */
	private String usrLogoUrl;

	/**
	 * usrLogoUrl and pic_url are two independent String fields; setting one leaves the other
	 * unchanged.
	 */
	public String getUsrLogoUrl() {
		return usrLogoUrl;
	}

	public void setUsrLogoUrl(String usrLogoUrl) {
		this.usrLogoUrl = usrLogoUrl;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUserpassword() {
		return userpassword;
	}

	public void setUserpassword(String userpassword) {
		this.userpassword = userpassword;
	}

	public String getAuthkey() {
		return authkey;
	}

	public void setAuthkey(String authkey) {
		this.authkey = authkey;
	}

	public int getPassport_id() {
		return passport_id;
	}

	public void setPassport_id(int passport_id) {
		this.passport_id = passport_id;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobileaccount() {
		return mobileaccount;
	}

	public void setMobileaccount(String mobileaccount) {
		this.mobileaccount = mobileaccount;
	}

	public int getIsActivate() {
		return isActivate;
	}

	public void setIsActivate(int isActivate) {
		this.isActivate = isActivate;
	}

	public List<InterestEntity> getInterestlist() {
		return interestlist;
	}

	public void setInterestlist(List<InterestEntity> interestlist) {
		this.interestlist = interestlist;
	}

	public List<JijListEntity> getJjlist() {
		return jjlist;
	}

	public void setJjlist(List<JijListEntity> jjlist) {
		this.jjlist = jjlist;
	}


}
