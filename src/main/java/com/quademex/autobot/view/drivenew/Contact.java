package com.quademex.autobot.view.drivenew;

/**
 * A phone contact with the index letter of its name's pinyin ("#" when not A to Z).
 */
public class Contact {

	private String name;
	private String phoneNum;
	private String letter;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getLetter() {
		return letter;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}
}
