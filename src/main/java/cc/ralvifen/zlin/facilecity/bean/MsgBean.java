/*
 * Holds one system message: an id and a read flag at the top level, plus a nested MsgContent with
 * title, send date, sender and body text, all strings. The nested record stays null until
 * assigned. Code that shows a message must check getMsgContent() for null before reading any of
 * its fields.
 */
package cc.ralvifen.zlin.facilecity.bean;

import java.io.Serializable;

/**
 * 系统消息
 */
public class MsgBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	/**
	 * The read flag is a string rather than a boolean, so a read or unread test compares text, and
	 * a null flag matches neither.
	 */
	private String readFlag;
	private MsgContent msgContent;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getReadFlag() {
		return readFlag;
	}

	public void setReadFlag(String readFlag) {
		this.readFlag = readFlag;
	}

	public MsgContent getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(MsgContent msgContent) {
		this.msgContent = msgContent;
	}

	/** 消息内容 */
	public static class MsgContent implements Serializable {

		private static final long serialVersionUID = 1L;

		private String title;
		private String sendDate;
		private String sender;
		private String content;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getSendDate() {
			return sendDate;
		}

		public void setSendDate(String sendDate) {
			this.sendDate = sendDate;
		}

		public String getSender() {
			return sender;
		}

		public void setSender(String sender) {
			this.sender = sender;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}
	}
}
