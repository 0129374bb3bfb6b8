/*
 * Converts between little-endian device bytes and Java values, maps single status bytes onto the
 * Parameter enums, and reads framed messages from a stream. The parse helpers return -1 when too
 * few bytes remain after the offset. The write helpers copy into an array the caller supplies, at
 * a given offset. parseMessageFromInputStream reads an 8-byte header through
 * Message.parseMessageWithoutData, then data_size payload bytes, then 4 trailing bytes into unres.
 */
package com.quademex.adas.utils;

import com.quademex.adas.bean.Message;
import com.quademex.adas.constant.Parameter.ADASStatus;
import com.quademex.adas.constant.Parameter.AudioChipStatus;
import com.quademex.adas.constant.Parameter.BatteryStatus;
import com.quademex.adas.constant.Parameter.BlueToothStatus;
import com.quademex.adas.constant.Parameter.CameraStatus;
import com.quademex.adas.constant.Parameter.ExtPowerStatus;
import com.quademex.adas.constant.Parameter.GPSStatus;
import com.quademex.adas.constant.Parameter.GSensorStatus;
import com.quademex.adas.constant.Parameter.HDRStatus;
import com.quademex.adas.constant.Parameter.Level;
import com.quademex.adas.constant.Parameter.RecordStatsus;
import com.quademex.adas.constant.Parameter.SDCardStatus;
import com.quademex.adas.constant.Parameter.Switch;
import com.quademex.adas.constant.Parameter.SystemMode;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 字符组装、解析等
 * 
 * 
 */
public class Utils {

	/**
	 * Gives two lowercase hex digits per byte with no separator, so {0x0A, (byte)0xFF} becomes
	 * "0aff".
	 */
	public static String toHex(byte[] data) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < data.length; i++) {
			sb.append(String.format("%02x", (byte)data[i]));

		}
		return sb.toString();
	}
	/**
	 * 按小端序解析short,越界时返回-1
	 * 
	 * @param data
	 * @param offset
	 * @return
	 */
	public static short parseShort(byte[] data, int offset) {
		// At least two bytes must remain from offset. With a 4-byte array, offsets 0 to 2 decode
		// and offset 3 returns -1. A negative offset is not caught here and makes ByteBuffer.wrap
		// throw.
		if((data.length - 1) <= offset) return -1;
		return (short) ByteBuffer.wrap(data, offset, 2).order(ByteOrder.LITTLE_ENDIAN).getShort();
	}
	/**
	 * 按小端序将short写入data的offset处
	 */
	public static void short2byte(short v, byte[]data, int offset) {
		// Writes the low byte first, so 0x1234 becomes 34 12 at offset and offset+1. It throws
		// IndexOutOfBoundsException if fewer than two bytes remain.
		System.arraycopy(ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(v).array(), 0, data, offset, 2);
	}
	
	public static int parseUnsignedShort(byte[] data, int offset){
		if((data.length - 1) <= offset) return -1;
		// The two bytes go into the low end of a zeroed 4-byte buffer, so they read back without
		// sign extension: FF FF gives 65535, not -1.
		byte[] temp = new byte[] {data[offset], data[offset+1], 0x0, 0x0};
		return ByteBuffer.wrap(temp, 0, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
	}
	public static int parseInt(byte[] data, int offset) {
		// Four bytes must remain from offset. With an 8-byte array, offsets up to 4 decode and
		// offset 5 returns -1.
		if((data.length - 3) <= offset) return -1;
		return ByteBuffer.wrap(data, offset, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
	}
	public static long parseUnsignedInt(byte[] data, int offset){
		if((data.length - 3) <= offset) return -1;
		// Uses the same zero padding across 8 bytes, so FF FF FF FF becomes 4294967295 as a long.
		byte[] temp = new byte[8];
		System.arraycopy(data, offset, temp, 0, 4);
		return ByteBuffer.wrap(temp).order(ByteOrder.LITTLE_ENDIAN).getLong();
	}

	public static String parseString(byte[] data, int offset, int length) {
		// Decodes with the platform default charset, then trim drops leading and trailing spaces
		// and NUL padding, since both are at or below U+0020.
		return new String(data, offset, length).trim();
	}

	public static void int2byte(int v, byte[]data, int offset, int length) {
		// Serialises v as four little-endian bytes and copies only the first length of them.
		// Length 2 keeps the low 16 bits, and a length above 4 throws.
		System.arraycopy(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(v).array(), 0, data, offset, length);
	}
	
	public static void long2byte(long v, byte[]data, int offset, int length) {
		// Works like int2byte but with an 8-byte buffer, so length may be 1 to 8 and length 4
		// keeps the low 32 bits.
		System.arraycopy(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(v).array(), 0, data, offset, length);
	}
	public static void string2byte(String v,byte[]data,int offset){
		// Copies every byte of the default-charset encoding with no terminator or padding. It
		// throws IndexOutOfBoundsException if the bytes do not fit after offset.
		byte[] temp = v.getBytes();
		System.arraycopy(temp,0,data,offset,temp.length);
	}
	public static void string2byte(String v,byte[]data,int offset,int length){
		// Copies exactly length bytes, so it throws if the encoded string is shorter than length
		// or the target has no room.
		System.arraycopy(v.getBytes(),0,data,offset,length);
	}
	public static byte boolean2byte(boolean data){
		if(data) return 1;
		else return 0;
	}
	public static boolean byte2boolean(byte data){
		// Only the value 1 counts as true, so 2 or -1 gives false.
		if(data == 1) return true;
		else return false;
	}
	public static boolean parseBoolean(byte data){
		// Gives the same result as byte2boolean: any value other than 1 is false.
		switch (data){
		case 0:return false;
		case 1:return true;
		default:return false;
		}
	}
	
	/**
	 * Each mapper from here on turns code n into the enum's nth declared constant. Every one
	 * except onSdCardStatus returns null for an unlisted code, so callers must check for null.
	 */
	public static Switch onSwitch(byte data){
		switch (data){
		case 0:return Switch.OFF;
		case 1:return Switch.ON;
		default:return null;
		}
	}
	
	public static Level onLevel(byte data){
		switch (data){
		case 0:return Level.close;
		case 1:return Level.low;
		case 2:return Level.middle;
		case 3:return Level.high;
		default:return null;
		}
	}
	public static RecordStatsus onRecordStatsus(byte data){
		switch (data){
		case 0:return RecordStatsus.stopped;
		case 1:return RecordStatsus.starting;
		case 2:return RecordStatsus.start;
		case 3:return RecordStatsus.stopping;
		default:return null;
		}
	}
	
	public static HDRStatus onHDRStatus(byte data){
		switch(data){
			case 0: return HDRStatus.close;
			case 1: return HDRStatus.open;
			case 2: return HDRStatus.error;
			default: return null;
		}
	}
	
	public static ADASStatus onAdasStatus(byte data){
		switch(data){
			case 0: return ADASStatus.not_calibratted;
			case 1: return ADASStatus.not_init;
			case 2: return ADASStatus.running;
			case 3: return ADASStatus.calibrating;
			default: return null;
		}
	}
	
	public static GSensorStatus onGSensorStatus(byte data){
		switch(data){
			case 0: return GSensorStatus.normal;
			case 1: return GSensorStatus.error;
			default: return null;
		}
	}
	
	public static GPSStatus onGpsStatus(byte data){
		switch(data){
			case 0: return GPSStatus.normal;
			case 1: return GPSStatus.disconnect;
			case 2: return GPSStatus.signal_error;
			default: return null;
		}
	}
	
	public static BlueToothStatus onBlueToothStatus(byte data){
		switch(data){
			case 0: return BlueToothStatus.close;
			case 1: return BlueToothStatus.open_silence;
			case 2: return BlueToothStatus.open_transmitting;
			case 3: return BlueToothStatus.error;
			default: return null;
		}
	}
	
	public static CameraStatus onCameraStatus(byte data){
		switch(data){
			case 0:return CameraStatus.normal;
			case 1:return CameraStatus.disconnec;
			default:return null;
		}
	}
	
	public static BatteryStatus onBatteryStatus(byte data){
		switch(data){
			case 0:return BatteryStatus.normal;
			case 1:return BatteryStatus.low;
			case 2:return BatteryStatus.too_low;
			default:return null;
		}
	}
	
	public static ExtPowerStatus onExtPowerStatus(byte data){
		switch(data){
			// Here 0 means external power is connected and 1 means it is not.
			case 0:return ExtPowerStatus.access;
			case 1:return ExtPowerStatus.not_access;
			default:return null;
		}
	}
	
	public static AudioChipStatus onAudioChipStatus(byte data){
		switch(data){
			case 0:return AudioChipStatus.normal;
			case 1:return AudioChipStatus.error;
			default:return null;
		}
	}
	
	public static SystemMode onSystemMode(byte data){
		switch(data){
			case 0:return SystemMode.normal;
			case 1:return SystemMode.userkey;
			case 2:return SystemMode.vehiclestop;
			case 3:return SystemMode.shutdownprotect;
			default:return null;
		}
	}
	
	public static SDCardStatus onSdCardStatus(byte data){
		switch(data){
			case 0:return SDCardStatus.normal;
			case 1:return SDCardStatus.not_insert;
			case 2:return SDCardStatus.format_error;
			case 3:return SDCardStatus.space_too_small;
			case 4:return SDCardStatus.write_failed;
			case 5:return SDCardStatus.formatting;
			// Unlike the other mappers, an unknown code such as 6 reports normal instead of null.
			default:return SDCardStatus.normal;
		}
	}
	
	/**
	 * 从流中解析字节流,先取header,再取data部分,最后取4个字节的unres
	 * 
	 * @param in
	 * @return
	 * @throws IOException
	 * @throws NullPointerException
	 */
	public static Message parseMessageFromInputStream(InputStream in)
			throws IOException, NullPointerException {
		byte[] header = new byte[8];

		for (int i = 0; i < header.length; i++) {
			// read() returns -1 at end of stream, which casts to 0xFF. A stream that ends early
			// gives FF header bytes, not an exception.
			header[i] = (byte) in.read();
		}

		Message msg = Message.parseMessageWithoutData(header);
		// A zero or negative data_size returns null right after the header. The 4 trailing bytes
		// are not consumed, so the next read begins at them.
		if (msg.data_size <= 0) {
			return null;
		}

		ByteArrayOutputStream data = new ByteArrayOutputStream();
		byte[] chunk = new byte[1024];
		int remaining = msg.data_size;
		// read may return fewer bytes than asked for, so the loop runs until data_size bytes are
		// gathered. For example, 2500 bytes take at least three reads: 1024, 1024 and 452. If the
		// stream ends first, EOFException is thrown.
		while (remaining > 0) {
			int len = in.read(chunk, 0, Math.min(chunk.length, remaining));
			if (len < 0) {
				throw new EOFException();
			}
			data.write(chunk, 0, len);
			remaining -= len;
		}
		msg.data = data.toByteArray();

		for (int i = 0; i < 4; i++) {
			// msg.unres must already be an array of at least 4 bytes. End of stream here also
			// yields 0xFF bytes.
			msg.unres[i] = (byte) in.read();
		}

		return msg;
	}
	
	/**
	 * Copies the whole rest of the stream into a fixed file path until end of stream, then returns
	 * null. An EOFException is swallowed silently, and other exceptions are only printed.
	 */
	public static Message parsebyteFromInputStream(InputStream in)
			{
		try {
			File file = new File("D:/adas_test/test.png");
			FileOutputStream fos =new FileOutputStream(file);
			byte[] buf = new byte[1024];
			int len = 0;
			while((len=in.read(buf))!=-1){
				fos.write(buf, 0, len);
			}
			fos.flush();
			fos.close();
			
		} catch (EOFException e) {
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
		
	}
}
