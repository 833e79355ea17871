-- toeflapp.sqlite, shipped inside the asset toeflapp.zip and unpacked to <local_path>/toeflapp.sqlite
-- (UnzipAssets). Lists of the new home: listening (HearingListDBManager, LocalDatabase,
-- DBManager.getListTitleByQid), reading (ReadDBManager, SearchDataBase), speaking
-- (SpeakDataBase, DBManager.query_SpeakQuestion), writing (DBManager.getWriteList) and 中翻英
-- (DBManager.getTranslatesheet, SearchDataBase).
-- order_index, cate_* and seq are INTEGER: some queries compare them with unquoted numbers
-- ("order_index=07"), others bind text ("07"); both match an INTEGER column.

CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');

-- Listening. cate_type: first-level listenclass id, cate_sec: second-level id,
-- cate_level: 51 难 / 52 中 / 53 易 (ReadyPageActivity), cate_sort: 1 conversation / 2 lecture,
-- seq: place in the TPO (TPO) or number 1..93 (Part C, TpoOldPageAdapter / getHearListTwo).
CREATE TABLE listenquestion (id INTEGER PRIMARY KEY, title TEXT, title_cn TEXT, order_index INTEGER, cate_sort INTEGER, cate_type INTEGER, cate_sec INTEGER, cate_level INTEGER, section TEXT, seq INTEGER, source TEXT);
INSERT INTO listenquestion VALUES (1, 'Find articles in the library', '在图书馆找文献资料', 1, 1, 11, 19, 51, 'Conversation 1', 1, 'TPO');
INSERT INTO listenquestion VALUES (7, 'Rose Frantzen', '画家弗兰森', 1, 2, 14, 40, 51, 'Lecture 1', 2, 'TPO');
INSERT INTO listenquestion VALUES (15, 'Uranium-Lead Dating', '用铀来测定地质年代', 1, 2, 15, 46, 51, 'Lecture 2', 3, 'TPO');
INSERT INTO listenquestion VALUES (22, 'Classroom observation and feedback', '听课感受与分享', 1, 1, 10, 16, 52, 'Conversation 2', 4, 'TPO');
INSERT INTO listenquestion VALUES (28, 'Catalhoyuk', '农业遗址卡特胡约', 1, 2, 12, 24, 52, 'Lecture 3', 5, 'TPO');
INSERT INTO listenquestion VALUES (1982, 'Marmots', '两种土拨鼠的生活习性', 1, 2, 13, 33, 52, 'Lecture 4', 6, 'TPO');
-- a catalogue row without zips (its downloads are not served)
INSERT INTO listenquestion VALUES (41, 'Write up the research project', '撰写研究项目报告', 2, 1, 10, 18, 52, 'Conversation 1', 1, 'TPO');
INSERT INTO listenquestion VALUES (2091, 'One On One Tutor', '一对一辅导', 1, 1, 62, 77, 53, 'Part C', 1, 'Part C');
INSERT INTO listenquestion VALUES (168, 'Insurance', '保险', 2, 2, 59, 65, 53, 'Part C', 2, 'Part C');
INSERT INTO listenquestion VALUES (2092, 'Walking On The Moon And On Mars', '漫步在月球与火星上', 3, 2, 63, 79, 53, 'Part C', 3, 'Part C');

-- Listening categories. TPO: parents 10..15 (TpoFenLeiFragment); Part C: parents 59..63
-- (TpoOldFenLeiFragment). First-level rows have parent 0.
CREATE TABLE listenclass (id INTEGER PRIMARY KEY, name TEXT, parent INTEGER);
INSERT INTO listenclass VALUES (10, '课程学业', 0);
INSERT INTO listenclass VALUES (11, '校园生活', 0);
INSERT INTO listenclass VALUES (12, '社会科学', 0);
INSERT INTO listenclass VALUES (13, '生命科学', 0);
INSERT INTO listenclass VALUES (14, '文化艺术', 0);
INSERT INTO listenclass VALUES (15, '自然科学', 0);
INSERT INTO listenclass VALUES (16, '课程与作业', 10);
INSERT INTO listenclass VALUES (17, '选课与换课', 10);
INSERT INTO listenclass VALUES (18, '研究项目', 10);
INSERT INTO listenclass VALUES (19, '图书馆与书店', 11);
INSERT INTO listenclass VALUES (20, '校内工作', 11);
INSERT INTO listenclass VALUES (21, '住宿与餐饮', 11);
INSERT INTO listenclass VALUES (22, '问询', 11);
INSERT INTO listenclass VALUES (23, '社团与活动', 11);
INSERT INTO listenclass VALUES (24, '考古', 12);
INSERT INTO listenclass VALUES (25, '历史', 12);
INSERT INTO listenclass VALUES (26, '经济/商业', 12);
INSERT INTO listenclass VALUES (27, '心理', 12);
INSERT INTO listenclass VALUES (28, '人类学', 12);
INSERT INTO listenclass VALUES (29, '语言学', 12);
INSERT INTO listenclass VALUES (30, '哲学', 12);
INSERT INTO listenclass VALUES (31, '社会', 12);
INSERT INTO listenclass VALUES (32, '动物', 13);
INSERT INTO listenclass VALUES (33, '生物行为', 13);
INSERT INTO listenclass VALUES (34, '生物原理', 13);
INSERT INTO listenclass VALUES (35, '植物', 13);
INSERT INTO listenclass VALUES (36, '艺术史', 14);
INSERT INTO listenclass VALUES (37, '音乐', 14);
INSERT INTO listenclass VALUES (38, '文学', 14);
INSERT INTO listenclass VALUES (39, '建筑', 14);
INSERT INTO listenclass VALUES (40, '美术', 14);
INSERT INTO listenclass VALUES (41, '舞蹈', 14);
INSERT INTO listenclass VALUES (42, '戏剧', 14);
INSERT INTO listenclass VALUES (43, '摄影', 14);
INSERT INTO listenclass VALUES (44, '天文', 15);
INSERT INTO listenclass VALUES (45, '环境/生态', 15);
INSERT INTO listenclass VALUES (46, '地质', 15);
INSERT INTO listenclass VALUES (47, '化学', 15);
INSERT INTO listenclass VALUES (48, '计算机', 15);
INSERT INTO listenclass VALUES (59, '社会科学', 0);
INSERT INTO listenclass VALUES (60, '生命科学', 0);
INSERT INTO listenclass VALUES (61, '文化艺术', 0);
INSERT INTO listenclass VALUES (62, '校园生活', 0);
INSERT INTO listenclass VALUES (63, '自然科学', 0);
INSERT INTO listenclass VALUES (64, '交通运输', 59);
INSERT INTO listenclass VALUES (65, '教育/经济/商业', 59);
INSERT INTO listenclass VALUES (66, '历史', 59);
INSERT INTO listenclass VALUES (67, '人类/社会', 59);
INSERT INTO listenclass VALUES (68, '心理/语言', 59);
INSERT INTO listenclass VALUES (69, '动物/植物', 60);
INSERT INTO listenclass VALUES (70, '生物行为/生物原理', 60);
INSERT INTO listenclass VALUES (71, '医学', 60);
INSERT INTO listenclass VALUES (72, '建筑', 61);
INSERT INTO listenclass VALUES (73, '美术/摄影/手工', 61);
INSERT INTO listenclass VALUES (74, '书刊杂志/文学', 61);
INSERT INTO listenclass VALUES (75, '舞蹈/艺术史', 61);
INSERT INTO listenclass VALUES (76, '生活相关', 62);
INSERT INTO listenclass VALUES (77, '学习相关', 62);
INSERT INTO listenclass VALUES (78, '地质', 63);
INSERT INTO listenclass VALUES (79, '环境/生态/气象/天文', 63);

-- Reading. cate_type: category tile 10..16 of ReadTpoOneFenFragment (12 生物/生态学,
-- 13 人类/考古, 16 天文); seq: 1 first / 2 middle / 3 last passage of a TPO (ReadTpoTwoAdaper).
-- The passages themselves are in toeflquestion.sqlite under the same ids.
CREATE TABLE readquestion (id INTEGER PRIMARY KEY, title TEXT, title_cn TEXT, order_index INTEGER, section TEXT, cate_sort INTEGER, cate_type INTEGER, seq INTEGER, source TEXT);
INSERT INTO readquestion VALUES (8001, 'Coral Reef Builders', '珊瑚礁的建造者', 1, 'Passage 1', 1, 12, 1, 'TPO');
INSERT INTO readquestion VALUES (8002, 'Early Pottery', '早期陶器', 1, 'Passage 2', 1, 13, 2, 'TPO');
INSERT INTO readquestion VALUES (8003, 'Where the Moon Came From', '月球从何而来', 1, 'Passage 3', 1, 16, 3, 'TPO');

-- Speaking. cate_type: speakclass id (tiles of SpeakTpoOneFenFragment). The speaking zips
-- /toefl/zip/speaking/v2/<id>.zip carry the prompts.
CREATE TABLE speakquestion (id INTEGER PRIMARY KEY, title TEXT, title_cn TEXT, source TEXT, order_index INTEGER, section TEXT, cate_sort INTEGER, cate_type INTEGER, seq INTEGER);
INSERT INTO speakquestion VALUES (3683, 'The important book', '对你重要的书', 'TPO', 1, 'Question 1', 1, 10, 1);
INSERT INTO speakquestion VALUES (3684, 'The influence of television on society', '电视对社会的影响', 'TPO', 1, 'Question 2', 1, 10, 2);
INSERT INTO speakquestion VALUES (3685, 'Letter in the Centerville College News', '森特维尔学院新闻', 'TPO', 1, 'Question 3', 1, 11, 3);
INSERT INTO speakquestion VALUES (3686, 'Groupthink', '集体思维', 'TPO', 1, 'Question 4', 1, 12, 4);
INSERT INTO speakquestion VALUES (3687, 'Summarize problem', '总结解释材料', 'TPO', 1, 'Question 5', 1, 13, 5);
INSERT INTO speakquestion VALUES (3688, 'The mathematical abilities of babies', '孩子的数学能力', 'TPO', 1, 'Question 6', 1, 14, 6);

CREATE TABLE speakclass (id INTEGER PRIMARY KEY, name TEXT);
INSERT INTO speakclass VALUES (10, '物品');
INSERT INTO speakclass VALUES (11, '学校计划');
INSERT INTO speakclass VALUES (12, '社会科学');
INSERT INTO speakclass VALUES (13, '校园生活');
INSERT INTO speakclass VALUES (14, '人文科学');
INSERT INTO speakclass VALUES (15, '地点');
INSERT INTO speakclass VALUES (16, '事件');
INSERT INTO speakclass VALUES (17, '人物');
INSERT INTO speakclass VALUES (18, '生命科学');
INSERT INTO speakclass VALUES (19, '学校政策');
INSERT INTO speakclass VALUES (20, '校园设施');
INSERT INTO speakclass VALUES (21, '自然科学');

-- Writing. seq 1 = integrated task (综合写作), 2 = independent task (独立写作); the task text is
-- in toeflquestion.sqlite under the same id.
CREATE TABLE writequestion (id INTEGER PRIMARY KEY, title TEXT, order_index INTEGER, cate_sort INTEGER, seq INTEGER, source TEXT);
INSERT INTO writequestion VALUES (9001, 'A four-day school week', 1, 1, 1, 'TPO');
INSERT INTO writequestion VALUES (9002, 'Studying in a group or alone', 1, 1, 2, 'TPO');

-- 中翻英. cate_type 1/2 and cate_topic 3..9 are the nine tiles of TopInEnglishActivity; the
-- sentences are in toeflquestion.sqlite (questionTOsheet).
CREATE TABLE translatesheet (id INTEGER PRIMARY KEY, name TEXT, cate_type INTEGER, cate_topic INTEGER);
INSERT INTO translatesheet VALUES (1, 'Part 1', 1, 3);
INSERT INTO translatesheet VALUES (2, 'Part 2', 2, 6);
INSERT INTO translatesheet VALUES (3, 'Part 3', 1, 4);

CREATE TABLE translateclass (id INTEGER PRIMARY KEY, name TEXT);
INSERT INTO translateclass VALUES (1, 'Agree & Disagree');
INSERT INTO translateclass VALUES (2, 'Preference');
INSERT INTO translateclass VALUES (3, '学校 & 教育');
INSERT INTO translateclass VALUES (4, '家庭 & 社会');
INSERT INTO translateclass VALUES (5, '经济 & 商业');
INSERT INTO translateclass VALUES (6, '生活 & 想法');
INSERT INTO translateclass VALUES (7, '文化 & 休闲');
INSERT INTO translateclass VALUES (8, '健康 & 环境');
INSERT INTO translateclass VALUES (9, '科学 & 技术');
