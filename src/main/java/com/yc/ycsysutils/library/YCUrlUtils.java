/*
 * String helpers for URLs: checks for letters and digits only, takes the last path segment with or
 * without its extension, and percent-encodes a non-ASCII file name. castCN2UTF8 combines the
 * others: getFileName gives the bare name, isEnUrl decides whether encoding is needed, and the
 * directory prefix and extension are copied back unchanged.
 */
package com.yc.ycsysutils.library;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 类YCUrlUtils.java的实现描述：URL工具类
 
 *         isEnUrl、isEnString:判定URL或字符串是否是全英文
 *         castCN2UTF8:进行URL的转码
 *         getFileNameAndSuffix:返回URL中带后缀的文件名
 *         getFileName:返回URL中的文件名，剔除后缀
 */
public class YCUrlUtils {

	public static boolean isEnUrl(String url){
		if(TextUtils.isEmpty(url)){
			return false;
		}
		url=url.replace("/","").replace(":","");
		String p="[a-zA-Z0-9]{1,}";
		return url.matches(p);
	}
	
	public static boolean isEnString(String url){
		if(TextUtils.isEmpty(url)){
			return false;
		}
		String p="[a-zA-Z0-9]{1,}";
		return url.matches(p);
	}
	
	public static String getFileNameAndSuffix(String args){
		if(args!=null&&!args.equals("")&&args.lastIndexOf("/")<args.length()-1){
			 args=args.substring(args.lastIndexOf("/")+1);
		}
		return args;
	}
	
	/**
	 * 截取URL中的文件名
	 */
	public static String getFileName(String args){
		// "x/01.img" gives "01"; when the string ends in '/' or is empty, only the text from the
		// last '.' onwards is cut, so "a.b/" gives "a".
		if(args!=null&&!args.equals("")&&args.lastIndexOf("/")<args.length()-1){
			 args=args.substring(args.lastIndexOf("/")+1);
			 if(args.contains(".")){
				 args=args.substring(0,args.lastIndexOf("."));
			 }
		}else{
			if(args!=null&&args.contains(".")){
				 args=args.substring(0,args.lastIndexOf("."));
			}
		}
		return args;
	}
	
	/**
	 * 转码（中文->URLutf-8）
	 */
	public static String castCN2UTF8(String url) throws UnsupportedEncodingException{
		// Null and empty input are returned as they are.
		String result=url;
		if(url!=null&&!url.equals("")){
			String fileName=getFileName(url);
			StringBuffer sb=new StringBuffer(url);
			// A name made only of letters and digits, such as "01", leaves the URL unchanged.
			if(!isEnUrl(fileName)){
				sb=new StringBuffer();
				sb.append(url.substring(0,url.lastIndexOf("/")+1));
				// 路径中的空格为%20，而非表单编码的+
				sb.append(URLEncoder.encode(fileName,"UTF-8").replace("+","%20"));
				// 只有文件名带后缀时才补回后缀
				int dot=url.lastIndexOf(".");
				if(dot>url.lastIndexOf("/")){
					sb.append(url.substring(dot));
				}
			}
			result=sb.toString();
		}
		return result;
	}
}
