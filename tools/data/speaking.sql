-- Speaking items: the text from which tools/make_data.py builds the speaking zips
-- /toefl/zip/speaking/v2/<qid>.zip (unzipped into <local_path>/shuoshuo/<qid>/).
-- The qids are TPO 01 Question 1..6 of utils/Configs.java (getTPOKOUYUId row 1, TPO_kouyu).
-- All prompts, readings and sample answers are written for this project.

-- section: "Question n" (DBManager.getQuestionInfo picks the files by it);
-- ex_title / ex_content / ex_time: the reading of Question 3 and 4 (question_ex_information 4/3/5)
CREATE TABLE speak (qid INTEGER PRIMARY KEY, section TEXT, content TEXT, tips TEXT, ex_title TEXT, ex_content TEXT, ex_time TEXT);
-- seconds: length of the sample recording
CREATE TABLE sample (qid INTEGER, sno INTEGER, content TEXT, seconds INTEGER, teacher_passport_id TEXT);

INSERT INTO speak VALUES (3683, 'Question 1',
 'Describe a book that has been important to you. Explain why it is important, using specific details and examples.',
 '先说出书名，再给出两个理由，每个理由配一个简短的例子。', NULL, NULL, NULL);
INSERT INTO sample VALUES (3683, 1,
 'A book that matters a lot to me is a simple cooking guide my aunt gave me when I started college. [br/]It taught me to plan meals for a whole week, so I saved money. [br/]It also gave me the confidence to cook for friends, which is how I made my first friends on campus.',
 3, '1001');

INSERT INTO speak VALUES (3684, 'Question 2',
 'Some people believe television has had a positive effect on society, while others believe its effect has been negative. Which view do you agree with? Explain why.',
 '先表明立场，再用一个具体的例子支持你的观点。', NULL, NULL, NULL);
INSERT INTO sample VALUES (3684, 1,
 'I think television has mostly been good for society. [br/]For example, news programs let people in small towns follow what happens around the world. [br/]Educational shows also help children learn words and numbers before they start school.',
 3, '1001');

INSERT INTO speak VALUES (3685, 'Question 3',
 'The man expresses his opinion about the proposal in the letter. State his opinion and explain the reasons he gives for holding that opinion.',
 '先说明男生是否同意，再复述他给出的两个理由。',
 'Library Should Stay Open Later',
 'In a letter to the campus newspaper, a student argues that the library should stay open until midnight during exam weeks. She says many students study late and need a quiet place, and that the extra hours would cost the college very little.',
 '45');
INSERT INTO sample VALUES (3685, 1,
 'The man agrees with the letter. [br/]First, he says the dormitories are too noisy at night, so students really need a quiet place to study. [br/]Second, he points out that only a few staff members would be needed, so the cost would be small.',
 3, '1002');

INSERT INTO speak VALUES (3686, 'Question 4',
 'Using the example from the lecture, explain what groupthink is and how it can affect a decision.',
 '先用一句话解释概念，再用讲座中的例子说明它如何影响决定。',
 'Groupthink',
 'Groupthink happens when the members of a group care more about agreeing with one another than about making a good decision. Doubts are not spoken aloud, so the group may choose a plan that few members would pick on their own.',
 '45');
INSERT INTO sample VALUES (3686, 1,
 'Groupthink is when people in a group go along with each other instead of saying what they really think. [br/]In the lecture, a student club chose an expensive trip because nobody wanted to disagree with the leader. [br/]Later most members said they would have preferred a cheaper plan.',
 3, '1002');

INSERT INTO speak VALUES (3687, 'Question 5',
 'The students discuss two possible solutions to the woman''s problem. Describe the problem. Then state which solution you recommend and explain why.',
 '先概括问题，再选择一个方案并说明理由。', NULL, NULL, NULL);
INSERT INTO sample VALUES (3687, 1,
 'The woman''s problem is that her part-time job now overlaps with her biology lab. [br/]She could ask her manager to change her hours, or she could switch to a later lab section. [br/]I recommend changing the lab section, because the job pays for her rent and she cannot risk losing it.',
 3, '1001');

INSERT INTO speak VALUES (3688, 'Question 6',
 'Using points and examples from the talk, explain how researchers found out that babies notice small differences in number.',
 '按讲座顺序复述实验过程和结论。', NULL, NULL, NULL);
INSERT INTO sample VALUES (3688, 1,
 'The professor explains that babies look longer at things that surprise them. [br/]In the study, babies saw two toys placed behind a screen, but when the screen was removed there was only one. [br/]The babies stared longer at this result, which suggests they expected two toys.',
 3, '1002');
