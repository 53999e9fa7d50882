package com.torsalia.core.utils;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

public final class UtilString {

	private static final String LETTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private static final String NUMBERS = "0123456789";
	private static final SecureRandom RANDOM = new SecureRandom();

	private UtilString() {

	}

	/**
	 * True when string starts with prefix, ignoring case, e.g. ("Notch", "no") is true.
	 */
	public static boolean startsWithIgnoreCase(String string, String prefix) {
		if (string == null || prefix == null)
			return false;

		// A prefix longer than the string gives false, not an exception; an empty prefix always
		// matches.
		return string.regionMatches(true, 0, prefix, 0, prefix.length());
	}

	/**
	 * The same characters in a random order.
	 */
	public static String scramble(String string) {
		List<Character> chars = new ArrayList<Character>();
		for (char c : string.toCharArray()) {
			chars.add(c);
		}

		// Shuffled with the default source, not the SecureRandom below.
		Collections.shuffle(chars);

		StringBuilder builder = new StringBuilder(string.length());
		for (char c : chars) {
			builder.append(c);
		}
		return builder.toString();
	}

	/**
	 * Splits like String.split(regex, limit) and also returns the text each split matched, in
	 * order, so joinWithMultipleDelimiters can put the string back together.
	 */
	public static Pair<String[], List<String>> splitAndReturnMatches(String regex, String input, int limit) {
		List<String> parts = new ArrayList<String>();
		List<String> matches = new ArrayList<String>();
		Matcher matcher = Pattern.compile(regex).matcher(input);
		int index = 0;

		while (matcher.find()) {
			// Once limit - 1 parts exist, the rest stays whole in the last part: "a,b,c" on ","
			// with limit 2 gives "a" and "b,c".
			if (limit > 0 && parts.size() >= limit - 1)
				break;

			// A zero-width match at the very start gives no leading empty part, as in String.split.
			if (matcher.end() == 0)
				continue;

			parts.add(input.substring(index, matcher.start()));
			matches.add(matcher.group());
			index = matcher.end();
		}

		// The tail is always added, so parts outnumber matches by one: "a,,b," gives a, "", b, ""
		// and three commas.
		parts.add(input.substring(index));

		// With a limit of 0, trailing empty parts are dropped, as in String.split.
		if (limit == 0) {
			while (parts.size() > 1 && parts.get(parts.size() - 1).isEmpty()) {
				parts.remove(parts.size() - 1);
			}
			// Keeps one match fewer than parts, so joining gives the string back without its
			// dropped empty tail.
			while (matches.size() > parts.size() - 1) {
				matches.remove(matches.size() - 1);
			}
		}

		return new ImmutablePair<String[], List<String>>(parts.toArray(new String[parts.size()]), matches);
	}

	/**
	 * Joins the parts with delimiters.get(i) between parts i and i + 1; missing delimiters are
	 * treated as empty.
	 */
	public static String joinWithMultipleDelimiters(String[] parts, List<String> delimiters) {
		StringBuilder builder = new StringBuilder();

		for (int i = 0; i < parts.length; i++) {
			// Delimiters beyond parts.length - 1 are never used.
			if (i > 0 && i - 1 < delimiters.size())
				builder.append(delimiters.get(i - 1));
			builder.append(parts[i]);
		}
		return builder.toString();
	}

	/**
	 * A random string of the given length drawn from letters and/or digits; with neither chosen,
	 * both are used.
	 */
	public static String generateString(int length, boolean letters, boolean numbers) {
		String pool = (letters ? LETTERS : "") + (numbers ? NUMBERS : "");
		if (pool.isEmpty())
			pool = LETTERS + NUMBERS;

		StringBuilder builder = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			// Each character is drawn independently and uniformly from the pool; a length of 0
			// gives "".
			builder.append(pool.charAt(RANDOM.nextInt(pool.length())));
		}
		return builder.toString();
	}

}
