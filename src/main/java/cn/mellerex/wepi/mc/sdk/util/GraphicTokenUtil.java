/*
 * Builds an HTTP download URL by reading the host and port from fixed positions at the start of a
 * file token, then appends the request path and the whole token as a query parameter.
 */
package cn.mellerex.wepi.mc.sdk.util;

public class GraphicTokenUtil {

	/**
	 * 根据token拼出下载地址：前12位为IP的四段，每段3位，接着5位为端口
	 * @param token 文件token
	 * @param action 请求路径
	 * @return 下载地址
	 */
	public static String getDownloadUrl(String token, String action) {
    	//tokens类似:01001609704274110995409359839781.txt
		StringBuffer sb = new StringBuffer();
    	// The token needs at least 17 characters, or substring throws
    	// StringIndexOutOfBoundsException.
    	sb.append("http://").append(handle(token.substring(0, 3))).append(".")
    	  .append(handle(token.substring(3, 6))).append(".")
    	  .append(handle(token.substring(6, 9))).append(".")
    	  .append(handle(token.substring(9, 12))).append(":")
    	  .append(handle(token.substring(12, 17))).append(action)
    	  .append("?token=").append(token);
    	  
    	
    	return sb.toString();
	}
	
	//去掉开头的0，至少保留一位;
	private static String handle(String str){
		int len = str.length();
		// Runs len-1 passes, and each pass drops at most one leading zero, so at least one digit
		// remains: "001" becomes "01" and then "1", and "000" ends as "0".
		for(int i=0; i<len-1; i++){
			if(str.startsWith("0")){
				str = str.substring(1);
			}
		}
		return str;
	}
	
	public static void main(String[] args) {
		String token = "01001809714901144139729403618728.jpg";
		System.out.println(getDownloadUrl(token, "/file/query"));
	}
}
