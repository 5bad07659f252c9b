package unnamed;

import javax.microedition.lcdui.Alert;

public final class AlertFactory {
	private static final long keyMask;
	private static final String title;
	private static final long timeout;

	public static Alert createAlert(String text, long key) {
		long mixedKey = key ^ keyMask;
		Alert alert = new Alert(title);
		alert.setString(text);
		alert.setTimeout((int)timeout);
		return alert;
	}

	static {
		keyMask = KeyDeriver.create(1434956194717429421L, 3861911163372861494L, null).compute(164969397203322L);
		char[] chars = "".toCharArray();
		int length = chars.length;
		int index = 0;
		// each character is masked with a fixed key and a table entry chosen by its position
		if (length > 0)
		do {
			int step = index % 7;
			chars[index] = (char)(chars[index] ^ (123 ^ (step == 0 ? 51 : (step == 1 ? 105 : (step == 2 ? 103 : (step == 3 ? 23 : (step == 4 ? 9 : (step == 5 ? 30 : 71))))))));
			++index;
		} while(index < length);
		title = new String(chars);
		timeout = 3000; // ms an alert stays up (hidden number, from its use)
	}
}
