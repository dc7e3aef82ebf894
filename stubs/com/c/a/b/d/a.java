// Stand-in for the WeChat SDK's request type (a billing service; not the real SDK).
package com.c.a.b.d;

/** A payment request that the app hands to the WeChat app. */
public class a {
}
