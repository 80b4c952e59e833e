/*
 * http网络回调接口类
 */

public interface UploadListener {

	    /**
	     * Receives the trimmed response body from a successful request.
	     */
	    public void onResult(String res);
	    public void onError(String error);
}
