-- noticedatabase.sqlite, copied from assets to <local_path>/noticedatabase.sqlite
-- (CreateDB.openNoticeDatabase) and to <sd>/kaotuofu (StartMainLogoActivity).
-- The message centre (utils/NoticeDataBase, NoticeMessageActivity): "data" is the date text the
-- list sorts on, is_check "1" = read, url (when set) opens in the web page screen.

CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');

CREATE TABLE noticemessage (id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, type TEXT, data TEXT, content TEXT, is_check TEXT);
INSERT INTO noticemessage (url, type, data, content, is_check) VALUES ('', '1', '2015-03-01 09:00:00', '欢迎使用考托福听力！TPO 01 的听力、阅读和口语练习已经可以下载。', '0');
INSERT INTO noticemessage (url, type, data, content, is_check) VALUES ('http://www.exam-site.example/notice/20150305.html', '2', '2015-03-05 18:30:00', '本周六晚8点有免费听力公开课，点击查看详情。', '0');
