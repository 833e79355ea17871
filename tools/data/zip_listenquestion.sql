-- Schema of <qid>.sqlite in the practice zip /toefl/zip/listenquestionzip/<qid>.zip, unpacked to
-- <local_path>/topictrain/<qid>/ and read by db/DBManager (ReadyPageActivity,
-- DoQuestionReadyActivity, DoQuestionActivity, QuestionFinishActivity, DoResultActivity).
-- Rows come from listening.sql (tools/make_data.py):
--   question: the passage (id = qid, parent 0) and its questions (parent = qid, status 0);
--   questionTOaudio/audio: the passage recording (<qid>.mp3, picture <qid>.png) and one
--     recording per question (<question id>.mp3); type 0 = "listen again" clip, played first;
--     audio_time: seconds with a decimal point ("15.62");
--   answer_ex_information: ex_property_id 1 = the option's letter, 2 = a right option,
--     4 = the place of an option in an ordering (251), 5 = a row of a yes/no table (216), whose
--     answer_id is the right option of that row. The whole file is searched for 2/4/5 rows, so
--     a file holds at most one 216 and one 251 question.
-- The audio files are stored beside the database under audio.name.

CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');

CREATE TABLE question (id INTEGER, parent INTEGER, type TEXT, content TEXT, content_zh TEXT, backup_file TEXT, title TEXT, title_zh TEXT, status INTEGER);
CREATE TABLE questionTOaudio (question_id INTEGER, audio_id INTEGER, type INTEGER);
CREATE TABLE audio (id INTEGER, name TEXT, audio_time TEXT, audio_pic TEXT);
CREATE TABLE questionTOanswer (question_id INTEGER, answer_id INTEGER);
CREATE TABLE answer (id INTEGER, content TEXT);
CREATE TABLE answer_ex_information (id INTEGER, answer_id INTEGER, ex_property_id INTEGER, ex_information TEXT);
CREATE TABLE audit_explain (qid INTEGER, content TEXT);
