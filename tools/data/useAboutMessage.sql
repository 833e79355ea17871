-- useAboutMessage.sqlite, copied from assets to <sd>/kaotuofu/useAboutMessage.sqlite
-- (StartMainLogoActivity) and opened by CreateDB.openUseOffineDatabase: the old home's user
-- records (db/UserDataBase). Shipped empty; the app fills it.

CREATE TABLE useInfo (useid INTEGER, usename TEXT, userEmail TEXT, userMobile TEXT, favorite_counts TEXT, practice_done_counts TEXT, listen_write_counts TEXT);
CREATE TABLE userIntensiveListeningResult (useId TEXT, pid TEXT, exan_unique TEXT, lyric_id TEXT, type TEXT, is_upload_ok TEXT, sync_time TEXT, source TEXT, second_title TEXT);
CREATE TABLE secondIsRead (useid TEXT, secondClass TEXT, secondId TEXT, is_read TEXT, secondFlag TEXT);
CREATE TABLE DictationListenRecord (useid TEXT, pid TEXT, type TEXT, num_sentence TEXT, sum_sentence TEXT);
CREATE TABLE userDoQuestionRecord (useid TEXT, sync_time TEXT, pid TEXT, result_list TEXT, is_upload_ok TEXT, uplod_ok_time TEXT, exan_unique TEXT, right_number TEXT, total_number TEXT);
