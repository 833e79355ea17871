#!/usr/bin/env python3
"""Builds every binary data file of the app and of the stand-in server from the text in tools/data.

Run from anywhere: python3 tools/make_data.py
Needs only python3 (sqlite3, zipfile, zlib); no audio encoder: the mp3 files are written frame by
frame (MPEG-2 Layer III, 16 kHz, mono, 8 kbit/s, 36-byte frames of 36 ms), each frame either
silent or holding one spectral line, which plays as a steady tone. The output is the same on
every run: fixed zip entry times, sorted entries, no clock or random values.

Writes
  src/main/assets/     noticedatabase.sqlite, useAboutMessage.sqlite, secondLevelConfigTable.sqlite,
                       toeflapp.zip, toeflquestion.zip, ssslist.zip, tpo-speaking-speak.mp3,
                       testAudio1.mp3 .. testAudio5.mp3
  stubs/server/data/files/   (the tree mirrors the URL path the app requests, any host)
      toefldatabase/secondLevelConfigTable.zip      downdatabase refresh (UpdateDatabase)
      toefldatabase/worddictionary.zip              offline dictionary (OffLineWordActivity)
      toefl/zip/listenquestionzip/<qid>.zip         practice zips (items with questions)
      toefl/zip/listenaudiozip/<qid>.zip            dictation zips
      questionzip/<qid>.zip                         old item zips (img.enhance.cn)
  stubs/server/data/questions.json                  question id -> passage qid (favourites' qid)
      toefl/zip/speaking/v2/<qid>.zip               speaking zips
      toefl/listening/playlist/<id % 100>/<id>.mp3  one mp3 per dictation sentence
      toefl/dict/<first 5 chars>/<name>             dictionary pronunciations
      android/ADT-11.0.0.ZIP, ADT-12.0.0.ZIP         download manager samples (dl.google.com)
The folders toefldatabase, toefl, questionzip and android under files/ are rebuilt whole.

Sources (tools/data): noticedatabase.sql, useAboutMessage.sql, secondLevelConfigTable.sql,
toeflapp.sql, toeflquestion.sql, ssslist.sql, kaomanfendacidian.sql (a whole database each);
listening.sql and speaking.sql (item texts) with the schemas zip_listenquestion.sql,
zip_listenaudio.sql, zip_question.sql and zip_speaking.sql (one database per zip); writing.sql
(lectures of the integrated writing tasks) with zip_writing.sql, as write/<id>/ in toeflquestion.zip.
"""

import json
import os
import shutil
import sqlite3
import struct
import tempfile
import zipfile
import zlib

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
DATA = os.path.join(ROOT, "tools", "data")
ASSETS = os.path.join(ROOT, "src", "main", "assets")
FILES = os.path.join(ROOT, "stubs", "server", "data", "files")

# ---------------------------------------------------------------------------------------- mp3

FRAME_SECONDS = 576 / 16000.0
HEADER = bytes([0xFF, 0xF3, 0x18, 0xC0])  # MPEG-2, Layer III, no CRC, 8 kbit/s, 16 kHz, mono
FRAME_BYTES = 36
GAIN = 200


def bits_to_bytes(bits, size):
	bits = bits + [0] * (size * 8 - len(bits))
	return bytes(int("".join(str(b) for b in bits[i:i + 8]), 2) for i in range(0, len(bits), 8))


def put(bits, value, width):
	for i in range(width - 1, -1, -1):
		bits.append((value >> i) & 1)


def frame(line):
	"""One frame: silence (line None) or the spectral line `line` at value +1 (Huffman table 1)."""
	if line is None:
		return HEADER + bytes(FRAME_BYTES - 4)
	main = []
	for _ in range(line // 2):
		put(main, 0b1, 1)  # pair (0, 0)
	if line % 2 == 0:
		put(main, 0b01, 2)  # pair (1, 0)
	else:
		put(main, 0b001, 3)  # pair (0, 1)
	put(main, 0, 1)  # sign +
	side = []
	put(side, 0, 8)  # main_data_begin
	put(side, 0, 1)  # private bit
	put(side, len(main), 12)  # part2_3_length
	put(side, line // 2 + 1, 9)  # big_values
	put(side, GAIN, 8)  # global_gain
	put(side, 0, 9)  # scalefac_compress: no scale factors
	put(side, 0, 1)  # long blocks
	for _ in range(3):
		put(side, 1, 5)  # table_select: table 1 in every region
	put(side, 15, 4)  # region0_count
	put(side, 7, 3)  # region1_count
	put(side, 0, 1)  # scalefac_scale
	put(side, 0, 1)  # count1table_select
	return HEADER + bits_to_bytes(side, 9) + bits_to_bytes(main, FRAME_BYTES - 13)


def frames(count, line=None):
	return frame(line) * count


def seconds_to_frames(seconds):
	return int(round(seconds / FRAME_SECONDS))


def tone(seconds, line):
	return frames(seconds_to_frames(seconds), line)


def audio_time(frame_count):
	return "%.2f" % (frame_count * FRAME_SECONDS)


def clock(frame_count):
	seconds = frame_count * FRAME_SECONDS
	return "%02d:%05.2f" % (int(seconds // 60), seconds % 60)


# ---------------------------------------------------------------------------------------- png

def png(width, height, rgb):
	def chunk(kind, body):
		return struct.pack(">I", len(body)) + kind + body + struct.pack(">I", zlib.crc32(kind + body) & 0xFFFFFFFF)
	raw = b"".join(b"\x00" + bytes(rgb) * width for _ in range(height))
	return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
			+ chunk(b"IDAT", zlib.compress(raw, 9)) + chunk(b"IEND", b""))


# ------------------------------------------------------------------------------- sqlite, zip

def read(name):
	with open(os.path.join(DATA, name), encoding="utf-8") as f:
		return f.read()


def database(script, rows=()):
	"""A database file's bytes: `script` (SQL text) run first, then each (sql, values) of rows."""
	with tempfile.TemporaryDirectory() as tmp:
		path = os.path.join(tmp, "db.sqlite")
		con = sqlite3.connect(path)
		con.execute("PRAGMA page_size=1024")
		con.execute("PRAGMA synchronous=OFF")
		con.executescript(script)
		for sql, values in rows:
			con.execute(sql, values)
		con.commit()
		con.close()
		with open(path, "rb") as f:
			return f.read()


def source(name):
	"""An in-memory database holding a source text of tools/data."""
	con = sqlite3.connect(":memory:")
	con.executescript(read(name))
	return con


def zipped(entries):
	out = tempfile.SpooledTemporaryFile()
	with zipfile.ZipFile(out, "w") as z:
		for name in sorted(entries):
			info = zipfile.ZipInfo(name, date_time=(2015, 1, 1, 0, 0, 0))
			info.compress_type = zipfile.ZIP_DEFLATED
			info.create_system = 3
			info.external_attr = 0o644 << 16
			z.writestr(info, entries[name], compresslevel=9)
	out.seek(0)
	return out.read()


def write(path, data):
	os.makedirs(os.path.dirname(path), exist_ok=True)
	with open(path, "wb") as f:
		f.write(data)


def insert(table, *values):
	return ("INSERT INTO %s VALUES (%s)" % (table, ",".join("?" * len(values))), values)


# -------------------------------------------------------------------------- listening items

LEAD = 14  # frames of silence before the first sentence
SENTENCE = 56  # frames of one sentence (2.02 s)
GAP = 14  # frames of silence after each sentence
QUESTION = 42  # frames of a question's own recording (1.51 s)
PITCHES = [32, 36, 40, 28, 44, 48, 30, 34]  # spectral lines, about 440..670 Hz
QUESTION_PITCH = 52
LETTERS = "ABCDEFGH"


def build_listening():
	src = source("listening.sql")
	items = src.execute("SELECT qid, source, title, title_zh FROM item ORDER BY rowid").fetchall()
	passages = {}  # question id -> its passage's qid, for the stand-in (data/questions.json)
	for qid, kind, title, title_zh in items:
		sentences = src.execute("SELECT para, seq, content, content_zh FROM sentence WHERE qid=? ORDER BY seq", (qid,)).fetchall()
		article = 1000000 + qid * 100
		pid = lambda para: article + 10 + para
		sid = lambda seq: article + 20 + seq
		start = {}
		whole = frames(LEAD)
		sentence_mp3 = {}
		for i, (para, seq, content, content_zh) in enumerate(sentences):
			start[seq] = LEAD + i * (SENTENCE + GAP)
			sentence_mp3[seq] = frames(SENTENCE, PITCHES[i % len(PITCHES)])
			whole += sentence_mp3[seq] + frames(GAP)
		total = LEAD + len(sentences) * (SENTENCE + GAP)
		paras = sorted(set(s[0] for s in sentences))
		para_sentences = {p: [s for s in sentences if s[0] == p] for p in paras}
		para_frames = {p: len(para_sentences[p]) * (SENTENCE + GAP) for p in paras}
		words = lambda text: len(text.split())

		# dictation zip
		rows = [insert("lyric", article, title, title_zh, audio_time(total), 0, clock(0), 0, 0)]
		for p in paras:
			first = para_sentences[p][0][1]
			rows.append(insert("lyric", pid(p), "", "", audio_time(para_frames[p]), 1, clock(start[first]), p, article))
		for para, seq, content, content_zh in sentences:
			rows.append(insert("lyric", sid(seq), content, content_zh, audio_time(SENTENCE), 2, clock(start[seq]), seq, pid(para)))
		entries = {"%d.sqlite" % qid: database(read("zip_listenaudio.sql"), rows), "%d.mp3" % article: whole}
		for seq, data in sentence_mp3.items():
			entries["%d.mp3" % sid(seq)] = data
			write(os.path.join(FILES, "toefl", "listening", "playlist", str(sid(seq) % 100), "%d.mp3" % sid(seq)), data)
		write(os.path.join(FILES, "toefl", "zip", "listenaudiozip", "%d.zip" % qid), zipped(entries))

		# questions, shared by the practice zip and the old item zip
		quizzes = src.execute("SELECT qno, type, content, content_zh, replay_seq, explain FROM quiz WHERE qid=? ORDER BY qno", (qid,)).fetchall()
		new, old = [], []
		new_files, old_files = {}, {}
		new.append(insert("question", qid, 0, "0", "", "", str(qid), title, title_zh, 0))
		old.append(insert("question", qid, "0", 0, 0, "", str(qid), 0, "listening", 0, title))
		for rows_, with_pic in ((new, True), (old, False)):
			rows_.append(insert("audio", 1, "%d.mp3" % qid, audio_time(total), *(("%d.png" % qid,) if with_pic else ())))
			rows_.append(insert("questionTOaudio", qid, 1, 1))
		new_files["%d.mp3" % qid] = old_files["%d.mp3" % qid] = whole
		new_files["%d.png" % qid] = png(64, 40, (70, 130, 180))
		ex_id = 0
		for qno, qtype, content, content_zh, replay_seq, explain in quizzes:
			child = 2000000 + qid * 10 + qno
			passages[str(child)] = str(qid)
			new.append(insert("question", child, qid, qtype, content, content_zh, "", "", "", 0))
			old.append(insert("question", child, qtype, 1, qid, content, "", 0, "listening", qno, ""))
			links = [(10 + qno * 2, "%d.mp3" % child, frames(QUESTION, QUESTION_PITCH), QUESTION, 1)]
			if replay_seq is not None:
				links.insert(0, (11 + qno * 2, "%d-replay.mp3" % child, sentence_mp3[replay_seq], SENTENCE, 0))
			for audio_id, name, data, length, link_type in links:
				new.append(insert("audio", audio_id, name, audio_time(length), ""))
				old.append(insert("audio", audio_id, name, audio_time(length)))
				for rows_ in (new, old):
					rows_.append(insert("questionTOaudio", child, audio_id, link_type))
				new_files[name] = old_files[name] = data
			choices = src.execute("SELECT cno, content, correct, slot FROM choice WHERE qid=? AND qno=? ORDER BY cno", (qid, qno)).fetchall()
			answer = lambda cno: child * 10 + cno
			facts = []
			for cno, text, correct, slot in choices:
				new.append(insert("answer", answer(cno), text))
				old.append(insert("answer", answer(cno), text, str(cno - 1), str(cno - 1)))
				for rows_ in (new, old):
					rows_.append(insert("questionTOanswer", child, answer(cno)))
				facts.append((answer(cno), 1, LETTERS[cno - 1]))
				if correct:
					facts.append((answer(cno), 2, LETTERS[cno - 1]))
				if slot is not None:
					facts.append((answer(cno), 4, str(slot)))
			for sno, text, cno in src.execute("SELECT sno, content, cno FROM statement WHERE qid=? AND qno=? ORDER BY sno", (qid, qno)):
				facts.append((answer(cno), 5, text))
			for answer_id, prop, info in facts:
				ex_id += 1
				for rows_ in (new, old):
					rows_.append(insert("answer_ex_information", ex_id, answer_id, prop, info))
			new.append(insert("audit_explain", child, explain))
			old.append(insert("questionTOexplain", child, child))
			old.append(insert("explains", child, explain))

		# old item lyric
		old.append(insert("lyric", article, "", sum(words(s[2]) for s in sentences), 0, 0, 0, clock(0), audio_time(total)))
		for p in paras:
			first = para_sentences[p][0][1]
			old.append(insert("lyric", pid(p), "", sum(words(s[2]) for s in para_sentences[p]), 1, article, p, clock(start[first]), audio_time(para_frames[p])))
		for para, seq, content, content_zh in sentences:
			old.append(insert("lyric", sid(seq), content, words(content), 2, pid(para), seq, clock(start[seq]), audio_time(SENTENCE)))

		if quizzes:
			new_files["%d.sqlite" % qid] = database(read("zip_listenquestion.sql"), new)
			write(os.path.join(FILES, "toefl", "zip", "listenquestionzip", "%d.zip" % qid), zipped(new_files))
		old_files["%d.sqlite" % qid] = database(read("zip_question.sql"), old)
		write(os.path.join(FILES, "questionzip", "%d.zip" % qid), zipped(old_files))
	write(os.path.join(ROOT, "stubs", "server", "data", "questions.json"),
		(json.dumps(passages, indent="\t", sort_keys=True) + "\n").encode("utf-8"))
	return items


# --------------------------------------------------------------------------- speaking items

def build_speaking():
	src = source("speaking.sql")
	items = src.execute("SELECT qid, section, content, tips, ex_title, ex_content, ex_time FROM speak ORDER BY rowid").fetchall()
	for qid, section, content, tips, ex_title, ex_content, ex_time in items:
		number = int(section.split()[-1])
		rows = [insert("question", qid, content, str(qid), 1, number)]
		files = {"%d.mp3" % qid: tone(1.5, QUESTION_PITCH)}
		if number >= 3:
			files["%d-dialog.mp3" % qid] = tone(4.0, PITCHES[number % len(PITCHES)])
			files["%d-dialog.png" % qid] = png(64, 40, (200, 160, 90))
		if number in (3, 4):
			files["%d-background.mp3" % qid] = tone(2.0, PITCHES[(number + 1) % len(PITCHES)])
			rows.append(insert("question_ex_information", 4, ex_title))
			rows.append(insert("question_ex_information", 3, ex_content))
			rows.append(insert("question_ex_information", 5, ex_time))
		rows.append(insert("material", qid * 10 + 1, tips))
		rows.append(insert("questionTOmaterial", qid, 1, qid * 10 + 1))
		for sno, text, seconds, teacher in src.execute("SELECT sno, content, seconds, teacher_passport_id FROM sample WHERE qid=? ORDER BY sno", (qid,)):
			material = qid * 10 + 1 + sno
			name = "%d-sample%d.mp3" % (qid, sno)
			rows.append(insert("material", material, text))
			rows.append(insert("questionTOmaterial", qid, 2, material))
			rows.append(insert("sampleTOaudio", material, sno, teacher))
			rows.append(insert("audio", sno, name, str(seconds)))
			files[name] = tone(seconds, PITCHES[sno % len(PITCHES)])
		files["%d.sqlite" % qid] = database(read("zip_speaking.sql"), rows)
		write(os.path.join(FILES, "toefl", "zip", "speaking", "v2", "%d.zip" % qid), zipped(files))
	return items


# --------------------------------------------------------------------------- writing material

def build_writing():
	"""write/<tid>/ of each integrated writing task: <tid>.sqlite (the lecture's lines) and
	<lyric_id>.MP3, as entries of toeflquestion.zip."""
	src = source("writing.sql")
	entries = {}
	for (tid,) in src.execute("SELECT DISTINCT tid FROM lecture ORDER BY tid").fetchall():
		lyric_id = tid * 10
		rows = [insert("audioTOlyric", 1, lyric_id)]
		for seq, content in src.execute("SELECT seq, content FROM lecture WHERE tid=? ORDER BY seq", (tid,)):
			rows.append(insert("lyric", lyric_id + seq, content))
		entries["write/%d/%d.sqlite" % (tid, tid)] = database(read("zip_writing.sql"), rows)
		entries["write/%d/%d.MP3" % (tid, lyric_id)] = tone(3.0, PITCHES[2])
	return entries


# ---------------------------------------------------------------------------------- checks

def check(listening, speaking, app, sss, second):
	"""The same qid carries the same title in every database that lists it."""
	app_titles = dict(app.execute("SELECT id, title FROM listenquestion"))
	sss_titles = dict(sss.execute("SELECT question_id, title FROM ssslist"))
	# SSS items the stand-in's ajaxsssdata adds to the shipped list
	with open(os.path.join(ROOT, "stubs", "server", "data", "sss.json"), encoding="utf-8") as f:
		sss_titles.update((int(o["question_id"]), o["title"]) for o in json.load(f) if int(o["question_id"]) not in sss_titles)
	class_titles = dict((int(q), t) for q, t in second.execute("SELECT qid, title FROM class"))
	for qid, kind, title, _ in listening:
		listed = sss_titles if kind == "SSS" else app_titles
		assert listed.get(qid) == title, "listening item %d: title differs in toeflapp/ssslist" % qid
		assert class_titles.get(qid) == title, "listening item %d: title differs in secondLevelConfigTable" % qid
	speak = dict(app.execute("SELECT id, section FROM speakquestion"))
	for item in speaking:
		assert speak.get(item[0]) == item[1], "speaking item %d: missing or other section in toeflapp" % item[0]


def main():
	for folder in ("toefldatabase", "toefl", "questionzip", "android"):
		shutil.rmtree(os.path.join(FILES, folder), ignore_errors=True)

	for name in ("noticedatabase", "useAboutMessage", "secondLevelConfigTable"):
		write(os.path.join(ASSETS, name + ".sqlite"), database(read(name + ".sql")))
	for name in ("toeflapp", "toeflquestion", "ssslist"):
		entries = {name + ".sqlite": database(read(name + ".sql"))}
		if name == "toeflquestion":
			entries.update(build_writing())
		write(os.path.join(ASSETS, name + ".zip"), zipped(entries))
	write(os.path.join(ASSETS, "tpo-speaking-speak.mp3"), tone(1.0, 60))
	for n in range(1, 6):
		write(os.path.join(ASSETS, "testAudio%d.mp3" % n), tone(2.0, PITCHES[n - 1]))

	write(os.path.join(FILES, "toefldatabase", "secondLevelConfigTable.zip"),
		zipped({"secondLevelConfigTable.sqlite": database(read("secondLevelConfigTable.sql"))}))
	# Saved by OffLineWordActivity as kaomanfendacidian.zip and unzipped into <local_path>/kaomanfendacidian/.
	write(os.path.join(FILES, "toefldatabase", "worddictionary.zip"),
		zipped({"kaomanfendacidian.sqlite": database(read("kaomanfendacidian.sql"))}))
	# The sample rows of the download manager (DownLoadManageActivity, PBT1Activity) fetch these.
	for version in ("11", "12"):
		write(os.path.join(FILES, "android", "ADT-%s.0.0.ZIP" % version),
			zipped({"readme.txt": ("ADT %s.0.0 sample download\n" % version).encode("ascii")}))
	words = source("kaomanfendacidian.sql")
	for us, uk in words.execute("SELECT us_pron, uk_pron FROM vocabulary"):
		for name in (us, uk):
			write(os.path.join(FILES, "toefl", "dict", name[:5], name), tone(1.0, 40))

	listening = build_listening()
	speaking = build_speaking()
	check(listening, speaking, source("toeflapp.sql"), source("ssslist.sql"), source("secondLevelConfigTable.sql"))


if __name__ == "__main__":
	main()
