-- ssslist.sqlite, shipped inside the asset ssslist.zip and unpacked to <local_path>/ssslist.sqlite.
-- The Scientific American (SSS) list of the new home (DBManager.getSSSList / getSSSBigQid /
-- addSSSList / getSSSDate, LocalDatabase, SearchDataBase).
-- question_id is INTEGER so that "ORDER BY question_id DESC" finds the largest id.
-- order_index: yyyymmdd (the month pages match its first six characters);
-- category: "2".."7" = Technology, Science, Earth, Health, Mind, Space.
-- Each row has a dictation zip /toefl/zip/listenaudiozip/<question_id>.zip (listening.sql).

CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');

CREATE TABLE ssslist (question_id INTEGER, title TEXT, order_index TEXT, category TEXT);
INSERT INTO ssslist VALUES (5001, 'Why Batteries Fade in the Cold', '20150305', '2');
INSERT INTO ssslist VALUES (5002, 'A Short Walk After Dinner', '20150218', '5');
