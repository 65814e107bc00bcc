package com.beltetec.app.store;

import java.util.Collections;
import java.util.Set;

/**
 * Finds the words that may not be posted in a text. The app ships no word list, so the set is
 * empty and every text passes.
 */
public class SensitiveWordFilter {

    private static final Set<String> WORDS = Collections.emptySet();

    public static boolean containsSensitiveWord(String text) {
        if (text == null) {
            return false;
        }
        for (String word : WORDS) {
            if (text.contains(word)) {
                return true;
            }
        }
        return false;
    }

    /** Replaces each sensitive word in the text with the replacement. */
    public static String replaceSensitiveWords(String text, String replacement) {
        if (text == null) {
            return null;
        }
        for (String word : WORDS) {
            text = text.replace(word, replacement);
        }
        return text;
    }

    /** Drops the punctuation and symbols, so a word split by them is still found. */
    public static String stripPunctuation(String text) {
        return text == null ? null : text.replaceAll("[\\p{P}\\p{S}]", "");
    }
}
