-- The lectures of the integrated writing tasks (writequestion seq 1 in toeflapp.sql), from which
-- tools/make_data.py builds write/<tid>/ in toeflquestion.zip (see zip_writing.sql). Written for
-- this project.
CREATE TABLE lecture (tid INTEGER, seq INTEGER, content TEXT);
INSERT INTO lecture VALUES (9001, 1, 'Today let''s look more closely at the idea of a four-day school week.');
INSERT INTO lecture VALUES (9001, 2, 'First, the money a school saves is small, because buses and heating are only a small part of its budget.');
INSERT INTO lecture VALUES (9001, 3, 'Second, the four remaining days get longer, so younger students are actually more tired by the afternoon.');
INSERT INTO lecture VALUES (9001, 4, 'Third, many parents work on the free day and must pay for child care, which is a new burden on families.');
