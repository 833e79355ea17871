package com.pelsato.kaotuofu.util_image;

public class Configs {
	
	/** 图片处理 查看大图 */
	public static final int IMAGE_LOAD_BIG = 1;
	/** 图片处理 适合大小 */
	public static final int IMAGE_LOAD_MIDDLE = 2;
	/** 图片处理 适合小图 */
	public static final int IMAGE_LOAD_SAMLL = 3;
	/** 图片处理 适合列表大小 */
	public static final int IMAGE_LOAD_BIGLIST = 4;
	/** 图片处理 适合GIF大图 */
	public static final int IMAGE_LOAD_GIF = 5;
	/** 图片处理 适合个人大图 */
	public static final int IMAGE_LOAD_USER = 6;
	/** 图片处理 适合个人小图 */
	public static final int IMAGE_LOAD_USERSmall = 7;
	/** 图片处理 适合默认大小图 */
	public static final int IMAGE_LOAD_NORMAL = 8;
	/** 图片处理 适合圆角大小图 */
	public static final int IMAGE_LOAD_ROUND = 9;

	/** 数据格式 所有糗事 */
	public static final int LISTVIEW_Humor_All = 1;
	/** 数据格式 文字串联 */
	public static final int LISTVIEW_Humor_Word = 2;
	/** 数据格式 图片串联 */
	public static final int LISTVIEW_Humor_Image = 3;
	/** 书数据格式 推荐广场 */
	public static final int LISTVIEW_Activity = 4;
	/** 数据格式 回复 */
	public static final int LISTVIEW_Reply = 5;
	/** 数据格式 用户中的收藏 */
	public static final int LISTVIEW_User_Collect = 6;
	/** 数据格式 设置中的账号管理 */
	public static final int LISTVIEW_Setting = 7;
	/** 数据格式 推荐 */
	public static final int LISTVIEW_Other_Recommend = 8;
	/** 数据格式 用户中的投稿 */
	public static final int LISTVIEW_Humor_Post = 9;

	/** 最大缓存数目 */
	public static final int LOCAL_MAX_ITEMCOUNT = 100;

	/** a list data time. */
	public static int Content_ListCacheTime = 5;

	/** a content item data time. */
	public static int Content_ContentCacheTime = 360;

	/** a Img time. */
	public static int ImageCacheTime = 21600;
	/** Default */
	public static int Content_DefaultCacheTime = 4320;

	/** 评论回复的接口 time. */
	public static int DiscussCacheTime = 60;

}
