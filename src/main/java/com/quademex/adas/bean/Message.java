package com.quademex.adas.bean;

import com.quademex.adas.utils.Utils;

/**
 * One frame of the ADAS link: an 8-byte header (command, sub-command, two reserved bytes, the
 * payload length as a little-endian int), the payload, and 4 trailing reserved bytes.
 */
public class Message {

	public static final int HEADER_SIZE = 8;

	public byte msg_cmd;
	public byte msg_sub;
	public int data_size;
	public byte[] data;
	public byte[] unres = new byte[4];

	public Message(byte cmd, byte sub, byte[] data) {
		this.msg_cmd = cmd;
		this.msg_sub = sub;
		this.data = data;
		this.data_size = data == null ? 0 : data.length;
	}

	public static Message parseMessageWithoutData(byte[] header) {
		Message msg = new Message(header[0], header[1], null);
		msg.data_size = Utils.parseInt(header, 4);
		return msg;
	}

	public byte[] toBytes() {
		byte[] frame = new byte[HEADER_SIZE + data_size + unres.length];
		frame[0] = msg_cmd;
		frame[1] = msg_sub;
		Utils.int2byte(data_size, frame, 4, 4);
		if (data != null) {
			System.arraycopy(data, 0, frame, HEADER_SIZE, data_size);
		}
		System.arraycopy(unres, 0, frame, HEADER_SIZE + data_size, unres.length);
		return frame;
	}

	@Override
	public String toString() {
		return "Message[cmd=" + msg_cmd + ", sub=" + msg_sub + ", size=" + data_size
				+ (data == null ? "" : ", data=" + Utils.toHex(data)) + "]";
	}
}
