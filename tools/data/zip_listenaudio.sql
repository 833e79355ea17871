-- Schema of <qid>.sqlite in the dictation zip /toefl/zip/listenaudiozip/<qid>.zip, unpacked to
-- <local_path>/dictation/<qid>/ and read by db/DBManager (getLyric, getLyricId, getlyric_id,
-- getItemLyric: DoDictationActivity, ReadyPageActivity, FullTextActivity, DoResultActivity).
-- Rows come from listening.sql (tools/make_data.py):
--   level 0: the whole recording, one row; <id>.mp3 beside the database; audio_time "12.34" s;
--   level 1: paragraphs, parent = the level-0 id, seq 1, 2, ... (no leading zeros);
--   level 2: sentences, parent = their paragraph, seq 1..n through the item, start_time
--     "mm:ss.xx" in the whole recording, <id>.mp3 beside the database.

CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');

CREATE TABLE lyric (id INTEGER, content TEXT, content_zh TEXT, audio_time TEXT, level INTEGER, start_time TEXT, seq INTEGER, parent INTEGER);
