/*
 * One serializable question with an ordered list of answers. Items sort by question text. Equality
 * and hash code use both the question and the answers, in order, so the question must be set
 * before an item is compared, hashed or stored in a hashed collection.
 */
package au.com.elnenix.trvsim.core.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TrvItem implements Serializable, Comparable {

    private static final long serialVersionUID = 1L;

    private String question;
    private List<String> answers = new ArrayList<String>();

    /**
     * Answers are kept in insertion order, and that order counts in equals.
     */
    public final void addAnswer(String answer) {
        answers.add(answer);
    }

    /**
     * Returns the live answer list, not a copy.
     */
    public final List getAnswers() {
        return answers;
    }

    public final String getQuestion() {
        return question;
    }

    /**
     * Uses the natural String order of the questions, so "Apple" sorts before "apple". The
     * argument is cast to TrvItem, and an item with no question set throws here.
     */
    @Override
    public final int compareTo(Object object) {
        return this.question.compareTo(((TrvItem) object).getQuestion());
    }

    public final void setQuestion(String question) {
        this.question = question;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TrvItem trvItem = (TrvItem) o;

        if (!answers.equals(trvItem.answers)) return false;
        // Calls equals on this item's question, so a null question throws instead of returning
        // false.
        if (!question.equals(trvItem.question)) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier combination. For example, a question hash of 2 and an answers
        // hash of 5 give 31 × 2 + 5 = 67.
        int result = question.hashCode();
        result = 31 * result + answers.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "TrvItem{" +
                "question='" + question + '\'' +
                ", answers=" + answers +
                '}';
    }

}
