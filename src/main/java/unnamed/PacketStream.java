/*
 * Holds one typed packet that is either being built or being read. The constructor taking only a
 * type opens an in-memory data stream for writing fields, while the one taking a byte array wraps
 * those bytes for reading. Only one side is set per instance, so the other side's streams stay
 * null.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class PacketStream
{
	public byte type;
	ByteArrayOutputStream outBytes;
	DataOutputStream outData;
	private ByteArrayInputStream inBytes;
	DataInputStream inData;

	private static final long seed = KeyDeriver.create(-7365895158877856640L, -2395419243230360845L, null).compute(9246908956143L);
	
	public PacketStream() {
		long key = seed ^ 0x1E34DBEB9BBAL;
		this.outBytes = null;
		this.outData = null;
		this.inBytes = null;
		this.inData = null;
	}

	public PacketStream(byte type, long time)
	{
		long key = seed ^ time;
		this.outBytes = null;
		this.outData = null;
		this.inBytes = null;
		this.inData = null;
		this.type = type;
		this.outBytes = new ByteArrayOutputStream();
		this.outData = new DataOutputStream(this.outBytes);
	}

	public PacketStream(byte type, byte[] data, long time)
	{
		long key = seed ^ time;
		this.outBytes = null;
		this.outData = null;
		this.inBytes = null;
		this.inData = null;
		this.type = type;
		this.inBytes = new ByteArrayInputStream(data);
		this.inData = new DataInputStream(this.inBytes);
	}

	/**
	 * Returns null for a packet made for writing.
	 */
	public final DataInputStream getInput(long time) {
		long key = seed ^ time;
		return inData;
	}
}
