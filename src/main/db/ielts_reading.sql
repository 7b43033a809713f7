-- Prebuilt content database for IELTS Reading (com.renmetra.ielts.reading).
-- Build: sqlite3 ielts_reading.sqlite < src/main/db/ielts_reading.sql
-- Modules: 1 = General Training, 2 = Academic.
-- Question types: 1 Multiple Choice, 2 True/False/Not Given,
--                 5 Sentence Completion (typed words), 9 Yes/No/Not Given.

BEGIN TRANSACTION;

CREATE TABLE samples (
  sa_id INTEGER PRIMARY KEY, sa_module INTEGER, sa_section INTEGER,
  sa_question TEXT, sa_text TEXT, sa_answer TEXT, sa_details TEXT);

CREATE TABLE lessons (
  l_id INTEGER PRIMARY KEY, l_title TEXT, l_content TEXT, l_source TEXT,
  l_practice_id INTEGER);

CREATE TABLE questions (
  q_id INTEGER PRIMARY KEY, q_desc TEXT, q_type INTEGER, q_questions TEXT,
  q_count INTEGER, q_details TEXT, q_image TEXT, q_scores TEXT,
  q_answers TEXT, q_options TEXT);

CREATE TABLE sections (
  ss_id INTEGER PRIMARY KEY, ss_module_id INTEGER, ss_section_id INTEGER,
  ss_text TEXT, ss_desc TEXT);

CREATE TABLE section_questions (
  sq_id INTEGER PRIMARY KEY, sq_question_id INTEGER, sq_section_id INTEGER);

CREATE TABLE question_filters (
  t_id INTEGER PRIMARY KEY, t_name TEXT, t_image TEXT, t_desc TEXT);

CREATE TABLE section_filters (
  s_id INTEGER PRIMARY KEY, s_name TEXT, s_image TEXT, s_desc TEXT);

CREATE TABLE module_filters (
  rs_id INTEGER PRIMARY KEY, rs_name TEXT, rs_image TEXT, rs_desc TEXT);

-- User tables: shipped empty, column order must stay as is.
CREATE TABLE pin (
  p_id INTEGER PRIMARY KEY, p_item_id INTEGER, p_app_part INTEGER, p_desc TEXT);

CREATE TABLE done (
  d_id INTEGER PRIMARY KEY, d_item_id INTEGER, d_app_part INTEGER, d_desc TEXT);

-- Filters --------------------------------------------------------------

INSERT INTO module_filters VALUES (1, 'General Training', NULL, 'Everyday and workplace texts');
INSERT INTO module_filters VALUES (2, 'Academic', NULL, 'Texts from books, journals and magazines');

INSERT INTO section_filters VALUES (1, 'Section 1', NULL, 'Short factual texts');
INSERT INTO section_filters VALUES (2, 'Section 2', NULL, 'Work-related or descriptive texts');
INSERT INTO section_filters VALUES (3, 'Section 3', NULL, 'One longer, more complex text');

INSERT INTO question_filters VALUES (1, 'Multiple Choice', NULL, 'Choose the correct option.');
INSERT INTO question_filters VALUES (2, 'True / False / Not Given', NULL, 'Do the statements agree with the information?');
INSERT INTO question_filters VALUES (5, 'Sentence Completion', NULL, 'Complete each sentence with ONE WORD from the passage.');
INSERT INTO question_filters VALUES (9, 'Yes / No / Not Given', NULL, 'Do the statements agree with the views of the writer?');

-- Samples (sa_details = status tag) ------------------------------------

INSERT INTO samples VALUES (1, 1, 1,
 'According to the notice, what must new members bring when they first visit the library?',
 'The Riverside Community Library welcomes new members from this month. To join, simply visit the front desk, fill in a short form, and show a document with your current address. Membership is free for residents, although a small fee applies to visitors from other towns. Forgotten your card? Staff can look up your account with your name and date of birth.',
 'New members must bring a document that shows their current address.',
 'new');

INSERT INTO samples VALUES (2, 1, 2,
 'Why does the company ask staff to complete the safety course before 30 June?',
 'All warehouse staff must complete the updated safety course before 30 June. The course takes about two hours, and it can be done online or in the training room. Anyone who misses the deadline will not be allowed to operate the forklifts, since the insurance policy requires the new certificate. Not sure how to book a place? Please speak to your shift supervisor.',
 'Because the insurance policy requires the new certificate, and staff without it cannot operate the forklifts.',
 'updated');

INSERT INTO samples VALUES (3, 2, 1,
 'What, according to the passage, is the main reason honeybees perform the waggle dance?',
 'A honeybee that finds a rich source of nectar returns to the hive and performs a so-called waggle dance. The angle of the dance shows the direction of the flowers, relative to the sun, while its length signals the distance. Other workers follow the dancer closely, and many of them then fly straight to the food. How do they see the dance in a dark hive? Researchers believe they sense it mainly through vibration and touch.',
 'The dance tells other workers the direction and distance of a food source, so they can fly straight to it.',
 'new');

INSERT INTO samples VALUES (4, 2, 3,
 'What does the writer suggest cities should do to reduce the urban heat island effect?',
 'Cities are often several degrees warmer than the countryside around them, an effect known as the urban heat island. Dark roofs and roads absorb sunlight during the day, and release the heat slowly at night. Is air conditioning the only practical answer, as some planners argue? In my view, this is short-sighted. Planting street trees and painting roofs white costs far less, and it cools the whole neighbourhood rather than single rooms.',
 'The writer suggests planting street trees and painting roofs white, which is cheaper and cools whole neighbourhoods.',
 'feature');

-- Lessons (l_practice_id points at a sample id) -------------------------

INSERT INTO lessons VALUES (1, 'Skimming and scanning',
 'Skim the passage first to find the main idea of each paragraph. Then scan for names, numbers and key words from the question. Do not read every word at this stage.',
 'Study notes', 3);

INSERT INTO lessons VALUES (2, 'True, False or Not Given?',
 'Choose False only when the passage says the opposite of the statement. If the passage says nothing about it, the answer is Not Given. Never use your own knowledge.',
 'Study notes', 1);

-- Sections (passages) ---------------------------------------------------

INSERT INTO sections VALUES (1, 1, 1,
 'Greenfield Leisure Centre will reopen on 3 March after a six-week refurbishment. The main pool now has a new changing area, and the cafe has moved to the ground floor. Opening hours stay the same, from 6 am to 10 pm on weekdays. Swimming lessons for children restart in April, and places can be booked at reception.',
 'Read the notice and answer questions 1-3.');

INSERT INTO sections VALUES (2, 1, 2,
 'New employees receive a staff badge on their first morning. The badge opens the main entrance and the car park barrier, but not the server room. Lost badges should be reported to security at once, and a replacement costs ten pounds. Every new starter also meets a mentor, who answers questions during the first month.',
 'Read the staff guide and answer questions 4-5.');

INSERT INTO sections VALUES (3, 2, 1,
 'Glass is one of the oldest materials made by people, yet its origin is still debated. The earliest glass objects, small beads, appear to come from Mesopotamia about 4,500 years ago. Early makers melted sand with plant ash in simple furnaces, because the ash lowered the temperature needed. Later, workers on the eastern Mediterranean coast found that molten glass could be blown through a tube, which made vessels cheap enough for ordinary homes. Why did clear window glass take so long to appear? Removing colour required purer ingredients, and these were costly.',
 'Read the passage about glass and answer questions 1-8.');

INSERT INTO sections VALUES (4, 2, 2,
 'Many schools now ban mobile phones during lessons, and in my view this is a sensible rule. Phones distract pupils, even when they are switched to silent. Critics claim that a ban prevents pupils from learning to use technology responsibly, but this argument is weak. Self-control is better practised at home, where parents can guide it.',
 'Read the opinion piece and answer questions 9-11.');

-- Question parts --------------------------------------------------------
-- q_questions: '|' between questions; q_answers: '_' between answers;
-- q_options (type 1 only): ';' between questions, '_' between choices;
-- q_details: '@' between explanations; q_count = number of answers.

-- Academic (module 2)
INSERT INTO questions VALUES (1, 'Questions 1-3: The history of glass', 1,
 'Where do the earliest glass objects appear to come from?|What did early makers melt together with sand?|What did glass blowing make possible?',
 3,
 'The passage says the first beads appear to come from Mesopotamia.@Early makers melted sand with plant ash.@Blowing made vessels cheap enough for ordinary homes.',
 NULL, NULL, '2_1_2',
 'Egypt_Mesopotamia_Rome;plant ash_iron_clay;coloured windows_cheaper vessels_larger furnaces_stronger beads');

INSERT INTO questions VALUES (2, 'Questions 4-6: The history of glass', 2,
 'The earliest known glass objects were small beads.|Plant ash raised the temperature needed to melt sand.|Glass blowing was invented by a single craftsman.',
 3,
 'The passage says the earliest objects were small beads.@The ash lowered the temperature, it did not raise it.@The passage does not say who invented glass blowing.',
 NULL, NULL, '1_2_3', NULL);

INSERT INTO questions VALUES (3, 'Questions 7-8: The history of glass', 5,
 'Early makers heated sand and ash in simple ______.|Clear window glass needed ingredients that were purer and more ______.',
 2,
 'Early makers used simple furnaces.@The purer ingredients were costly.',
 NULL, NULL, 'furnaces_costly', NULL);

INSERT INTO questions VALUES (4, 'Questions 9-11: Phones in schools', 9,
 'A ban on phones during lessons is a sensible rule.|Most parents support a ban on phones.|Pupils learn to use technology responsibly at school.',
 3,
 'The writer says the ban is a sensible rule.@The writer does not say what most parents think.@The writer says self-control is better practised at home.',
 NULL, NULL, '1_3_2', NULL);

-- General Training (module 1)
INSERT INTO questions VALUES (5, 'Questions 1-3: Leisure centre notice', 2,
 'The cafe is now on the first floor.|The leisure centre was closed for six weeks.|Swimming lessons for adults restart in April.',
 3,
 'The cafe has moved to the ground floor.@The notice mentions a six-week refurbishment.@Only lessons for children are mentioned.',
 NULL, NULL, '2_1_3', NULL);

INSERT INTO questions VALUES (6, 'Questions 4-5: Staff badges', 5,
 'The badge does not open the ______ room.|Each new starter meets a ______ who helps during the first month.',
 2,
 'The badge does not open the server room.@A mentor answers questions in the first month.',
 NULL, NULL, 'server_mentor', NULL);

INSERT INTO section_questions VALUES (1, 1, 3);
INSERT INTO section_questions VALUES (2, 2, 3);
INSERT INTO section_questions VALUES (3, 3, 3);
INSERT INTO section_questions VALUES (4, 4, 4);
INSERT INTO section_questions VALUES (5, 5, 1);
INSERT INTO section_questions VALUES (6, 6, 2);

COMMIT;
