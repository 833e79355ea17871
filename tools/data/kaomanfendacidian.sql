-- kaomanfendacidian.sqlite: the offline word dictionary, served zipped as
-- /toefldatabase/worddictionary.zip (setting/OffLineWordActivity). Read through
-- CreateDB.openWordDatabase by db/QueryWordDetailDatabase (word pop-up of DoDictationActivity,
-- WordDetailActivity, word-favourite sync). The words are words of the listening sentences.
-- us_pron / uk_pron name the pronunciation files served at /toefl/dict/<first 5 chars>/<name>.

CREATE TABLE vocabulary (id INTEGER PRIMARY KEY, content TEXT, phon TEXT, us_pron TEXT, uk_pron TEXT);
CREATE TABLE vocab_property (id INTEGER PRIMARY KEY, content TEXT);
CREATE TABLE translate (id INTEGER PRIMARY KEY, vocab_id INTEGER, property_id INTEGER, cn_translate TEXT);
CREATE TABLE sample (id INTEGER PRIMARY KEY, translate_id INTEGER, sample TEXT, cn_sample TEXT, us_pron TEXT, uk_pron TEXT);

INSERT INTO vocab_property VALUES (1, 'n.');
INSERT INTO vocab_property VALUES (2, 'v.');
INSERT INTO vocab_property VALUES (3, 'adj.');

INSERT INTO vocabulary VALUES (1, 'library', '/ˈlaɪbrəri/', 'library_us.mp3', 'library_uk.mp3');
INSERT INTO vocabulary VALUES (2, 'journal', '/ˈdʒɜːrnl/', 'journal_us.mp3', 'journal_uk.mp3');
INSERT INTO vocabulary VALUES (3, 'database', '/ˈdeɪtəbeɪs/', 'database_us.mp3', 'database_uk.mp3');
INSERT INTO vocabulary VALUES (4, 'decay', '/dɪˈkeɪ/', 'decay_us.mp3', 'decay_uk.mp3');
INSERT INTO vocabulary VALUES (5, 'crystal', '/ˈkrɪstl/', 'crystal_us.mp3', 'crystal_uk.mp3');
INSERT INTO vocabulary VALUES (6, 'settlement', '/ˈsetlmənt/', 'settlement_us.mp3', 'settlement_uk.mp3');
INSERT INTO vocabulary VALUES (7, 'burrow', '/ˈbʌroʊ/', 'burrow_us.mp3', 'burrow_uk.mp3');
INSERT INTO vocabulary VALUES (8, 'insurance', '/ɪnˈʃʊrəns/', 'insurance_us.mp3', 'insurance_uk.mp3');
INSERT INTO vocabulary VALUES (9, 'battery', '/ˈbætəri/', 'battery_us.mp3', 'battery_uk.mp3');
INSERT INTO vocabulary VALUES (10, 'portrait', '/ˈpɔːrtrət/', 'portrait_us.mp3', 'portrait_uk.mp3');

INSERT INTO translate VALUES (1, 1, 1, '图书馆');
INSERT INTO translate VALUES (2, 2, 1, '期刊；日志');
INSERT INTO translate VALUES (3, 3, 1, '数据库');
INSERT INTO translate VALUES (4, 4, 2, '衰变；腐烂');
INSERT INTO translate VALUES (5, 4, 1, '衰退；腐烂');
INSERT INTO translate VALUES (6, 5, 1, '晶体；水晶');
INSERT INTO translate VALUES (7, 6, 1, '定居点；解决');
INSERT INTO translate VALUES (8, 7, 1, '地洞；洞穴');
INSERT INTO translate VALUES (9, 7, 2, '挖洞；钻');
INSERT INTO translate VALUES (10, 8, 1, '保险');
INSERT INTO translate VALUES (11, 9, 1, '电池');
INSERT INTO translate VALUES (12, 10, 1, '肖像；画像');

INSERT INTO sample VALUES (1, 1, 'The library stays open late during exam week.', '考试周期间图书馆开放到很晚。', '', '');
INSERT INTO sample VALUES (2, 2, 'She keeps a journal of her experiments.', '她把实验记在日志里。', '', '');
INSERT INTO sample VALUES (3, 3, 'All the recent issues are in the database.', '最近几期都在数据库里。', '', '');
INSERT INTO sample VALUES (4, 4, 'Uranium slowly decays into lead.', '铀缓慢地衰变成铅。', '', '');
INSERT INTO sample VALUES (5, 5, 'Tiny dead leaves decay on the forest floor.', '细小的落叶在林地上腐烂。', '', '');
INSERT INTO sample VALUES (6, 6, 'The crystal took in uranium as it formed.', '这种晶体在形成时吸收了铀。', '', '');
INSERT INTO sample VALUES (7, 7, 'It was one of the largest early farming settlements.', '那是最大的早期农业定居点之一。', '', '');
INSERT INTO sample VALUES (8, 8, 'The family shares one burrow in winter.', '冬天一家共用一个洞穴。', '', '');
INSERT INTO sample VALUES (9, 9, 'Marmots burrow deep into the hillside.', '土拨鼠在山坡上挖很深的洞。', '', '');
INSERT INTO sample VALUES (10, 10, 'Insurance is a way of sharing risk.', '保险是一种分担风险的方式。', '', '');
INSERT INTO sample VALUES (11, 11, 'The battery runs down quickly in the cold.', '天冷时电池很快就没电了。', '', '');
INSERT INTO sample VALUES (12, 12, 'She painted the portrait from a live model.', '她对着真人模特画了这幅肖像。', '', '');
