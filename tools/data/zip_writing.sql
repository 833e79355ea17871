-- Schema of write/<id>/<id>.sqlite, the lecture of an integrated writing task, shipped with its
-- recording write/<id>/<lyric_id>.MP3 inside the asset toeflquestion.zip: the writing tile of the
-- topic-train hub unpacks that zip into <local_path>, so the material lands in Configs.write_path,
-- where TopWritingPageActivity lists it and TopWritingContentActivity (DBManager.getWriteLyric_id)
-- and TopWritingListen (getWriteLyricList) read it. Rows come from writing.sql (tools/make_data.py).

CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');

CREATE TABLE audioTOlyric (audio_id INTEGER, lyric_id INTEGER);
CREATE TABLE lyric (id INTEGER, content TEXT);
