-- Schema of <qid>.sqlite in the old item zip http://img.enhance.cn/questionzip/<qid>.zip,
-- unpacked to <sd>/kaotuofu/<file name without .zip>/ and read by db/TuofuDownDataBase
-- (StartAnswerActivity, QuestionDetailResultActivity, DictationListen*, IntensiveListen*).
-- Rows come from listening.sql (tools/make_data.py):
--   question: the passage (level 0, parent 0, backup_file = qid: <qid>.mp3 beside the database)
--     and its questions (level 1, parent = qid, status 0);
--   questionTOaudio/audio: the passage recording first, then each question's recording
--     (type 1; a "listen again" clip is type 0); audio_time: seconds with exactly two decimals;
--   answer.sequence "0".."3" gives the letters A..D;
--   answer_ex_information: 1 = letter, 2 = right option, 4 = place in an ordering (251),
--     5 = a row of a yes/no table (216) linked to the option that is right for it;
--   lyric: level 0 (whole text), level 1 (paragraphs, parent = level-0 id), level 2 (sentences,
--     parent = paragraph, start_time "mm:ss.xx").

CREATE TABLE question (id INTEGER, type TEXT, level INTEGER, parent INTEGER, content TEXT, backup_file TEXT, status INTEGER, subject TEXT, seq INTEGER, title TEXT);
CREATE TABLE questionTOaudio (question_id INTEGER, audio_id INTEGER, type INTEGER);
CREATE TABLE audio (id INTEGER, name TEXT, audio_time TEXT);
CREATE TABLE questionTOanswer (question_id INTEGER, answer_id INTEGER);
CREATE TABLE answer (id INTEGER, content TEXT, sequence TEXT, solution_seq TEXT);
CREATE TABLE answer_ex_information (id INTEGER, answer_id INTEGER, ex_property_id INTEGER, ex_information TEXT);
CREATE TABLE questionTOexplain (question_id INTEGER, explain_id INTEGER);
CREATE TABLE explains (id INTEGER, content TEXT);
CREATE TABLE lyric (id INTEGER, content TEXT, words_num INTEGER, level INTEGER, parent INTEGER, seq INTEGER, start_time TEXT, audio_time TEXT);
