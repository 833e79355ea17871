-- Listening items: the text from which tools/make_data.py builds, for each qid,
--   the practice zip  /toefl/zip/listenquestionzip/<qid>.zip  (items with quiz rows),
--   the dictation zip /toefl/zip/listenaudiozip/<qid>.zip,
--   the old item zip  /questionzip/<qid>.zip,
--   and one mp3 per sentence under /toefl/listening/playlist/<id % 100>/<id>.mp3.
-- The qids are those of utils/Configs.java (getTPOId row 1 = TPO 01; PartC_title 1 to 3);
-- the SSS qids 5001/5002 are this data's own (no Configs list names SSS items).
-- Titles must match toeflapp.sql / ssslist.sql / secondLevelConfigTable.sql (the builder checks).
-- All passages, sentences and questions are written for this project.

CREATE TABLE item (qid INTEGER PRIMARY KEY, source TEXT, title TEXT, title_zh TEXT);
-- para: paragraph number; seq: sentence number, 1..n through the whole item
CREATE TABLE sentence (qid INTEGER, para INTEGER, seq INTEGER, content TEXT, content_zh TEXT);
-- type: 101 single choice, 211 multiple choice, 216 yes/no table, 251 ordering;
-- replay_seq: sentence played again before the question (a "listen again" question)
CREATE TABLE quiz (qid INTEGER, qno INTEGER, type TEXT, content TEXT, content_zh TEXT, replay_seq INTEGER, explain TEXT);
-- correct: 1 for the right option(s) of 101/211; slot: place of the option in a 251 order
CREATE TABLE choice (qid INTEGER, qno INTEGER, cno INTEGER, content TEXT, correct INTEGER, slot INTEGER);
-- rows of a 216 table; cno: the choice that is right for the row
CREATE TABLE statement (qid INTEGER, qno INTEGER, sno INTEGER, content TEXT, cno INTEGER);

-- TPO 01 Conversation 1 --------------------------------------------------------------------
INSERT INTO item VALUES (1, 'TPO', 'Find articles in the library', '在图书馆找文献资料');
INSERT INTO sentence VALUES (1, 1, 1, 'Excuse me, I''m looking for articles about city gardens for my sociology paper.', '打扰一下，我在为社会学论文找关于城市花园的文章。');
INSERT INTO sentence VALUES (1, 1, 2, 'Have you tried the online catalog, or only the shelves?', '你试过在线目录吗，还是只看了书架？');
INSERT INTO sentence VALUES (1, 2, 3, 'Only the shelves, and most of the journals there are several years old.', '只看了书架，那里的大部分期刊都是好几年前的。');
INSERT INTO sentence VALUES (1, 2, 4, 'Recent issues are kept in a database, so you can read them on any library computer.', '最近几期都保存在数据库里，所以你可以在图书馆的任何一台电脑上阅读。');
INSERT INTO sentence VALUES (1, 3, 5, 'That''s great. Can I print the articles, too?', '太好了。我也可以打印这些文章吗？');
INSERT INTO sentence VALUES (1, 3, 6, 'Yes, the first twenty pages each week are free with your student card.', '可以，凭学生卡每周前二十页免费。');
INSERT INTO quiz VALUES (1, 1, '101', 'Why does the student go to the library?', '学生为什么去图书馆？', NULL, '<p>学生一开口就说她在为社会学论文找关于城市花园的文章。</p>');
INSERT INTO choice VALUES (1, 1, 1, 'To return some old journals', 0, NULL);
INSERT INTO choice VALUES (1, 1, 2, 'To find articles for a paper', 1, NULL);
INSERT INTO choice VALUES (1, 1, 3, 'To apply for a job at the library', 0, NULL);
INSERT INTO choice VALUES (1, 1, 4, 'To ask about her student card', 0, NULL);
INSERT INTO quiz VALUES (1, 2, '211', 'What does the librarian tell the student? Choose two answers.', '图书管理员告诉了学生什么？选两项。', NULL, '<p>新期刊在数据库里，每周前二十页打印免费。</p>');
INSERT INTO choice VALUES (1, 2, 1, 'Recent journal issues are in a database.', 1, NULL);
INSERT INTO choice VALUES (1, 2, 2, 'The shelves hold the newest journals.', 0, NULL);
INSERT INTO choice VALUES (1, 2, 3, 'Some printing is free each week.', 1, NULL);
INSERT INTO choice VALUES (1, 2, 4, 'Student cards cannot be used for printing.', 0, NULL);
INSERT INTO quiz VALUES (1, 3, '101', 'Listen again to part of the conversation. What does the librarian mean?', '再听一遍对话的一部分。图书管理员是什么意思？', 4, '<p>“any library computer” 说明不需要特别的电脑。</p>');
INSERT INTO choice VALUES (1, 3, 1, 'The student must use a special room.', 0, NULL);
INSERT INTO choice VALUES (1, 3, 2, 'The student does not need a special computer.', 1, NULL);
INSERT INTO choice VALUES (1, 3, 3, 'The library computers are often busy.', 0, NULL);
INSERT INTO choice VALUES (1, 3, 4, 'The database is only for library staff.', 0, NULL);

INSERT INTO quiz VALUES (1, 4, '101', 'What does the librarian say about printing articles?', '关于打印文章，图书管理员说了什么？', NULL, '<p>凭学生卡每周前二十页免费。</p>');
INSERT INTO choice VALUES (1, 4, 1, 'It is not allowed in the library.', 0, NULL);
INSERT INTO choice VALUES (1, 4, 2, 'Each page costs a small fee.', 0, NULL);
INSERT INTO choice VALUES (1, 4, 3, 'Some pages are free each week with a student card.', 1, NULL);
INSERT INTO choice VALUES (1, 4, 4, 'Only library staff can print.', 0, NULL);
INSERT INTO quiz VALUES (1, 5, '101', 'Where has the student looked for articles so far?', '学生到目前为止在哪里找过文章？', NULL, '<p>她说只看了书架。</p>');
INSERT INTO choice VALUES (1, 5, 1, 'Only on the shelves', 1, NULL);
INSERT INTO choice VALUES (1, 5, 2, 'In the online catalog', 0, NULL);
INSERT INTO choice VALUES (1, 5, 3, 'In a bookstore', 0, NULL);
INSERT INTO choice VALUES (1, 5, 4, 'In her sociology class', 0, NULL);


-- TPO 01 Lecture 1 -------------------------------------------------------------------------
INSERT INTO item VALUES (7, 'TPO', 'Rose Frantzen', '画家弗兰森');
INSERT INTO sentence VALUES (7, 1, 1, 'Today I want to talk about a painter who works mostly from life rather than from photographs.', '今天我想谈谈一位主要对着真人作画、而不是照着照片画的画家。');
INSERT INTO sentence VALUES (7, 1, 2, 'Painting a live model is slower, because the light and the pose keep changing.', '画真人模特更慢，因为光线和姿势一直在变化。');
INSERT INTO sentence VALUES (7, 2, 3, 'But many painters believe it gives a portrait more life.', '但许多画家认为这样能让肖像更有生气。');
INSERT INTO sentence VALUES (7, 2, 4, 'Up close, her brush strokes look loose and almost random.', '近看，她的笔触显得松散，几乎是随意的。');
INSERT INTO sentence VALUES (7, 2, 5, 'When you step back, those strokes come together into a clear face.', '当你退后几步，这些笔触就汇成了一张清晰的脸。');
INSERT INTO quiz VALUES (7, 1, '101', 'What is the lecture mainly about?', '讲座主要是关于什么的？', NULL, '<p>教授开头就说要谈一位对着真人作画的画家。</p>');
INSERT INTO choice VALUES (7, 1, 1, 'How to take photographs of paintings', 0, NULL);
INSERT INTO choice VALUES (7, 1, 2, 'A painter''s way of working from live models', 1, NULL);
INSERT INTO choice VALUES (7, 1, 3, 'The history of portrait photography', 0, NULL);
INSERT INTO choice VALUES (7, 1, 4, 'Why painters prefer to work alone', 0, NULL);
INSERT INTO quiz VALUES (7, 2, '216', 'The professor describes the painter''s work. Is each statement true?', '教授描述了这位画家的作品。判断下列说法是否正确。', NULL, '<p>她主要对着真人画；对着真人画更慢；近看笔触松散。</p>');
INSERT INTO choice VALUES (7, 2, 1, 'Yes', 0, NULL);
INSERT INTO choice VALUES (7, 2, 2, 'No', 0, NULL);
INSERT INTO statement VALUES (7, 2, 1, 'She mainly paints from photographs.', 2);
INSERT INTO statement VALUES (7, 2, 2, 'Painting from life takes more time.', 1);
INSERT INTO statement VALUES (7, 2, 3, 'Her brush strokes look loose up close.', 1);
INSERT INTO quiz VALUES (7, 3, '101', 'According to the professor, what happens when a viewer steps back from the painting?', '根据教授的说法，观众退后几步时会发生什么？', NULL, '<p>退后几步，笔触就汇成了一张清晰的脸。</p>');
INSERT INTO choice VALUES (7, 3, 1, 'The colors look darker.', 0, NULL);
INSERT INTO choice VALUES (7, 3, 2, 'The strokes form a clear face.', 1, NULL);
INSERT INTO choice VALUES (7, 3, 3, 'The brush strokes disappear.', 0, NULL);
INSERT INTO choice VALUES (7, 3, 4, 'The model''s pose seems to change.', 0, NULL);

INSERT INTO quiz VALUES (7, 4, '211', 'Why is painting a live model slower? Choose two answers.', '为什么画真人模特更慢？选两项。', NULL, '<p>光线和姿势一直在变化。</p>');
INSERT INTO choice VALUES (7, 4, 1, 'The light keeps changing.', 1, NULL);
INSERT INTO choice VALUES (7, 4, 2, 'The paint dries too fast.', 0, NULL);
INSERT INTO choice VALUES (7, 4, 3, 'The pose keeps changing.', 1, NULL);
INSERT INTO choice VALUES (7, 4, 4, 'The model talks too much.', 0, NULL);
INSERT INTO quiz VALUES (7, 5, '101', 'What do many painters believe about painting from life?', '许多画家认为对着真人作画有什么好处？', NULL, '<p>这样能让肖像更有生气。</p>');
INSERT INTO choice VALUES (7, 5, 1, 'It is cheaper than using photographs.', 0, NULL);
INSERT INTO choice VALUES (7, 5, 2, 'It gives a portrait more life.', 1, NULL);
INSERT INTO choice VALUES (7, 5, 3, 'It is easier for beginners.', 0, NULL);
INSERT INTO choice VALUES (7, 5, 4, 'It makes the colors brighter.', 0, NULL);
INSERT INTO quiz VALUES (7, 6, '101', 'How do the painter''s brush strokes look up close?', '近看这位画家的笔触是什么样的？', NULL, '<p>近看笔触松散，几乎是随意的。</p>');
INSERT INTO choice VALUES (7, 6, 1, 'Small and very careful', 0, NULL);
INSERT INTO choice VALUES (7, 6, 2, 'Dark and heavy', 0, NULL);
INSERT INTO choice VALUES (7, 6, 3, 'Exactly like a photograph', 0, NULL);
INSERT INTO choice VALUES (7, 6, 4, 'Loose and almost random', 1, NULL);


-- TPO 01 Lecture 2 -------------------------------------------------------------------------
INSERT INTO item VALUES (15, 'TPO', 'Uranium-Lead Dating', '用铀来测定地质年代');
INSERT INTO sentence VALUES (15, 1, 1, 'Geologists often need to know how old a rock really is.', '地质学家常常需要知道一块岩石的真实年龄。');
INSERT INTO sentence VALUES (15, 1, 2, 'One reliable method is based on the slow decay of uranium into lead.', '一种可靠的方法是基于铀缓慢衰变成铅的过程。');
INSERT INTO sentence VALUES (15, 2, 3, 'Some crystals take in uranium when they form, but almost no lead.', '有些晶体在形成时会吸收铀，但几乎不吸收铅。');
INSERT INTO sentence VALUES (15, 2, 4, 'So the lead we find inside such a crystal was produced by decay.', '因此，我们在这种晶体里发现的铅是衰变产生的。');
INSERT INTO sentence VALUES (15, 2, 5, 'By measuring the ratio of lead to uranium, we can calculate the age of the crystal.', '通过测量铅和铀的比例，我们就能算出晶体的年龄。');
INSERT INTO quiz VALUES (15, 1, '101', 'What is the main purpose of the lecture?', '讲座的主要目的是什么？', NULL, '<p>教授介绍的是一种测定岩石年龄的方法。</p>');
INSERT INTO choice VALUES (15, 1, 1, 'To explain a method for finding the age of rocks', 1, NULL);
INSERT INTO choice VALUES (15, 1, 2, 'To compare different kinds of crystals', 0, NULL);
INSERT INTO choice VALUES (15, 1, 3, 'To describe how lead is mined', 0, NULL);
INSERT INTO choice VALUES (15, 1, 4, 'To show why uranium is dangerous', 0, NULL);
INSERT INTO quiz VALUES (15, 2, '251', 'The professor describes the steps of the method. Put the steps in order.', '教授描述了这种方法的步骤。请按顺序排列。', NULL, '<p>先形成晶体，再发生衰变，最后测量比例。</p>');
INSERT INTO choice VALUES (15, 2, 1, 'Uranium in the crystal slowly decays into lead.', 0, 2);
INSERT INTO choice VALUES (15, 2, 2, 'A crystal forms and takes in uranium but almost no lead.', 0, 1);
INSERT INTO choice VALUES (15, 2, 3, 'Scientists measure the ratio of lead to uranium.', 0, 3);

INSERT INTO quiz VALUES (15, 3, '101', 'Why is the lead found inside such a crystal useful?', '为什么这种晶体里的铅有用？', NULL, '<p>晶体形成时几乎不吸收铅，所以里面的铅是衰变产生的。</p>');
INSERT INTO choice VALUES (15, 3, 1, 'It was produced by the decay of uranium.', 1, NULL);
INSERT INTO choice VALUES (15, 3, 2, 'It makes the crystal easy to find.', 0, NULL);
INSERT INTO choice VALUES (15, 3, 3, 'It protects the crystal from heat.', 0, NULL);
INSERT INTO choice VALUES (15, 3, 4, 'It came from the water around the rock.', 0, NULL);
INSERT INTO quiz VALUES (15, 4, '101', 'What do geologists often need to know about a rock?', '地质学家常常需要知道岩石的什么？', NULL, '<p>讲座第一句：地质学家常常需要知道岩石的真实年龄。</p>');
INSERT INTO choice VALUES (15, 4, 1, 'How heavy it is', 0, NULL);
INSERT INTO choice VALUES (15, 4, 2, 'How old it really is', 1, NULL);
INSERT INTO choice VALUES (15, 4, 3, 'Where it was mined', 0, NULL);
INSERT INTO choice VALUES (15, 4, 4, 'What color it is', 0, NULL);
INSERT INTO quiz VALUES (15, 5, '211', 'What two facts does the method depend on? Choose two answers.', '这种方法依据哪两个事实？选两项。', NULL, '<p>晶体形成时几乎不含铅；铀会缓慢衰变成铅。</p>');
INSERT INTO choice VALUES (15, 5, 1, 'Lead slowly turns back into uranium.', 0, NULL);
INSERT INTO choice VALUES (15, 5, 2, 'Some crystals take in almost no lead when they form.', 1, NULL);
INSERT INTO choice VALUES (15, 5, 3, 'Uranium slowly decays into lead.', 1, NULL);
INSERT INTO choice VALUES (15, 5, 4, 'All rocks contain the same amount of lead.', 0, NULL);
INSERT INTO quiz VALUES (15, 6, '216', 'Based on the lecture, is each statement true?', '根据讲座，判断下列说法是否正确。', NULL, '<p>铀缓慢衰变成铅；晶体形成时几乎不吸收铅；铅铀比例给出年龄。</p>');
INSERT INTO choice VALUES (15, 6, 1, 'Yes', 0, NULL);
INSERT INTO choice VALUES (15, 6, 2, 'No', 0, NULL);
INSERT INTO statement VALUES (15, 6, 1, 'Uranium slowly decays into lead.', 1);
INSERT INTO statement VALUES (15, 6, 2, 'The crystals take in a lot of lead when they form.', 2);
INSERT INTO statement VALUES (15, 6, 3, 'The ratio of lead to uranium gives the age.', 1);


-- TPO 01 Conversation 2 --------------------------------------------------------------------
INSERT INTO item VALUES (22, 'TPO', 'Classroom observation and feedback', '听课感受与分享');
INSERT INTO sentence VALUES (22, 1, 1, 'Thanks for coming by. How did your visit to the high school class go?', '谢谢你过来。你去高中听课的情况怎么样？');
INSERT INTO sentence VALUES (22, 1, 2, 'It went well, but the teacher spent most of the time asking questions instead of lecturing.', '挺顺利的，不过那位老师大部分时间在提问，而不是讲课。');
INSERT INTO sentence VALUES (22, 2, 3, 'Did the students seem interested?', '学生们看起来感兴趣吗？');
INSERT INTO sentence VALUES (22, 2, 4, 'Very much. Even the quiet ones raised their hands by the end.', '非常感兴趣。到最后连安静的学生都举手了。');
INSERT INTO sentence VALUES (22, 2, 5, 'Then write that down in your report, with one or two examples.', '那就把这点写进你的报告里，再举一两个例子。');
INSERT INTO quiz VALUES (22, 1, '101', 'Why does the professor want to talk to the student?', '教授为什么想和学生谈话？', NULL, '<p>教授问的是学生去高中听课的情况。</p>');
INSERT INTO choice VALUES (22, 1, 1, 'To discuss the student''s visit to a class', 1, NULL);
INSERT INTO choice VALUES (22, 1, 2, 'To give the student a new research topic', 0, NULL);
INSERT INTO choice VALUES (22, 1, 3, 'To change the date of an exam', 0, NULL);
INSERT INTO choice VALUES (22, 1, 4, 'To ask the student to teach a class', 0, NULL);
INSERT INTO quiz VALUES (22, 2, '101', 'What does the professor suggest the student do?', '教授建议学生做什么？', NULL, '<p>教授让学生把观察写进报告，并举一两个例子。</p>');
INSERT INTO choice VALUES (22, 2, 1, 'Visit a different school', 0, NULL);
INSERT INTO choice VALUES (22, 2, 2, 'Interview the quiet students', 0, NULL);
INSERT INTO choice VALUES (22, 2, 3, 'Include examples in the report', 1, NULL);
INSERT INTO choice VALUES (22, 2, 4, 'Ask the teacher to lecture more', 0, NULL);

INSERT INTO quiz VALUES (22, 3, '101', 'What did the student notice about the teacher?', '学生注意到那位老师有什么特点？', NULL, '<p>老师大部分时间在提问，而不是讲课。</p>');
INSERT INTO choice VALUES (22, 3, 1, 'She lectured for the whole class.', 0, NULL);
INSERT INTO choice VALUES (22, 3, 2, 'She mostly asked questions.', 1, NULL);
INSERT INTO choice VALUES (22, 3, 3, 'She showed a film.', 0, NULL);
INSERT INTO choice VALUES (22, 3, 4, 'She gave a test.', 0, NULL);
INSERT INTO quiz VALUES (22, 4, '211', 'What does the student say about the class? Choose two answers.', '关于那堂课，学生说了什么？选两项。', NULL, '<p>学生们很感兴趣，连安静的学生也举手了。</p>');
INSERT INTO choice VALUES (22, 4, 1, 'The students were very interested.', 1, NULL);
INSERT INTO choice VALUES (22, 4, 2, 'The class ended early.', 0, NULL);
INSERT INTO choice VALUES (22, 4, 3, 'Even the quiet students raised their hands.', 1, NULL);
INSERT INTO choice VALUES (22, 4, 4, 'The room was too small.', 0, NULL);
INSERT INTO quiz VALUES (22, 5, '101', 'How did the visit go, according to the student?', '据学生说，听课进行得怎么样？', NULL, '<p>学生说挺顺利的。</p>');
INSERT INTO choice VALUES (22, 5, 1, 'It was cancelled.', 0, NULL);
INSERT INTO choice VALUES (22, 5, 2, 'It was too short.', 0, NULL);
INSERT INTO choice VALUES (22, 5, 3, 'It went well.', 1, NULL);
INSERT INTO choice VALUES (22, 5, 4, 'It was confusing.', 0, NULL);


-- TPO 01 Lecture 3 -------------------------------------------------------------------------
INSERT INTO item VALUES (28, 'TPO', 'Catalhoyuk', '农业遗址卡特胡约');
INSERT INTO sentence VALUES (28, 1, 1, 'Catalhoyuk, in what is now Turkey, was one of the largest early farming settlements.', '卡特胡约位于今天的土耳其，是最大的早期农业定居点之一。');
INSERT INTO sentence VALUES (28, 1, 2, 'Its houses were built right next to each other, with no streets between them.', '那里的房屋一座紧挨着一座，中间没有街道。');
INSERT INTO sentence VALUES (28, 2, 3, 'People entered their homes through openings in the roofs.', '人们通过屋顶上的开口进入家中。');
INSERT INTO sentence VALUES (28, 2, 4, 'The rooftops probably served as walkways and places to work.', '屋顶很可能被当作通道和干活的地方。');
INSERT INTO sentence VALUES (28, 2, 5, 'Archaeologists still ask why people chose to live so close together.', '考古学家们仍在探究当时的人为什么选择住得这么紧密。');
INSERT INTO quiz VALUES (28, 1, '101', 'What is the lecture mainly about?', '讲座主要是关于什么的？', NULL, '<p>讲座介绍一个早期定居点和它的房屋布局。</p>');
INSERT INTO choice VALUES (28, 1, 1, 'An early settlement and how its houses were arranged', 1, NULL);
INSERT INTO choice VALUES (28, 1, 2, 'Modern farming methods in Turkey', 0, NULL);
INSERT INTO choice VALUES (28, 1, 3, 'How archaeologists date pottery', 0, NULL);
INSERT INTO choice VALUES (28, 1, 4, 'The tools used to build roofs', 0, NULL);
INSERT INTO quiz VALUES (28, 2, '211', 'What are two features of the settlement? Choose two answers.', '这个定居点有哪两个特点？选两项。', NULL, '<p>房屋紧挨着，没有街道；人们从屋顶进出。</p>');
INSERT INTO choice VALUES (28, 2, 1, 'Houses stood directly next to each other.', 1, NULL);
INSERT INTO choice VALUES (28, 2, 2, 'Wide streets ran between the houses.', 0, NULL);
INSERT INTO choice VALUES (28, 2, 3, 'People entered homes through the roofs.', 1, NULL);
INSERT INTO choice VALUES (28, 2, 4, 'Each house had a large garden.', 0, NULL);

INSERT INTO quiz VALUES (28, 3, '101', 'How did people enter their homes?', '人们怎样进入家中？', NULL, '<p>人们通过屋顶上的开口进入家中。</p>');
INSERT INTO choice VALUES (28, 3, 1, 'Through doors facing the street', 0, NULL);
INSERT INTO choice VALUES (28, 3, 2, 'Through tunnels under the ground', 0, NULL);
INSERT INTO choice VALUES (28, 3, 3, 'Through openings in the roofs', 1, NULL);
INSERT INTO choice VALUES (28, 3, 4, 'Through windows in the walls', 0, NULL);
INSERT INTO quiz VALUES (28, 4, '101', 'What were the rooftops probably used for?', '屋顶很可能被用来做什么？', NULL, '<p>屋顶很可能被当作通道和干活的地方。</p>');
INSERT INTO choice VALUES (28, 4, 1, 'As walkways and places to work', 1, NULL);
INSERT INTO choice VALUES (28, 4, 2, 'As places to keep animals', 0, NULL);
INSERT INTO choice VALUES (28, 4, 3, 'As gardens for vegetables', 0, NULL);
INSERT INTO choice VALUES (28, 4, 4, 'As places to bury the dead', 0, NULL);
INSERT INTO quiz VALUES (28, 5, '216', 'Based on the lecture, is each statement true?', '根据讲座，判断下列说法是否正确。', NULL, '<p>遗址在今天的土耳其；房屋之间没有街道；原因仍不清楚。</p>');
INSERT INTO choice VALUES (28, 5, 1, 'Yes', 0, NULL);
INSERT INTO choice VALUES (28, 5, 2, 'No', 0, NULL);
INSERT INTO statement VALUES (28, 5, 1, 'The settlement is in what is now Turkey.', 1);
INSERT INTO statement VALUES (28, 5, 2, 'Streets ran between the houses.', 2);
INSERT INTO statement VALUES (28, 5, 3, 'Archaeologists know why people lived so close together.', 2);
INSERT INTO quiz VALUES (28, 6, '101', 'What question do archaeologists still ask?', '考古学家们仍在探究什么问题？', NULL, '<p>他们仍在探究人们为什么住得这么紧密。</p>');
INSERT INTO choice VALUES (28, 6, 1, 'When the settlement was found', 0, NULL);
INSERT INTO choice VALUES (28, 6, 2, 'Why people lived so close together', 1, NULL);
INSERT INTO choice VALUES (28, 6, 3, 'What the people ate', 0, NULL);
INSERT INTO choice VALUES (28, 6, 4, 'How many people lived there', 0, NULL);


-- TPO 01 Lecture 4 -------------------------------------------------------------------------
INSERT INTO item VALUES (1982, 'TPO', 'Marmots', '两种土拨鼠的生活习性');
INSERT INTO sentence VALUES (1982, 1, 1, 'Marmots are large ground squirrels that live in burrows.', '土拨鼠是住在洞穴里的大型地松鼠。');
INSERT INTO sentence VALUES (1982, 1, 2, 'Some kinds live alone, while others live in family groups.', '有些种类独居，另一些则以家族群体生活。');
INSERT INTO sentence VALUES (1982, 2, 3, 'Marmots that live high in the mountains usually stay with their families longer.', '生活在高山上的土拨鼠通常和家人待在一起的时间更长。');
INSERT INTO sentence VALUES (1982, 2, 4, 'The summer there is short, so young marmots need more time to grow.', '那里的夏天很短，所以小土拨鼠需要更长的时间长大。');
INSERT INTO sentence VALUES (1982, 2, 5, 'Sharing a burrow also helps the family stay warm through the long winter sleep.', '共用一个洞穴也有助于一家在漫长的冬眠中保暖。');
INSERT INTO quiz VALUES (1982, 1, '101', 'What is the lecture mainly about?', '讲座主要是关于什么的？', NULL, '<p>讲座解释为什么有些土拨鼠以家族群体生活。</p>');
INSERT INTO choice VALUES (1982, 1, 1, 'Why some marmots live in family groups', 1, NULL);
INSERT INTO choice VALUES (1982, 1, 2, 'How marmots dig their burrows', 0, NULL);
INSERT INTO choice VALUES (1982, 1, 3, 'What marmots eat in summer', 0, NULL);
INSERT INTO choice VALUES (1982, 1, 4, 'How to tell kinds of squirrels apart', 0, NULL);
INSERT INTO quiz VALUES (1982, 2, '101', 'Why do young mountain marmots stay with their families longer?', '为什么高山上的小土拨鼠和家人待得更久？', NULL, '<p>夏天短，小土拨鼠需要更长时间长大。</p>');
INSERT INTO choice VALUES (1982, 2, 1, 'They cannot find food alone.', 0, NULL);
INSERT INTO choice VALUES (1982, 2, 2, 'The short summer gives them less time to grow.', 1, NULL);
INSERT INTO choice VALUES (1982, 2, 3, 'Their parents need help digging.', 0, NULL);
INSERT INTO choice VALUES (1982, 2, 4, 'They are afraid of other animals.', 0, NULL);

INSERT INTO quiz VALUES (1982, 3, '211', 'Why do mountain marmots live in family groups? Choose two answers.', '为什么高山土拨鼠以家族群体生活？选两项。', NULL, '<p>夏天短，小土拨鼠要更久才能长大；共用洞穴有助于冬眠时保暖。</p>');
INSERT INTO choice VALUES (1982, 3, 1, 'The young need more time to grow.', 1, NULL);
INSERT INTO choice VALUES (1982, 3, 2, 'There is more food in the mountains.', 0, NULL);
INSERT INTO choice VALUES (1982, 3, 3, 'Sharing a burrow keeps them warm.', 1, NULL);
INSERT INTO choice VALUES (1982, 3, 4, 'They have no enemies there.', 0, NULL);
INSERT INTO quiz VALUES (1982, 4, '101', 'Where do marmots live?', '土拨鼠住在哪里？', NULL, '<p>土拨鼠是住在洞穴里的大型地松鼠。</p>');
INSERT INTO choice VALUES (1982, 4, 1, 'In trees', 0, NULL);
INSERT INTO choice VALUES (1982, 4, 2, 'In burrows', 1, NULL);
INSERT INTO choice VALUES (1982, 4, 3, 'In caves near rivers', 0, NULL);
INSERT INTO choice VALUES (1982, 4, 4, 'In nests of grass', 0, NULL);
INSERT INTO quiz VALUES (1982, 5, '251', 'Put the professor''s points in the order in which they are given.', '按教授讲述的顺序排列这些要点。', NULL, '<p>先介绍土拨鼠，再说有的独居有的群居，最后讲高山土拨鼠。</p>');
INSERT INTO choice VALUES (1982, 5, 1, 'Some kinds live alone and others in groups.', 0, 2);
INSERT INTO choice VALUES (1982, 5, 2, 'Mountain marmots stay with their families longer.', 0, 3);
INSERT INTO choice VALUES (1982, 5, 3, 'Marmots are large ground squirrels.', 0, 1);
INSERT INTO quiz VALUES (1982, 6, '101', 'What does sharing a burrow help a marmot family do?', '共用一个洞穴能帮助土拨鼠一家做什么？', NULL, '<p>共用洞穴有助于一家在漫长的冬眠中保暖。</p>');
INSERT INTO choice VALUES (1982, 6, 1, 'Find food in summer', 0, NULL);
INSERT INTO choice VALUES (1982, 6, 2, 'Hide from people', 0, NULL);
INSERT INTO choice VALUES (1982, 6, 3, 'Stay warm through the winter sleep', 1, NULL);
INSERT INTO choice VALUES (1982, 6, 4, 'Dig new tunnels faster', 0, NULL);


-- Part C 1 ---------------------------------------------------------------------------------
INSERT INTO item VALUES (2091, 'Part C', 'One On One Tutor', '一对一辅导');
INSERT INTO sentence VALUES (2091, 1, 1, 'I''ve been having trouble with my chemistry homework all semester.', '我这学期的化学作业一直有困难。');
INSERT INTO sentence VALUES (2091, 1, 2, 'Have you thought about signing up for a tutor at the learning center?', '你考虑过去学习中心报名找辅导老师吗？');
INSERT INTO sentence VALUES (2091, 2, 3, 'I didn''t know they offered one-on-one sessions.', '我不知道他们提供一对一辅导。');
INSERT INTO sentence VALUES (2091, 2, 4, 'They do, and it''s free for students, but you need to book a week ahead.', '他们提供，学生免费，不过你得提前一周预约。');
INSERT INTO quiz VALUES (2091, 1, '101', 'What is the woman''s problem?', '女生遇到了什么问题？', NULL, '<p>她说这学期的化学作业一直有困难。</p>');
INSERT INTO choice VALUES (2091, 1, 1, 'She missed a chemistry exam.', 0, NULL);
INSERT INTO choice VALUES (2091, 1, 2, 'She is having difficulty with her homework.', 1, NULL);
INSERT INTO choice VALUES (2091, 1, 3, 'She cannot find the learning center.', 0, NULL);
INSERT INTO choice VALUES (2091, 1, 4, 'She wants to become a tutor.', 0, NULL);
INSERT INTO quiz VALUES (2091, 2, '101', 'What does the man say about the tutoring sessions?', '关于辅导，男生说了什么？', NULL, '<p>辅导免费，但要提前一周预约。</p>');
INSERT INTO choice VALUES (2091, 2, 1, 'They must be booked in advance.', 1, NULL);
INSERT INTO choice VALUES (2091, 2, 2, 'They cost a small fee.', 0, NULL);
INSERT INTO choice VALUES (2091, 2, 3, 'They are only for chemistry majors.', 0, NULL);
INSERT INTO choice VALUES (2091, 2, 4, 'They take place on weekends.', 0, NULL);

-- Part C 2 ---------------------------------------------------------------------------------
INSERT INTO item VALUES (168, 'Part C', 'Insurance', '保险');
INSERT INTO sentence VALUES (168, 1, 1, 'Insurance is a way of sharing risk among many people.', '保险是一种在许多人之间分担风险的方式。');
INSERT INTO sentence VALUES (168, 1, 2, 'Each person pays a small amount of money on a regular basis.', '每个人定期支付一小笔钱。');
INSERT INTO sentence VALUES (168, 2, 3, 'When one of them suffers a loss, the money collected helps to pay for it.', '当其中某个人遭受损失时，收集到的钱就用来帮助支付。');
INSERT INTO sentence VALUES (168, 2, 4, 'Because most people never make a large claim, the system can work for everyone.', '因为大多数人从不提出大额索赔，这个制度就能对每个人都起作用。');
INSERT INTO quiz VALUES (168, 1, '101', 'What is the talk mainly about?', '这段讲话主要是关于什么的？', NULL, '<p>讲话介绍保险的基本思想：分担风险。</p>');
INSERT INTO choice VALUES (168, 1, 1, 'The basic idea of insurance', 1, NULL);
INSERT INTO choice VALUES (168, 1, 2, 'How to open a bank account', 0, NULL);
INSERT INTO choice VALUES (168, 1, 3, 'The history of money', 0, NULL);
INSERT INTO choice VALUES (168, 1, 4, 'Why losses are rare', 0, NULL);
INSERT INTO quiz VALUES (168, 2, '101', 'According to the speaker, why can the system work?', '根据讲话，这个制度为什么行得通？', NULL, '<p>因为大多数人从不提出大额索赔。</p>');
INSERT INTO choice VALUES (168, 2, 1, 'The payments are very large.', 0, NULL);
INSERT INTO choice VALUES (168, 2, 2, 'Most people never make a large claim.', 1, NULL);
INSERT INTO choice VALUES (168, 2, 3, 'Only a few people pay into it.', 0, NULL);
INSERT INTO choice VALUES (168, 2, 4, 'Young people never suffer losses.', 0, NULL);

-- Part C 3 (dictation only, no questions). Sentence 2 fills all nine rows of six word cells of
-- the old dictation screen (DictationListenActivity), each row ending on a punctuation cell.
INSERT INTO item VALUES (2092, 'Part C', 'Walking On The Moon And On Mars', '漫步在月球与火星上');
INSERT INTO sentence VALUES (2092, 1, 1, 'Today we compare walking on the Moon with walking on Mars.', '今天我们来比较在月球上行走和在火星上行走。');
INSERT INTO sentence VALUES (2092, 1, 2, 'On the Moon you float, one step lifts you high, the dust is very sharp, it clings to every suit, Mars pulls much more strongly, its air is very thin, red dust fills huge storms, so suits must seal well, and walkers must take care.', '在月球上你会飘起来，一步就能跳得很高，那里的尘土非常锋利，会粘在每件宇航服上；火星的引力要大得多，空气非常稀薄，红色尘土会形成巨大的风暴，所以宇航服必须密封良好，行走的人也必须小心。');
INSERT INTO sentence VALUES (2092, 2, 3, 'Both trips need long training before anyone leaves the Earth.', '这两种旅程都需要在离开地球之前进行长期训练。');

-- SSS (dictation only, no questions) -------------------------------------------------------
INSERT INTO item VALUES (5001, 'SSS', 'Why Batteries Fade in the Cold', '电池为什么遇冷掉电');
INSERT INTO sentence VALUES (5001, 1, 1, 'If your phone dies quickly on a winter day, the cold is probably to blame.', '如果你的手机在冬天很快没电，很可能要怪寒冷。');
INSERT INTO sentence VALUES (5001, 1, 2, 'A battery makes electricity through chemical reactions, and those reactions slow down in the cold.', '电池通过化学反应发电，而天冷时这些反应会变慢。');
INSERT INTO sentence VALUES (5001, 2, 3, 'The energy is still there, but the battery cannot deliver it as fast.', '能量仍然在，但电池无法那么快地输出。');
INSERT INTO sentence VALUES (5001, 2, 4, 'Warm the phone in your pocket, and much of the lost charge comes back.', '把手机放在口袋里捂热，失去的电量大多会回来。');

INSERT INTO item VALUES (5002, 'SSS', 'A Short Walk After Dinner', '饭后散步片刻');
INSERT INTO sentence VALUES (5002, 1, 1, 'Many people like to rest on the sofa right after a big meal.', '很多人喜欢在饱餐之后马上躺在沙发上休息。');
INSERT INTO sentence VALUES (5002, 1, 2, 'A short walk may be a better choice.', '短暂的散步可能是更好的选择。');
INSERT INTO sentence VALUES (5002, 2, 3, 'Moving your muscles helps them use some of the sugar from the food.', '活动肌肉有助于它们利用食物中的一部分糖分。');
INSERT INTO sentence VALUES (5002, 2, 4, 'Even ten minutes of easy walking can make a difference.', '哪怕十分钟的轻松散步也会有所不同。');

-- Not in the shipped ssslist.sqlite: the stand-in's ajaxsssdata (stubs/server/data/sss.json) adds it.
INSERT INTO item VALUES (5003, 'SSS', 'How Ice Floats', '冰为什么能浮起来');
INSERT INTO sentence VALUES (5003, 1, 1, 'Most liquids shrink as they freeze, so the solid sinks.', '大多数液体结冰时会收缩，所以固体会下沉。');
INSERT INTO sentence VALUES (5003, 1, 2, 'Water does the opposite and takes up more space as ice.', '水恰恰相反，结成冰后占的空间更大。');
INSERT INTO sentence VALUES (5003, 2, 3, 'That is why ice floats and lakes freeze from the top down.', '这就是冰会浮起、湖泊从上往下结冰的原因。');
