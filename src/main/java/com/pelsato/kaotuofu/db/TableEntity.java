/*
 * Holds the table names the database classes pass to their queries: question, answer, audio,
 * explanation and lyric content, the classification tables used by SecondLevelDataBase, the user
 * record tables and the message table.
 */
package com.pelsato.kaotuofu.db;

public class TableEntity {

	/**
	 * None of these fields is final, so reassigning one changes the table name every later query
	 * in the program uses.
	 */
	public static String Lyric_1_lyric = "lyric";
	/**
	 * 试题id，内容，答案之间关系表
	 * */
	public static String Tuofu_question = "question";
		
	public static String Tuofu_questionToAudio = "questionTOaudio";
	/**
	 * 试题id和解析关系表
	 **/
	public static String Tuofu_questionToexplain = "questionTOexplain";
	/**
	 * 解析表（BT解析、解析来源）
	 * */
	public static String Tuofu_explain = "explains";

	public static String Tuofu_audio = "audio";
	/**
	 * 试题id和答案关系表
	 * */
	public static String Tuofu_questionToanswer = "questionTOanswer";
	/**
	 * 答案附加信息 (答案id，答案，答案来源)
	 * */
	public static String Tuofu_answer_ex_information = "answer_ex_information";
	public static String Tuofu_answer = "answer";
	public static String Local_UserInfo = "userInfo";
	/**
	 * 分类字段数据库
	 */
	public static String Second_Level_class = "class";
	/**
	 * 所有二级分类字段原表
	 */
	public static String Second_Level_source = "source";

	/*------------------用户数据库名称----------------*/
	/**
	 * 用户听力数据表
	 */
	public static String User_IntensiveListeningResult = "userIntensiveListeningResult";
	/**
	 * 用户做题缓存表
	 * */
	public static String User_userDoQuestionRecord = "userDoQuestionRecord";
	/**
	 * 用户做题结果表
	 */
	public static String User_useQuestionResult = "useQuestionResult";
	/**
	 * 用户的基本信息
	 */
	public static String User_useInfo = "useInfo";
	
	/**
	 * 二级分类，课程是否已经读取过
	 */
	public static String User_secondIsRead = "secondIsRead";
	/**
	 * 用户听写的音频听写情况，听写的记录
	 */
	public static String User_dictationListenRecord = "DictationListenRecord";
	/**
	 * 消息数据表，名称为消息表
	 */
	public static String Notice_message="noticemessage";

}
