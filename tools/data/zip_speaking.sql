-- Schema of <qid>.sqlite in the speaking zip /toefl/zip/speaking/v2/<qid>.zip, unpacked to
-- <local_path>/shuoshuo/<qid>/ and read by DBManager.getQuestionInfo / getSampleInfo
-- (KouyuActivity, Kouyu_SampleAdapter) and SpeakDataBase.getSpeakTPO (SpeakScan*).
-- Rows come from speaking.sql (tools/make_data.py):
--   question: one row, id = qid; backup_file = qid names the recordings beside the database:
--     Question 1/2: <qid>.mp3; 3/4: <qid>.mp3, <qid>-dialog.mp3, <qid>-background.mp3,
--     <qid>-dialog.png; 5/6: <qid>.mp3, <qid>-dialog.mp3, <qid>-dialog.png;
--   material + questionTOmaterial (joined on id): type 1 = tips, type 2 = sample answers;
--   question_ex_information: 3 = reading text, 4 = reading title, 5 = reading time (Question 3/4);
--   sampleTOaudio/audio: the recording of a sample (audio.name beside the database).

CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');

CREATE TABLE question (id INTEGER, content TEXT, backup_file TEXT, order_index INTEGER, seq INTEGER);
CREATE TABLE material (id INTEGER, content TEXT);
CREATE TABLE questionTOmaterial (question_id INTEGER, type INTEGER, id INTEGER);
CREATE TABLE question_ex_information (ex_property_id INTEGER, ex_information TEXT);
CREATE TABLE sampleTOaudio (sample_id INTEGER, audio_id INTEGER, teacher_passport_id TEXT);
CREATE TABLE audio (id INTEGER, name TEXT, audio_time TEXT);
