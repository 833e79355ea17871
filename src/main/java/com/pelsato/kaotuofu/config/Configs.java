/*
 * Holds app-wide constants: two server base URLs, integer codes for which list screen is shown and
 * which image size to load, a cap on locally read records, and cache lifetimes. The cache times
 * are public non-final statics, so any code can change them at runtime and every reader sees the
 * new value. The list codes and image codes reuse the same values starting at 0x01, so a code only
 * has meaning together with the group it came from.
 */
package com.pelsato.kaotuofu.config;

public class Configs {
	 public static final   String KAOTUOFU_ROOTURL 		= "http://api.example/iphone/";
	 public static final   String KAOTUOFU_APPINTERFACEURL 		= "http://api.example/appinterface/";

  public static final int LISTVIEW_Humor_All			= 0x01;		//幽默文章 - 系列
  public static final int LISTVIEW_Humor_Word			= 0x02;		    //幽默文章-  文字
  public static final int LISTVIEW_Humor_Image			= 0x03;		//幽默文章 - 精品
  public static final int LISTVIEW_Activity		    = 0x04;		//幽默文章 - 活动
  public static final int LISTVIEW_Reply 		    = 0x05;     //我的消息
  public static final int LISTVIEW_User_Collect 		        = 0x06;     //我的收藏
  public static final int LISTVIEW_Setting 		        = 0x07;     //设置
  public static final int LISTVIEW_Other_Recommend 		= 0x08;		//猜你喜欢
  public static final int LISTVIEW_Humor_Post 		= 0x09;		//幽默工具 - 闲图分享的评论

    //使用三级缓存 缓存到手机目录,注意清理下
    //1代表大图,2代表中图,3代表缩略小图,4代表列表高度
    public static final int IMAGE_LOAD_BIG		 						= 0x01;   
    public static final int IMAGE_LOAD_MIDDLE		 				= 0x02;
    public static final int IMAGE_LOAD_SAMLL		 				= 0x03;
    public static final int IMAGE_LOAD_BIGLIST	 		      = 0x04;				
    public static final int IMAGE_LOAD_GIF		 				    = 0x05;
    public static final int IMAGE_LOAD_USER	 		            = 0x06; //用户头像
    public static final int IMAGE_LOAD_USERSmall	 		    = 0x07; //用户头像

    public static final int LOCAL_MAX_ITEMCOUNT  		        = 100;	//本地读取最大记录条数

    /**
     * 通用缓存更新时间
     */
    public static  int  Content_ListCacheTime = 5;                      //时间(分钟)
    
    public static  int  Content_ContentCacheTime = 360;               //内容缓存 6小时

    /**
     * Like the other cache times this is in minutes, so 21600 / 60 / 24 gives 15 days.
     */
    public static  int  ImageCacheTime = 21600;                             //图片缓存     15天

    /**
     * At 4320 minutes this default works out to 3 days (4320 / 1440).
     */
    public static  int  Content_DefaultCacheTime = 4320;            //时间(分钟)

    public static  int DiscussCacheTime = 60;    //评论缓存时间
}
