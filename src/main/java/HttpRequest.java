/*
 * Performs one HTTP GET on a worker thread and reports the body to an UploadListener. The caller
 * builds the request with a URL and a listener, then calls start or execute. run opens the
 * connection and reads exactly the advertised number of bytes. It then hands back either the
 * trimmed text through onResult or an error message through onError. The static done flag is
 * shared by every instance and becomes true once any run finishes.
 */
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class HttpRequest implements Runnable{
	
	//请求URL
	private String url = null;
	//网络线程
	private Thread thread = null;
	//HTTP连接
	private HttpConnection connection = null;	
	//错误信息
	private String message;
	//网络输入信息流
	private DataInputStream input = null;	
	//数据长度
	private int length;
	//返回信息	
	private String response = null;	
	//网络事件监听回调
	private UploadListener listener = null;
	//是否完成
	public static boolean done = false;	
	
	/**
	 * done is static, so creating any request clears it for every instance.
	 */
	public HttpRequest(){
		done = false;
	}
	
	 public HttpRequest(String url, UploadListener listener) {
		 this.listener = listener;
		 done = false;
		 this.url=url;
	     this.response = null;
	     this.length = 0;   	    	     
	 }
	 
	 public void start() {
		 thread = null;
		 thread = new Thread(this);
		 thread.start();        
	 }

	 public void execute() {
	        thread = null;
	        thread = new Thread(this);
	        thread.start();
	 }
	 
	 public void run() {
		 try {	            
	            connection = null;
	            input = null;
	            connection = (HttpConnection)Connector.open(url);
	            input = connection.openDataInputStream();
	            // The body size comes from the Content-Length header; when the server sends none,
	            // getLength gives -1 and the request fails with "length error".
	            length = (int) connection.getLength();
	            System.out.println("length = " + length);
	            if (length >= 8) {
	            	byte[] buf = new byte[length];
	            	input.readFully(buf);
	            	response = new String(buf);
	            	
	            	if (response.length() >= 8) {
	            		// Drops the last two characters, so a 10-character body yields 8, and
	            		// onResult always gets at least 6 characters.
	            		response  = response.substring(0, response.length() - 2);
	            		System.out.println(response);
	            		// The listener is called on this worker thread, not on the UI thread.
	            		listener.onResult(response);
	            	}
	            	
	            	else {
	                	message = "length error";
		                listener.onError(message);
		            	return;
	                }
	            }
	            
	            else {
	            	message = "length error";
	                listener.onError(message);
	            	return;
	            }
	        } 
	        
		 	catch (ConnectionNotFoundException ex) {
	            message = "ConnectionNotFoundException:" + ex.getMessage();
	            listener.onError(message);
	            return;
	        } 
		 	catch (IOException ex) {
	            message = "Http IOException:" + ex.getMessage();
	            listener.onError(message);
	            return;
	        } 
		 	catch (Exception ex) {
	            message = "Http Exception:" + ex.getMessage();
	            listener.onError(message);
	            return;
	        } 
		 	finally {
	            try {

	                if (input != null) { 
	                	input.close(); 
	                	input = null; 
	                }
	                if(connection != null) {
	                    connection.close();
	                    connection = null;
	                }
	            } 
	            catch (IOException ex) {
	                message = "close error:" + ex.getMessage();
	                System.out.println(message);
	            }
	                // This runs in finally, so done becomes true after success and after every
	                // error path; the returns inside try and catch still pass through here.
	                done = true;
	                thread = null;
	        }
	    }
	 
	 public void closeConnection() {
	        try {
	            if (input != null) {
	                input.close();
	                input = null;
	            }  
	            if (connection != null) {
	                connection.close();
	                connection = null;
	            }
	        } 
	        catch (IOException ex) {
	            message = "close error:" + ex.getMessage();
	            System.out.println(message);
	        }
	  }
}
