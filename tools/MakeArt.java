/*
 * Generates the app's image resources in one run. main calls one drawing helper per resource, and
 * each helper makes an image, gets an antialiased Graphics2D from pen, draws, disposes the
 * graphics and passes the image to write, which saves it under the drawable or raw folder. icon
 * lays down a base shape and then lets mark draw a symbol on it. picture and gif also call mark on
 * their own canvases, so mark's 48x48 coordinates are shared by all three. banner numbers its
 * cards with digit's seven segments, and control also writes a selector XML that pairs its two
 * PNGs. No state is shared besides the constant folders and colours, and an unknown shape or mark
 * name throws, stopping the run but keeping the files already written.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.imageio.ImageIO;

/**
 * Draws the app's picture resources: the PNGs of src/main/res/drawable that the code sets from Java,
 * the frames of its animation lists, and the two GIFs of src/main/res/raw that myview.GifView plays.
 * Each picture is one plain shape in a colour that tells it apart from its counterpart (right is
 * green, wrong is red, on and off differ, play and pause differ). The controls that layouts show
 * are a band with their word, a darker one when pressed, and the selector of the two; their words
 * are drawn in WenQuanYi Micro Hei (Debian's fonts-wqy-microhei). Run from the project folder:
 * java tools/MakeArt.java
 */
public class MakeArt {

	/**
	 * Relative paths, resolved against the working directory, so the tool only finds the resource
	 * folders when started from the project folder.
	 */
	static final String DRAWABLE = "src/main/res/drawable/";
	static final String RAW = "src/main/res/raw/";

	/**
	 * Packed ARGB ints whose top byte is alpha, here always opaque; helpers pass them to new
	 * Color(argb, true) so that byte is kept.
	 */
	static final int BLUE = 0xFF3DACB7, DARK_BLUE = 0xFF1F6F78, NAVY = 0xFF2C3E50, GREEN = 0xFF4CAF50,
			RED = 0xFFE53935, ORANGE = 0xFFFF9800, YELLOW = 0xFFFFC107, GREY = 0xFF9E9E9E,
			LIGHT_GREY = 0xFFE0E0E0, PURPLE = 0xFF8E24AA, TEAL = 0xFF00897B, PINK = 0xFFD81B60,
			BROWN = 0xFF8D6E63, WHITE = 0xFFFFFFFF;

	/**
	 * Each call writes its own files, and a later call with the same name would overwrite an
	 * earlier one. An exception from any helper ends main at that call.
	 */
	public static void main(String[] args) throws IOException {
		// Playing and states
		icon("audio_open", GREEN, "circle", "play");
		icon("audio_close", DARK_BLUE, "circle", "pause");
		icon("icon_sound_play", BLUE, "circle", "play");
		icon("icon_sound_pause", ORANGE, "circle", "pause");
		icon("dictation_icon_play", BLUE, "circle", "play");
		icon("dictation_icon_play_night", NAVY, "circle", "play");
		icon("mediap_pause_natural", BLUE, "circle", "pause");
		icon("mediap_pause_focus", NAVY, "circle", "pause");
		icon("cycle_play_all", TEAL, "ring", null);
		icon("cycle_play_single", TEAL, "ring", "dot");
		icon("dictation_listen", ORANGE, "circle", "wave");
		icon("dictation_write", PURPLE, "circle", "line");
		icon("show_text", BLUE, "eye", null);
		icon("show_text_gone", GREY, "eye", "slash");
		icon("translation_on", BLUE, "round", "lines");
		icon("translation_off", GREY, "round", "lines");
		icon("readypage_collect_play", BLUE, "horn", "1");
		icon("icon_horn", DARK_BLUE, "horn", "2");
		icon("icon_scan_text_speak", BLUE, "horn", "3");
		icon("chatfrom_voice_playing", GREY, "horn", "3");
		icon("chatto_voice_playing", BLUE, "horn", "3");
		icon("testaudio_test_button_n", BLUE, "circle", "mic");
		// Frames of the animation lists (drawable/voice_from_icon, voice_to_icon, animation1, anim/horn_flash)
		for (int i = 1; i <= 3; i++) {
			// i becomes the horn mark "1" to "3", so the three frames of each list show one, two,
			// then three waves.
			icon("voice_from_" + i, GREY, "horn", "" + i);
			icon("voice_to_" + i, BLUE, "horn", "" + i);
			icon("horn_" + i, DARK_BLUE, "horn", "" + i);
		}
		icon("testaudio_1", GREEN, "circle", "mic");
		icon("testaudio_2", ORANGE, "circle", "mic");
		// Favourites, stars, selection
		icon("btn_fav_normal", GREY, "star", null);
		icon("btn_fav_press", ORANGE, "star", null);
		icon("fav_normal", GREY, "star", null);
		icon("fav_press", YELLOW, "star", null);
		icon("audio_star_normal", LIGHT_GREY, "star", null);
		icon("audio_star_pressed", ORANGE, "star", null);
		icon("icon_selected", BLUE, "circle", "check");
		icon("icon_unselected", GREY, "ring", null);
		icon("icon_agree", GREEN, "circle", "check");
		icon("icon_unagree", GREY, "ring", null);
		icon("circle_selected", BLUE, "circle", null);
		icon("circle_normal", GREY, "ring", null);
		icon("welcome_point_h2x", BLUE, "dot", null);
		icon("welcome_point_n2x", LIGHT_GREY, "dot", null);
		icon("lo_course_detail_yuan_press", BLUE, "circle", null);
		icon("lo_course_detail_yuan_normal", LIGHT_GREY, "circle", null);
		icon("icon_show_pw", BLUE, "eye", null);
		icon("icon_cancle_pw", GREY, "eye", "slash");
		// Right and wrong
		icon("image_result_right_flag", GREEN, "round", "check");
		icon("image_result_error_flag", RED, "round", "cross");
		icon("image_zt_right_result", GREEN, "circle", null);
		icon("image_zt_right_result_checked", GREEN, "circle", "dot");
		icon("image_zt_error_result", RED, "circle", null);
		icon("image_zt_error_result_checked", RED, "circle", "dot");
		icon("result_right_press", GREEN, "round", "check");
		icon("result_right_normal", 0xFFA5D6A7, "round", null);
		icon("result_error_press", RED, "round", "cross");
		icon("result_question_item_right", GREEN, "round", null);
		icon("result_question_item_error", RED, "round", null);
		// Switches
		icon("switch_on", GREEN, "toggle", "on");
		icon("switch_off", GREY, "toggle", "off");
		icon("set_switch_on", GREEN, "toggle", "on");
		icon("set_switch_off", GREY, "toggle", "off");
		// Arrows
		icon("collection_group_up", GREY, "arrow", "up");
		icon("collection_group_down", GREY, "arrow", "down");
		icon("preference_text_hide_up", GREY, "arrow", "up");
		icon("preference_text_hide_down", GREY, "arrow", "down");
		icon("open_answer", GREY, "arrow", "down");
		icon("open_answer_pressed", BLUE, "arrow", "up");
		icon("tra_right_up", BLUE, "arrow", "up");
		icon("tra_right_down", GREY, "arrow", "down");
		// Downloads and uploads
		icon("image_download_btn_bg", BLUE, "circle", "down");
		icon("image_download_btn_bg_ing", ORANGE, "circle", "dots");
		icon("record_upload", BLUE, "circle", "up");
		icon("record_upload_press", GREY, "circle", "up");
		// Notes
		icon("add_noet", BLUE, "round", "plus");
		icon("icon_add_note", BLUE, "circle", "plus");
		icon("image_add_note", BLUE, "round", "plus");
		icon("image_modify_note", GREEN, "round", "line");
		icon("image_grey_note", GREY, "round", "line");
		// Ready page: four kinds of record, grey when not done yet
		icon("image_jingting_light", BLUE, "circle", "wave");
		icon("image_jingting_gray", LIGHT_GREY, "circle", "wave");
		icon("image_zuoti_light", GREEN, "circle", "check");
		icon("image_zuoti_gray", LIGHT_GREY, "circle", "check");
		icon("image_collect_words_light", ORANGE, "round", "star");
		icon("image_collect_words_gray", LIGHT_GREY, "round", "star");
		icon("image_collect_sentence_light", PURPLE, "round", "lines");
		icon("image_collect_sentence_gray", LIGHT_GREY, "round", "lines");
		// Difficulty: easy, medium, hard
		icon("icon_yi", GREEN, "round", "bars1");
		icon("icon_zhong", ORANGE, "round", "bars2");
		icon("icon_nan", RED, "round", "bars3");
		// Progress markers of list rows: first, middle, last, single; done or not
		for (String pos : new String[] { "first", "centre", "last", "one" }) {
			// pos is passed as the node mark, giving two files per position, e.g. first_complete
			// and first_nomal.
			icon(pos + "_complete", GREEN, "node", pos);
			icon(pos + "_nomal", LIGHT_GREY, "node", pos);
		}
		// Record types and empty lists
		icon("listen_type_icon", BLUE, "circle", "wave");
		icon("read_type_icon", GREEN, "circle", "lines");
		icon("speak_type_icon", ORANGE, "circle", "mic");
		picture("hearing_defult_icon", 96, 96, 0xFFBBDEFB, "wave");
		picture("reading_defult_icon", 96, 96, 0xFFC8E6C9, "lines");
		picture("spoken_defult_icon", 96, 96, 0xFFFFE0B2, "mic");
		picture("collect_empty_image", 96, 96, LIGHT_GREY, "star");
		// Image loader placeholders
		picture("ic_stub", 96, 96, LIGHT_GREY, null);
		picture("ic_empty", 96, 96, 0xFFF5F5F5, "lines");
		picture("ic_error", 96, 96, 0xFFFFCDD2, "cross");
		// Second level categories
		icon("secondlevel_nature", GREEN, "round", "dot");
		icon("secondlevel_society", ORANGE, "round", "dot");
		icon("secondlevel_life", PINK, "round", "dot");
		icon("secondlevel_art_x", PURPLE, "round", "dot");
		icon("secondlevel_conversion", BLUE, "round", "dot");
		icon("secondlevel_other", BROWN, "round", "dot");
		// Backgrounds the code swaps
		icon("option_bg_normal", 0xFFF5F5F5, "round", null);
		icon("option_bg_checked", 0xFFB2EBF2, "round", null);
		icon("book_slide_red_bg", RED, "round", null);
		icon("btn_category_bg", LIGHT_GREY, "round", null);
		icon("sign_click_bg_over", GREY, "round", null);
		icon("course_public_replay_yes", GREEN, "round", "play");
		icon("lo_course_day_bg1", BLUE, "round", null);
		icon("lo_course_day_bg2", ORANGE, "round", null);
		icon("lo_course_day_bg3", 0xFFF5F5F5, "round", null);
		icon("tra_left_press", BLUE, "round", null);
		icon("tra_left_normal", LIGHT_GREY, "round", null);
		icon("tra_right_press", BLUE, "round", null);
		icon("tra_right_norma", LIGHT_GREY, "round", null);
		picture("line_record_line", 4, 48, GREY, null);
		shadow("slidingmenu_shadow", 16, 48);
		icon("push", BLUE, "circle", "dot");
		// Teacher cards, adverts
		banner("lo_teacher_1_bg", 0xFF5C6BC0, 1);
		banner("lo_teacher_2_bg", 0xFF26A69A, 2);
		banner("index_adver_defukt", GREY, 0);
		// i runs 1 to 18 but skips 15, so 17 adverts are made. Hue i/18 spreads them around the
		// colour wheel; i = 18 gives hue 1.0, which HSBtoRGB treats like hue 0.
		for (int i = 1; i <= 18; i++) {
			if (i != 15) {
				banner("advert" + i, Color.HSBtoRGB(i / 18f, 0.45f, 0.85f), i);
			}
		}
		// Controls of the layouts, with their words
		control("ctl_back", "返回", NAVY);
		control("ctl_close", "关闭", NAVY);
		control("ctl_menu", "菜单", NAVY);
		control("ctl_prev", "上一句", BLUE);
		control("ctl_next", "下一句", BLUE);
		control("ctl_search", "搜索", TEAL);
		control("ctl_delete", "删除", RED);
		control("ctl_edit", "编辑", PURPLE);
		control("ctl_select", "选择", GREEN);
		control("ctl_uncollect", "取消收藏", ORANGE);
		control("ctl_scan", "扫一扫", TEAL);
		control("ctl_account", "账号", NAVY);
		control("ctl_record", "录音", RED);
		control("ctl_post", "发布", DARK_BLUE);
		control("clock_in_selector", "日历", GREEN);
		control("calendar_in_selector", "列表", BLUE);
		// Marks of the TPO lists: an item to download, a practice done
		icon("tpo_item_download", BLUE, "round", "down");
		icon("practice_result_over", TEAL, "circle", "check");
		// The GIFs that GifView plays through android.graphics.Movie (one frame each)
		gif("loading", BLUE, "dots");
		gif("icon_audio_littlelaba_1", DARK_BLUE, "horn");
	}

	// ---------------------------------------------------------------------------------------

	static BufferedImage image(int w, int h) {
		// TYPE_INT_ARGB starts fully transparent, so everything outside the drawn shape stays
		// see-through in the PNG.
		return new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
	}

	/**
	 * Antialiasing smooths the edges, and STROKE_PURE keeps strokes at their exact float
	 * coordinates instead of snapping them to pixels, which matters at this small size.
	 */
	static Graphics2D pen(BufferedImage img) {
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
		return g;
	}

	/** A 48x48 icon: a shape in a colour, with a white mark on it. */
	static void icon(String name, int argb, String shape, String mark) throws IOException {
		// Draws the base shape in the given colour, then the mark on top. Shapes with no filled
		// body to contrast against (ring, arrow, horn, node) switch the mark colour to the shape's
		// own colour, so the mark stays visible on the transparent background.
		BufferedImage img = image(48, 48);
		Graphics2D g = pen(img);
		g.setColor(new Color(argb, true));
		// The 4 px stroke is only used by the ring outline; mark sets its own round-capped stroke.
		g.setStroke(new BasicStroke(4));
		Color markColour = Color.WHITE;
		switch (shape) {
		case "circle":
			g.fill(new Ellipse2D.Float(4, 4, 40, 40));
			break;
		case "ring":
			g.draw(new Ellipse2D.Float(6, 6, 36, 36));
			markColour = new Color(argb, true);
			break;
		case "dot":
			g.fill(new Ellipse2D.Float(16, 16, 16, 16));
			break;
		case "round":
			g.fill(new RoundRectangle2D.Float(2, 6, 44, 36, 12, 12));
			break;
		case "star":
			g.fill(star(24, 25, 22, 9));
			break;
		// The eye is built in three layers: a coloured almond, a white iris, then a pupil in the
		// shape colour. The mark colour stays white.
		case "eye":
			g.fill(new Ellipse2D.Float(2, 12, 44, 24));
			g.setColor(Color.WHITE);
			g.fill(new Ellipse2D.Float(16, 16, 16, 16));
			g.setColor(new Color(argb, true));
			g.fill(new Ellipse2D.Float(20, 20, 8, 8));
			break;
		case "toggle":
			g.fill(new RoundRectangle2D.Float(2, 12, 44, 24, 24, 24));
			break;
		case "arrow":
			markColour = new Color(argb, true);
			break;
		case "horn":
			markColour = new Color(argb, true);
			// The horn's flared side ends at x = 24, spanning y 8 to 40. The wave marks "1" to "3"
			// are arcs centred at x = 26, so they start just right of it.
			g.fill(new Polygon(new int[] { 6, 14, 24, 24, 14, 6 }, new int[] { 18, 18, 8, 40, 30, 30 }, 6));
			break;
		case "node":
			markColour = new Color(argb, true);
			break;
		default:
			// An unknown shape name throws before anything is written for this icon.
			throw new IllegalArgumentException(shape);
		}
		// With a null mark the bare shape is saved, e.g. the plain ring used for unselected
		// states.
		if (mark != null) {
			mark(g, shape, mark, markColour);
		}
		g.dispose();
		write(img, DRAWABLE + name + ".png", "png");
	}

	/**
	 * Draws the named symbol in c with a 4 px round-capped stroke, using the 48x48 coordinates of
	 * icon. shape is consulted only by "up" and "down". An unknown mark throws.
	 */
	static void mark(Graphics2D g, String shape, String mark, Color c) {
		g.setColor(c);
		g.setStroke(new BasicStroke(4, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		switch (mark) {
		case "play":
			// A right-pointing triangle with its base at x = 19 and its tip at (34, 24), a little
			// right of centre so it looks balanced.
			g.fill(new Polygon(new int[] { 19, 19, 34 }, new int[] { 14, 34, 24 }, 3));
			break;
		case "pause":
			g.fillRect(16, 14, 6, 20);
			g.fillRect(26, 14, 6, 20);
			break;
		case "dot":
			g.fill(new Ellipse2D.Float(18, 18, 12, 12));
			break;
		case "dots":
			for (int i = 0; i < 3; i++) {
				// Dots start at x = 12, 21 and 30, each 6 wide, so the row spans 12 to 36 and is
				// centred on 24.
				g.fill(new Ellipse2D.Float(12 + i * 9, 21, 6, 6));
			}
			break;
		case "check":
			g.draw(path(14, 25, 21, 32, 34, 17));
			break;
		case "cross":
			g.draw(path(16, 16, 32, 32));
			g.draw(path(32, 16, 16, 32));
			break;
		case "plus":
			g.draw(path(24, 14, 24, 34));
			g.draw(path(14, 24, 34, 24));
			break;
		case "line":
			g.draw(path(14, 32, 34, 16));
			break;
		case "lines":
			g.draw(path(14, 18, 34, 18));
			g.draw(path(14, 24, 34, 24));
			g.draw(path(14, 30, 28, 30));
			break;
		// The same line is drawn twice: first a 7 px white stroke, then a 4 px stroke in c. A
		// coloured slash thus gets a white edge that separates it from the shape beneath.
		case "slash":
			g.setColor(Color.WHITE);
			g.setStroke(new BasicStroke(7, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
			g.draw(path(8, 40, 40, 8));
			g.setColor(c);
			g.setStroke(new BasicStroke(4, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
			g.draw(path(8, 40, 40, 8));
			break;
		case "wave":
			// Two nested arcs from -60 to 60 degrees, both opening to the right like sound waves.
			g.draw(new Arc2D.Float(12, 14, 12, 20, -60, 120, Arc2D.OPEN));
			g.draw(new Arc2D.Float(8, 8, 24, 32, -60, 120, Arc2D.OPEN));
			break;
		case "mic":
			g.fill(new RoundRectangle2D.Float(19, 11, 10, 18, 10, 10));
			// The lower half arc (180 to 360 degrees) forms the stand around the capsule, and the
			// short line below it is the stem.
			g.draw(new Arc2D.Float(14, 16, 20, 18, 180, 180, Arc2D.OPEN));
			g.draw(path(24, 34, 24, 38));
			break;
		case "star":
			g.fill(star(24, 25, 12, 5));
			break;
		case "up":
		case "down":
			// On a bare arrow shape the mark is a lone 6 px chevron. On any other shape it is a
			// stem plus a head, as on the circle of the download and upload icons.
			boolean up = mark.equals("up");
			if (shape.equals("arrow")) {
				g.setStroke(new BasicStroke(6, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
				g.draw(up ? path(10, 30, 24, 16, 38, 30) : path(10, 18, 24, 32, 38, 18));
			} else {
				g.draw(path(24, 14, 24, 34));
				g.draw(up ? path(16, 22, 24, 14, 32, 22) : path(16, 26, 24, 34, 32, 26));
			}
			break;
		case "on":
			// The on knob sits at x 25 to 43 and the off knob at x 5 to 23, both inside the track
			// from x 2 to 46.
			g.fill(new Ellipse2D.Float(25, 15, 18, 18));
			break;
		case "off":
			g.fill(new Ellipse2D.Float(5, 15, 18, 18));
			break;
		case "bars1":
		case "bars2":
		case "bars3":
			// The fifth character gives the bar count: "bars3" yields n = 3. Bar i is at x = 13 +
			// 9i with top 30 − 6i and height 6 + 6i, so every bar ends at y = 36; for i = 2 that
			// is x 31, y 18, height 18.
			int n = mark.charAt(4) - '0';
			for (int i = 0; i < n; i++) {
				g.fillRect(13 + i * 9, 30 - i * 6, 6, 6 + i * 6);
			}
			break;
		case "1":
		case "2":
		case "3":
			int waves = mark.charAt(0) - '0';
			for (int i = 0; i < waves; i++) {
				// The radii are 6, 12 and 18, all centred at (26, 24), so each added frame puts
				// one wider arc outside the others.
				int r = 6 + i * 6;
				g.draw(new Arc2D.Float(26 - r, 24 - r, 2 * r, 2 * r, -50, 100, Arc2D.OPEN));
			}
			break;
		case "first":
		case "centre":
		case "last":
		case "one":
			// The "centre" and "last" nodes get a connector above (y 0 to 24), and "centre" and
			// "first" get one below (y 24 to 48), so consecutive list rows join into one line.
			// "one" gets neither.
			if (mark.equals("centre") || mark.equals("last")) {
				g.fillRect(22, 0, 4, 24);
			}
			if (mark.equals("centre") || mark.equals("first")) {
				g.fillRect(22, 24, 4, 24);
			}
			g.fill(new Ellipse2D.Float(12, 14, 20, 20));
			break;
		default:
			throw new IllegalArgumentException(mark);
		}
	}

	/** A larger picture: a light square with a mark in a darker shade of it. */
	static void picture(String name, int w, int h, int argb, String mark) throws IOException {
		// Fills the whole w x h canvas. The mark is then drawn at icon size and centred on it.
		BufferedImage img = image(w, h);
		Graphics2D g = pen(img);
		g.setColor(new Color(argb, true));
		g.fillRect(0, 0, w, h);
		if (mark != null) {
			// The mark is drawn into its own transparent 48x48 image at icon coordinates and then
			// pasted at ((w − 48)/2, (h − 48)/2); for 96x96 that offset is 24, 24.
			BufferedImage small = image(48, 48);
			Graphics2D s = pen(small);
			// "circle" is passed only because mark needs a shape; it affects only up or down
			// marks. Two darker() steps give a shade of the background that still contrasts with
			// it.
			mark(s, "circle", mark, new Color(argb, true).darker().darker());
			s.dispose();
			g.drawImage(small, (w - 48) / 2, (h - 48) / 2, null);
		}
		g.dispose();
		write(img, DRAWABLE + name + ".png", "png");
	}

	/** The menu's shadow: dark at the right edge, clear at the left. */
	static void shadow(String name, int w, int h) throws IOException {
		BufferedImage img = image(w, h);
		Graphics2D g = pen(img);
		// Alpha rises from 0 at x = 0 to 0x66 at x = w. The gradient is horizontal, so every row
		// is identical and any height works.
		g.setPaint(new GradientPaint(0, 0, new Color(0, 0, 0, 0), w, 0, new Color(0, 0, 0, 0x66)));
		g.fillRect(0, 0, w, h);
		g.dispose();
		write(img, DRAWABLE + name + ".png", "png");
	}

	/** A 320x120 advert or card: a coloured band with its number in white bars (none for 0). */
	static void banner(String name, int rgb, int number) throws IOException {
		BufferedImage img = image(320, 120);
		Graphics2D g = pen(img);
		// OR-ing in 0xFF000000 forces full opacity, so callers may pass plain RGB; HSBtoRGB
		// results already carry that alpha.
		g.setColor(new Color(rgb | 0xFF000000, true));
		g.fill(new RoundRectangle2D.Float(0, 0, 320, 120, 16, 16));
		g.setColor(Color.WHITE);
		if (number > 0) {
			String digits = Integer.toString(number);
			// Digits are 48 apart. For 12 this gives x = 160 − 48 + 4 = 116, so the digits sit at
			// 116 and 164; a single digit starts at 140.
			int x = 160 - digits.length() * 24 + 4;
			for (char d : digits.toCharArray()) {
				digit(g, d - '0', x, 30);
				x += 48;
			}
		} else {
			// Number 0 gets a translucent white bar across the middle instead of digits.
			g.setColor(new Color(255, 255, 255, 0x99));
			g.fill(new RoundRectangle2D.Float(40, 40, 240, 40, 20, 20));
		}
		g.dispose();
		write(img, DRAWABLE + name + ".png", "png");
	}

	/** A seven-segment digit, 36 wide and 60 high, at x, y. */
	static void digit(Graphics2D g, int d, int x, int y) {
		// Each entry is a bit set naming the segments that the masks below light. d must be 0 to
		// 9; banner only passes characters of a positive number's decimal string.
		int[] on = { 0x7E, 0x30, 0x6D, 0x79, 0x33, 0x5B, 0x5F, 0x70, 0x7F, 0x7B };
		int bits = on[d];
		// t is the segment thickness. The vertical segments are h/2 = 30 tall, so the upper and
		// lower ones meet at y + 30. The middle bar starts at y + (60 − 7)/2 = y + 26.
		int t = 7, w = 36, h = 60;
		if ((bits & 0x40) != 0) g.fillRect(x, y, w, t);                 // top
		if ((bits & 0x20) != 0) g.fillRect(x + w - t, y, t, h / 2);     // upper right
		if ((bits & 0x10) != 0) g.fillRect(x + w - t, y + h / 2, t, h / 2); // lower right
		if ((bits & 0x08) != 0) g.fillRect(x, y + h - t, w, t);         // bottom
		if ((bits & 0x04) != 0) g.fillRect(x, y + h / 2, t, h / 2);     // lower left
		if ((bits & 0x02) != 0) g.fillRect(x, y, t, h / 2);             // upper left
		if ((bits & 0x01) != 0) g.fillRect(x, y + (h - t) / 2, w, t);   // middle
	}

	/** A one-frame GIF on white (GIF has no partial transparency). */
	static void gif(String name, int argb, String kind) throws IOException {
		// TYPE_INT_RGB has no alpha and starts black, so the white fill below supplies the
		// background.
		BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = pen(img);
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 48, 48);
		g.setColor(new Color(argb, true));
		// "horn" reuses icon's horn outline and three waves in the same colour. Any other kind
		// becomes a filled circle with white dots.
		if (kind.equals("horn")) {
			g.fill(new Polygon(new int[] { 6, 14, 24, 24, 14, 6 }, new int[] { 18, 18, 8, 40, 30, 30 }, 6));
			mark(g, "horn", "3", new Color(argb, true));
		} else {
			g.fill(new Ellipse2D.Float(4, 4, 40, 40));
			mark(g, "circle", "dots", Color.WHITE);
		}
		g.dispose();
		// Saved under raw rather than drawable, with the GIF writer that ImageIO provides.
		write(img, RAW + name + ".gif", "gif");
	}

	/**
	 * Takes x, y pairs: the first pair starts the path and each later pair adds a line to it. The
	 * path is left open, so draw gives a polyline. An even count of at least two values is needed.
	 */
	static Path2D path(float... xy) {
		Path2D p = new Path2D.Float();
		p.moveTo(xy[0], xy[1]);
		for (int i = 2; i < xy.length; i += 2) {
			p.lineTo(xy[i], xy[i + 1]);
		}
		return p;
	}

	/**
	 * Ten vertices alternate between outer and inner radius, 36 degrees apart, starting straight
	 * up at π/2. y is subtracted because image y grows downward. With cy = 25 and outer = 22, the
	 * top point is at y = 3 and the two lower tips at about y = 42.8, inside 48.
	 */
	static Path2D star(double cx, double cy, double outer, double inner) {
		Path2D p = new Path2D.Double();
		for (int i = 0; i < 10; i++) {
			double r = i % 2 == 0 ? outer : inner;
			double a = Math.PI / 2 + i * Math.PI / 5;
			double x = cx + r * Math.cos(a), y = cy - r * Math.sin(a);
			if (i == 0) {
				p.moveTo(x, y);
			} else {
				p.lineTo(x, y);
			}
		}
		p.closePath();
		return p;
	}

	/**
	 * A control of the layouts: name_normal.png, a band in a colour with the word in white,
	 * name_pressed.png, the same darker, and name.xml, the selector of the two.
	 */
	static void control(String name, String word, int argb) throws IOException {
		// The metrics come from a throwaway 1x1 image so the band width is known before the real
		// images are made.
		Font font = new Font("WenQuanYi Micro Hei", Font.PLAIN, 22);
		FontMetrics m = pen(image(1, 1)).getFontMetrics(font);
		// The band is the text width plus 10 px on each side, but at least 48 wide; a word 88 px
		// wide gives 108.
		int w = Math.max(48, m.stringWidth(word) + 20);
		for (String state : new String[] { "normal", "pressed" }) {
			BufferedImage img = image(w, 48);
			Graphics2D g = pen(img);
			Color c = new Color(argb, true);
			// The pressed image uses the same band and text with the colour darkened.
			g.setColor(state.equals("normal") ? c : c.darker());
			g.fill(new RoundRectangle2D.Float(0, 4, w, 40, 12, 12));
			g.setColor(Color.WHITE);
			g.setFont(font);
			// Centres the text horizontally, and puts the baseline at 24 + (ascent − descent)/2 so
			// the glyphs sit around y = 24, the middle of the band from 4 to 44. With ascent 20
			// and descent 5 the baseline is 31.
			g.drawString(word, (w - m.stringWidth(word)) / 2, 24 + (m.getAscent() - m.getDescent()) / 2);
			g.dispose();
			write(img, DRAWABLE + name + "_" + state + ".png", "png");
		}
		// The pressed item must come first: Android uses the first item whose states match, and
		// the item without a state matches always. UTF-8 keeps the Chinese word in the comment
		// intact, and Files.write replaces any earlier file.
		Files.write(Paths.get(DRAWABLE + name + ".xml"), ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
				+ "<!-- Made by tools/MakeArt.java: the control " + word + ", darker when pressed. -->\n"
				+ "<selector xmlns:android=\"http://schemas.android.com/apk/res/android\">\n"
				+ "\t<item android:state_pressed=\"true\" android:drawable=\"@drawable/" + name + "_pressed\" />\n"
				+ "\t<item android:drawable=\"@drawable/" + name + "_normal\" />\n"
				+ "</selector>\n").getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * ImageIO.write returns false when it has no writer for the format, so that case is turned
	 * into an exception instead of silently leaving no file.
	 */
	static void write(BufferedImage img, String path, String format) throws IOException {
		File f = new File(path);
		if (!ImageIO.write(img, format, f)) {
			throw new IOException("no " + format + " writer for " + path);
		}
	}
}
