package au.com.elnenix.trvsim.app.service;

import au.com.elnenix.trvsim.app.model.InputKey;

import java.util.ArrayList;

public class InputKeyService {

	/** rows of the letter keyboard; each '|' is a half-width spacer */
	public static final String LETTER_KEYS = "QWERTYUIOP" + "|ASDFGHJKL|" + "|||ZXCVBNM|||";

	/** letters and digits, one span each */
	public static final String ALL_KEYS = "1234567890AB" + "CDEFGHIJKLMN" + "OPQRSTUVWXYZ";

	/**
	 * @param lettersOnly
	 * boolean - true for the letter keyboard, false for letters and digits
	 */
	public static ArrayList<InputKey> getKeys(boolean lettersOnly) {
		ArrayList<InputKey> keys = new ArrayList<>();
		for (char key : (lettersOnly ? LETTER_KEYS : ALL_KEYS).toCharArray()) {
			keys.add(new InputKey(key, key == '|'));
		}
		return keys;
	}

}
