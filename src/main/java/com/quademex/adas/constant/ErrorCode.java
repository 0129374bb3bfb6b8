/*
 * Maps device error status codes to readable descriptions, using a static table that is filled
 * once when the class loads and then read through getErrorDescription. Each key is a single-bit
 * value, so a code with several bits set, such as 0x00000003, finds no entry.
 */
package com.quademex.adas.constant;

import java.util.HashMap;

/**
 * 
 * 定义了错误状态码
 * 
 */
public class ErrorCode {
	private static HashMap<Long, String> errors;
	static {
		errors = new HashMap<Long, String>();
		errors.put(0x00000000L, "0x00000000 OK, no error");
		errors.put(0x00000001L, "0x00000001 Parameter loaded from NVM error");
		errors.put(0x00000002L, "0x00000002 Parameter out of range");
		errors.put(0x00000004L, "0x00000004 Parameter of incorrect value");
		errors.put(0x00000008L, "0x00000008 Wait overtime");
		errors.put(0x00000010L, "0x00000010 Device of Module is busy");
		errors.put(0x00000020L, "0x00000020 Device of Module has not been init");
		errors.put(0x00000040L, "0x00000040 Request not support");
		errors.put(0x00000080L, "0x00000080 Buffer is empty");
		errors.put(0x00000100L, "0x00000100 Buffer is full");
		errors.put(0x00000200L, "0x00000200 Internal peripherals error");
		errors.put(0x00000400L, "0x00000400 External IC error");
		errors.put(0x00000800L, "0x00000800 Can not access to the desire area");
		errors.put(0x00001000L, "0x00001000 Value Check Error");
		errors.put(0x00002000L, "0x00002000 CAN bus-off");
		errors.put(0x00004000L, "0x00004000 Process has been aborted");
		errors.put(0x00008000L, "0x00008000 Data overflow");
		// 以有符号int扩展为long作为键
		errors.put((long) 0x80000000, "0x80000000 Unknow");
	}

	/**
	 * Returns null for any code missing from the table, including a null argument. The last key is
	 * the sign-extended int, so only -2147483648L matches it, not 2147483648L.
	 */
	public static String getErrorDescription(Long errorCode) {
		return errors.get(errorCode);
	}

}
