/*
 * Generates candidate base forms for an inflected English word by testing suffix rules in a fixed
 * order: plural, past, present participle, comparative, superlative, adverb. Each matching rule
 * appends one or more stems, and add drops duplicates, so candidates keep the order in which they
 * were produced. Several rules can fire for one word, a word matching none gives an empty list,
 * and only lowercase suffixes are recognised.
 */
package com.pelsato.kaotuofu.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 单词变形还原：给出一个屈折形式可能的原形，按可能性排列，供查词典时逐个尝试
 */
public class WordChangeUtil {

	public static List<String> getChangeWord(String word) {
		List<String> list = new ArrayList<String>();
		int len = word.length();
		// 复数、第三人称单数
		if (word.endsWith("ies") && len > 4) {
			// "studies" gives "study" here, then the es rule gives "studi" and the s rule
			// "studie".
			add(list, word.substring(0, len - 3) + "y");
		}
		if (word.endsWith("es") && len > 3) {
			add(list, word.substring(0, len - 2));
		}
		// The ss check keeps "class" from yielding "clas"; the length check stops "is" from
		// shrinking to one letter.
		if (word.endsWith("s") && !word.endsWith("ss") && len > 2) {
			add(list, word.substring(0, len - 1));
		}
		// 过去式、过去分词
		if (word.endsWith("ied") && len > 4) {
			add(list, word.substring(0, len - 3) + "y");
		}
		if (word.endsWith("ed") && len > 3) {
			// "stopped" gives "stopp", "stoppe", then "stop"; "loved" gives "lov", then "love".
			String stem = word.substring(0, len - 2);
			add(list, stem);
			add(list, stem + "e");
			addUndoubled(list, stem);
		}
		// 现在分词
		if (word.endsWith("ying") && len > 5) {
			add(list, word.substring(0, len - 4) + "ie");
		}
		// The ying rule needs six letters, so "lying" gets only "ly" and "lye" from here.
		if (word.endsWith("ing") && len > 4) {
			String stem = word.substring(0, len - 3);
			add(list, stem);
			add(list, stem + "e");
			addUndoubled(list, stem);
		}
		// 比较级、最高级
		if (word.endsWith("ier") && len > 4) {
			add(list, word.substring(0, len - 3) + "y");
		}
		if (word.endsWith("er") && len > 3) {
			// This also fires on words that are not comparatives, so the list holds candidates,
			// not checked words.
			String stem = word.substring(0, len - 2);
			add(list, stem);
			add(list, stem + "e");
			addUndoubled(list, stem);
		}
		if (word.endsWith("iest") && len > 5) {
			add(list, word.substring(0, len - 4) + "y");
		}
		if (word.endsWith("est") && len > 4) {
			String stem = word.substring(0, len - 3);
			add(list, stem);
			add(list, stem + "e");
			addUndoubled(list, stem);
		}
		// 副词
		if (word.endsWith("ily") && len > 4) {
			add(list, word.substring(0, len - 3) + "y");
		}
		// "happily" gets "happy" from the ily rule, then "happi" here.
		if (word.endsWith("ly") && len > 3) {
			add(list, word.substring(0, len - 2));
		}
		return list;
	}

	/**
	 * stopped -> stop, bigger -> big: a stem ending in a doubled consonant loses one of them
	 */
	private static void addUndoubled(List<String> list, String stem) {
		int n = stem.length();
		// The stem must be longer than two letters, and a doubled vowel stays: "bigg" gives "big",
		// "see" nothing.
		if (n > 2 && stem.charAt(n - 1) == stem.charAt(n - 2) && "aeiou".indexOf(stem.charAt(n - 1)) < 0) {
			add(list, stem.substring(0, n - 1));
		}
	}

	private static void add(List<String> list, String word) {
		// A candidate produced by several rules keeps the place it was first added.
		if (!list.contains(word)) {
			list.add(word);
		}
	}
}
