/*
 * Turns text into uppercase hex of its UTF-8 bytes and back, using CodeUtil's hex conversion, and
 * falls back to returning the input when either direction fails. The remaining helpers repeat
 * CodeUtil's split, replace, truncate and pad steps, plus an overlapping substring counter.
 */
package com.xg.client.comm;

import java.util.ArrayList;
import java.util.List;

/** 字符串工具类
 */
public final class StrsUtil {
  
  /**
   * Each UTF-8 byte becomes two hex digits, so "é" gives "C3A9". Any Throwable, such as a
   * NullPointerException on null input, returns the argument unchanged.
   */
  public static String encode(String string) {
    try {
      return CodeUtil.base16hex(string.getBytes("utf-8"));
    } catch (Throwable e) {
      return string;
    }

  }
  
  public static String decode(String string) {
    try {
      // Parsing goes through CodeUtil.base16hex(String), so an odd trailing character is dropped.
      // Non-hex pairs throw inside and the input is returned unchanged; malformed UTF-8 sequences
      // are replaced rather than failing.
      return new String(CodeUtil.base16hex(string),"utf-8");
    } catch (Throwable e) {
      return string;
    }
  } 
  
  /** 字符串内匹配的次数
   */
  public static final int count(String source,String match) {
    // Each search restarts one past the previous hit, so overlapping matches count: "aa" occurs
    // twice in "aaa". The search stops at the end, so an empty match counts length + 1 positions.
    int pos=-1,num = 0;
    while(pos<source.length() && (pos=source.indexOf(match, pos+1))!=-1) num++;
    return num;
  }
  
  /**
   * Same steps as CodeUtil.split: empty pieces are kept and the tail is always appended.
   */
  public static final String[] split(String source,String match) {
    List<String> splits = new ArrayList<String>();
    if(match==null || match.length()<=0) {
      for(int i=0;i<source.length();i++) 
        splits.add(source.substring(i, i+1));
    }else {
      if(source.indexOf(match)!=-1) {
        int lpos=0,cpos=0,len = match.length();
        while((cpos=source.indexOf(match, cpos))!=-1){
          splits.add(source.substring(lpos, cpos));
          lpos = cpos=cpos+len;
        }
        if(cpos!=source.length()-1)
          splits.add(source.substring(lpos));
      }else { 
        splits.add(source);
      }
    }
    return splits.toArray(new String[splits.size()]);
  }
  
  /**
   * Same steps as CodeUtil.fsplit: empty pieces are dropped, leading and trailing ones included.
   */
  public static final String[] fsplit(String source,String match) {
    List<String> splits = new ArrayList<String>();
    if(match==null || match.length()<=0) {
      for(int i=0;i<source.length();i++) 
        splits.add(source.substring(i, i+1));
    }else {
      if(source.indexOf(match)!=-1) {
        int lpos=0,cpos=0,len = match.length();
        while((cpos=source.indexOf(match, cpos))!=-1){
          if(cpos==lpos) {
            lpos = cpos=cpos+len;
          }else {
            splits.add(source.substring(lpos, cpos));
            lpos = cpos=cpos+len;
          }
        }
        if(lpos!=source.length())
          splits.add(source.substring(lpos));
      }else { 
        splits.add(source);
      }
    }
    return splits.toArray(new String[splits.size()]);
  }
  
  /**
   * Joins the fsplit pieces, so runs of matches collapse into one replacement and matches at
   * either end disappear.
   */
  public static final String replace(String source,String match,String replace) {
    String[] splits = fsplit(source,match);
    StringBuffer buffer = new StringBuffer();
    for(int i=0;i<splits.length;i++) {
      buffer.append(splits[i]);
      if(i<(splits.length-1))buffer.append(replace);
    }
    return buffer.toString();
  }
  
  /**
   * Replaces each occurrence one for one, keeping leading and trailing matches; an empty or null
   * match returns source.
   */
  public static final String replace2(String source,String match,String replace) {
    StringBuffer buffer = new StringBuffer();
    if(match!=null && match.length()>0) {  
      if(source.indexOf(match)!=-1) {
        int lpos=0,cpos=0,len = match.length();
        while((cpos=source.indexOf(match, cpos))!=-1){
          if(cpos!=lpos) buffer.append(source.substring(lpos, cpos));
          buffer.append(replace);
          lpos = cpos=cpos+len;
        }
        if(lpos!=source.length())
          buffer.append(source.substring(lpos));
      }else { 
        buffer.append(source);
      }
    }else{
      buffer.append(source);
    }
    return buffer.toString();
  }
    
  public static final String innertrim(String source) {
    byte[] bits;    
    // Truncates at the first character whose default-charset encoding is a single zero byte, else
    // returns source whole.
    for(int i=0,length=source.length();i<length;i++) {
      bits=source.substring(i, i+1).getBytes();
      if(bits.length==1 && bits[0]==0)     /* 遇到 NUL 字符即截断 */
        return source.substring(0,i);
    }
    return source;
  }

  /**
   * Whole pad copies are prepended until the prefix reaches destlen minus the source length, so it
   * can overshoot.
   */
  public static final String leftpad(String source, String pad, int destlen) {
    if (pad.length() == 0) return source;
    int curlen = source.length();
    StringBuffer buffer = new StringBuffer();
    while (buffer.length() < (destlen - curlen)) buffer.append(pad);
    buffer.append(source);
    return buffer.toString();
  }

  /**
   * Pad copies are appended until the length reaches destlen, possibly overshooting with
   * multi-character pads.
   */
  public static final String rightpad(String source, String pad, int destlen) {
    if (pad.length() == 0) return source;
    StringBuffer buffer = new StringBuffer(source);
    while (buffer.length() < destlen) buffer.append(pad);
    return buffer.toString();
  }
  
  /**
   * Prints the text decoded from a fixed hex literal to standard output.
   */
  public static void main(String[] args) {
    System.out.println(
        decode("3C3F786D6C2076657273696F6E3D22312E302220656E636F64696E673D227574662D38223F3E3C6576656E74206369643D223139322E3136382E312E3134303A3337303122206169643D223139322E3136382E312E3134303A3336393822206D73673D2239393939223E3C6D6573736167653E3F3F3FE6B53F3F3A247B4C4E7D666173676173677361646761677364673C2F6D6573736167653E3C2F6576656E743E"));
  }
}
