/*
 * Drives the score-upload screens: a nickname form, a progress form with a gauge, and success and
 * timeout forms. On OK the nickname is validated and the stored game ID is read from the record
 * store, or 10000000 is used when none exists. A GET request carrying ID, nickname and score is
 * then started, and a ProgressTimer begins advancing the gauge. The HTTP callbacks set the static
 * uploadDone flag or show an error, and the timer watches that flag to switch to the success or
 * timeout form. Static fields let ProgressTimer reach the gauge and the forms.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

/**
 * 积分上传类
 */
public class ScoreUploadScreen implements CommandListener, UploadListener{
	
	//命令控件
	private Command okCommand 		= null;
	private Command cancelCommand 	= null;
	
	//文本框
	private TextField nameField = null;
	
	//输入表单
	private Form uploadForm=null;
	
	//数据提交表单
	private Form progressForm = null;
	
	//取消按钮
	private static Command gaugeCancelCommand = null;
	
	//返回按钮
	private static Command backCommand = null;
	
	//重试按钮
	private static Command retryCommand	= null;
	
	//成功页面
	private static Form successForm = null;
	
	//超时页面
	private static Form timeoutForm = null;
	
	//提示框
	private Alert alert = null;
	
	//积分字符串
	private String scoreString = null;
	
	//用户输入的状态信息
	private String statusText = null;
	
	//用户名
	private String nickname	=null;
	
	//数据库RMS记录
	private RecordStore recordStore = null;
	
	//HTTP请求
	private HttpRequest request = null;
	
	//是否为新用户
	private static boolean newUser = false;
	
	//数据上传是否完成
	public static boolean uploadDone = false;	
	
	//进度条
	public static Gauge progressGauge = null;	
	
	// 进度条定时器
	public static ProgressTimer progressTimer = null; 
	
	//是否放弃本次上传
	public boolean finished = false;
		
	
	public ScoreUploadScreen(){
		//用户将未放弃本次数据上传
		finished = false;
		//上传成功失败标记	
		uploadDone = false;
	}
	
	//构造函数
	public ScoreUploadScreen(int score){
		// The score is sent as decimal text, for example 1500 becomes "1500".
		scoreString = Integer.toString(score);
		//建立界面命令
		okCommand = new Command("确定", Command.OK, 1);
		cancelCommand = new Command("取消", Command.CANCEL, 2);
		gaugeCancelCommand = new Command("取消",Command.CANCEL, 1);
		backCommand = new Command("返回",Command.CANCEL, 1);
		retryCommand = new Command("确定",Command.CANCEL, 1);
		
		//建立输入界面
		nameField = new TextField("用户昵称(请输入8位以内英文、数字的组合):","",8,TextField.ANY);		
		//建立积分输入表单
		uploadForm = new Form("积分上传");
		uploadForm.addCommand(okCommand);
		uploadForm.addCommand(cancelCommand);
		uploadForm.append(nameField);
		uploadForm.setCommandListener(this);
		//建立上传进度表单
		progressForm = new Form("");
		//建立进度条
		progressGauge = new Gauge("正在连接，请稍候...",false,60,0);
		progressForm.addCommand(gaugeCancelCommand);
		progressForm.append(progressGauge);
		progressForm.setCommandListener(this);
		// 创建数据成功提交表单
		successForm = new Form("提示");
		StringItem successItem = new StringItem("", "成功上传积分！");
		successForm.append(successItem);
		successForm.addCommand(backCommand);
		successForm.setCommandListener(this);
		// 创建数据上传失败表单
		timeoutForm = new Form("提示");
		StringItem timeoutText = new StringItem("网络连接超时", "请重试！");
		timeoutForm.append(timeoutText);
		timeoutForm.addCommand(retryCommand);
		timeoutForm.setCommandListener(this);
		// Building this object also shows it, replacing whatever is on display.
		GameMIDlet.display.setCurrent(uploadForm);
		
	}
	
	/** 
     * 判断用户输入的昵称是否合法 
     */  
	public boolean containsInvalidChar(String text){
		 // Only ASCII digits (48-57) and letters (65-90, 97-122) pass; any other char returns
		 // true. For "ab_1", '_' is 95 and falls in 91-96, so the name is rejected. An empty
		 // string returns false.
		 for (int i = 0; i < text.length(); i++)      
	       {                
	    	   if( (text.charAt(i) >= 0 && text.charAt(i) <= 47)
	    			   || (text.charAt(i) >= 58 && text.charAt(i) <= 64)
	    			   || (text.charAt(i) >= 91 && text.charAt(i) <= 96) 	
	    			   || text.charAt(i) >= 123 )
	           {
	        	   	return true;
	           }
	       } 
		 	return false;
	}
	
	/**
	 * 界面按钮响应
	 */	
	public synchronized void commandAction(Command cmd, Displayable displayable) {
		//输入完毕上传积分
		if (cmd == okCommand) {
			// Empty names are caught here before the character check, because containsInvalidChar
			// accepts an empty string.
			nickname = nameField.getString();						
			if (nickname==null||nickname.equals("")) {
				// 提示对话框报警
				alert = new Alert("提示", "请输入用户昵称!", null, null);
				alert.setTimeout(Alert.FOREVER);
				GameMIDlet.display.setCurrent(alert, uploadForm);
				return;
			} else {
				//输入非法(不是由数字字母组成)
				if(containsInvalidChar(nickname)){						
					alert = new Alert("提示", "请输入英文、数字的组合！", null, null);
					alert.setTimeout(Alert.FOREVER);
					GameMIDlet.display.setCurrent(alert, uploadForm);
					return;
				}
				
				/**
				 * 开始上传数据
				 */
				final String url = GameCanvas.serverUrl + "/QQWarriorServer/servlet/QQWarriorServlet?CMD=SUBMIT&SQL=";
				String strGameID = null;			
				//判断是否为新用户
				if (!hasStoredId()) {
					// No record was found, so this is a first submission. hasStoredId also leaves
					// recordStore null when opening failed, which is checked next.
					System.out.println("have not id");
					//记录库打开失败
					if (recordStore == null) return;
					newUser = true;
					StringBuffer submitUrl = new StringBuffer();
					submitUrl.append(url);
					// 首次发送用户名, gameID 为 10000000
					submitUrl.append("10000000"); 
					// Fields are joined with '*': nickname abc and score 120 give
					// ...SQL=10000000*abc*120.
					submitUrl.append("*");
					// 拼结用户昵称
					submitUrl.append(nickname); 
					submitUrl.append("*");
					// 拼结积分
					submitUrl.append(scoreString); 
					System.out.println(submitUrl);
					
					request = new HttpRequest(submitUrl.toString(), this);
					request.execute();
					submitUrl = null;
				} else {
					System.out.println("have id");
					newUser = false;
					// Reads record 1 and closes the store; null means the read failed and an alert
					// is already showing.
					strGameID = readStoredId();					
					//读取ID失败
					if (strGameID == null) return;
					System.out.println(strGameID);
					// 拼接完整 url 地址
					StringBuffer submitUrl = new StringBuffer();
					// 拼接 Url 地址
					submitUrl.append(url); 
					submitUrl.append(strGameID);
					submitUrl.append("*");
					submitUrl.append(nickname);
					submitUrl.append("*");
					submitUrl.append(scoreString);
					System.out.println(submitUrl.toString());
					
					request= new HttpRequest(submitUrl.toString(), this);
					request.execute();
					submitUrl = null;
				}					
				
				// 显示 progressForm
				GameMIDlet.display.setCurrent(progressForm);
				 
				 // 启动进度条定时器
				 if(progressTimer != null) {
					// 重启积分动态条
					progressTimer.stop();
					progressTimer = null;
				 }
				 // A new timer is created for each submission; any previous one was told to stop
				 // just above.
				 progressTimer = new ProgressTimer();
				 progressTimer.start();
							         
			}					
		}	
			
		// 终止本次上传
		if (cmd == cancelCommand) {			
			//结束上传任务
			finished = true;
			//上传成功标记
			uploadDone = false;
			//返回游戏界面
			GameMIDlet.display.setCurrent(GameMIDlet.gameScreen);
		}
		
		//终止连接
		if (cmd == gaugeCancelCommand) {
			//结束上传任务
			finished = true;
			//上传成功标记
			uploadDone = false;
			// 停止积分动态条
			progressTimer.stop();
			// Cancelling during upload sets finished, so later onResult or onError calls are
			// ignored; the gauge is reset for the next attempt.
			progressTimer = null;
			// 将动态条值置为0
			progressGauge.setValue(0);
			//返回游戏界面
			GameMIDlet.display.setCurrent(GameMIDlet.gameScreen);
		}
		
		// 返回键
		if (cmd == backCommand) {
			//上传成功标记
			uploadDone = false;
			//返回游戏界面显示排行榜
			GameMIDlet.display.setCurrent(GameMIDlet.gameScreen);			
		}
		
		// 确定键		
		if (cmd == retryCommand) {
			//结束上传任务
			finished = true;
			//上传成功标记
			uploadDone = false;
			//返回游戏界面显示排行榜
			GameMIDlet.display.setCurrent(GameMIDlet.gameScreen);			
		}
		
	}	
	
	/**
	 * 获取数据上传是否完成的状态
	 * 上传完成设置为true，上传未完成设置为false
	 */
	public boolean isRequestDone(){
		// True when no request was started, or when the shared HttpRequest.done flag was set by
		// any request's run.
		return (request == null) || HttpRequest.done;
	}
	
	/**
	 * 判断用户是否为新用户(即未于服务器端产生ID的用户)
	 */
	public boolean hasStoredId(){
		// Returns true when the store holds at least one record. If opening fails, an alert is
		// shown, recordStore becomes null and numRecords stays 0, so the method returns false.
		int numRecords = 0;
		try{
			/* 创建用户记录。
			 * 参数一：开放一个记录库，如果该记录库存在则直接返回记录库
			 * 参数二：如果记录库不存在，如果参数二为true，则创建这个记录库
			 */
			recordStore = RecordStore.openRecordStore("ProtectAntarctic", true);
			numRecords =  recordStore.getNumRecords();
		
		}catch(Exception ex){
			recordStore = null;
			//提示对话框
			alert = new Alert("错误", "读取用户昵称失败，请重试！", null, null);
			alert.setTimeout(Alert.FOREVER);
			GameMIDlet.display.setCurrent(alert, uploadForm);
		}
		if(numRecords == 0){
			//新用户
			return false;
		}else{
			//老用户(本地记录有缓存昵称)
			return true;
		}
		
	}
	
	/**
	 * RMS缓存中取出用户ID
	 * @return 用户ID
	 */
	public String readStoredId(){
		// The ID is always taken from record 1, the record onResult adds for a new user; the store
		// is closed only when a record exists.
		String strGameID = null;
		try{
			//在记录库中取用户ID,如果存在
			if(recordStore.getNumRecords() > 0){
				//取出以二进制方式存储的字符
				byte[] idBytes = new byte[recordStore.getRecordSize(1)];
				
				/**
				 * 从记录缓存中取出对应的ID，放入idBytes中
				 * 参数1：记录在记录数组中位置。
				 * 参数2：字节数组存储记录的值的位置
				 * 参数3：开始存储的开始位置
				 */
				recordStore.getRecord(1 ,idBytes, 0);
				//关闭记录库
				recordStore.closeRecordStore();
				//得到ID
				strGameID = new String(idBytes);
				System.out.println("strGameID:" + strGameID);
			}
		}catch(Exception ex){
			//提示对话框
			alert = new Alert("错误", "读取用户昵称失败，请重试！", null, null);
			alert.setTimeout(Alert.FOREVER);
			GameMIDlet.display.setCurrent(alert, uploadForm);		
		}
		return strGameID;
	}
	
	/**
	 *显示积分上传成功画面
	 */
	public static void showSuccessForm(){
		GameMIDlet.display.setCurrent(successForm);
	}
	
	/**
	 * 显示积分上传超时画面
	 */
	public static void showTimeoutForm(){
		GameMIDlet.display.setCurrent(timeoutForm);
	}	
	
	
	/**
	 * 取得服务器返回的数据并进行分析
	 */	
	public void onResult(String res) {
		//自己主动终止
		if(finished)
			return;		
		// For a new user the first 8 characters of the response are the game ID, saved as record
		// 1. A 6- or 7-character response makes substring throw and shows the alert instead.
		if(newUser){
			try{
				// 取出游戏 ID
				byte[] idBytes = res.substring(0, 8).getBytes();
				//增加一条具有长度的记录在记录库中(长度为8)
				recordStore.addRecord(idBytes, 0, idBytes.length);
				//关闭记录库
				recordStore.closeRecordStore();
				//上传成功标记
				uploadDone = true;
				
			}catch(Exception ex)
			{
				// 提示对话框报警
				alert = new Alert("错误", "存储用户昵称失败，请重试！", null, null);
				alert.setTimeout(Alert.FOREVER);
				GameMIDlet.display.setCurrent(alert, uploadForm);
			}
		}else if(res != null && !res.equals("")){
			// For a known user any non-empty response counts as success; ProgressTimer then shows
			// the success form.
			uploadDone=true;
		}
	}
	

	/**
	 * 处理上传出错的情况
	 */
	 public synchronized void onError(String err) {
		 	//自己终止
		 	if(finished)
		 		return;
		 	// 停止积分动态条
		 	progressTimer.stop();
		 	// Stopping the timer here keeps it from later showing the timeout form over the alert.
		 	progressTimer = null;
		 	// 将动态条值置为0
		 	progressGauge.setValue(0);
		 	//新用户关闭记录库
		 	if(newUser) {
		 		try {
		 			// A new user's store was still open from hasStoredId, so it is closed on
		 			// failure.
		 			recordStore.closeRecordStore();
		 		} catch(Exception ex) {
		 		}
		 	}
	        // 提示对话框报警
	        alert = new Alert("错误", "网络错误，上传失败，请重试！", null, null);
	        alert.setTimeout(Alert.FOREVER);
	        // The alert returns to the nickname form so the user can submit again.
	        GameMIDlet.display.setCurrent(alert,uploadForm);	       
	 }
}
