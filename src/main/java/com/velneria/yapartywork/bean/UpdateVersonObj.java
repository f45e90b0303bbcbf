/*
 * Version-check response whose version entry carries the version number, image folder and path,
 * content text and creation time, all as Strings.
 */
package com.velneria.yapartywork.bean;

public class UpdateVersonObj {

	public String level;
	public String msgContent;
	public VersionBean version;

	public class VersionBean {

		public String id;
		/**
		 * A String, so callers must parse it before comparing versions.
		 */
		public String verNum;
		public String imgFolder;
		public String imgPath;
		public String content;
		public String showCreateTime;
	}
}
