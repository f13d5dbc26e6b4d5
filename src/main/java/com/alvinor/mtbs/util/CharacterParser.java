package com.alvinor.mtbs.util;

import java.nio.charset.Charset;

/**
 * Turns Chinese text into its pinyin initials for alphabetical indexes ("张三" gives "zs").
 * The common characters of GB2312 (its first level, 0xB0A1 to 0xD7F9) are ordered by pinyin, so
 * each one's initial is found from the code where that letter's block starts. Letters, digits and
 * characters outside that range are kept as they are, so callers file them under "#".
 */
public class CharacterParser {

	/** GB2312 codes where each initial's block starts; the letters are in LETTERS. */
	private static final int[] BLOCK_STARTS = {
			0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE,
			0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA,
			0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1 };
	private static final char[] LETTERS = {
			'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h',
			'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q',
			'r', 's', 't', 'w', 'x', 'y', 'z' };
	/** Last code of the pinyin-ordered first level. */
	private static final int LEVEL_ONE_END = 0xD7F9;

	private static CharacterParser instance;

	private final Charset charset;

	private CharacterParser() {
		// GBK holds GB2312 at the same codes, for systems that only ship GBK.
		charset = Charset.isSupported("GB2312") ? Charset.forName("GB2312") : Charset.forName("GBK");
	}

	public static synchronized CharacterParser getInstance() {
		if (instance == null) {
			instance = new CharacterParser();
		}
		return instance;
	}

	/**
	 * The text with each common Chinese character replaced by its lower-case pinyin initial;
	 * other characters are kept. Null gives "".
	 */
	public String getSelling(String chs) {
		if (chs == null) {
			return "";
		}
		StringBuilder buffer = new StringBuilder(chs.length());
		for (int i = 0; i < chs.length(); i++) {
			char c = chs.charAt(i);
			char letter = c < 0x80 ? 0 : initial(c);
			buffer.append(letter != 0 ? letter : c);
		}
		return buffer.toString();
	}

	/** Pinyin initial of a GB2312 first-level character, or 0. */
	private char initial(char c) {
		byte[] bytes = String.valueOf(c).getBytes(charset);
		if (bytes.length != 2) {
			return 0;
		}
		int code = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
		if (code < BLOCK_STARTS[0] || code > LEVEL_ONE_END) {
			return 0;
		}
		for (int i = BLOCK_STARTS.length - 1; i >= 0; i--) {
			if (code >= BLOCK_STARTS[i]) {
				return LETTERS[i];
			}
		}
		return 0;
	}
}
