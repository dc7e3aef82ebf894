/*
 * Plain holder for one server reply: result and message start empty so callers can compare them
 * without null checks, source keeps the raw body, and items and entity are public slots that no
 * setter here covers.
 */
package com.sylaria.feimaotui.util;

import java.util.List;

public class ApiResult {
	public String message = "";
	public String result = "";
	public String source;  //原始数据
	public List items = null;  //集合
	public Object entity; //实体对象
	
	public ApiResult(){
		
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	@Override
	public String toString() {
		// The text labels source as "resouce" and items as "list", so log searches must use those
		// names.
		return "MessageHelper [resouce=" + source + ", message=" + message
				+ ", result=" + result + ", list="+ items + ", entity=" + entity
				+ "]";
	}
}
