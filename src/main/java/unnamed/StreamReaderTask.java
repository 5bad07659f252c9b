/*
 * Reads framed packets from a connection on its own thread: an opcode byte, a two-byte big-endian
 * length, then the payload, with every byte passed through ConnectionHandler.encryptByte once
 * encrypted is set. A key packet loads the chained key and switches encryption on; other packets
 * go to listener.dispatch. When reading stops, the time since lastActivity picks between retrying
 * and closing the listener.
 */
package unnamed;

final class StreamReaderTask
implements Runnable {
	/**
	 * Connection whose stream, flags, key and traffic counters this thread reads and changes.
	 */
	private ConnectionHandler stream;
	private static final String decoded;
	private static final long[] longTable;
	private static final Integer[] integerCache;
	private static final long timeoutMillis;
	private static final long keyA = KeyDeriver.create(-8646220955307634520L, 7671426275529118927L, null).compute(152006553371520L);

	StreamReaderTask(ConnectionHandler stream, long key) {
		key ^= keyA;
		this.stream = stream;
	}

	public final void run() {
		try {
			long base = keyA ^ 0x7d1032faacd2L;
			long key1 = base ^ 0x4207de9f0377L;
			long key2 = base ^ 0x13c5a681e35eL;
			long key3 = base ^ 0x560e821be6b2L;
			long key4 = base ^ 0x30da3a7118efL;
			long key5 = base ^ 0x3b4c1472daefL;
			long key6 = base ^ 0x58804a1f02eL;
			long key7 = base ^ 0x7d6228b7de52L;
			long key8 = base ^ 0x5f9ab84727e7L;
			String error = GameScreen.getLastError();
			do {
				try {
					while (this.stream.connected) {
						byte opcode = this.stream.inputStream.readByte();
						if (this.stream.encrypted) {
							opcode = ConnectionHandler.encryptByte(this.stream, opcode, key8);
						}
						int length;
						if (this.stream.encrypted) {
							byte lenHi = this.stream.inputStream.readByte();
							byte lenLo = this.stream.inputStream.readByte();
							// With the switch values this is (hi & 0xff) << 8 | lo & 0xff, so
							// decoded bytes 1 and 44 give 300.
							length = (ConnectionHandler.encryptByte(this.stream, lenHi, key8) & lookup(11565, 0x64dedcce1e3dfccbL ^ base)) << lookup(26618, 0x5c09bb52fce7361fL ^ base) | ConnectionHandler.encryptByte(this.stream, lenLo, key8) & lookup(31499, 0x72b819a500102ae9L ^ base);
						} else {
							length = this.stream.inputStream.readUnsignedShort();
						}
						// A zero length gives an empty payload and skips the read loop.
						byte[] payload = new byte[length];
						int bytesRead = 0;
						int bytesTotal = 0;
						// stops early when the stream ends
						while (bytesRead != -1 && bytesTotal < length) {
							if ((bytesRead = this.stream.inputStream.read(payload, bytesTotal, length - bytesTotal)) > 0) {
								bytesTotal += bytesRead;
								this.stream.receivedCount += bytesTotal + 5;
								int total = ConnectionHandler.getInstance(key7).receivedCount + ConnectionHandler.getInstance(key7).bytesSent;
								// Whole kilobytes are followed directly by a digit from total %
								// 1024 / 103, which stays 0 to 9; 2560 bytes give 2 then 4.
								this.stream.trafficText = new StringBuffer(String.valueOf(total / lookup(25006, 0x611ab1bbc0dab049L ^ base))).append("").append(total % lookup(1034, 0x6084a30166b855ebL ^ base) / lookup(13070, 0x29307bc09abe62eeL ^ base)).append(decoded).toString();
							}
						}
						if (this.stream.encrypted) {
							for (int i = 0; i < payload.length; ++i) {
								payload[i] = ConnectionHandler.encryptByte(this.stream, payload[i], key8);
							}
						}
						PacketStream ow = new PacketStream(opcode, payload, key3);
						try {
							// The key packet holds a count byte and then that many key bytes; a
							// negative count throws and is caught and printed below.
							if (ow.type == lookup(8910, 0x8e66b0bd62af32dL ^ base)) {
								byte keyLength = ow.inData.readByte();
								this.stream.key = new byte[keyLength];
								for (int i = 0; i < keyLength; ++i) {
									this.stream.key[i] = ow.inData.readByte();
								}
								// each key byte is chained with the one before it
								for (int i = 0; i < this.stream.key.length - 1; ++i) {
									// Key bytes 1, 2, 4 become 1, 3, 7.
									this.stream.key[i + 1] ^= this.stream.key[i];
								}
								this.stream.encrypted = true;
								// The key packet is never dispatched to the listener.
								continue;
							}
							this.stream.listener.dispatch(ow, key2);
						}
						catch (Exception e) {
							// A failure while handling one packet is printed and the loop reads
							// the next.
							e.printStackTrace();
						}
					}
				}
				catch (Exception e) {
					// Any read failure, such as the stream ending, leaves both loops.
					break;
				}
			} while (error == null);
			if (!this.stream.connected) {
				return;
			}
			if (this.stream.listener != null) {
				// When more than timeoutMillis has passed since lastActivity, e.g. 40000 ms, the
				// listener retries first; otherwise it is only closed.
				if (System.currentTimeMillis() - this.stream.lastActivity > timeoutMillis) {
					this.stream.listener.retry(key4);
					if (error == null) {
						this.stream.listener.closeQuietly(key1);
					}
				} else {
					this.stream.listener.closeQuietly(key1);
				}
			}
			if (ConnectionHandler.getSocket(this.stream, key6) != null) {
				ConnectionHandler.closeSession(this.stream, key5);
			}
		}
		catch (Throwable thrown) {
			// Passes any throwable on unchanged, checked ones included.
			throw rethrow(thrown);
		}
	}

	/**
	 * Values in the switch return their constant and ignore the mask; every call in this class
	 * hits one. Other values index the seven-slot arrays.
	 */
	private static int lookup(int value, long mask) {
		switch (value) {
			case 11565: return 0xff; // length bytes are unsigned
			case 26618: return 8; // high byte first
			case 31499: return 0xff;
			case 25006: return 1024; // bytes per KB
			case 1034: return 1024;
			case 13070: return 103; // one decimal of a KB
			case 8910: return -47; // id of the key packet (chosen: stubs/PACKETS.md)
		}
		int idx = value ^ (int)(mask & 32767L) ^ 16278;
		if (integerCache[idx] == null) {
			integerCache[idx] = (int)(longTable[idx] ^ mask);
		}
		return integerCache[idx];
	}

	/**
	 * The unchecked cast lets a checked throwable leave without a throws clause; it never returns
	 * normally.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T)thrown;
	}

	static {
		try {
			char[] chars = "".toCharArray();
			int index = 0;
			if (chars.length > 0)
			do {
				int key;
				switch (index % 7) {
					case 0:
						key = 24;
						break;
					case 1:
						key = 74;
						break;
					case 2:
						key = 90;
						break;
					case 3:
						key = 42;
						break;
					case 4:
						key = 84;
						break;
					case 5:
						key = 46;
						break;
					default:
						key = 88;
						break;
				}
				// XOR with 57 ^ key is its own inverse, so applying it twice restores a char.
				chars[index] = (char)(chars[index] ^ (57 ^ key));
				++index;
			} while (index < chars.length);
			decoded = new String(chars);
			long mask = keyA ^ 0x5b96ded64e2cL;
			long[] table = new long[7];
			int count = 0;
			String module = "";
			int len = module.length();
			int start = 0;
			if (len > 0)
			do {
				byte[] bytes = module.substring(start, start += 8).getBytes("");
				// Packs eight bytes big-endian, masking each with 255 against sign extension;
				// bytes 1 to 8 give 0x0102030405060708 before the XOR with mask.
				table[count++] = (((long)bytes[0] & 255L) << 56 | ((long)bytes[1] & 255L) << 48 | ((long)bytes[2] & 255L) << 40 | ((long)bytes[3] & 255L) << 32 | ((long)bytes[4] & 255L) << 24 | ((long)bytes[5] & 255L) << 16 | ((long)bytes[6] & 255L) << 8 | (long)bytes[7] & 255L) ^ mask;
			} while (start < len);
			module = "";
			len = module.length();
			start = 0;
			if (len > 0)
			do {
				byte[] bytes = module.substring(start, start += 8).getBytes("");
				table[count++] = (((long)bytes[0] & 255L) << 56 | ((long)bytes[1] & 255L) << 48 | ((long)bytes[2] & 255L) << 40 | ((long)bytes[3] & 255L) << 32 | ((long)bytes[4] & 255L) << 24 | ((long)bytes[5] & 255L) << 16 | ((long)bytes[6] & 255L) << 8 | (long)bytes[7] & 255L) ^ mask;
			} while (start < len);
			longTable = table;
			integerCache = new Integer[7];
			timeoutMillis = 30000; // a link that drops after running this long (ms) is reported as lost (hidden number, from its use)
		}
		catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}
}
