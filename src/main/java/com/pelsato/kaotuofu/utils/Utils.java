/*
 * Static helpers used across screens: date arithmetic and formatting, file deletion and object
 * serialization under Configs.local_path, list sorting and de-duplication, string joining and
 * parsing, MD5 hashing, input checks and small view tweaks. The only shared state is
 * lastClickTime, which isFastDoubleClick reads and updates. Title lookups read the '|' and ';'
 * delimited tables in Configs.dialog_threeTitle and Configs.PartC_title, and exChange indexes
 * Configs.str_option.
 */
package com.pelsato.kaotuofu.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelsato.kaotuofu.entity.StatistEntity;
import com.pelsato.kaotuofu.entity.User;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通用工具方法
 */
public class Utils {

	/**
	 * Time of the last accepted click; it starts at 0, so the first click always passes. It is
	 * static, so it is shared by every caller.
	 */
	private static long lastClickTime;

	/*------------------时间----------------*/

	public static String getCurrentTime(String format) {
		// A new formatter per call means no SimpleDateFormat state is shared between threads.
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(new Date());
	}

	/**
	 * 两个 yyyy-MM-dd 日期相差的天数（后者减前者）
	 */
	public static int daysBetween(String smdate, String bdate) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		long time1 = sdf.parse(smdate).getTime();
		long time2 = sdf.parse(bdate).getTime();
		// The difference is divided by 86,400,000 ms and truncated toward zero; two dates two days
		// apart give 2, and swapping them gives -2.
		return (int) ((time2 - time1) / (1000 * 3600 * 24));
	}

	/**
	 * 毫秒转为 mm:ss
	 */
	public static String toTime(int time) {
		// 125000 ms becomes 125 s, then "02:05"; minutes are not capped, so 100 minutes print as
		// "100:00".
		time /= 1000;
		int minute = time / 60;
		int second = time % 60;
		return String.format("%02d:%02d", minute, second);
	}

	/**
	 * 当前时间是否在两个 yyyy-MM-dd HH:mm:ss 时间之间（含两端）
	 */
	public static boolean doToast(String beginTime, String endTime) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			long now = System.currentTimeMillis();
			// A parse failure in either bound ends as false.
			return now >= sdf.parse(beginTime).getTime() && now <= sdf.parse(endTime).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			return false;
		}
	}

	/*------------------文件----------------*/

	public static void deleteFile(String path) {
		File file = new File(path);
		// Directories are ignored here; deleteDirectory handles them.
		if (file.isFile()) {
			file.delete();
		}
	}

	/**
	 * 删除文件夹及其中的所有内容
	 */
	public static void deleteDirectory(String path) {
		FileUtils.RecursionDeleteFile(new File(path));
	}

	/**
	 * 目录下的文件和文件夹名；目录不存在时为空列表
	 */
	public static List<String> getSDFileName(String dir) {
		List<String> list = new ArrayList<String>();
		// list gives bare names, not paths, and null when dir is not a readable directory.
		String[] names = new File(dir).list();
		if (names != null) {
			list.addAll(Arrays.asList(names));
		}
		return list;
	}

	/**
	 * 把对象序列化保存到 Configs.local_path/name
	 */
	public static void writeObject(Object object, String name) throws IOException {
		File dir = new File(Configs.local_path);
		dir.mkdirs();
		// The object must be Serializable, and an existing file of that name is overwritten.
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, name)));
		try {
			out.writeObject(object);
		} finally {
			out.close();
		}
	}

	public static Object readObject(File file) throws IOException, ClassNotFoundException {
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
		try {
			return in.readObject();
		} finally {
			in.close();
		}
	}

	public static StatistEntity readStatistObject(File file) throws IOException, ClassNotFoundException {
		// Throws ClassCastException if the file holds another type.
		return (StatistEntity) readObject(file);
	}

	public static User readUserObject(File file) throws IOException, ClassNotFoundException {
		return (User) readObject(file);
	}

	/*------------------列表与排序----------------*/

	/**
	 * 去掉重复项，保留第一次出现的顺序（原地修改）
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static void removeDuplicateWithOrder(List list) {
		// Equality follows equals and hashCode, and the set keeps first occurrences in order.
		LinkedHashSet set = new LinkedHashSet(list);
		list.clear();
		list.addAll(set);
	}

	/**
	 * 降序排列（原地修改）
	 */
	public static void descSort(List<String> list) {
		Collections.sort(list, Collections.reverseOrder());
	}

	/**
	 * 升序排列（原地修改）
	 */
	public static void sort(Integer[] arr) {
		Arrays.sort(arr);
	}

	/**
	 * 字符串中的字符按升序排列
	 */
	public static char[] mySort(String str) {
		char[] chars = str.toCharArray();
		Arrays.sort(chars);
		return chars;
	}

	/*------------------字符串----------------*/

	public static String listToString(List<String> list, String separator) {
		StringBuilder sb = new StringBuilder();
		// An empty list gives "", and no separator trails the last item.
		for (int i = 0; i < list.size(); i++) {
			if (i > 0) {
				sb.append(separator);
			}
			sb.append(list.get(i));
		}
		return sb.toString();
	}

	/**
	 * {a=1, b=2} -> "a:1,b:2"
	 */
	public static String mapToString(Map<String, String> map) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			if (sb.length() > 0) {
				sb.append(",");
			}
			// Pairs follow the map's own iteration order.
			sb.append(entry.getKey()).append(":").append(entry.getValue());
		}
		return sb.toString();
	}

	/**
	 * 按键的顺序把值用逗号连起来：{2=b, 1=a} -> "a,b"
	 */
	public static String transMapToString(Map<Integer, String> map) {
		StringBuilder sb = new StringBuilder();
		// Copying into a TreeMap orders the values by ascending key, whatever the input map's
		// order.
		for (String value : new TreeMap<Integer, String>(map).values()) {
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append(value);
		}
		return sb.toString();
	}

	/**
	 * "[[a, b],[c]]" 或 "[[\"a\",\"b\"],[\"c\"]]" -> [[a, b], [c]]
	 */
	public static List<List<String>> getListFromString(String str) {
		List<List<String>> result = new ArrayList<List<String>>();
		// Only bracket groups with no brackets inside match, so the outer brackets are skipped;
		// "[]" adds an empty list.
		Matcher m = Pattern.compile("\\[([^\\[\\]]*)\\]").matcher(str);
		while (m.find()) {
			List<String> item = new ArrayList<String>();
			for (String s : m.group(1).split(",")) {
				s = s.trim();
				// Surrounding quotes are removed, and empty pieces are dropped.
				if (s.startsWith("\"") && s.endsWith("\"") && s.length() >= 2) {
					s = s.substring(1, s.length() - 1);
				}
				if (s.length() > 0) {
					item.add(s);
				}
			}
			result.add(item);
		}
		return result;
	}

	/**
	 * 32位小写MD5
	 */
	public static String getMD5(String str) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff turns a negative byte like -1 into "ff"; a signed value would
				// not format as two hex digits.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// MD5 and UTF-8 are required on every Java platform, so these are wrapped as
			// unchecked.
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 选项标识转为字母：option number "1" -> "A", "2" -> "B"...; a label that is already a letter is
	 * returned in upper case
	 */
	public static String exChange(String str) {
		str = str.trim();
		if (str.matches("\\d+")) {
			// "1" gives index 0; a number outside the array, "0" included, throws
			// ArrayIndexOutOfBoundsException.
			return Configs.str_option[Integer.parseInt(str) - 1];
		}
		return str.toUpperCase();
	}

	/**
	 * "Conversation 1" -> "C1", "Lecture 2" (or "lecture 2") -> "L2"
	 */
	public static String p_title(String section) {
		// "Conversation 1" lowercases, loses its 12-character prefix and trims to "1", giving
		// "C1". Other text is returned untouched, without trimming.
		String lower = section.trim().toLowerCase();
		if (lower.startsWith("conversation")) {
			return "C" + lower.substring("conversation".length()).trim();
		} else if (lower.startsWith("lecture")) {
			return "L" + lower.substring("lecture".length()).trim();
		}
		return section;
	}

	/**
	 * 练习的标题。mode 0: TPO 题为 "TPO-03-C1"，老托题为 "精选老托 12"；mode 1: 分类，如 "校园生活·问询"。
	 * Looked up in Configs.dialog_threeTitle and Configs.PartC_title; an unknown qid gives "".
	 * from names the calling screen.
	 */
	public static String getTitle(String qid, int mode, String from) {
		// The dialog table is searched first, so a qid found in both tables gets its dialog title.
		for (String record : Configs.dialog_threeTitle.split("\\|")) {
			String[] fields = record.split(";");
			if (fields[0].trim().equals(qid)) {
				if (mode == 0) {
					// For fields qid;03;Conversation 1;... this gives "TPO-03-C1".
					return "TPO-" + fields[1] + "-" + p_title(fields[2]);
				}
				// Any mode other than 0 returns the last field.
				return fields[fields.length - 1];
			}
		}
		for (String record : Configs.PartC_title.split("\\|")) {
			String[] fields = record.split(";");
			if (fields[0].trim().equals(qid)) {
				if (mode == 0) {
					return "精选老托 " + fields[1];
				}
				return fields[fields.length - 1];
			}
		}
		return "";
	}

	/*------------------校验----------------*/

	/**
	 * 密码中是否含有中文字符（含有时不允许）
	 */
	public static boolean isPw(String pw) {
		return Pattern.compile("[\\u4e00-\\u9fa5]").matcher(pw).find();
	}

	public static boolean isEmail(String email) {
		return Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
	}

	/**
	 * 500毫秒内的第二次点击算作重复点击
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long interval = time - lastClickTime;
		// A click 300 ms after the last accepted one returns true and leaves the stored time
		// alone, so one at 600 ms passes and becomes the new reference. A click in the same
		// millisecond gives 0 and also passes.
		if (0 < interval && interval < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/*------------------界面----------------*/

	public static void showHttpImage(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView);
	}

	public static void setTextBold(TextView textView) {
		textView.getPaint().setFakeBoldText(true);
	}

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to nearest: 3 dp at density 1.5 is 4.5, plus 0.5, so 5 px.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 状态栏高度
	 */
	public static int getStatusHeight(Context context) {
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// getIdentifier returns 0 when the resource is not found, and the height is then 0.
		if (resourceId > 0) {
			return context.getResources().getDimensionPixelSize(resourceId);
		}
		return 0;
	}

	/**
	 * 设置窗口透明度
	 */
	public static void setWindowAlpha(Activity activity, float alpha) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = alpha;
		// The attributes must be set back for the new alpha to take effect.
		activity.getWindow().setAttributes(lp);
	}

	/**
	 * 提示框
	 */
	public static void listenerSetting_Dialog(Activity activity, String message) {
		new AlertDialog.Builder(activity).setTitle("提示").setMessage(message)
				.setPositiveButton("确定", null).show();
	}
}
