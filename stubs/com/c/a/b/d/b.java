// Stand-in for the WeChat SDK's response type (a billing service; not the real SDK).
package com.c.a.b.d;

/** The WeChat app's answer: field a is the error code, a() the type (5 = payment). */
public class b {
	public int a;
	private final int type;

	public b(int type, int errCode) {
		this.type = type;
		this.a = errCode;
	}

	public int a() {
		return type;
	}
}
