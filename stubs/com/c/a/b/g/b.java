// Stand-in for the WeChat SDK's event handler interface (a billing service; not the real SDK).
package com.c.a.b.g;

public interface b {
	void a(com.c.a.b.d.a req);

	void a(com.c.a.b.d.b resp);
}
