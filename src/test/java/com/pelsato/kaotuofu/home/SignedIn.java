package com.pelsato.kaotuofu.home;

import android.content.Context;

import com.pelsato.kaotuofu.AppTestBase;
import com.pelsato.kaotuofu.entity.CollectEntity;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.utils.UnzipAssets;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;

/**
 * Tests that run as a user of their own (registered on the stand-in server for the test),
 * signed in the way the account screens store a user; they read the server's side with posts.
 */
public abstract class SignedIn extends AppTestBase {

	private static int users;

	/** A new user, registered on the stand-in and signed in on this device; returns its uid. */
	protected static int signIn() throws Exception {
		String name = "e" + (System.nanoTime() % 100000000) + (users++);
		JSONObject r = new JSONObject(postForm("http://listen.example/member/register", "userName", name,
				"userPassword", "123456", "registerType", "0")).getJSONObject("result");
		ShareUtils su = ShareUtils.getInstance(RuntimeEnvironment.getApplication());
		su.saveInt("userid", r.getInt("uid"));
		su.saveInt("passport_id", r.getInt("passport_id"));
		su.saveString("username", name);
		return r.getInt("uid");
	}

	/** The question databases as the new home's topic tab unpacks them from the assets. */
	protected static void unpackQuestionData() throws IOException {
		UnzipAssets.UnpackZip(RuntimeEnvironment.getApplication(), "ssslist.zip", Configs.local_path, null, -1);
		UnzipAssets.UnpackZip(RuntimeEnvironment.getApplication(), "toeflapp.zip", Configs.local_path, null, -1);
		UnzipAssets.UnpackZip(RuntimeEnvironment.getApplication(), "toeflquestion.zip", Configs.local_path, null, -1);
	}

	/** Another device of the same user: this one's files and preferences are gone, the user stays signed in. */
	protected void newDevice(int uid) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		ShareUtils su = ShareUtils.getInstance(app);
		int passport = su.getInt("passport_id", 0);
		String name = su.getString("username", "");
		app.getSharedPreferences("kaotuofu", Context.MODE_PRIVATE).edit().clear().commit();
		delete(new File(Configs.local_path));
		dropSingletons();
		su = ShareUtils.getInstance(app);
		su.saveInt("userid", uid);
		su.saveInt("passport_id", passport);
		su.saveString("username", name);
	}

	private static void delete(File f) {
		File[] children = f.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			delete(children[i]);
		}
		f.delete();
	}

	/** A favourite sentence (user_label_jj type 4) of uid, as the dictation screen stores it, already sent. */
	protected static CollectEntity sentence(int uid, String jid, String lid, String title, String time) {
		CollectEntity e = new CollectEntity();
		String[][] fields = { { "type", "4" }, { "uid", "" + uid }, { "jid", jid }, { "lid", lid }, { "createTime", "1456800000" },
				{ "q_source", "1" }, { "is_favorite", "1" }, { "lastmodifyTime", time }, { "upload_success", "0" }, { "title_1", title },
				{ "title_2", "" }, { "content_en", "sentence " + jid }, { "content_zh", "" }, { "question_type", "" }, { "question_title", "" },
				{ "question_option", "" }, { "question_title_little", "" }, { "answer", "" } };
		for (String[] f : fields) {
			try {
				e.getClass().getMethod("set" + Character.toUpperCase(f[0].charAt(0)) + f[0].substring(1), String.class).invoke(e, f[1]);
			} catch (ReflectiveOperationException x) {
				throw new AssertionError(x);
			}
		}
		return e;
	}
}
