-- secondLevelConfigTable.sqlite: copied from assets to <sd>/kaotuofu (StartMainLogoActivity) and
-- opened by CreateDB.openSecondDatabase; the same file, zipped, is the downdatabase refresh
-- (/toefldatabase/secondLevelConfigTable.zip). The old home's item lists (db/SecondLevelDataBase):
--   source 1 TPO: TPOHomeActivity / TPOHomeDication1Activity need 34 groups by order_index
--     ("01".."34"), TPOHomeDication2Activity and TPOHome's category page need first_class 1..4;
--     in a TPO group the row position names the part (0 C1, 1 L1, 2 L2, 3 C2, 4 L3, 5 L4), so a
--     group's rows are inserted in test order. FileAdapter parses first_class: never empty.
--   source 2 PBT (精选老托): PBTHome* need 8 groups by first_class 30..37.
--   source 3 SSS: SSSHome* need 7 groups by first_class 61..67 (the unpacked folder is
--     3_<order_index>_<question_type>).
-- Every row downloads http://img.enhance.cn/questionzip/<qid>.zip. Zips exist for the items of
-- listening.sql: TPO 01 (1 7 15 22 28 1982), Part C 2091, 168 and 2092, SSS 5001 and 5002. The other
-- rows are catalogue rows that only fill the tabs the screens index (TPO 02-34 Conversation 1,
-- four more Part C items and four more SSS items); their downloads are not served.
-- qids and titles: utils/Configs.java getTPOId, dialog_threeTitle, PartC_title.

CREATE TABLE class (id INTEGER PRIMARY KEY, title TEXT, first_class TEXT, second_class TEXT, source TEXT, qid TEXT, createTime TEXT, question_type TEXT, order_index TEXT);

INSERT INTO class VALUES (1, 'Find articles in the library', '0', '0', '1', '1', '2015-02-13 10:00:00', '1', '01');
INSERT INTO class VALUES (2, 'Rose Frantzen', '4', '26', '1', '7', '2015-02-13 10:00:00', '2', '01');
INSERT INTO class VALUES (3, 'Uranium-Lead Dating', '2', '10', '1', '15', '2015-02-13 10:00:00', '3', '01');
INSERT INTO class VALUES (4, 'Classroom observation and feedback', '0', '0', '1', '22', '2015-02-13 10:00:00', '4', '01');
INSERT INTO class VALUES (5, 'Catalhoyuk', '3', '14', '1', '28', '2015-02-13 10:00:00', '5', '01');
INSERT INTO class VALUES (6, 'Marmots', '1', '7', '1', '1982', '2015-02-13 10:00:00', '6', '01');
INSERT INTO class VALUES (7, 'Write up the research project', '0', '0', '1', '41', '2015-02-13 10:00:00', '1', '02');
INSERT INTO class VALUES (8, 'Find where to take physics classes', '0', '0', '1', '80', '2015-02-13 10:00:00', '1', '03');
INSERT INTO class VALUES (9, 'Find contemporary reviews for a play', '0', '0', '1', '120', '2015-02-13 10:00:00', '1', '04');
INSERT INTO class VALUES (10, 'Adjustment to life at university', '0', '0', '1', '162', '2015-02-13 10:00:00', '1', '05');
INSERT INTO class VALUES (11, 'Attend a career fair', '0', '0', '1', '1987', '2015-02-13 10:00:00', '1', '06');
INSERT INTO class VALUES (12, 'Volunteer to help organize a party', '0', '0', '1', '335', '2015-02-13 10:00:00', '1', '07');
INSERT INTO class VALUES (13, 'Submit a document for graduation', '0', '0', '1', '1991', '2015-02-13 10:00:00', '1', '08');
INSERT INTO class VALUES (14, 'Advice on a term paper''s topic', '0', '0', '1', '1994', '2015-02-13 10:00:00', '1', '09');
INSERT INTO class VALUES (15, 'How to get photographs exhibited', '0', '0', '1', '461', '2015-02-13 10:00:00', '1', '10');
INSERT INTO class VALUES (16, 'Use the gym pass', '0', '0', '1', '501', '2015-02-13 10:00:00', '1', '11');
INSERT INTO class VALUES (17, 'Revise a Hemingway paper', '0', '0', '1', '550', '2015-02-13 10:00:00', '1', '12');
INSERT INTO class VALUES (18, 'Understand the assignment in psychology course', '0', '0', '1', '591', '2015-02-13 10:00:00', '1', '13');
INSERT INTO class VALUES (19, 'Locate a political book', '0', '0', '1', '631', '2015-02-13 10:00:00', '1', '14');
INSERT INTO class VALUES (20, 'The campus newspaper''s reporter position', '0', '0', '1', '2006', '2015-02-13 10:00:00', '1', '15');
INSERT INTO class VALUES (21, 'Reserve the room for a rehearsal', '0', '0', '1', '753', '2015-02-13 10:00:00', '1', '16');
INSERT INTO class VALUES (22, 'Find materials for an opera paper', '0', '0', '1', '825', '2015-02-13 10:00:00', '1', '17');
INSERT INTO class VALUES (23, 'Apply for a part-time job on campus', '0', '0', '1', '2015', '2015-02-13 10:00:00', '1', '18');
INSERT INTO class VALUES (24, 'A discussion about animal''s deception', '0', '0', '1', '2017', '2015-02-13 10:00:00', '1', '19');
INSERT INTO class VALUES (25, 'Library policies for returning books', '0', '0', '1', '1020', '2015-02-13 10:00:00', '1', '20');
INSERT INTO class VALUES (26, 'Find a building for orientation', '0', '0', '1', '1312', '2015-02-13 10:00:00', '1', '21');
INSERT INTO class VALUES (27, 'Complain about a biased article', '0', '0', '1', '1374', '2015-02-13 10:00:00', '1', '22');
INSERT INTO class VALUES (28, 'Post a student announcement', '0', '0', '1', '2024', '2015-02-13 10:00:00', '1', '23');
INSERT INTO class VALUES (29, 'Find a science book', '0', '0', '1', '2028', '2015-02-13 10:00:00', '1', '24');
INSERT INTO class VALUES (30, 'Graduation requirements', '0', '0', '1', '2051', '2015-02-13 10:00:00', '1', '25');
INSERT INTO class VALUES (31, 'Advertise the printing business', '0', '0', '1', '2055', '2015-02-13 10:00:00', '1', '26');
INSERT INTO class VALUES (32, 'Look for information on a volcano', '0', '0', '1', '2060', '2015-02-13 10:00:00', '1', '27');
INSERT INTO class VALUES (33, 'Suggestions on paper revision', '0', '0', '1', '2062', '2015-02-13 10:00:00', '1', '28');
INSERT INTO class VALUES (34, 'Fix a problem with class schedule', '0', '0', '1', '2065', '2015-02-13 10:00:00', '1', '29');
INSERT INTO class VALUES (35, 'Arrange work space for a club', '0', '0', '1', '1788', '2015-02-13 10:00:00', '1', '30');
INSERT INTO class VALUES (36, 'Discussion about colonial settlements', '0', '0', '1', '1828', '2015-02-13 10:00:00', '1', '31');
INSERT INTO class VALUES (37, 'The bookstore''s buyback policies', '0', '0', '1', '1868', '2015-02-13 10:00:00', '1', '32');
INSERT INTO class VALUES (38, 'University''s policies regarding dorm rooms', '0', '0', '1', '1942', '2015-02-13 10:00:00', '1', '33');
INSERT INTO class VALUES (39, 'Policies for library''s annual book sale', '0', '0', '1', '7021', '2015-02-13 10:00:00', '1', '34');
INSERT INTO class VALUES (40, 'One On One Tutor', '30', '0', '2', '2091', '2015-02-13 10:00:00', '1', '01');
INSERT INTO class VALUES (41, 'Insurance', '30', '0', '2', '168', '2015-02-13 10:00:00', '1', '02');
INSERT INTO class VALUES (42, 'Walking On The Moon And On Mars', '30', '0', '2', '2092', '2015-02-13 10:00:00', '1', '03');
INSERT INTO class VALUES (43, 'Twyla Tharp''s Rock Ballet', '30', '0', '2', '2094', '2015-02-13 10:00:00', '1', '06');
INSERT INTO class VALUES (44, 'James Polk', '30', '0', '2', '215', '2015-02-13 10:00:00', '1', '13');
INSERT INTO class VALUES (45, 'Private Transportation', '30', '0', '2', '2100', '2015-02-13 10:00:00', '1', '21');
INSERT INTO class VALUES (46, 'Household Pests', '30', '0', '2', '2101', '2015-02-13 10:00:00', '1', '22');
INSERT INTO class VALUES (47, 'One On One Tutor', '37', '59', '2', '2091', '2015-02-13 10:00:00', '1', '01');
INSERT INTO class VALUES (48, 'Insurance', '32', '43', '2', '168', '2015-02-13 10:00:00', '1', '02');
INSERT INTO class VALUES (49, 'Walking On The Moon And On Mars', '31', '39', '2', '2092', '2015-02-13 10:00:00', '1', '03');
INSERT INTO class VALUES (50, 'Twyla Tharp''s Rock Ballet', '34', '49', '2', '2094', '2015-02-13 10:00:00', '1', '06');
INSERT INTO class VALUES (51, 'James Polk', '36', '55', '2', '215', '2015-02-13 10:00:00', '1', '13');
INSERT INTO class VALUES (52, 'Private Transportation', '35', '53', '2', '2100', '2015-02-13 10:00:00', '1', '21');
INSERT INTO class VALUES (53, 'Household Pests', '33', '46', '2', '2101', '2015-02-13 10:00:00', '1', '22');
INSERT INTO class VALUES (54, 'Why Batteries Fade in the Cold', '61', '0', '3', '5001', '2015-02-13 10:00:00', '1', '20150305');
INSERT INTO class VALUES (55, 'A Short Walk After Dinner', '61', '0', '3', '5002', '2015-02-13 10:00:00', '1', '20150218');
INSERT INTO class VALUES (56, 'How Ice Floats', '61', '0', '3', '5003', '2015-02-13 10:00:00', '1', '20150312');
INSERT INTO class VALUES (57, 'Why Rivers Bend', '61', '0', '3', '5004', '2015-02-13 10:00:00', '1', '20150126');
INSERT INTO class VALUES (58, 'Sleep Helps Memory', '61', '0', '3', '5005', '2015-02-13 10:00:00', '1', '20150109');
INSERT INTO class VALUES (59, 'Counting Craters on the Moon', '61', '0', '3', '5006', '2015-02-13 10:00:00', '1', '20141215');
INSERT INTO class VALUES (60, 'Why Batteries Fade in the Cold', '62', '0', '3', '5001', '2015-02-13 10:00:00', '1', '20150305');
INSERT INTO class VALUES (61, 'A Short Walk After Dinner', '65', '0', '3', '5002', '2015-02-13 10:00:00', '1', '20150218');
INSERT INTO class VALUES (62, 'How Ice Floats', '63', '0', '3', '5003', '2015-02-13 10:00:00', '1', '20150312');
INSERT INTO class VALUES (63, 'Why Rivers Bend', '64', '0', '3', '5004', '2015-02-13 10:00:00', '1', '20150126');
INSERT INTO class VALUES (64, 'Sleep Helps Memory', '66', '0', '3', '5005', '2015-02-13 10:00:00', '1', '20150109');
INSERT INTO class VALUES (65, 'Counting Craters on the Moon', '67', '0', '3', '5006', '2015-02-13 10:00:00', '1', '20141215');

-- Labels of the class codes (checkSecondClassificationClass looks them up by id; the same labels
-- as entity/SecondEntitySource). first_class: the code's top-level code.
CREATE TABLE source (id INTEGER PRIMARY KEY, first_class TEXT, content TEXT);
INSERT INTO source VALUES (0, '0', '其他');
INSERT INTO source VALUES (1, '1', '生命科学讲座');
INSERT INTO source VALUES (2, '2', '自然科学讲座');
INSERT INTO source VALUES (3, '3', '社会科学讲座');
INSERT INTO source VALUES (4, '4', '艺术讲座');
INSERT INTO source VALUES (5, '1', '动物');
INSERT INTO source VALUES (6, '1', '植物');
INSERT INTO source VALUES (7, '1', '生物行为');
INSERT INTO source VALUES (8, '1', '生物原则');
INSERT INTO source VALUES (9, '2', '天文');
INSERT INTO source VALUES (10, '2', '地质');
INSERT INTO source VALUES (11, '2', '环境生态');
INSERT INTO source VALUES (12, '2', '化学');
INSERT INTO source VALUES (13, '2', '计算机');
INSERT INTO source VALUES (14, '3', '考古');
INSERT INTO source VALUES (15, '3', '历史');
INSERT INTO source VALUES (16, '3', '心理');
INSERT INTO source VALUES (17, '3', '语言');
INSERT INTO source VALUES (18, '3', '人类');
INSERT INTO source VALUES (19, '3', '经济商业');
INSERT INTO source VALUES (20, '3', '哲学');
INSERT INTO source VALUES (21, '3', '社会');
INSERT INTO source VALUES (22, '4', '音乐');
INSERT INTO source VALUES (23, '4', '艺术史');
INSERT INTO source VALUES (24, '4', '建筑');
INSERT INTO source VALUES (25, '4', '文学');
INSERT INTO source VALUES (26, '4', '美术');
INSERT INTO source VALUES (27, '4', '戏剧');
INSERT INTO source VALUES (28, '4', '舞蹈');
INSERT INTO source VALUES (29, '4', '摄影');
INSERT INTO source VALUES (30, '30', '93篇精选');
INSERT INTO source VALUES (31, '31', '自然科学');
INSERT INTO source VALUES (32, '32', '社会科学');
INSERT INTO source VALUES (33, '33', '生命科学');
INSERT INTO source VALUES (34, '34', '艺术');
INSERT INTO source VALUES (35, '35', '现代社会');
INSERT INTO source VALUES (36, '36', '历史人物');
INSERT INTO source VALUES (37, '37', '日常生活');
INSERT INTO source VALUES (38, '31', '地理');
INSERT INTO source VALUES (39, '31', '天文');
INSERT INTO source VALUES (40, '31', '其他自然科学');
INSERT INTO source VALUES (41, '32', '考古');
INSERT INTO source VALUES (42, '32', '心理学');
INSERT INTO source VALUES (43, '32', '其他社会科学');
INSERT INTO source VALUES (44, '33', '生理');
INSERT INTO source VALUES (45, '33', '动物');
INSERT INTO source VALUES (46, '33', '昆虫');
INSERT INTO source VALUES (47, '33', '其他生命科学');
INSERT INTO source VALUES (48, '34', '文学');
INSERT INTO source VALUES (49, '34', '艺术');
INSERT INTO source VALUES (50, '34', '其他艺术');
INSERT INTO source VALUES (51, '35', '商业');
INSERT INTO source VALUES (52, '35', '新技术');
INSERT INTO source VALUES (53, '35', '其他现代社会');
INSERT INTO source VALUES (54, '36', '历史');
INSERT INTO source VALUES (55, '36', '人物');
INSERT INTO source VALUES (56, '37', '工作介绍');
INSERT INTO source VALUES (57, '37', '活动介绍');
INSERT INTO source VALUES (58, '37', '校园生活');
INSERT INTO source VALUES (59, '37', '学习介绍');
INSERT INTO source VALUES (60, '37', '景观介绍');
INSERT INTO source VALUES (61, '61', '最近更新');
INSERT INTO source VALUES (62, '62', 'Tech');
INSERT INTO source VALUES (63, '63', 'Science');
INSERT INTO source VALUES (64, '64', 'Earth');
INSERT INTO source VALUES (65, '65', 'Health');
INSERT INTO source VALUES (66, '66', 'Mind');
INSERT INTO source VALUES (67, '67', 'Space');
