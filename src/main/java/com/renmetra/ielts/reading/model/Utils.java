package com.renmetra.ielts.reading.model;

import java.util.ArrayList;

public class Utils {
    /**
     * Builds one Question per answer entry. Answers are split on "_", question texts on "|" and
     * explanations on "@". For example, answer "A_C" with question texts "first|second" gives
     * two questions. The question texts need at least as many entries as the answer string, or the
     * indexing below fails.
     */
    public static ArrayList<Question> generateQuestion(int questionType, String questionTexts, String answer, String options, String details) {
        ArrayList<Question> questions = new ArrayList<>();
        String[] texts = new String[0];
        if (questionTexts != null && !questionTexts.isEmpty()) {
            texts = questionTexts.split("\\|");
        }
        String[] answers = new String[0];
        if (answer != null && !answer.isEmpty()) {
            answers = answer.split("\\_");
        }
        String[] detail = new String[0];
        if (details != null && !details.isEmpty()) {
            detail = details.split("@");
        }
        for (int i = 0; i < answers.length; i++) {
            Question question = new Question();
            question.setText(texts[i].trim());
            question.setAnswer(answers[i].trim());
            // Explanations are attached only when details is not blank. In that case details needs
            // an entry for every answer.
            if (details != null && !details.trim().isEmpty() && detail[i] != null) {
                question.setDetails(detail[i]);
            }
            switch (questionType) {
                case 1:
                    // ";" separates questions and "_" separates each question's choices, so
                    // "a_b;c_d" gives choices a and b to the first question.
                    String[] optionGroups = options.split(";");
                    String[] choices = optionGroups[i].split("\\_");
                    for (String op: choices) {
                        question.addOption(op.trim());
                    }
                    break;
                case 2:
                    question.addOption("True");
                    question.addOption("False");
                    question.addOption("Not Given");
                    break;
                case 9:
                    question.addOption("Yes");
                    question.addOption("No");
                    question.addOption("Not Given");
                    break;
                // Any other type gets no fixed choice list.
                default:
                    question.clearOptions();
                    break;
            }
            questions.add(question);
        }
        return questions;
    }
}
