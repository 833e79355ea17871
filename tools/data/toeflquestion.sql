-- toeflquestion.sqlite, shipped inside the asset toeflquestion.zip and unpacked to
-- <local_path>/toeflquestion.sqlite. Reading passages and their questions (DBManager.getReadBean,
-- getReadQuestion..., ReadingDoActivity), writing tasks (DBManager.getReadContent,
-- getEx_information, getSample, getMaterialContent) and 中翻英 sentences
-- (DBManager.getInEnglishBeanList). All texts are written for this project.
--
-- Reading passage (parent 0): paragraphs joined by "[br/]". A question whose text starts with
-- "[n]" is shown beside the paragraph that holds "[n]"; an insert question "[insert:<id>]" goes
-- with the paragraph holding "[insert:<id>-1]".."[insert:<id>-4]". Questions: status "0" is
-- shown, seq runs 1..n. Each answer has an ex_property_id 1 row (its letter); the right
-- answer(s) also have an ex_property_id 2 row (for 261 its text is the sentence to insert).

CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');

CREATE TABLE question (id INTEGER PRIMARY KEY, parent INTEGER, content TEXT, seq INTEGER, type INTEGER, status TEXT, order_index INTEGER, title TEXT);
CREATE TABLE questionTOanswer (question_id INTEGER, answer_id INTEGER);
CREATE TABLE answer (id INTEGER PRIMARY KEY, content TEXT, sequence INTEGER);
CREATE TABLE answer_ex_information (answer_id INTEGER, ex_property_id INTEGER, ex_information TEXT);
CREATE TABLE questionTOexplain (question_id INTEGER, explain_id INTEGER);
CREATE TABLE explains (id INTEGER PRIMARY KEY, content TEXT);
CREATE TABLE question_ex_information (question_id INTEGER, ex_information TEXT);
CREATE TABLE questionTOmaterial (question_id INTEGER, type INTEGER, id INTEGER);
CREATE TABLE material (id INTEGER PRIMARY KEY, content TEXT);
CREATE TABLE questionTOsheet (sheet_id INTEGER, qid INTEGER);

-- Reading: TPO 01 Passage 1 ----------------------------------------------------------------
INSERT INTO question VALUES (8001, 0, 'Coral reefs are among the richest habitats in the ocean, yet they are built by animals only a few millimeters across. [1]Each coral animal, called a polyp, takes calcium from seawater and uses it to build a hard cup around its soft body.[br/]When a polyp dies, its cup remains, and new polyps grow on top of the old ones, so over thousands of years the layers can form reefs many meters thick. [insert:8013-1] Most reef-building corals live in warm, shallow water. [insert:8013-2] The reason is that tiny algae live inside their tissues. [insert:8013-3] The algae need sunlight to make food, and they share much of that food with the coral. [insert:8013-4][br/][3]When the water becomes too warm, the coral may push the algae out. Without its partners the coral turns white, and if conditions do not improve, it may starve.', 1, 0, '0', 1, 'Coral Reef Builders');
INSERT INTO question VALUES (8011, 8001, '[1]According to paragraph 1, how does a polyp build its cup?', 1, 101, '0', 1, NULL);
INSERT INTO question VALUES (8012, 8001, '[3]According to paragraph 3, what may happen when the water becomes too warm?', 2, 101, '0', 1, NULL);
INSERT INTO question VALUES (8013, 8001, '[insert:8013]Look at the four squares [■] that show where the following sentence could be added to the passage. Where would the sentence best fit?', 3, 261, '0', 1, NULL);
INSERT INTO question VALUES (8014, 8001, 'An introductory sentence for a brief summary of the passage is provided below. Complete the summary by selecting the THREE answer choices that express the most important ideas in the passage. Coral reefs are built slowly by very small animals.', 4, 252, '0', 1, NULL);
INSERT INTO answer VALUES (80111, 'It takes calcium from seawater.', 1);
INSERT INTO answer VALUES (80112, 'It collects broken shells from the sea floor.', 2);
INSERT INTO answer VALUES (80113, 'It borrows the cup of an older polyp.', 3);
INSERT INTO answer VALUES (80114, 'It is given calcium by the algae.', 4);
INSERT INTO answer VALUES (80121, 'The coral grows faster.', 1);
INSERT INTO answer VALUES (80122, 'The coral pushes out its algae and turns white.', 2);
INSERT INTO answer VALUES (80123, 'New polyps move to deeper water.', 3);
INSERT INTO answer VALUES (80124, 'The algae make more food for the coral.', 4);
INSERT INTO answer VALUES (80131, 'Position 1', 1);
INSERT INTO answer VALUES (80132, 'Position 2', 2);
INSERT INTO answer VALUES (80133, 'Position 3', 3);
INSERT INTO answer VALUES (80134, 'Position 4', 4);
INSERT INTO answer VALUES (80141, 'Coral polyps build hard cups from calcium in seawater.', 1);
INSERT INTO answer VALUES (80142, 'Reefs grow as new polyps build on top of old cups.', 2);
INSERT INTO answer VALUES (80143, 'Reef corals depend on algae that need sunlight.', 3);
INSERT INTO answer VALUES (80144, 'Some polyps are larger than a few millimeters.', 4);
INSERT INTO answer VALUES (80145, 'Cloudy water is warmer than clear water.', 5);
INSERT INTO answer VALUES (80146, 'Scientists have counted every reef in the ocean.', 6);
INSERT INTO questionTOanswer VALUES (8011, 80111);
INSERT INTO questionTOanswer VALUES (8011, 80112);
INSERT INTO questionTOanswer VALUES (8011, 80113);
INSERT INTO questionTOanswer VALUES (8011, 80114);
INSERT INTO questionTOanswer VALUES (8012, 80121);
INSERT INTO questionTOanswer VALUES (8012, 80122);
INSERT INTO questionTOanswer VALUES (8012, 80123);
INSERT INTO questionTOanswer VALUES (8012, 80124);
INSERT INTO questionTOanswer VALUES (8013, 80131);
INSERT INTO questionTOanswer VALUES (8013, 80132);
INSERT INTO questionTOanswer VALUES (8013, 80133);
INSERT INTO questionTOanswer VALUES (8013, 80134);
INSERT INTO questionTOanswer VALUES (8014, 80141);
INSERT INTO questionTOanswer VALUES (8014, 80142);
INSERT INTO questionTOanswer VALUES (8014, 80143);
INSERT INTO questionTOanswer VALUES (8014, 80144);
INSERT INTO questionTOanswer VALUES (8014, 80145);
INSERT INTO questionTOanswer VALUES (8014, 80146);
INSERT INTO answer_ex_information VALUES (80111, 1, 'A');
INSERT INTO answer_ex_information VALUES (80112, 1, 'B');
INSERT INTO answer_ex_information VALUES (80113, 1, 'C');
INSERT INTO answer_ex_information VALUES (80114, 1, 'D');
INSERT INTO answer_ex_information VALUES (80111, 2, 'A');
INSERT INTO answer_ex_information VALUES (80121, 1, 'A');
INSERT INTO answer_ex_information VALUES (80122, 1, 'B');
INSERT INTO answer_ex_information VALUES (80123, 1, 'C');
INSERT INTO answer_ex_information VALUES (80124, 1, 'D');
INSERT INTO answer_ex_information VALUES (80122, 2, 'B');
INSERT INTO answer_ex_information VALUES (80131, 1, 'A');
INSERT INTO answer_ex_information VALUES (80132, 1, 'B');
INSERT INTO answer_ex_information VALUES (80133, 1, 'C');
INSERT INTO answer_ex_information VALUES (80134, 1, 'D');
INSERT INTO answer_ex_information VALUES (80134, 2, 'This is why reefs are rarely found in deep or cloudy water.');
INSERT INTO answer_ex_information VALUES (80141, 1, 'A');
INSERT INTO answer_ex_information VALUES (80142, 1, 'B');
INSERT INTO answer_ex_information VALUES (80143, 1, 'C');
INSERT INTO answer_ex_information VALUES (80144, 1, 'D');
INSERT INTO answer_ex_information VALUES (80145, 1, 'E');
INSERT INTO answer_ex_information VALUES (80146, 1, 'F');
INSERT INTO answer_ex_information VALUES (80141, 2, 'A');
INSERT INTO answer_ex_information VALUES (80142, 2, 'B');
INSERT INTO answer_ex_information VALUES (80143, 2, 'C');
INSERT INTO explains VALUES (8011, '<p>第1段：珊瑚虫从海水中获取钙，并用它在柔软的身体周围建起硬杯。</p>');
INSERT INTO explains VALUES (8012, '<p>第3段：水温过高时，珊瑚会排出藻类并变白。</p>');
INSERT INTO explains VALUES (8013, '<p>插入句解释了为什么珊瑚需要浅而清的水，应放在藻类需要阳光一句之后。</p>');
INSERT INTO explains VALUES (8014, '<p>A、B、C 是全文的要点；D 与原文不符，E、F 原文未提及。</p>');
INSERT INTO questionTOexplain VALUES (8011, 8011);
INSERT INTO questionTOexplain VALUES (8012, 8012);
INSERT INTO questionTOexplain VALUES (8013, 8013);
INSERT INTO questionTOexplain VALUES (8014, 8014);

-- Reading: TPO 01 Passage 2 ----------------------------------------------------------------
INSERT INTO question VALUES (8002, 0, 'Pottery is one of the oldest crafts, and broken pieces of it are among the most common finds at ancient sites. [1]Because clay is easy to shape and to harden in a fire, people in many regions developed pottery on their own.[br/][2]Pots changed the way people cooked and stored food. Grain kept in sealed jars was safe from insects and damp, so a family could keep a harvest for many months.', 2, 0, '0', 1, 'Early Pottery');
INSERT INTO question VALUES (8021, 8002, '[1]According to paragraph 1, why did pottery develop in many regions?', 1, 101, '0', 1, NULL);
INSERT INTO question VALUES (8022, 8002, '[2]According to paragraph 2, what were TWO benefits of pots? Choose TWO answers.', 2, 211, '0', 1, NULL);
INSERT INTO answer VALUES (80211, 'Clay is easy to shape and to harden.', 1);
INSERT INTO answer VALUES (80212, 'Traders carried pots everywhere.', 2);
INSERT INTO answer VALUES (80213, 'Metal tools were rare.', 3);
INSERT INTO answer VALUES (80214, 'Pots were used as money.', 4);
INSERT INTO answer VALUES (80221, 'Food could be cooked in new ways.', 1);
INSERT INTO answer VALUES (80222, 'Pots were light to carry.', 2);
INSERT INTO answer VALUES (80223, 'Stored grain was safe from insects and damp.', 3);
INSERT INTO answer VALUES (80224, 'Pots kept water cold.', 4);
INSERT INTO questionTOanswer VALUES (8021, 80211);
INSERT INTO questionTOanswer VALUES (8021, 80212);
INSERT INTO questionTOanswer VALUES (8021, 80213);
INSERT INTO questionTOanswer VALUES (8021, 80214);
INSERT INTO questionTOanswer VALUES (8022, 80221);
INSERT INTO questionTOanswer VALUES (8022, 80222);
INSERT INTO questionTOanswer VALUES (8022, 80223);
INSERT INTO questionTOanswer VALUES (8022, 80224);
INSERT INTO answer_ex_information VALUES (80211, 1, 'A');
INSERT INTO answer_ex_information VALUES (80212, 1, 'B');
INSERT INTO answer_ex_information VALUES (80213, 1, 'C');
INSERT INTO answer_ex_information VALUES (80214, 1, 'D');
INSERT INTO answer_ex_information VALUES (80211, 2, 'A');
INSERT INTO answer_ex_information VALUES (80221, 1, 'A');
INSERT INTO answer_ex_information VALUES (80222, 1, 'B');
INSERT INTO answer_ex_information VALUES (80223, 1, 'C');
INSERT INTO answer_ex_information VALUES (80224, 1, 'D');
INSERT INTO answer_ex_information VALUES (80221, 2, 'A');
INSERT INTO answer_ex_information VALUES (80223, 2, 'C');
INSERT INTO explains VALUES (8021, '<p>第1段：黏土容易塑形，也容易烧制，所以许多地区各自发展出了陶器。</p>');
INSERT INTO explains VALUES (8022, '<p>第2段：陶器改变了烹饪方式，密封的罐子能防虫防潮。</p>');
INSERT INTO questionTOexplain VALUES (8021, 8021);
INSERT INTO questionTOexplain VALUES (8022, 8022);

-- Reading: TPO 01 Passage 3 ----------------------------------------------------------------
INSERT INTO question VALUES (8003, 0, 'For a long time, scientists could not agree on how the Moon formed. [1]Samples brought back from the Moon showed that its rocks are very similar to rocks on Earth.[br/]Today many scientists think that a large body struck the young Earth. [2]Material thrown into space by the impact gathered together and became the Moon.', 3, 0, '0', 1, 'Where the Moon Came From');
INSERT INTO question VALUES (8031, 8003, '[1]According to paragraph 1, what did the samples from the Moon show?', 1, 101, '0', 1, NULL);
INSERT INTO question VALUES (8032, 8003, '[2]According to paragraph 2, how did the Moon form, in the view of many scientists?', 2, 101, '0', 1, NULL);
INSERT INTO answer VALUES (80311, 'Moon rocks are very similar to Earth rocks.', 1);
INSERT INTO answer VALUES (80312, 'The Moon is older than Earth.', 2);
INSERT INTO answer VALUES (80313, 'The Moon has water under its surface.', 3);
INSERT INTO answer VALUES (80314, 'Moon rocks contain no metal.', 4);
INSERT INTO answer VALUES (80321, 'It was caught by Earth''s gravity.', 1);
INSERT INTO answer VALUES (80322, 'It formed from material thrown out by an impact.', 2);
INSERT INTO answer VALUES (80323, 'It split off from a fast-spinning Earth.', 3);
INSERT INTO answer VALUES (80324, 'It formed at the same time as the Sun.', 4);
INSERT INTO questionTOanswer VALUES (8031, 80311);
INSERT INTO questionTOanswer VALUES (8031, 80312);
INSERT INTO questionTOanswer VALUES (8031, 80313);
INSERT INTO questionTOanswer VALUES (8031, 80314);
INSERT INTO questionTOanswer VALUES (8032, 80321);
INSERT INTO questionTOanswer VALUES (8032, 80322);
INSERT INTO questionTOanswer VALUES (8032, 80323);
INSERT INTO questionTOanswer VALUES (8032, 80324);
INSERT INTO answer_ex_information VALUES (80311, 1, 'A');
INSERT INTO answer_ex_information VALUES (80312, 1, 'B');
INSERT INTO answer_ex_information VALUES (80313, 1, 'C');
INSERT INTO answer_ex_information VALUES (80314, 1, 'D');
INSERT INTO answer_ex_information VALUES (80311, 2, 'A');
INSERT INTO answer_ex_information VALUES (80321, 1, 'A');
INSERT INTO answer_ex_information VALUES (80322, 1, 'B');
INSERT INTO answer_ex_information VALUES (80323, 1, 'C');
INSERT INTO answer_ex_information VALUES (80324, 1, 'D');
INSERT INTO answer_ex_information VALUES (80322, 2, 'B');
INSERT INTO explains VALUES (8031, '<p>第1段：月球样本表明月球岩石与地球岩石非常相似。</p>');
INSERT INTO explains VALUES (8032, '<p>第2段：撞击抛入太空的物质聚集在一起形成了月球。</p>');
INSERT INTO questionTOexplain VALUES (8031, 8031);
INSERT INTO questionTOexplain VALUES (8032, 8032);

-- Writing: TPO 01 integrated task (reading text; ends with [br/]) and independent task -------
INSERT INTO question VALUES (9001, 0, 'Some schools have moved to a four-day week, and supporters say the change brings several benefits.[br/]First, a school saves money on buses, heating and cleaning on the fifth day.[br/]Second, students and teachers are less tired, so attendance improves.[br/]Third, the free day gives families time for appointments that would otherwise mean missing class.[br/]', 1, 0, '0', 1, 'A four-day school week');
INSERT INTO question_ex_information VALUES (9001, 'Summarize the points made in the lecture, being sure to explain how they cast doubt on the specific points made in the reading passage.');
INSERT INTO material VALUES (90011, 'The lecturer argues that a four-day week is not as helpful as the reading claims.[br/]First, the savings are small, because buses and heating are only a small part of a school budget.[br/]Second, the school days become longer, so younger students are actually more tired by the afternoon.[br/]Third, many parents work on the free day and must pay for child care, which puts a new burden on families.');
INSERT INTO questionTOmaterial VALUES (9001, 2, 90011);
INSERT INTO question VALUES (9002, 0, 'Do you agree or disagree with the following statement?[br/]It is better to study with a group than to study alone.[br/]Use specific reasons and examples to support your answer.', 2, 0, '0', 1, 'Studying in a group or alone');
INSERT INTO material VALUES (90021, 'I believe studying with a group is usually more effective than studying alone.[br/]When I prepared for my chemistry final, each member of our group explained one chapter, and teaching it made me understand it far better.[br/]A group also keeps everyone on schedule, because nobody wants to come to a meeting unprepared.[br/]Of course, some tasks such as memorizing vocabulary are easier alone, but for difficult subjects a group is the better choice.');
INSERT INTO questionTOmaterial VALUES (9002, 2, 90021);

-- 中翻英: question = "中文（English hint）", answer = an English version -----------------------
INSERT INTO question VALUES (9101, 0, '大学应该要求所有学生上体育课。（require / physical education）', 1, 0, '0', 0, NULL);
INSERT INTO question VALUES (9102, 0, '在我看来，小组作业能教会学生合作。（in my view / cooperate）', 2, 0, '0', 0, NULL);
INSERT INTO question VALUES (9103, 0, '老师的鼓励比考试成绩更重要。（encouragement / matter more than）', 3, 0, '0', 0, NULL);
INSERT INTO question VALUES (9104, 0, '我更喜欢住在安静的小镇上。（prefer / quiet town）', 1, 0, '0', 0, NULL);
INSERT INTO question VALUES (9105, 0, '周末和朋友一起做饭让我放松。（relax / cook with friends）', 2, 0, '0', 0, NULL);
INSERT INTO question VALUES (9106, 0, '与其买新衣服，我宁愿去旅行。（would rather / travel）', 3, 0, '0', 0, NULL);
INSERT INTO question VALUES (9107, 0, '我不同意学生应该在上大学前工作一年。（disagree / gap year）', 1, 0, '0', 0, NULL);
INSERT INTO question VALUES (9108, 0, '父母是孩子最好的老师。（the best teacher）', 2, 0, '0', 0, NULL);
INSERT INTO answer VALUES (91011, 'Universities should require all students to take physical education classes.', 1);
INSERT INTO answer VALUES (91021, 'In my view, group projects teach students how to cooperate.', 1);
INSERT INTO answer VALUES (91031, 'Encouragement from teachers matters more than test scores.', 1);
INSERT INTO answer VALUES (91041, 'I prefer to live in a quiet small town.', 1);
INSERT INTO answer VALUES (91051, 'Cooking with friends on weekends helps me relax.', 1);
INSERT INTO answer VALUES (91061, 'I would rather travel than buy new clothes.', 1);
INSERT INTO answer VALUES (91071, 'I disagree that students should work for a year before going to university.', 1);
INSERT INTO answer VALUES (91081, 'Parents are the best teachers of their children.', 1);
INSERT INTO questionTOanswer VALUES (9101, 91011);
INSERT INTO questionTOanswer VALUES (9102, 91021);
INSERT INTO questionTOanswer VALUES (9103, 91031);
INSERT INTO questionTOanswer VALUES (9104, 91041);
INSERT INTO questionTOanswer VALUES (9105, 91051);
INSERT INTO questionTOanswer VALUES (9106, 91061);
INSERT INTO questionTOanswer VALUES (9107, 91071);
INSERT INTO questionTOanswer VALUES (9108, 91081);
INSERT INTO questionTOsheet VALUES (1, 9101);
INSERT INTO questionTOsheet VALUES (1, 9102);
INSERT INTO questionTOsheet VALUES (1, 9103);
INSERT INTO questionTOsheet VALUES (2, 9104);
INSERT INTO questionTOsheet VALUES (2, 9105);
INSERT INTO questionTOsheet VALUES (2, 9106);
INSERT INTO questionTOsheet VALUES (3, 9107);
INSERT INTO questionTOsheet VALUES (3, 9108);
